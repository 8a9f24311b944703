/*
 * Builds the settings screen: it finds each row, wires them all to one click handler, and hands
 * update checks and logout to a SettingsPresenter, which calls back through the ISettingView
 * methods. Most rows either open another activity or route through ARouter to a web view with a
 * URL chosen by language. A successful logout runs processUserLogout. That method erases stored
 * account, login and trade data, finishes the other activities and restarts the app from its
 * launcher activity. updateTheme recolours every row and separator from the colour fields of the
 * base class.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.AboutActivity;
import com.valbetor.usercenter.activity.UserFeedbackActivity;
import com.valbetor.usercenter.iview.ISettingView;
import com.valbetor.usercenter.presenter.SettingsPresenter;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseTitleActivity implements View.OnClickListener, ISettingView {

    private SettingsItem settings_personality, feed_back, about, privacy, mGrade, security_settings, disclaimer_1, disclaimer_2, settings_us_statement, accountManager;
    private TextView new_version_label, mBtnExit, tvUpdateLabel, version_label;
    private SettingsPresenter presenter;
    /**
     * The plain line_N views get lineColor and the line_N_N views get foregroundColor in
     * updateTheme, so the two sets must stay paired with their layout ids.
     */
    private View check_update, line_1, line_2, line_3, line_4, line_5, line_6, line_7,
            line_1_1, line_2_2, line_3_3, line_4_4, line_5_5, line_6_6, line_7_7,
            root_view;
    private ImageView arrow;


    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_settings_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The presenter is given this activity as its view, so fetchCheckUpdateSuccess,
        // logoutSuccess, showLoading and dismissLoading are called back on this instance.
        presenter = new SettingsPresenter(this);
        check_update = findViewById(R.id.check_update);
        version_label = (TextView) findViewById(R.id.version_label);
        // The version label shows a fixed string set here, not a value read from the installed
        // package.
        version_label.setText("1.0.7");

        new_version_label = findViewById(R.id.new_version_label);
        mGrade = findViewById(R.id.settings_market_grade);
        disclaimer_1 = findViewById(R.id.disclaimer_1);
        disclaimer_2 = findViewById(R.id.disclaimer_2);
        settings_us_statement = findViewById(R.id.settings_us_statement);

        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        line_3 = findViewById(R.id.line_3);
        line_4 = findViewById(R.id.line_4);
        line_5 = findViewById(R.id.line_5);
        line_6 = findViewById(R.id.line_6);
        line_7 = findViewById(R.id.line_7);


        line_1_1 = findViewById(R.id.line_1_1);
        line_2_2 = findViewById(R.id.line_2_2);
        line_3_3 = findViewById(R.id.line_3_3);
        line_4_4 = findViewById(R.id.line_4_4);
        line_5_5 = findViewById(R.id.line_5_5);
        line_6_6 = findViewById(R.id.line_6_6);
        line_7_7 = findViewById(R.id.line_7_7);

        mBtnExit = findViewById(R.id.btn_exit);
        // For guest sessions the exit button is hidden, so the btn_exit branch of onClick, and
        // with it the logout flow, can only start for non-guest users.
        if (STKUserInfoManager.isGuestNotHandle(this)) {
            mBtnExit.setVisibility(View.GONE);
        } else {
            mBtnExit.setVisibility(View.VISIBLE);
        }
        check_update.setOnClickListener(this);
        mBtnExit.setOnClickListener(this);
        mGrade.setOnClickListener(this);
        disclaimer_1.setOnClickListener(this);
        disclaimer_2.setOnClickListener(this);

        settings_personality = findViewById(R.id.settings_personality);
        settings_personality.setOnClickListener(this);
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);
        security_settings = findViewById(R.id.security_settings);
        security_settings.setOnClickListener(this);
        feed_back = findViewById(R.id.feed_back);
        feed_back.setOnClickListener(this);
        about = findViewById(R.id.about);
        about.setOnClickListener(this);
        accountManager = findViewById(R.id.accountManager);
        accountManager.setOnClickListener(this);
        // The nickname is read once when the view is built and is not refreshed when the user
        // comes back from the account manager.
        accountManager.setDesc(STKUserInfoManager.getUserInfo(this).getNickname());

        titleBarView.setTitleTxt(R.string.uc_btn_setting);
        root_view = findViewById(R.id.root_view);
        arrow = findViewById(R.id.arrow);
        tvUpdateLabel = findViewById(R.id.tvUpdateLabel);
        // Setting the size here in sp overrides whatever size the layout gives this label.
        tvUpdateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        settings_us_statement.setOnClickListener(this);

    }


    /**
     * 检查App更新
     *
     * @param isShowResult 显示结果
     */
    private void checkAppUpdate(boolean isShowResult) {
        // isShowResult goes through the presenter unchanged and comes back in
        // fetchCheckUpdateSuccess, where it decides whether a toast is shown.
        presenter.fetchCheckAppUpdate(this, isShowResult);
    }

    @Override
    public void fetchCheckUpdateSuccess(boolean isShowResult, boolean hasVersionUpdate) {
        // The "already latest" toast appears only for a check the user asked for that finds
        // nothing new; the NEW label is shown or hidden after every check.
        if (isShowResult && !hasVersionUpdate) {
            ToastUtil.showToast(this, R.string.uc_about_is_already_last_version);
        }
        if (hasVersionUpdate) {  //有新版本，显示NEW.
            new_version_label.setVisibility(View.VISIBLE);
        } else {
            new_version_label.setVisibility(View.GONE);
        }
    }

    /**
     * When the user code is empty or already has a saved account entry, insertOrReplace overwrites
     * that entry with a blank secret and key and keeps the code, avatar, nickname and current
     * time. It reads the current user info, so it must run before clearAllUserInfo.
     */
    private void clearAcountManagePwd() {
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(this);
        if (JFUtils.isEmpty(userInfo.getUserCode())
                || AccountManageDBHelper.contains(this, userInfo.getUserCode())) {
            AccountManageEntity entity = new AccountManageEntity();
            entity.setUserCode(userInfo.getUserCode());
            entity.setHeadUrl(userInfo.getUserIcon());
            entity.setNickName(userInfo.getNickname());
            entity.setSecret("");
            entity.setSKey("");
            entity.setTime(System.currentTimeMillis());
            AccountManageDBHelper.insertOrReplace(this, entity);
        }
    }


    /**
     * 修改交易密码页面
     */
    private void modifyTradePwd() {
        startActivity(new Intent(this, ModifyTradePwdActivity.class));
    }

    @Override
    public void logoutSuccess() {
        processUserLogout();
    }

    private void processUserLogout() {
        //清理账户管理密码
        clearAcountManagePwd();

        // Login info is deleted under the user code while the user info is still present, before
        // clearAllUserInfo runs below.
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode()); // 用户登录信息

        // Empties the asset_account value kept in the sp_data preferences.
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        //p 清除用户信息
        STKUserInfoManager.clearAllUserInfo(this);
        STKUserInfoManager.setTradeUnlockTime(-1); //锁定交易时间
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.clearSessionId(this);
        STKUserInfoManager.setCurrentLoginType(0);
        //p 清除交易token
        STKUserInfoManager.setTradeToken("");
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        // Finishes every tracked activity except this one, which stays alive so it can start the
        // relaunch intent below.
        ActivityManagerUtil.getInstance().popAllExceptionOne(SettingsActivity.class);

        ((BaseApplication) getApplicationContext()).logOut();

        // The relaunch uses the launcher intent with CLEAR_TOP and NEW_TASK. The second pop then
        // keeps only the launcher class, which also finishes this settings screen.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManagerUtil.getInstance().popAllExceptionOne(intent.getComponent().getClassName());
    }

    private void showTradeDialog() {
        // The left button opens feedback and the right button opens the app's store page. The
        // string arguments supply the title, the message and the two button labels.
        JFPopDialog popDialog = new JFPopDialog(SettingsActivity.this,
                getString(R.string.uc_trade_dialog_title),
                getString(R.string.uc_trade_dialog_msg),
                2,
                getString(R.string.uc_trade_dialog_tu_cao),
                getString(R.string.uc_trade_dialog_praise)
                , false) {
            @Override
            public void left() {
                //意见反馈
                startActivity(new Intent(SettingsActivity.this, UserFeedbackActivity.class));
                dismiss();
            }

            @Override
            public void right() {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
                intent.setData(uri);
                if (getPackageManager().resolveActivity(intent, 0) == null) {
                    //没有安装应用市场
                    //意见反馈
                    startActivity(new Intent(SettingsActivity.this, UserFeedbackActivity.class));
                } else {
                    startActivity(intent);
                }
                dismiss();

            }
        };
        popDialog.show();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.privacy) {
            //隐私设置
            startActivity(new Intent(SettingsActivity.this, UserPrivacyActivity.class));
        } else if (v.getId() == R.id.check_update) {
            // Stores the current time plus 3600000 ms, one hour ahead; a tap at time T saves T +
            // 1h as the last check date before the manual check starts.
            SharePreferencesUtils.putLong(this, "sp_data", "common_app_last_check_update_date", System.currentTimeMillis() + 3600000L);
            checkAppUpdate(true);
        } else if (v.getId() == R.id.btn_exit) {
            //退出
            presenter.fetchLogout(this);
        } else if (v.getId() == R.id.settings_market_grade) {
            showTradeDialog();
        } else if (v.getId() == R.id.security_settings) {
            // A user with a bound trade account goes to the security settings. Any other user is
            // sent to the account-opening web page through the /oa/JFWebViewActivity route.
            if (STKUserInfoManager.isBindTrade(getBaseContext())) {
                startActivity(new Intent(SettingsActivity.this, SecuritySettingsActivity.class));
            } else {
                String url = APIConfig.getOpenAccountUrl(false);
                ARouter.getInstance().build("/oa/JFWebViewActivity")
                        .withString("webUrl", url)
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn", true)
                        .withBoolean("backHeader", true)
                        .navigation();

            }
        } else if (v.getId() == R.id.settings_personality) {
            startActivity(new Intent(this, SettingPersonalityActivity.class));
        } else if (v.getId() == R.id.feed_back) {
            //意见反馈
            startActivity(new Intent(SettingsActivity.this, UserFeedbackActivity.class));
        } else if (v.getId() == R.id.about) {
            //关于
            startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
        } else if (v.getId() == R.id.settings_us_statement) {
            //美股声明
            UsMarketShowUtil.getInstance().isUsMarketStateShow(this, 10, false);
        } else if (v.getId() == R.id.accountManager) {
            ARouter.getInstance().build("/user/AccountManagerActivity").navigation();
        } else if (v.getId() == R.id.disclaimer_1) {
            // A language type of 2 selects the zh_CN terms page; every other value falls back to
            // zh_HK. The disclaimer_2 branch applies the same rule to the privacy policy.
            int languageType = MultiLanguageUtils.getInstance(getBaseContext()).getLanguageType();
            String url = "";
            if (languageType == 2) {
                url = ProtocolURLUtils.getProtocolURL("terms", "zh_CN");
            } else {
                url = ProtocolURLUtils.getProtocolURL("terms", "zh_HK");
            }

            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", url)
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .navigation();
        } else if (v.getId() == R.id.disclaimer_2) {
            int languageType = MultiLanguageUtils.getInstance(mActivity).getLanguageType();
            String url = "";
            if (languageType == 2) {
                url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_CN");
            } else {
                url = ProtocolURLUtils.getProtocolURL("privacy_policy", "zh_HK");
            }


            ARouter.getInstance().build("/oa/JFWebViewActivity")
                    .withString("webUrl", url)
                    .withBoolean("isNeedHeader", true)
                    .withBoolean("isCloseBtn", true)
                    .withBoolean("backHeader", true)
                    .navigation();

        }
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }


    @Override
    public void updateTheme() {
        // The base class updates the theme first; the colour fields and themeManager used below
        // are inherited from it.
        super.updateTheme();

        root_view.setBackgroundColor(bgColor);

        check_update.setBackgroundColor(foregroundColor);

        arrow.setImageResource(rightArrowRes);

        version_label.setTextColor(subColor);

        tvUpdateLabel.setTextColor(titleColor);

        mBtnExit.setBackgroundColor(foregroundColor);

        // The exit text colour is the com_main_color attribute resolved for the current theme, and
        // its background uses the foreground colour.
        int tradeBtnColor = themeManager.getThemeColor(getBaseContext(), R.attr.com_main_color, UIUtils.getTheme(themeManager));

        mBtnExit.setTextColor(tradeBtnColor);
        mGrade.updateTheme();
        disclaimer_1.updateTheme();
        disclaimer_2.updateTheme();
        mGrade.updateTheme();
        security_settings.updateTheme();
        settings_personality.updateTheme();
        privacy.updateTheme();
        feed_back.updateTheme();
        about.updateTheme();
        settings_us_statement.updateTheme();
        accountManager.updateTheme();
        // Separators take lineColor while the line_N_N views take foregroundColor, so the gaps
        // blend with the row background.
        line_1.setBackgroundColor(lineColor);
        line_2.setBackgroundColor(lineColor);
        line_3.setBackgroundColor(lineColor);
        line_4.setBackgroundColor(lineColor);
        line_5.setBackgroundColor(lineColor);
        line_6.setBackgroundColor(lineColor);
        line_7.setBackgroundColor(lineColor);

        line_1_1.setBackgroundColor(foregroundColor);

        line_2_2.setBackgroundColor(foregroundColor);

        line_3_3.setBackgroundColor(foregroundColor);

        line_4_4.setBackgroundColor(foregroundColor);

        line_5_5.setBackgroundColor(foregroundColor);

        line_6_6.setBackgroundColor(foregroundColor);

        line_7_7.setBackgroundColor(foregroundColor);


    }

}
