/*
 * Drives a form that binds or unbinds the e-token on the trade account with an SMS code. initView
 * reads the cached user, masks the trade phone, and picks the title and button text from the
 * "type" extra. A tap on the code button asks ETokenPresenter for a captcha; its success callback
 * keeps the event id, stores the send time in shared preferences and starts a 60-second countdown,
 * which onResume rebuilds from that stored time after the screen returns. The bind button sends
 * the typed code with the event id and "on" or "off", and bindOrUnbindSuccess closes the screen.
 */
package com.valbetor.usercenter.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.IETokenView;
import com.valbetor.usercenter.presenter.ETokenPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

public class ETokenBindAndUnbindActivity extends BaseTitleActivity implements View.OnClickListener, IETokenView {
    /**
     * Countdown length in seconds, used for a fresh timer and to work out what remains after the
     * screen resumes.
     */
    private static final int DEFAULT_TIME = 60;
    private CountDownTimer mCountDownTimer = null;
    /**
     * True from startCountDown until the timer's onFinish; dismissLoading checks it so a running
     * countdown keeps the code button disabled.
     */
    private boolean mCounting = false;

    private TextView txtAccount;
    private TextView txtPhone;
    private EditText etAuthCode;
    private TextView btnGetAuthCode;
    private TextView btnBind;

    private JFUserInfoVo mUser;
    private ETokenPresenter presenter;
    /**
     * Event id from a successful captcha request; it stays empty until then, and bindOrUnbind
     * refuses to submit while it is empty.
     */
    private String mEventId = "";
    /**
     * "on" means bind and any other value means unbind; initView overwrites it from the intent
     * extra.
     */
    private String mType = "on";

