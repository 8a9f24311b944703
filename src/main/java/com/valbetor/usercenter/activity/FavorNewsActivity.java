/*
 * Shows the user's saved news as a paged list built on the presenter's favorList, opens a tapped
 * item in a web view, and lets the user pick items to delete. The title bar's right button
 * switches edit mode on and off through the isEdit flag. In edit mode a tap flips the item's check
 * flag instead of opening it, and the bottom delete bar is visible. The adapter reports check
 * changes through checkChange, which asks the presenter whether anything can be deleted and
 * enables or greys out that bar. initView must run before initData, because it creates the
 * presenter that initData and every later callback use.
 */
package com.valbetor.usercenter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.xlist.XListView;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.adapter.FavorListAdaptor;
import com.valbetor.usercenter.dialog.DeleteConfirmDialog;
import com.valbetor.usercenter.iview.IFavorNewsView;
import com.valbetor.usercenter.presenter.FavorNewsPresenter;
import com.valbetor.usercenter.vo.FavorEntity;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

@Route(path = "/userCenter/FavorNewsActivity")
public class FavorNewsActivity extends BaseTitleActivity implements XListView.IXListViewListener, IFavorNewsView, FavorListAdaptor.CheckChangeListener {
    private XListView xListView;
    private FavorNewsPresenter presenter;
    private LinearLayout bottomView;
    private RelativeLayout favor_empty;
    private ImageView favor_delete_img;
    private TextView favor_delete_text;
    private FavorListAdaptor adaptor;
    /**
     * True while edit mode is on; decides what an item tap does and is handed to the adapter with
     * each setData.
     */
    private boolean isEdit;
    /**
     * Page size sent with every request: ten items per call.
     */
    public final static int COUNT = 10;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_storenews;
    }

    @Override
    protected void initData() {
        // The first page is requested with an empty cursor string; later pages pass the date of
        // the last loaded item, as onLoadMore does.
        presenter.request(this, STKUserInfoManager.getSessionId(this), "", COUNT);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_store_news_title);
        titleBarView.setRightButtonText(R.string.uc_store_news_edit);
        bottomView = (LinearLayout) findViewById(R.id.favor_bottomview);
        bottomView.setOnClickListener(bottomViewClickListener);
        bottomView.setEnabled(false);
        favor_empty = (RelativeLayout) findViewById(R.id.favor_empty);
        favor_delete_img = (ImageView) findViewById(R.id.favor_delete_img);
        favor_delete_text = (TextView) findViewById(R.id.favor_delete_text);

        xListView = (XListView) findViewById(R.id.favor_listview);
        // Only loading more at the bottom is switched on; onRefresh is left empty, so
        // pull-to-refresh stays off.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(itemClickListener);

        presenter = new FavorNewsPresenter(this);
        // The adapter is given the presenter's favorList; the click handler flips check flags on
        // that same list and then calls notifyDataSetChanged.
        adaptor = new FavorListAdaptor(this, presenter.favorList);
        adaptor.setCheckChangeListener(this);
        xListView.setAdapter(adaptor);
    }

    private void goToNewsDetail(String newsId){
        // Builds the detail link from the H5 base URL, the news id and share=1, e.g. id 42 gives
        // .../detail.html?newid=42&share=1.
        String url = ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + newsId + "&share=1";
        openWebView(url);
    }
    private void openWebView(String url) {
        // Navigates by ARouter path to the web view screen, asking for a header, a close button
        // and a back button in the header.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter only exists once initView has run, so detach is guarded against null.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The date of the last item in favorList is the paging cursor, asking for the next COUNT
        // items after it.
        presenter.request(this, STKUserInfoManager.getSessionId(this), presenter.favorList.get(presenter.favorList
                .size() - 1).getDate(), COUNT);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * 取消编辑状态
     */
    @Override
    public void cancelEdit() {
        isEdit = false;
        titleBarView.setRightButtonText(R.string.uc_store_news_edit);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void checkChange() {
        // The delete bar is clickable only while the presenter reports something deletable;
        // otherwise it is greyed out and disabled.
        if (presenter.canDelete()) {
            favor_delete_text.setTextColor(getResources().getColor(R.color.main_black_color));
            favor_delete_img.setImageResource(R.drawable.uc_news_delect_on);
            bottomView.setEnabled(true);
        } else {
            favor_delete_text.setTextColor(getResources().getColor(R.color.main_gray_color));
            favor_delete_img.setImageResource(R.drawable.uc_news_delect_off);
            bottomView.setEnabled(false);
        }
    }

    @Override
    public void showWait() {
        showProgressDialog();
    }

    @Override
    public void dismissWait() {
        cancelProgressDialog();
    }

    @Override
    public void stopRefresh() {
        xListView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        xListView.stopLoadMore();
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        xListView.setPullLoadEnable(enable);
    }

    /**
     * 设置数据
     *
     * @param selfEntities
     */
    @Override
    public void setData(List<FavorEntity> selfEntities) {

        // isEdit is passed along so the rows are drawn for the current mode.
        adaptor.setData(selfEntities, isEdit);
    }

    /**
     * 设置是否空页面显示
     *
     * @param isEmpty
     */
    @Override
    public void setEmpty(boolean isEmpty) {
        if (isEmpty) {//空页面
            favor_empty.setVisibility(View.VISIBLE);
            // Hiding the edit button on an empty list keeps the user from entering edit mode with
            // nothing to select.
            titleBarView.setRightButtonTextVisibility(View.GONE);
        } else {//非空页面
            favor_empty.setVisibility(View.GONE);
            titleBarView.setRightButtonTextVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        // Each press toggles between edit and normal mode, updating the button text and bottom
        // bar, then rebinds the list with the new flag so the rows redraw for that mode.
        if (!isEdit) {
            isEdit = true;
            titleBarView.setRightButtonText(R.string.uc_store_news_cancel);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            isEdit = false;
            titleBarView.setRightButtonText(R.string.uc_store_news_edit);
            bottomView.setVisibility(View.GONE);
        }
        adaptor.setData(presenter.favorList, isEdit);

    }

    View.OnClickListener bottomViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.favor_bottomview) {
                // Deletion only happens once the user confirms in this dialog; cancel just closes
                // it.
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(FavorNewsActivity.this, R.style.SheetDialogStyle) {
                    @Override
                    public void confirmCancel() {
                        this.dismiss();
                    }

                    @Override
                    public void confirmDel() {
                        // After asking the presenter to delete, edit mode is left at once, which
                        // resets the title button and hides the bar.
                        presenter.delete(FavorNewsActivity.this);
                        bottomView.setVisibility(View.GONE);
                        cancelEdit();
                        this.dismiss();
                    }
                };
                dialog.show();
            }
        }
    };


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (isEdit) {
                // The reported position is one higher than the favorList index, hence i - 1. In
                // edit mode the tap toggles that item's check flag and redraws; otherwise it opens
                // the item's detail page.
                if (presenter.favorList.get(i - 1).isCheck()) {
                    presenter.favorList.get(i - 1).setCheck(false);
                } else {
                    presenter.favorList.get(i - 1).setCheck(true);
                }

                adaptor.notifyDataSetChanged();
            } else {
                goToNewsDetail(String.valueOf(presenter.favorList.get(i -1).getNewsId()));
            }
        }
    };
}
