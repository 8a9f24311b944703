package com.valbetor.accountmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.constant.UserConstant;
import com.valbetor.userserver.R;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

/**
 * 账户管理的登录：mode 1 用保存的加密密码切换到该账户，失败或 mode 0 时输入账号密码登录（添加账户）
 */
public class AccountManagerLoginActivity extends BaseActivity implements IUserView {

    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_USER_CODE = "user_code";
    private static final String EXTRA_SECRET = "secret";
    private static final String EXTRA_KEY = "s_key";

    private UserPresenter presenter;
    private EditText accountEdit;
    private EditText passwordEdit;

    public static void start(Context context, int mode, String userCode, String secret, String sKey) {
        Intent intent = new Intent(context, AccountManagerLoginActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_USER_CODE, userCode);
        intent.putExtra(EXTRA_SECRET, secret);
        intent.putExtra(EXTRA_KEY, sKey);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_account_manager_login;
    }

    @Override
    protected void initView() {
        presenter = new UserPresenter(this);
        setStatusBar(true);
        accountEdit = findViewById(R.id.user_login_edit_account);
        passwordEdit = findViewById(R.id.user_login_edit_password);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.user_login_btn_login).setOnClickListener(v -> login());
        accountEdit.setText(getIntent().getStringExtra(EXTRA_USER_CODE));
    }

    @Override
    protected void initData() {
        String userCode = getIntent().getStringExtra(EXTRA_USER_CODE);
        String secret = getIntent().getStringExtra(EXTRA_SECRET);
        String key = getIntent().getStringExtra(EXTRA_KEY);
        if (getIntent().getIntExtra(EXTRA_MODE, 0) == 1 && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(key)) {
            showLoading();
            presenter.autoLogin(this, UserConstant.CERT_TYPE_JF, userCode, secret, key, JFUtils.getDeviceInfo(this));
        }
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_empty));
            return;
        }
        showLoading();
        presenter.requestLogin(this, UserConstant.CERT_TYPE_JF, account, pwd, "", JFUtils.getDeviceInfo(this), null, false, "");
    }

    @Override
    public void loginSuccess(JFUserLoginRstVo userLoginRstVo) {
        if (userLoginRstVo == null || TextUtils.isEmpty(userLoginRstVo.getSessionId())) {
            cancelLoading();
            ToastUtil.showToast(this, getString(R.string.user_login_fail));
            return;
        }
        UserMUtils.saveLogin(this, userLoginRstVo);
        presenter.fetchUserInfo(this, UserMUtils.USER_INFO_FLAG, 101);
    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfoVo) {
        cancelLoading();
        UserMUtils.openMainPage(AccountManagerLoginActivity.class);
        finish();
    }

    @Override
    public void putLoginErr(int code, String msg) {
        cancelLoading();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void cancelLoading() {
        cancelProgressDialog();
    }

    @Override
    public void registerSuccess(RegisterVo registerVo) {
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo verifyPhoneVo, String phone) {
    }

    @Override
    public void getCaptchaSuccess(String eventId) {
    }

    @Override
    public void verifyCaptchaSuccess() {
    }

    @Override
    public void getBackPwdSuccess() {
    }
}
