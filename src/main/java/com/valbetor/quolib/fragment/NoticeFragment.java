/*
 * Shows a scrolling notice bar whose entries come from NoticePresenter for the position code in
 * the fragment arguments. showNotice hides the bar when no notices arrive. Otherwise it animates
 * the bar to 36dp, starts NoticeView with the list and reports visibility through the optional
 * NoticeInterface. initView must run before initData, because the presenter is created in
 * initView.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.NoticePresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.INoticeView;
import com.valbetor.quolib.view.NoticeInterface;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.quolib.widget.notice.NoticeView;
import com.valbetor.userlib.util.WebUtil;

import java.util.List;

/**
 * @desc 公告跑马灯
 */
public class NoticeFragment extends BaseFragment implements INoticeView {

    private View rootView;
    private int posCode;
    private NoticeView notice;
    private ImageView notice_close;
    private View notice_bottom_line;
    // 上次拉取公告的时间，一分钟内不重复拉取
    private long lastUpdate = 0;
    private NoticePresenter presenter;
    private List<NoticeVO.NoticeData> noticeDatas;
    private NoticeInterface noticeInterface;

    @Override
    protected int getLayoutResource(){
        return R.layout.fragment_notice_layout;
    }

    @Override
    protected void initData() {
        // The fragment must be given arguments; Bundle.getInt returns 0 when "posCode" is absent.
        posCode = getArguments().getInt("posCode");
        presenter.requestNotice(activity, posCode);
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        presenter = new NoticePresenter(this);
        notice = (NoticeView)rootView.findViewById(R.id.notice);
        notice_close = (ImageView)rootView.findViewById(R.id.notice_close);
        notice_bottom_line = rootView.findViewById(R.id.notice_bottom_line);
        notice.setOnClickListener((view) -> onNoticeClick(view));
        notice_close.setOnClickListener((view) -> onCloseClick(view));
    }

    private void onNoticeClick(View view) {
        // Uses the entry NoticeView is currently showing, so it relies on noticeDatas having been
        // loaded by showNotice.
        String url = noticeDatas.get(notice.getIndex()).getUrl();
        if (!TextUtils.isEmpty(url)) WebUtil.openWebView(url);
    }

    private void onCloseClick(View view) {
        presenter.closeNotice(activity, noticeDatas.get(notice.getIndex()).getBoardId());
        // Only the view is hidden here; unlike dismissNotice, no event is sent to noticeInterface.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void dismissNotice() {
        rootView.setVisibility(View.GONE);
        sendEvent(false);
    }

    public void refreshNotice() {
        // A request goes out when nothing has been loaded yet, or when at least 60000 ms have
        // passed since lastUpdate; for example, a call 30000 ms after an update does nothing.
        if (noticeDatas == null || (System.currentTimeMillis() - lastUpdate) >= 60000L)
            presenter.requestNotice(activity, posCode);
    }

    public void setNoticeInterface(NoticeInterface noticeInterface) {
        this.noticeInterface = noticeInterface;
    }

    @Override
    public void showNotice(NoticeVO noticeVO) {
        // An empty notice list hides the bar and reports false, the same as a null result.
        if (noticeVO == null || noticeVO.getPosCodes().size() < 1) {
            rootView.setVisibility(View.GONE);
            sendEvent(false);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The 0-to-36dp height animation runs on every non-empty result, even when the list is
            // unchanged.
            AnimationUtils.changeViewHeightAnimatorStart(rootView, 0, UIUtils.dip2px(36));
            sendEvent(true);
            // An equal list, compared element by element through List.equals, leaves the running
            // ticker alone and does not advance lastUpdate.
            if (noticeDatas != null && noticeVO.getPosCodes() != null && noticeDatas.equals(noticeVO.getPosCodes())) {
                return;
            }
            lastUpdate = System.currentTimeMillis();
            noticeDatas = noticeVO.getPosCodes();
            notice.start(noticeDatas);
        }
    }

    private void sendEvent(boolean show) {
        if (noticeInterface != null) {
            noticeInterface.showNoticeFragment(show);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // lineColor is taken from the base fragment's theme handling, which runs in
        // super.updateTheme just above.
        notice_bottom_line.setBackgroundColor(lineColor);
        notice_close.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_ic_close, UIUtils.getTheme(themeManager)));
        int notice_bg = themeManager.getThemeColor(activity, R.attr.quo_notice_bg, QuoUtils.getTheme(themeManager));
        rootView.setBackgroundColor(notice_bg);
    }
}
