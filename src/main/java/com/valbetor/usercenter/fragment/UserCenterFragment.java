/*
 * Builds the user centre screen: a profile header with name, trade account and avatar, plus four
 * settings rows that open further pages. initView binds the views and routes their clicks to
 * onClick. onResume refills the header on every resume and starts an avatar fetch on a background
 * task. The avatar is then shown on the main thread and also stored in
 * BaseApplication.USER_BITMAP. Web pages open through the ARouter route /oa/JFWebViewActivity, and
 * updateTheme recolours the views from the theme fields of the base class.
 */
package com.valbetor.usercenter.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.FavorNewsActivity2;
import com.valbetor.usercenter.activity.PersonalInfoActivity;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.event.SystemMsgEvent;
import com.valbetor.usercenter.iview.IPersonalMoreInfoView;
import com.valbetor.usercenter.iview.IRecommendMenuView;
import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心
 */
public class UserCenterFragment extends BaseFragment implements
        View.OnClickListener,
        IRecommendMenuView, IPersonalMoreInfoView {

    private View root_view;
    private AutoScaleTextView user_main_name;
    private ImageView user_main_icon;
    private ImageView user_info_img;
    private TextView tvTradeAccount;
    private View info_container;
    private SettingsItem stock_service, help_center, online_service, like_news;

    @Override
    protected int getLayoutResource() {
        return R.layout.uc_center_fragment;
    }

    @Override
    protected void initView(View rootView) {

        isNeedEventBus = true;

        user_main_name = (AutoScaleTextView) rootView.findViewById(R.id.user_main_name);
        tvTradeAccount = (TextView) rootView.findViewById(R.id.tvTradeAccount);
        user_main_icon = (ImageView) rootView.findViewById(R.id.user_main_icon);
        info_container = rootView.findViewById(R.id.user_main_info_container);
        // The whole info container, not just the name, is the tap target for the personal info
        // page.
        info_container.setOnClickListener(this);
        user_info_img = (ImageView) rootView.findViewById(R.id.user_info_img);
        root_view = rootView.findViewById(R.id.root_view);
        stock_service = (SettingsItem) rootView.findViewById(R.id.stock_service);
        stock_service.setOnClickListener(this);
        help_center = (SettingsItem) rootView.findViewById(R.id.help_center);
        help_center.setOnClickListener(this);
        online_service = (SettingsItem) rootView.findViewById(R.id.online_service);
        online_service.setOnClickListener(this);
        like_news = (SettingsItem) rootView.findViewById(R.id.like_news);
        like_news.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * A null bitmap falls back to the default header drawable, but USER_BITMAP still receives the
     * null, so a failed load also clears the shared bitmap.
     */
    private void showUserIcon(Bitmap userIcon) {
        if (userIcon == null) {
            user_main_icon.setImageResource(R.drawable.com_ic_default_header);
        } else {
            user_main_icon.setImageBitmap(userIcon);
        }
        BaseApplication.USER_BITMAP = userIcon;
    }

    /**
     * Called from a background task: the bitmap is obtained on that thread, and only the view
     * update goes to the main-thread executor, because Android views must be changed on the main
     * thread.
     */
    private void loadUserIcon() {
        // 填充头像数据
        Bitmap userIcon = GlideUtil.getBitmap(activity, STKUserInfoManager.getUserInfo(activity).getUserIcon(), R.drawable.com_ic_default_header);
        ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> {
            showUserIcon(userIcon);
        });
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.user_main_info_container) {
            Intent map = new Intent(activity, PersonalInfoActivity.class);
            startActivity(map);
        }  else if (id == R.id.stock_service) {         // 证券服务
            clickStockService();
        } else if (id == R.id.feed_back) {              // 用户反馈
            clickFeedBack();
        } else if (id == R.id.online_service) {         // 在线客服
            clickOnlineService();
        } else if (id == R.id.like_news) {              // 我 关注的新闻
            clickLikeNews();
        } else if (id == R.id.help_center) {             // 帮助中心
            clickHelpCenter();
        }
    }

    private void clickFeedBack() {
        Intent intent = new Intent(activity, UserFeedbackActivity.class);
        startActivity(intent);
    }

    private void clickHelpCenter() {
        openWebView(ComAPIConfig.getH5Url("/webstatic/helpcenter/index.html"), true);
    }

    private void clickLikeNews() {
        Intent newsIntent = new Intent(activity, FavorNewsActivity2.class);
        startActivity(newsIntent);
    }

    private void clickOnlineService() {
        openWebView(ComAPIConfig.getH5Url("/webstatic/single/contact-us.html"), false);
    }

    /**
     * Opens nothing when the account is cancelled. Otherwise the page depends on whether a trade
     * account is bound, and it opens with back navigation enabled.
     */
    private void clickStockService() {
        STKUserInfoManager instance = STKUserInfoManager.getInstance();
        if (instance.isAccountIsCancel(activity)) return;
        String url;
        if (STKUserInfoManager.isBindTrade(activity)) { //已绑定交易
            url = ComAPIConfig.getH5Url("/webstatic/iaccount/index.html");//我的交易账户
        } else {
            url = APIConfig.getOpenAccountUrl(false);//开通账户
        }
        openWebView(url, true);
    }

    /**
     * Every page gets a header, a close button and a back header. Only goBack varies: help centre
     * and stock service pass true, and online service passes false.
     */
    private void openWebView(String url, boolean goBack) {
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .withBoolean("isGoback", goBack)
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(SystemMsgEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The whole header fill is inside the try block, so an exception such as one from
            // missing user info is logged, and any fields not yet set keep their previous text.
            JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(activity);
            String userName = userInfo.getNickname();
            // Fallback order is nickname, then the default nickname built from the phone number,
            // then "--".
            if (JFUtils.isEmpty(userName)) {
                String phoneNum = userInfo.getPhoneNum();
                if (JFUtils.isEmpty(phoneNum)) {
                    userName = "--";
                } else {
                    // Uses the last four phone characters; for example, a phone ending in 5678
                    // supplies 5678. A number shorter than four characters makes substring throw,
                    // which the catch logs.
                    userName = getString(R.string.uc_delfaut_nick_name, phoneNum.substring(phoneNum.length() - 4));
                }
            }
            user_main_name.setText(userName);
            String accountNo;
            // A missing trade account still shows the label, with "--" as the value.
            if (JFUtils.isEmpty(userInfo.getTrdAccount())) {
                accountNo = getString(R.string.uc_trade_account, "--");
            } else {
                accountNo = getString(R.string.uc_trade_account, userInfo.getTrdAccount());
            }
            tvTradeAccount.setText(accountNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查询头像服务器的 最新用户的头像
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> {
            // The avatar request runs on every resume and sits outside the try block, so it runs
            // even when the text fill fails.
            loadUserIcon();
        });
    }

    @Override
    public void refresh(boolean isClearCache) {

    }

    @Override
    public void updateTheme() {
        // Colours come from theme fields of the base class, so this has to run after initView has
        // bound the views.
        user_main_name.setTextColor(titleColor);
        tvTradeAccount.setTextColor(subColor);
        info_container.setBackgroundColor(foregroundColor);
        info_container.setBackgroundColor(foregroundColor);
        user_info_img.setImageResource(rightArrowRes);
        root_view.setBackgroundColor(bgColor);

        stock_service.updateTheme();
        help_center.updateTheme();
        online_service.updateTheme();
        like_news.updateTheme();

        // Each row's left icon is resolved from a theme attribute for the current theme, so the
        // icons switch along with the theme.
        int stockServiceIconRes = themeManager.getThemeValueResId(activity,
                R.attr.stock_service, UIUtils.getTheme(themeManager));
        stock_service.setLeftImgIcon(stockServiceIconRes);

        int helpCenterIconRes = themeManager.getThemeValueResId(activity,
                R.attr.help_center, UIUtils.getTheme(themeManager));
        help_center.setLeftImgIcon(helpCenterIconRes);

        int likeNewIconRes = themeManager.getThemeValueResId(activity,
                R.attr.like_news, UIUtils.getTheme(themeManager));
        like_news.setLeftImgIcon(likeNewIconRes);

        int onlineServiceRes = themeManager.getThemeValueResId(activity,
                R.attr.online_service, UIUtils.getTheme(themeManager));
        online_service.setLeftImgIcon(onlineServiceRes);

        // The rows' container and the separator lines are looked up under root_view on each theme
        // update, not kept in fields.
        root_view.findViewById(R.id.ll_items).setBackgroundColor(foregroundColor);

        root_view.findViewById(R.id.line_333).setBackgroundColor(lineColor);
        root_view.findViewById(R.id.line_444).setBackgroundColor(lineColor);
        root_view.findViewById(R.id.line_555).setBackgroundColor(lineColor);
    }

    @Override
    public void isRcommendMenuShow(boolean isShow) {

    }

    @Override
    public void updateUserInfo(UserInfoMoreVO data) {

    }

    @Override
    public void updateUserInfo(UserInfoMoreVO userInfoMoreVO, JFUserInfoVo infoVo) {

    }
}
