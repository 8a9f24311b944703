package com.valbetor.userserver.activity;

import android.text.TextUtils;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.userserver.R;
import com.valbetor.userserver.presenter.UserPresenter;

/**
 * 找回登录密码：与注册页同一表单，校验短信验证码后设置新密码
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected void initView() {
        super.initView();
        // "login_account" is "+area-number" from LoginActivity, or a plain account.
        String account = getIntent().getStringExtra("login_account");
        if (!TextUtils.isEmpty(account)) {
            int dash = account.indexOf('-');
            if (account.startsWith("+") && dash > 0) {
                txtAreaCode.setText(account.substring(0, dash));
                account = account.substring(dash + 1);
            }
            phoneEdit.setText(account);
        }
    }

    @Override
    protected int titleRes() {
        return R.string.user_forget_pwd_title;
    }

    @Override
    protected int from() {
        return UserPresenter.FROM_FORGET_PWD;
    }

    @Override
    public void verifyCaptchaSuccess() {
        presenter.requestBackPwd(this, fullPhone(), codeEdit.getText().toString().trim(),
                passwordEdit.getText().toString(), eventId);
    }

    @Override
    public void getBackPwdSuccess() {
        cancelLoading();
        ToastUtil.showToast(this, getString(R.string.user_reset_pwd_success));
        finish();
    }
}
