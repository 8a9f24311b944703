/*
 * Lets the user change either the account email or the bound phone number, chosen by the ISPHONE
 * boolean extra; both modes share one layout, with labels and input types swapped. initData asks
 * the presenter for the current email and phone, which arrive through fetchEmailInfoSuccess, and
 * every click is refused until they do. The code button validates the new value and requests a
 * verification code; success stores the event id and starts a 60-second countdown whose start time
 * is kept in SharedPreferences so onResume can continue it. The confirm button sends the new
 * value, event id and code. A successful phone change shows a dialog whose dismissal logs out, and
 * processUserLogout then wipes stored user data and relaunches the app.
 */
package com.valbetor.usercenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.presenter.EmailModifyPresenter;
import com.valbetor.usercenter.view.IEmailModifyView;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.usercenter.vo.EmailPhoneVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

/*
修改/绑定邮箱
*/

public class EmailSettingsActivity extends BaseTitleActivity implements View.OnClickListener, IEmailModifyView {

    /**
     * Intent extra key; when true the screen runs in phone-number mode, otherwise in email mode.
     */
    public static final String    ISPHONE        = "isRestPhoneNumber";

    private TextView              email_address_old;
    private EditText              email_address_new;
    private EditText              email_address_sure;
    private EditText              email_phone_code;
    private TextView              email_confirm;
    private TextView              email_phone;

    private EmailModifyPresenter  presenter;
    /**
     * Event id from the last successful code request; it stays empty until fetchCaptChaSuccess,
     * and onClick refuses to confirm while it is empty.
     */
    private String                mEventId       = "";

    /**
     * Current email and phone from fetchEmailInfoSuccess; it stays null until then, and onClick
     * returns early while it is null.
     */
    private EmailPhoneVo          emailPhoneVo;
    private CountDownTimer        mCountDownTimer;
    /**
     * Countdown length in seconds, also the window isContinueCountDown uses to decide whether a
     * stored start time is still live.
     */
    private static final int      DEFAULT_TIME   = 60;
    /**
     * Set true on each tick and false when the timer finishes or is stopped.
     */
    private boolean               isStartCount   = false;

    private boolean               isPhone        = false;

