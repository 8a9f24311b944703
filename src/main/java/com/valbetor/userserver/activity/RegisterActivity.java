package com.valbetor.userserver.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.ValidatorUtils;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.R;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

/**
 * 手机号注册：获取短信验证码，校验后用密码注册，注册即登录并进入主页
 */
public class RegisterActivity extends BaseActivity implements IUserView, View.OnClickListener {

    /** Area-code picker event id of this screen. */
    private static final int AREA_CODE_EVENT = 102;
    private static final long SEND_CODE_INTERVAL = 60_000L;

    protected UserPresenter presenter;
    protected TextView txtAreaCode;
    protected EditText phoneEdit;
    protected EditText codeEdit;
    protected EditText passwordEdit;
    protected View sendCodeBtn;
    protected String eventId = "";

    @Override
    protected int getLayoutID() {
        return R.layout.user_activity_register;
    }

    @Override
    protected void initView() {
        presenter = new UserPresenter(this);
        setStatusBar(true);
        registerEventBus();
        txtAreaCode = findViewById(R.id.user_register_txt_areacode);
        phoneEdit = findViewById(R.id.user_register_edit_phone);
        codeEdit = findViewById(R.id.user_register_edit_code);
        passwordEdit = findViewById(R.id.user_register_edit_password);
        sendCodeBtn = findViewById(R.id.user_btn_sendcode);
        sendCodeBtn.setOnClickListener(this);
        findViewById(R.id.user_register_btn_submit).setOnClickListener(this);
        findViewById(R.id.user_register_ll_areacode).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(titleRes());
    }

    @Override
    protected void initData() {
    }

    protected int titleRes() {
        return R.string.user_register_title;
    }

    protected int from() {
        return UserPresenter.FROM_REGISTER;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        if (event.eventId == AREA_CODE_EVENT) {
            txtAreaCode.setText(String.format(getString(R.string.user_area_code), event.areaCode));
        }
    }

    protected String fullPhone() {
        return JFUtils.getFullPhone(txtAreaCode.getText().toString(), phoneEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_register_ll_areacode) {
            ARouter.getInstance().build("/user/AreaCodeActivity").withInt("event_id", AREA_CODE_EVENT).navigation();
        } else if (id == R.id.user_btn_sendcode) {
            String phone = fullPhone();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, getString(R.string.user_input_phone_hint));
                return;
            }
            sendCodeBtn.setEnabled(false);
            UIUtils.postDelayed(() -> sendCodeBtn.setEnabled(true), SEND_CODE_INTERVAL);
            presenter.fetchPhoneCaptcha(this, phone);
        } else if (id == R.id.user_register_btn_submit) {
            submit();
        }
    }

    private void submit() {
        String phone = fullPhone();
        String code = codeEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_empty));
            return;
        }
        if (!ValidatorUtils.isNumberOrLetter(pwd)) {
            ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_error));
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            ToastUtil.showToast(this, getString(R.string.user_send_verification_code));
            return;
        }
        // The presenter's (phone, areaCode, captcha) go out as phoneNum, captcha and evenId.
        presenter.verifyPhoneCaptcha(from(), this, phone, code, eventId);
    }

    @Override
    public void verifyCaptchaSuccess() {
        String phone = fullPhone();
        presenter.requestRegister(this, Collections.singletonList(new CertVo(CertVo.CertType.PHONE, phone)),
                txtAreaCode.getText().toString(), phone, passwordEdit.getText().toString(), Long.parseLong(eventId),
                codeEdit.getText().toString().trim(), "", JFUtils.getDeviceInfo(this));
    }

    @Override
    public void registerSuccess(RegisterVo registerVo) {
        if (TextUtils.isEmpty(registerVo.getSessionId())) {
            cancelLoading();
            ToastUtil.showToast(this, getString(R.string.user_login_fail));
            return;
        }
        UserMUtils.saveLogin(this, registerVo);
        presenter.fetchUserInfo(this, UserMUtils.USER_INFO_FLAG, 101);
    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfoVo) {
        cancelLoading();
        UserMUtils.openMainPage(getClass());
        finish();
    }

    @Override
    public void getCaptchaSuccess(String eventId) {
        this.eventId = eventId;
        ToastUtil.showToast(this, getString(R.string.user_send_yzm_success));
    }

    @Override
    public void putLoginErr(int code, String msg) {
        cancelLoading();
        ToastUtil.showToast(this, msg);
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
    public void loginSuccess(JFUserLoginRstVo userLoginRstVo) {
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo verifyPhoneVo, String phone) {
    }

    @Override
    public void getBackPwdSuccess() {
    }
}
