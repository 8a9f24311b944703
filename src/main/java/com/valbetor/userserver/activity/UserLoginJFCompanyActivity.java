/*
 * Phone-and-password login screen that acts as the view for UserLoginJFCompanyPresenter. Button
 * taps and the keyboard's done key validate the input and pass it to the presenter's login or
 * sendVerificationCode. The presenter reports back through the view methods: loading dialog,
 * toasts, whether the verification-code area is shown, the resend countdown, and openMainPage on
 * success. The countdown timer lives in mCountDownTimer and is stopped in onDestroy so it cannot
 * touch the views after the screen is gone.
 */
package com.valbetor.userserver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.constant.UserConstant;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.iview.IUserLoginJFCompanyView;
import com.valbetor.userserver.presenter.UserLoginJFCompanyPresenter;

/**
 * jf_company login
 */

public class UserLoginJFCompanyActivity extends BaseActivity implements View.OnClickListener, IUserLoginJFCompanyView, CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra key whose value is written into the account field in initView.
     */
    public static final String ACCOUNT_KEY = "account_key";
    /**
     * ARGB text color of the send-code button when no countdown is running.
     */
    private static final int DOWN_TIMER_IDLE_COLOR = 0xFF919191;
    /**
     * ARGB text color of the send-code button while the countdown runs.
     */
    private static final int DOWN_TIMER_COUNTING_COLOR = 0xFFEB333B;
    private View verification_code_area;

    private Button btn_send_verification_code;
    private EditText user_account, user_password;
    private CheckBox user_login_edit_eye;
    private EditText verification_code;
    private Button btn_login;

    /**
     * Set by startCountDown and cleared by stopCountDown, which acts only while it is non-null.
     */
    private CountDownTimer mCountDownTimer = null;

    private boolean isStartCount = false;

    /**
     * Countdown length in seconds; the timer ticks once per second.
     */
    private static final int DEFAULT_TIME = 60;
    private UserLoginJFCompanyPresenter userLoginPresenter;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            user_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the
        // password.
        Selection.setSelection(user_password.getText(), user_password.getText().length());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_login_jf_company;
    }

    @Override
    protected void initData() {
        // The presenter keeps this activity as its view and calls the view methods below.
        userLoginPresenter = new UserLoginJFCompanyPresenter(this);
    }

    @Override
    protected void initView() {
        setStatusBar(true);
        //获取控件
        verification_code_area = findViewById(R.id.verification_code_area);

        user_account = (EditText) findViewById(R.id.user_account);
        user_password = (EditText) findViewById(R.id.user_password);
        //密码输入框默认隐藏明文
        user_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        user_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                /**判断是否是“完成”键
                 * ImeAction
                 * */
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden only when a login request was actually sent. The
                    // action is consumed even when validation fails, so the done key does nothing
                    // else.
                    if (requestLogin()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(user_password.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        user_password.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the inserted text when its first character is CJK; null
                // accepts it. For example, typing a single CJK character is rejected.
                if (source.length() > 0 && StringUtils.isCjkCharacter(source.charAt(0)))
                    return "";
                return null;
            }
        }});

        user_login_edit_eye = (CheckBox) findViewById(R.id.user_login_edit_eye);
        user_login_edit_eye.setOnCheckedChangeListener(this);

        verification_code = (EditText) findViewById(R.id.verification_code);
        // Watches the code field so the keyboard closes once a full code is entered.
        verification_code.addTextChangedListener(codeChangedListener);

        /**登录注册按钮*/
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        /**获取验证码*/
        btn_send_verification_code = (Button) findViewById(R.id.btn_send_verification_code);
        btn_send_verification_code.setOnClickListener(this);
        /**忘记密码按钮*/
        findViewById(R.id.btn_forget_password).setOnClickListener(this);


        String account;
        if(getIntent() == null){
            account = "";
        }else {
            account=getIntent().getStringExtra(ACCOUNT_KEY);
        }
        //添加赋值账号
        if(!TextUtils.isEmpty(account) && account.contains("-")){
            int length = account.indexOf("-");
            account = account.substring(length-1);
        }
        user_account.setText(account);
        pressBack();
    }

    private void pressBack() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Hides the keyboard when the code reaches exactly 4 characters; shorter or longer input
     * leaves it open.
     */
    private SimpleTextWatcher codeChangedListener = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            int len = s.length();
            if(len == 4){
                // 收起键盘
                hideSoftInput(verification_code);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Passes the typed account and the flag "1" to the reset-password screen and closes this
        // one.
        if (i == R.id.btn_forget_password) {
            Intent intent = new Intent(UserLoginJFCompanyActivity.this, ForgetPwdActivity.class);
            intent.putExtra("login_account", user_account.getText().toString());
            intent.putExtra("key_jf_company", "1");
            startActivity(intent);
            finish();
        } else if (i == R.id.btn_send_verification_code) {
            String account = user_account.getText().toString();
            if(TextUtils.isEmpty(account)){
                ToastUtil.showToast(UserLoginJFCompanyActivity.this, getString(R.string.user_input_phone_hint));
                return;
            }
            showProgressDialog();
            // Disabled before the request so repeated taps send only one request. It comes back
            // through setRequestCodeEnable(true) or when the countdown ends or is stopped.
            setRequestCodeEnable(false);
            userLoginPresenter.sendVerificationCode(getApplicationContext(), account);
        } else if (i == R.id.btn_login) {
            requestLogin();
        }

    }

    /**
     * Returns true only when the request was handed to the presenter. Empty account or empty
     * password gives the same toast and returns false.
     */
    private boolean requestLogin() {
        String l_account = user_account.getText().toString();
        if (TextUtils.isEmpty(l_account)) {
            ToastUtil.showToast(UserLoginJFCompanyActivity.this, getString(R.string.user_account_password_cannot_empty));
            return false;
        }
        String password = user_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(UserLoginJFCompanyActivity.this, getString(R.string.user_account_password_cannot_empty));
            return false;
        }

        // The account is always sent as a phone-number type.
        int account_type = UserConstant.CERT_TYPE_PHONE;

        String additionalCode = "";
        // The code is sent only while its area is shown; otherwise an empty string goes to the
        // presenter.
        if (verification_code_area.getVisibility() == View.VISIBLE) {
            additionalCode = verification_code.getText().toString();
        }
        userLoginPresenter.login(account_type, l_account, password, additionalCode, getApplicationContext());
        return true;
    }


    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown so no tick updates the button after the screen is
        // destroyed.
        stopCountDown();
        super.onDestroy();
    }


    @Override
    public void openMainPage() {
        // Saves the logged-in user's code under "sp_data"/"user_account_key". This relies on the
        // presenter having stored user info before it calls openMainPage.
        SharePreferencesUtils.putString(UserLoginJFCompanyActivity.this, "sp_data", "user_account_key",
                STKUserInfoManager.getUserInfo(this).getUserCode());

        /**清空除主页之外的页面*/
        ActivityManagerUtil.getInstance().popAllExceptionOne(UserMainActivity.class);
        // Opens the route held in UserMainActivity.module_router, then clears it so a later login
        // does not reuse it.
        ARouter.getInstance().build(UserMainActivity.module_router)
                .withBoolean("is_clear_group",true)
                .navigation();
        UserMainActivity.module_router = "";
        finish();
    }


    /**
     * 设置获取验证码按钮是否可用
     */
    @Override
    public void setRequestCodeEnable(boolean bool) {
        btn_send_verification_code.setEnabled(bool);
    }

    /**
     * 设置请求验证码参数输入框显示
     */
    @Override
    public void setVerificationCodeAreaVisibility(boolean state) {
        // The presenter decides when the code field is needed; GONE also removes it from layout
        // and from the values requestLogin sends.
        if (state) {
            verification_code_area.setVisibility(View.VISIBLE);
        } else {
            verification_code_area.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadDialog() {
        cancelProgressDialog();
    }

    @Override
    public void showToastMsg(String msg) {
        // Empty messages are ignored, so the presenter can pass null or "" without showing a blank
        // toast.
        if (TextUtils.isEmpty(msg)) return;
        ToastUtil.showToast(UserLoginJFCompanyActivity.this, msg);
    }

    @Override
    public void startCountDown() {
        btn_send_verification_code.setTextColor(DOWN_TIMER_COUNTING_COLOR);
        // Runs 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, e.g.
        // 45999 ms shows "45S". onFinish re-enables the button and restores its text and color.
        mCountDownTimer = new CountDownTimer(DEFAULT_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isStartCount = true;
                setRequestCodeEnable(false);
                btn_send_verification_code.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                isStartCount = false;
                setRequestCodeEnable(true);
                btn_send_verification_code.setText(getString(R.string.user_send_verification_code));
                btn_send_verification_code.setTextColor(DOWN_TIMER_IDLE_COLOR);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void stopCountDown() {
        // Does nothing once the timer is null, so repeated calls are harmless. It resets the
        // button the same way onFinish does.
        if (mCountDownTimer != null) {
            isStartCount = false;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            btn_send_verification_code.setEnabled(true);
            btn_send_verification_code.setTextColor(DOWN_TIMER_IDLE_COLOR);
            btn_send_verification_code.setText(getString(R.string.user_send_verification_code));
        }
    }

    @Override
    public void updateTheme() {
        // Base themes are applied first; subColor, titleColor, foregroundColor and themeManager
        // are inherited from BaseActivity.
        super.updateTheme();
        setThemeStatueBar();
        user_account.setHintTextColor(subColor);
        user_password.setHintTextColor(subColor);
        verification_code.setHintTextColor(subColor);

        user_account.setTextColor(titleColor);
        user_password.setTextColor(titleColor);
        verification_code.setTextColor(titleColor);
        ((TextView)findViewById(R.id.title)).setTextColor(titleColor);
        findViewById(R.id.jf_root).setBackgroundColor(foregroundColor);

        ((ImageView)findViewById(R.id.close)).setImageResource(themeManager.getThemeValueResId(this,R.attr.common_left_arrow,UIUtils.getTheme(themeManager)));
        verification_code_area.setBackgroundResource(themeManager.getThemeValueResId(this,R.attr.com_input_shape,UIUtils.getTheme(themeManager)));
        findViewById(R.id.input_pwd_area).setBackgroundResource(themeManager.getThemeValueResId(this,R.attr.com_input_shape,UIUtils.getTheme(themeManager)));
        user_account.setBackgroundResource(themeManager.getThemeValueResId(this,R.attr.com_input_shape,UIUtils.getTheme(themeManager)));

        user_login_edit_eye.setButtonDrawable(themeManager.getThemeValueResId(this,R.attr.com_eye_checkbox,UIUtils.getTheme(themeManager)));
    }
}