    private View root_view;
    private View rl1;
    private View rl2;
    private View rl3;
    private View rl4;
    private View rl5;
    private TextView              tvOldEmailLabel;
    private TextView              tvNewEmailLabel;
    private TextView              tvConfirmEmail;
    private TextView              tvPhoneLabel;
    private TextView              tvCodeLabel;
    private View line_1;
    private View line_2;
    private View line_3;
    private View line_4;
    private TextView              email_btn_code;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_reset_email;
    }

    @Override
    protected void initView() {
        isPhone = getIntent().getBooleanExtra(ISPHONE, false);
        if (isPhone) {
            titleBarView.setTitleTxt(R.string.uc_setting_phone_title);
        } else {
            titleBarView.setTitleTxt(R.string.uc_setting_email_title);
        }

        root_view=findViewById(R.id.root_view);
        rl1=findViewById(R.id.rl1);
        rl2=findViewById(R.id.rl2);
        rl3=findViewById(R.id.rl3);
        rl4=findViewById(R.id.rl4);
        rl5=findViewById(R.id.rl5);

        tvOldEmailLabel=(TextView) findViewById(R.id.tvOldEmailLabel);
        tvNewEmailLabel=(TextView) findViewById(R.id.tvNewEmailLabel);
        tvConfirmEmail=(TextView)findViewById(R.id.tvConfirmEmail);
        tvPhoneLabel=(TextView)findViewById(R.id.tvPhoneLabel);
        tvCodeLabel=(TextView) findViewById(R.id.tvCodeLabel);

        line_1=findViewById(R.id.line_1);
        line_2=findViewById(R.id.line_2);
        line_3=findViewById(R.id.line_3);
        line_4=findViewById(R.id.line_4);

        email_address_old = (TextView) findViewById(R.id.email_address_old);
        email_phone = (TextView) findViewById(R.id.email_phone);
        email_btn_code = (TextView) findViewById(R.id.email_btn_code);
        email_confirm = (TextView) findViewById(R.id.email_confirm);

        email_address_new = (EditText) findViewById(R.id.email_address_new);
        email_address_sure = (EditText) findViewById(R.id.email_address_sure);
        email_phone_code = (EditText) findViewById(R.id.email_phone_code);

        email_address_new.addTextChangedListener(formTextWatcher);
        email_address_sure.addTextChangedListener(formTextWatcher);
        email_phone_code.addTextChangedListener(formTextWatcher);

        email_btn_code.setOnClickListener(this);
        email_confirm.setOnClickListener(this);

        // Phone mode hides row rl4 and separator line_3, relabels the email fields for phone
        // numbers and gives both new-value fields a phone keyboard.
        if (isPhone) {
            rl4.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
            tvOldEmailLabel.setText(R.string.uc_setting_phone_old);
            tvNewEmailLabel.setText(R.string.uc_setting_phone_new);
            tvConfirmEmail.setText(R.string.uc_setting_phone_new_confirm);
            tvCodeLabel.setText(R.string.uc_setting_phone_new_code);
            email_confirm.setText(R.string.uc_ok);
            email_address_new.setHint(R.string.uc_setting_phone_pls_input);
            email_address_sure.setHint(R.string.uc_setting_phone_pls_input_confirm);
            email_phone_code.setHint(R.string.uc_setting_phone_pls_input_code);
            email_address_new.setInputType(InputType.TYPE_CLASS_PHONE);
            email_address_sure.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * Each epoch-millisecond time is truncated to whole seconds before subtracting, e.g. now
     * 10_999 and pre 9_001 give 10 - 9 = 1.
     */
    private int getDifSeccend(long now, long pre) {
        return (int) (now / 1000 - pre / 1000);
    }

    private long readTime() {
        SharedPreferences countdownSp = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        return countdownSp.getLong("login_millis", -1); //-1代表第一次
    }

    /**
     * True only when a start time is stored and fewer than DEFAULT_TIME seconds have passed, e.g.
     * a start 45 s ago gives 45 < 60, so true.
     */
    private boolean isContinueCountDown() {
        long nowTime = System.currentTimeMillis();
        long preTime = readTime();
        if (preTime == -1) {
            return false;
        }
        return getDifSeccend(nowTime, preTime) < DEFAULT_TIME;
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the timer, writes -1 so onResume
     * will not restart it, and restores the button.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            isStartCount = false;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            writeTime(-1);
            email_btn_code.setEnabled(true);
            email_btn_code.setText(getString(R.string.uc_setting_email_get_code));
        }
    }

    /**
     * Builds a new timer ticking every second for the given number of seconds; while it runs the
     * code button is disabled and shows the remaining seconds.
     */
    private void startCountDown(int second) {
        mCountDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millis) {
                isStartCount = true;
                email_btn_code.setEnabled(false);
                // Integer division truncates, so 59_400 ms remaining shows "59s".
                email_btn_code.setText((millis / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // The stored start time is left in place here; it stops counting once DEFAULT_TIME
                // seconds have passed since it.
                isStartCount = false;
                email_btn_code.setEnabled(true);
                email_btn_code.setText(getString(R.string.uc_setting_email_get_code));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Writes the same preferences file and key that readTime reads; -1 marks "no countdown
     * running".
     */
    private void writeTime(long millis) {
        SharedPreferences countdownSp = getSharedPreferences("count_down_sp", Context.MODE_PRIVATE);
        countdownSp.edit().putLong("login_millis", millis).apply();
    }

    @Override
    protected void initData() {
        // The presenter must exist before any click; the fetch result comes back through
        // fetchEmailInfoSuccess.
        presenter = new EmailModifyPresenter(this);
        presenter.fetchEmailInfo(this);
    }

    /**
     * Shared by all three inputs; it reads every field's current text rather than just s, so
     * confirm is enabled only while all three are non-empty.
     */
    TextWatcher formTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(email_address_new.getText().toString()) && !TextUtils.isEmpty(email_address_sure.getText().toString())
                    && !TextUtils.isEmpty(email_phone_code.getText().toString())) {
                email_confirm.setEnabled(true);
            } else {
                email_confirm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void fetchEmailInfoSuccess(EmailPhoneVo modifyVO) {
        // A null result leaves emailPhoneVo null, so every later click shows this same error
        // toast.
        if (modifyVO == null) {
            ToastUtil.showToast(this, getString(R.string.uc_setting_email_info_error));
        } else {
            this.emailPhoneVo = modifyVO;
            if (isPhone) {
                email_address_old.setText(StringUtils.signPhone(modifyVO.getPhoneNumber()));
            } else {
                email_address_old.setText(modifyVO.getEmail());
            }
            // The phone row shows the bound number, masked by StringUtils.signPhone, in both
            // modes.
            email_phone.setText(StringUtils.signPhone(modifyVO.getPhoneNumber()));
        }
    }

    @Override
    public void fetchCaptChaError(String msg) {
        // stopCountDown acts only when a timer exists, so the button is re-enabled here
        // regardless.
        stopCountDown();
        email_btn_code.setEnabled(true);
    }

    @Override
    public void fetchCaptChaSuccess(CaptChaVo captChaVo) {
        ToastUtil.showToast(this, getString(R.string.uc_setting_email_success));
        // Kept as a string so onClick can test it for emptiness; a later successful request
        // replaces it.
        mEventId = "" + captChaVo.getEventId();
        startCountDown(DEFAULT_TIME);
        // Persisting the start time lets onResume continue the countdown after the user leaves and
        // returns.
        writeTime(System.currentTimeMillis());
    }

    @Override
    public void emailModifyFail() {
        // A phone failure shows a dialog in place, while an email failure opens a separate failure
        // screen.
        if (isPhone) {
            new ErrorDialog.Builder(mActivity).setTitle(R.string.uc_trade_password_failed)
                    .setCancelable(false)
                    .setMessage(R.string.uc_trade_password_failed)
                    .show();
        } else {
            modifyEmailFail();
        }
    }

    @Override
    public void emailModifySuccess() {
        if (isPhone) {
            // Dismissing this dialog starts the logout request; logoutSuccess then runs
            // processUserLogout.
            new ErrorDialog.Builder(mActivity).setTitle(R.string.uc_modify_trade_success)
                    .setCancelable(false)
                    .setMessage(R.string.uc_setting_phone_done_relogin)
                    .setOnDismissListener((dialogInterface) -> logoutAfterDismiss(dialogInterface))
                    .show();
        } else {
            modifyEmailSuccess();
        }
    }

    private void logoutAfterDismiss(DialogInterface dialogInterface) {
        // The presenter reports the result through logoutSuccess.
        presenter.fetchLogout(mActivity);
    }

    @Override
    public void logoutSuccess() {
        processUserLogout();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }

    /**
     * 清除交易密码
     */
    private void clearAcountManagePwd() {
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(this);
        // Rewrites the account-manager entry only when the user code is empty or an entry for it
        // already exists; the avatar and nickname are kept, the secret and key are set to empty
        // strings and the time is refreshed.
        if (JFUtils.isEmpty(userInfo.getUserCode()) || AccountManageDBHelper.contains(this, userInfo.getUserCode())) {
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
     * 用户登出:清除内存数据、数据库和交易密码缓存后重新启动到启动页
     */
    private void processUserLogout() {
        //清除交易密码
        clearAcountManagePwd();

        //清除离线数据
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        //清除账户
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        //清除缓存用户信息
        STKUserInfoManager.clearAllUserInfo(this);
        //清除解锁时间
        STKUserInfoManager.setTradeUnlockTime(-1);
        //清除缓存密码
        STKUserInfoManager.setTradePwd("");
        //清除sessionId
        STKUserInfoManager.clearSessionId(this);
        //重置登录方式为默认
        STKUserInfoManager.setCurrentLoginType(0);
        //清除tradeToken
        STKUserInfoManager.setTradeToken("");
        //清除离线数据
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());

        ((BaseApplication) getApplicationContext()).logOut();

        // After local data is cleared, the app's launch activity is started as a new task, and its
        // class name is passed to ActivityManagerUtil.popAllExceptionOne.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManagerUtil.getInstance().popAllExceptionOne(intent.getComponent().getClassName());
    }

    /**
     * 修改邮箱失败页
     */
    public void modifyEmailFail() {
        // The failure screen opens on top; this activity is not finished.
        Intent intent = new Intent(EmailSettingsActivity.this, EmailSettingsFailActivity.class);
        startActivity(intent);
    }

    /**
     * 修改邮箱成功页
     */
    public void modifyEmailSuccess() {
        Intent intent = new Intent(EmailSettingsActivity.this, EmailSettingsSuccessActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        // Both buttons need the fetched email and phone, because the checks below compare against
        // them.
        if (emailPhoneVo == null) {
            ToastUtil.showToast(this, getString(R.string.uc_setting_email_info_error));
            return;
        }

        // Both buttons run the same checks (non-empty, both entries equal, valid pattern,
        // different from the current value), so requesting a code already needs the confirmation
        // field filled.
        String newEmail = email_address_new.getEditableText().toString();
        String newEmailAgain = email_address_sure.getEditableText().toString();

        if (isPhone) {
            if (TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(newEmailAgain) || !newEmail.equals(newEmailAgain)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_phone_not_same));
                return;
            }

            if (!StringUtils.checkPhone(newEmail)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_phone_right_pattern));
                return;
            }

            if (emailPhoneVo.getPhoneNumber().equals(newEmail)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_phone_new_not_same));
                return;
            }
        } else {
            if (TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(newEmailAgain) || !newEmail.equals(newEmailAgain)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_email_not_same));
                return;
            }

            if (!StringUtils.checkEmail(newEmail)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_email_right_pattern));
                return;
            }

            if (emailPhoneVo.getEmail().equals(newEmail)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_email_new_not_same));
                return;
            }
        }

        int id = view.getId();
        if (id == R.id.email_btn_code) {
            // A code is requested only when the logged-in user has a phone number; otherwise the
            // click does nothing and shows no message. Phone mode sends the code to the new
            // number, email mode to the currently bound phone.
            if (!TextUtils.isEmpty(STKUserInfoManager.getUserInfo(this).getPhoneNum())) {
                if (isPhone) {
                    presenter.fetchCaptChaData(this, 1, newEmail);
                } else {
                    presenter.fetchCaptChaData(this, 1, emailPhoneVo.getPhoneNumber());
                }
            }
        } else if (id == R.id.email_confirm) {
            // Confirming needs an event id from an earlier successful code request.
            if (TextUtils.isEmpty(mEventId)) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_email_get_code_first));
            } else {
                String code = email_phone_code.getEditableText().toString();
                // Phone mode sends the new number and its confirmation; email mode sends the new
                // email and the current phone.
                if (isPhone) {
                    presenter.fetchPhoneModify(this, newEmail, mEventId, code, newEmailAgain);
                } else {
                    presenter.fetchEmailModify(this, newEmail, mEventId, code, emailPhoneVo.getPhoneNumber());
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues a countdown that was interrupted by leaving the screen, for the seconds left,
        // e.g. one started 20 s ago restarts as startCountDown(40).
        if (isContinueCountDown()) {
            int backTime = getDifSeccend(System.currentTimeMillis(), readTime());
            startCountDown(DEFAULT_TIME - backTime);
        }
    }

    @Override
    public void updateTheme() {
        // After the base theme is applied, each row, label, separator and input is recolored from
        // the theme fields, and the confirm button gets the theme's filled-button shape.
        super.updateTheme();
        email_btn_code.setTextColor(mainColor);
        root_view.setBackgroundColor(bgColor);
        rl1.setBackgroundColor(foregroundColor);
        rl2.setBackgroundColor(foregroundColor);
        rl3.setBackgroundColor(foregroundColor);
        rl4.setBackgroundColor(foregroundColor);
        rl5.setBackgroundColor(foregroundColor);
        tvOldEmailLabel.setTextColor(titleColor);
        tvNewEmailLabel.setTextColor(titleColor);
        tvConfirmEmail.setTextColor(titleColor);
        tvPhoneLabel.setTextColor(titleColor);
        tvCodeLabel.setTextColor(titleColor);
        email_address_old.setTextColor(titleColor);
        email_phone.setTextColor(titleColor);
        line_1.setBackgroundColor(lineColor);
        line_2.setBackgroundColor(lineColor);
        line_3.setBackgroundColor(lineColor);
        line_4.setBackgroundColor(lineColor);
        email_address_new.setTextColor(titleColor);
        email_address_new.setHintTextColor(subColor);
        email_address_sure.setTextColor(titleColor);
        email_address_sure.setHintTextColor(subColor);
        email_phone_code.setTextColor(titleColor);
        email_phone_code.setHintTextColor(subColor);

        email_confirm.setBackgroundResource(themeManager.getThemeValueResId(getBaseContext(), com.valbetor.common.R.attr.shape_btn_fill,
                UIUtils.getTheme(themeManager)));
    }
}