    private View root_view;
    private View llAccount;
    private View rlMobile;
    private View llCode;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_etoken_bind_and_unbind_activity;
    }

    @Override
    protected void initView() {
        txtAccount = findViewById(R.id.e_token_edit_account);
        txtPhone = findViewById(R.id.e_token_edit_phone);
        etAuthCode = findViewById(R.id.e_token_edit_auth_code);
        btnGetAuthCode = findViewById(R.id.e_token_get_auth_code);
        btnBind = findViewById(R.id.e_token_bind_btn);
        etAuthCode.addTextChangedListener(inputWatcher);
        btnGetAuthCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);

        mUser = STKUserInfoManager.getUserInfo(this);
        txtAccount.setText(mUser.getTrdAccount());
        String tradePhone = mUser.getTradePhone();
        // Masks indexes 3 to 6, so "13812345678" shows as "138****5678"; a phone of six characters
        // or fewer leaves txtPhone with its layout text.
        if (!TextUtils.isEmpty(tradePhone) && tradePhone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tradePhone.length(); i++) {
                char cInput = tradePhone.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(cInput);
                }
            }
            txtPhone.setText(sb);
        }
        // Any value other than "on", including a missing extra (null), selects the unbind title
        // and button text.
        mType = getIntent().getStringExtra("type");
        if ("on".equals(mType)) {
            titleBarView.setTitleTxt(R.string.uc_e_token_bind_device);
            btnBind.setText(R.string.uc_bang_tel_num);
        } else {
            titleBarView.setTitleTxt(R.string.uc_e_token_unbind);
            btnBind.setText(R.string.uc_e_token_unbind);
        }

        root_view = findViewById(R.id.root_view);
        llAccount = findViewById(R.id.llAccount);
        rlMobile = findViewById(R.id.rlMobile);
        llCode = findViewById(R.id.llCode);
        tvLabel1 = findViewById(R.id.tvLabel1);
        tvLabel2 = findViewById(R.id.tvLabel2);
        tvLabel3 = findViewById(R.id.tvLabel3);
    }

    /**
     * Callers pass "on" to bind or "off" to unbind, and initView reads the value back as mType.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, ETokenBindAndUnbindActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new ETokenPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a code sent 25 seconds ago gives a difference of 25, so the timer restarts at
        // 35 seconds; at 60 seconds or more, nothing restarts.
        if (isContinueCountDown()) {
            long allTime = System.currentTimeMillis();
            long readTime = readTime();
            int defaultNeedTime = getDifSeccend(allTime, readTime);
            startCountDown(DEFAULT_TIME - defaultNeedTime);
        }
    }

    /**
     * Both times are cut to whole seconds before subtracting, which matches the second-based check
     * in isContinueCountDown.
     */
    private int getDifSeccend(long curr, long past) {
        long difSeconds = (curr / 1000 - past / 1000);
        return (int) difSeconds;
    }

    private boolean isContinueCountDown() {
        long currMillis = System.currentTimeMillis();
        long pastMillis = readTime();
        // -1 is the default returned when no send time has been stored, meaning no captcha was
        // requested yet.
        if (pastMillis != -1) {
            long difSeconds = currMillis / 1000 - pastMillis / 1000;
            if (difSeconds < DEFAULT_TIME) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the millisecond timestamp that writeTime stores after a successful captcha request,
     * or -1 if none is stored.
     */
    private long readTime() {
        SharedPreferences mysp = getSharedPreferences("count_down_sp",
                Activity.MODE_PRIVATE);
        return mysp.getLong("regist_millis", -1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.e_token_get_auth_code) {
            // An empty trade phone only shows an error toast, and no captcha request is made.
            if (TextUtils.isEmpty(mUser.getTradePhone())) {
                ToastUtil.showToast(this, getString(R.string.uc_wrong_phone_num));
            } else {
                // Disabled before the request so repeated taps cannot send several captchas; the
                // countdown re-enables it on finish, or loading end does if no countdown started.
                btnGetAuthCode.setEnabled(false);
                etAuthCode.requestFocus();
                presenter.fetchPhoneCaptcha(this, 0, mUser.getTradePhone());
            }
        } else if (id == R.id.e_token_bind_btn) {
            // Any type other than "on" sends "off" to the presenter.
            if ("on".equals(mType)) {
                bindOrUnbind("on");
            } else {
                bindOrUnbind("off");
            }
        }
    }

    private void bindOrUnbind(String isEnabled) {
        // Without an event id there is no captcha to check the code against, so a toast replaces
        // the request; the code is trimmed but not checked for length here.
        if (TextUtils.isEmpty(mEventId)) {
            ToastUtil.showToast(this, getString(R.string.uc_etoken_error));
            return;
        }
        String code = etAuthCode.getText().toString().trim();
        presenter.eTokenBindOrUnbind(this, code, mEventId, isEnabled);
    }

    /**
     * These trade-password callbacks belong to the shared view interface and do nothing on this
     * screen.
     */
    @Override
    public void tradePwdLoginSuccess(boolean isEnabled) {

    }

    @Override
    public void onLockErrer(boolean isEnabled) {

    }

    @Override
    public void getCaptchaSuccess(String eventId) {
        // The send time is written before the countdown starts so that onResume can rebuild the
        // remaining time.
        this.mEventId = eventId;
        writeTime(System.currentTimeMillis());
        startCountDown(DEFAULT_TIME);
    }

    @Override
    public void bindOrUnbindSuccess() {
        if ("on".equals(mType)) {
            ToastUtil.showToast(this, R.string.uc_e_token_bind_success);
        } else {
            ToastUtil.showToast(this, R.string.uc_e_token_unbind_success);
        }
        // Closing returns to the caller, and JfETokenActivity re-reads the cached user info in its
        // onStart.
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
        // If a countdown is running, it owns the button state and re-enables the button itself in
        // onFinish.
        if (!mCounting) {
            btnGetAuthCode.setEnabled(true);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        llAccount.setBackgroundColor(foregroundColor);
        rlMobile.setBackgroundColor(foregroundColor);
        llCode.setBackgroundColor(foregroundColor);
        txtAccount.setTextColor(subColor);
        txtPhone.setTextColor(subColor);
        etAuthCode.setHintTextColor(subColor);
        etAuthCode.setTextColor(titleColor);
        tvLabel1.setTextColor(titleColor);
        tvLabel2.setTextColor(titleColor);
        tvLabel3.setTextColor(titleColor);
    }

    /**
     * Enables the bind button only when the account, the masked phone and the code are all
     * non-empty; it fires only on code edits, so the other two texts are those set in initView.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(txtAccount.getText().toString()) &&
                    !TextUtils.isEmpty(txtPhone.getText().toString()) &&
                    !TextUtils.isEmpty(etAuthCode.getText().toString())) {
                btnBind.setEnabled(true);
            } else {
                btnBind.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * //开始倒计时
     */
    private void startCountDown(int time) {
        // The flag is set before the timer starts so that a dismissLoading arriving meanwhile
        // leaves the button disabled.
        mCounting = true;
        btnGetAuthCode.setEnabled(false);
        // Seconds are turned into milliseconds; each one-second tick shows the remaining whole
        // seconds, such as "59s".
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetAuthCode.setEnabled(false);
                btnGetAuthCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mCounting = false;
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText(getString(R.string.uc_get_auth_code));
            }
        }.start();
    }

    private void writeTime(long millis) {
        SharedPreferences.Editor editor = getSharedPreferences("count_down_sp", Activity.MODE_PRIVATE).edit();
        editor.putLong("regist_millis", millis).apply();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }


}
