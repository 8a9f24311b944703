/*
 * Entry screen of the user module, offering login, free registration and third-party login.
 * initView creates the presenter, injects module_router from the intent and wires the buttons. A
 * third-party result arrives in onActivityResult and goes to ThirdLoginView, then a user-info
 * fetch starts. fetchUserInfoSuccess runs registerSuccess, which posts a UserEvent or routes to
 * module_router, then finishes.
 */
package com.valbetor.userserver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.activity.LoginActivity;
import com.valbetor.userserver.activity.RegisterActivity;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.third.ThirdLoginView;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户模块mainactivity
 */
@Route(path = "/user/UserMainActivity")
public class UserMainActivity extends BaseActivity implements IUserView {

    /**
     * This field is static, so its value outlives this instance. Injection sets it, and it is
     * reset to an empty string after navigating or when the login or register button is tapped.
     */
    @Autowired(name = "login_register_success_router")
    public static String module_router;

    private ThirdLoginView thirdLoginView;

    /*************************************************** UI *****************************************************************/
    private Button mLoginBtn;
    private Button mRegisterBtn;

    /************************************************** 变量 ****************************************************************/
    private UserPresenter presenter;

    /**
     * 初始化view
     */
    private void findViewById() {
        // The int-argument calls resolve to Activity.findViewById, not to this private no-argument
        // method. The buttons must be found before setViewListener attaches to them.
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mRegisterBtn = (Button) findViewById(R.id.register_free_btn);
        setViewListener();

        thirdLoginView = (ThirdLoginView) this.findViewById(R.id.third_view);
        thirdLoginView.setActivityInterface(this, UserMainActivity.class);
    }

    /**
     * 注册登录成功之后的跳转和操作
     */
    private void registerSuccess() {
        // 清理界面
        ActivityManagerUtil.getInstance().popAllExceptionOne(UserMainActivity.class);

        // With no target route, success is announced by posting UserEvent code 1 with message
        // "success" on the default EventBus.
        if (TextUtils.isEmpty(module_router)) {
            UserEvent userEvent = new UserEvent();
            userEvent.setCode(1);
            userEvent.setMsg("success");
            EventBus.getDefault().post(userEvent);
        } else {
            ARouter.getInstance()
                    .build(module_router)
                    .withBoolean("is_clear_group", true)
                    .navigation();
            // Cleared after navigating, so a later success in this process does not route to the
            // same target again.
            module_router = "";
        }

        finish();
    }

    /**
     * 点击事件
     */
    private void setViewListener() {
        // 登录
        mLoginBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMainActivity.this, LoginActivity.class);
                startActivity(intent);
                // Clearing the route here means a later registerSuccess in this activity posts the
                // UserEvent instead of navigating.
                module_router = "";
            }
        });

        // 免费注册
        mRegisterBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(UserMainActivity.this, RegisterActivity.class));
                module_router = "";
            }
        });
    }

    @Override
    public void registerSuccess(RegisterVo userVo) {

    }

    @Override
    public void loginSuccess(JFUserLoginRstVo userLoginVo) {
    }

    @Override
    public void getBackPwdSuccess() {
    }

    @Override
    public void getCaptchaSuccess(String countryCode) {
    }

    @Override
    public void verifyCaptchaSuccess() {
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo vo, String mPhone) {
    }

    @Override
    public void putLoginErr(int isChina, String errMsg) {

    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfoVo) {
        // Of the IUserView callbacks, only this one leads to registerSuccess; the others are empty
        // here.
        registerSuccess();
        //注册登录成功
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_activity_main;
    }

    @Override
    protected void initView() {
        presenter = new UserPresenter(this);

        // Injection fills module_router from the intent, so it must run before any success path
        // reads that field.
        ARouter.getInstance().inject(this);

        setStatusBar(true);
        findViewById();
    }

    @Override
    public void updateTheme() {
        setThemeStatueBar();
        // Each background and color is resolved from a theme attribute for the theme UserMUtils
        // picks; only the register button's text color is changed.
        int registerBtnBg = themeManager.getThemeValueResId(this.getBaseContext(), R.attr.user_shape_btn_border, UserMUtils.getTheme(themeManager));
        mRegisterBtn.setBackgroundResource(registerBtnBg);
        int loginBtnBg = themeManager.getThemeValueResId(this.getBaseContext(), R.attr.user_shape_btn_fill, UserMUtils.getTheme(themeManager));
        mLoginBtn.setBackgroundResource(loginBtnBg);

        int txtBtnColor = themeManager.getThemeColor(this.getBaseContext(), R.attr.user_txt_color, UserMUtils.getTheme(themeManager));
        mRegisterBtn.setTextColor(txtBtnColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10000 is handled; anything else ends after the
        // super call.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            // Shows the progress dialog, then hands the third-party login result to ThirdLoginView
            // and starts a user-info fetch through the presenter with fixed arguments.
            showLoading();

            JFUserLoginRstVo jfUserLoginRstVo = thirdLoginView.getJfUserLoginRstVo();
            // The phone number from the returned intent is copied onto the result's user info only
            // when both the result and the intent exist.
            if (jfUserLoginRstVo != null && data != null) {
                JFUserInfoVo jfUserInfoVo = jfUserLoginRstVo.getUserInfo();
                jfUserInfoVo.setPhoneNum(data.getStringExtra("phone_number"));
            }

            // 登录处理
            thirdLoginView.processUserLogin(jfUserLoginRstVo);

            // 拉取用户信息
            presenter.fetchUserInfo(UserMainActivity.this, 412351430655L, 101);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void cancelLoading() {
        cancelProgressDialog();
    }

}
