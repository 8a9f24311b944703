/*
 * Runs a login screen with three modes kept in loginFlag: 0 is customer code plus password, 1 is
 * phone plus password, and 2 is phone plus SMS code. initView creates the UserPresenter, looks up
 * the views, restores the last mode and account from the "sp_data" preferences, and then attaches
 * the listeners. Most taps go to mainClickListener. Login requests go out through UserPresenter,
 * and the results come back through the IUserView callbacks. The anonymous token and the image
 * code come from EBankAuthPresenter. A successful login saves the session and profile, remembers
 * the account locally, fetches user info and only then moves to the main screen.
 */
package com.valbetor.userserver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.ValidatorUtils;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.dialog.ProtocolDialog;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.constant.UserConstant;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.adaptor.AccountsAdaptor;
import com.valbetor.userserver.db.AccountDaoManager;
import com.valbetor.userserver.iview.IEBankAuthView;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.EBankAuthPresenter;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so other modules can open it by route. It implements the
 * two view interfaces so both presenters can call back into it, and AccountsAdaptor's listener so
 * picking a history row fills the account field.
 */
@Route(path = "/user/LoginActivity")
public class LoginActivity extends BaseActivity implements AccountsAdaptor.OnItemClickListener, IUserView, IEBankAuthView {

    /**
     * Created in initView. It sends the login, phone-check, captcha and user-info requests, and
     * their results arrive through the IUserView methods below.
     */
    private UserPresenter presenter;
    /**
     * Holds 0, 1 or 2 as the block below lists. It is read by the watcher, by login and by
     * setAccountListExpand, and it is saved under user_last_login_type after a successful login.
     */
    private int loginFlag = 1;
    /**
     * When the mode toggle is pressed in SMS-code mode, this value decides the next mode: a last
     * mode of 0 leads to phone mode, and anything else leads to customer-code mode.
     */
    private int loginFlagLast = 1;// 上一次的登录方式
    /**
     * 0 客户号；1手机号；2手机验证码
     **/

    private ImageView ivSmsCode;
    /**
     * Holds the typed image code. login sends it as the additional code only while imageCodeArea
     * is visible.
     */
    private EditText etSmsCode;
    /**
     * Its visibility decides the login type: while it is visible, login uses CERT_ADDITIONAL_CODE
     * and isOkToSubmit also requires etSmsCode to be filled.
     */
    private View imageCodeArea;

    /**
     * Created only in initData's guide branch. It supplies the anonymous token for requestLogin,
     * and it is asked again for a new token after each login error reported by the server.
     */
    private EBankAuthPresenter authPresenter;

    private EditText mAccountEditView; // 账户编辑
    private EditText mPasswordEditView; // 密码编辑
    private TextView txtAreaCode; // 区号
    private CheckBox mPasswordEyeBtnView; // 密码即时显示

    /**
     * Set each time setAccountListExpand shows the history list, and dismissed when a row is
     * picked.
     */
    private EasyPopup popup;

    private View mLoginBtnView; // 登录按钮
    private Activity mActivity = this;
    private LinearLayout mForeignAreacodeLL; // 国际号码的区号
    private RecyclerView account_list;
    private AccountsAdaptor accountAdapter;

    /**
     * Non-null while an SMS countdown is running. stopCountDown and onDestroy cancel it and set it
     * back to null.
     */
    private CountDownTimer mCountDownTimer = null;
    private static final int DEFAULT_TIME = 60; // 默认获取验证码的时间(s)
    /**
     * Set on every tick and cleared on finish or stop. While it is true, the watcher and the
     * area-code tap keep the send-code button disabled.
     */
    private boolean isStartCount = false;
    private EditText mCodeEditView; // 手机验证码编辑
    private TextView mSendCodeBtnView; // 手机验证码按钮

    private View line_1, line_2, line_3, line_4, login_pwd_layout, user_login_code_layout; // 输入框下边框及布局
    private TextView tv_err_acc, tv_err_pwd; // 展示登录信息错误
    private TextView tv_login_top_input, tv_login_sec_input, title,// 登录方式的输入框提示
            expand_icon_area,
            tvSmsCode;// 弹出历史账号列表的按钮
    private ImageView expand_icon; // 历史账号列表的展开图标
    /**
     * Keeps the event id returned by a successful captcha request.
     */
    private String mEventId;
    /**
     * The values below are server result codes. setErrStatus shows 3005 and the three derived
     * codes under the password row, and every other code under the account row.
     */
    private final int LOGIN_ERR_UNREGISTER = 3000; // 该手机号未注册
    private final int LOGIN_ERR_PWD_ACC = 3001; // 密码或账号错误
    private final int LOGIN_ERR_SMS_CODE_ERR = 3005; // 账号或密码或短信验证码错误
    /**
     * Works out to 3003 (3001 + 2).
     */
    private final int LOGIN_ERR_SMS_CODE_ERR_2 = LOGIN_ERR_PWD_ACC + 2; // 密码或短信验证码错误
    /**
     * Works out to 3004 (3001 + 3).
     */
    private final int LOGIN_ERR_SMS_CODE_ERR_3 = LOGIN_ERR_PWD_ACC + 3; // 密码或短信验证码错误
    /**
     * Works out to 3006 (3001 + 5). login also uses it for a local password-format error so that
     * the message appears under the password row.
     */
    private final int LOGIN_ERR_SMS_CODE_LOST = LOGIN_ERR_PWD_ACC + 5; // 验证码失效,请重新获取

    /**
     * Area code loaded from the user_login_area preference. Wherever it is empty, the area field
     * falls back to "+853".
     */
    String savedAreaCode;
    /**
     * True when the screen was entered with no module router pending. onBackPressed then opens the
     * user main screen before closing.
     */
    private boolean isGuide;

    /**
     * BaseActivity inflates this layout. The view lookups in findViewById depend on its ids.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.user_activity_login;
    }

    /**
     * Shows the protocol dialog first, unless it was already accepted. Then, only when
     * UserMainActivity.module_router is empty, it stores the router passed in the intent and
     * starts the anonymous-token fetch.
     */
    @Override
    protected void initData() {
        showProtocolDialog();
        // Only this branch creates authPresenter, so calls on it rely on this branch having run.
        if (getIntent() != null && TextUtils.isEmpty(UserMainActivity.module_router)) {
            isGuide = true;
            UserMainActivity.module_router = getIntent().getStringExtra("login_register_success_router");
            authPresenter = new EBankAuthPresenter(this);
            authPresenter.fetchAnonymousToken(getBaseContext());
        }
    }

    @Override
    protected void initView() {
        this.presenter = new UserPresenter(this);
        setStatusBar(true);
        registerEventBus();
        findViewById();
        setViewListener();
    }

    /**
     * Main-thread EventBus subscriber. Only events with id 101 are accepted, which is the id this
     * screen passes when it opens AreaCodeActivity, so only an area picked for this screen
     * replaces the area text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserCodeEvent event) {
        if (event.eventId == 101)
            txtAreaCode.setText(String.format(getString(R.string.user_area_code), event.areaCode));
    }

    /**
     * Does nothing once "key_protocol" in "sp_config" is true. Confirming asks the presenter to
     * load the user protocol, and cancelling does nothing. This method never writes the flag
     * itself.
     */
    private void showProtocolDialog() {
        boolean protocolAccepted = SharePreferencesUtils.getBoolean(this, "sp_config", "key_protocol", false);
        if (protocolAccepted) {
            return;
        }
        ProtocolDialog mProtocolDialog = new ProtocolDialog(this);
        mProtocolDialog.setCallBack(new ProtocolDialog.CallBack() {
            @Override
            public void onConfirmClick() {
                presenter.loadUserProtocol(LoginActivity.this.getBaseContext());
            }

            @Override
            public void onCancelClick() {
            }
        });
        mProtocolDialog.show();
    }

    /**
     * 账号点击事件的处理
     */
    private void onAccountItemSelected(final List accountList, BaseQuickAdapter adapter, View view, int position) {
        // In customer-code mode only the user code is filled, and the area field is left as it is.
        if (loginFlag == 0) { // 客户号登录
            mAccountEditView.setText(((AccountVO) accountList.get(position)).getUserCode());
        } else { // 手机登录
            String loginAccount = ((AccountVO) accountList.get(position)).getTelPhone();
            if (loginAccount.contains("-")) {
                String areaCode = "+" + loginAccount.split("-")[0];
                String phoneNum = loginAccount.split("-")[1];
                mAccountEditView.setText(phoneNum);
                txtAreaCode.setText(areaCode);
            } else {
                mAccountEditView.setText(((AccountVO) accountList.get(position)).getTelPhone());// 手机号
                txtAreaCode.setText("+853");
            }
        }

        popup.dismiss();
    }

    /**
     * 焦点变化时收起账号列表
     */
    View.OnFocusChangeListener accountFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (account_list.getVisibility() == View.VISIBLE) {
                expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                account_list.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 收起账号列表
     */
    View.OnClickListener collapseAccountListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (account_list.getVisibility() == View.VISIBLE) {
                expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                account_list.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 重置弹出按钮
     */
    private void clearExpandSelected() {
        expand_icon_area.setSelected(false);
    }

    /**
     * One listener shared by every tappable control, chosen by view id.
     */
    View.OnClickListener mainClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.expand_icon_area) {
                setAccountListExpand();
            } else if (i == R.id.user_login_btn_login) {
                // login runs before the button is disabled, and the button is then locked for 5000
                // ms whatever the outcome, including a failed local check. enableLoginButton turns
                // it back on.
                login();
                mLoginBtnView.setEnabled(false);
                UIUtils.postDelayed(() -> enableLoginButton(), 5000);

            } else if (i == R.id.user_login_btn_forgetpwd2) {
                // 页面跳转
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                // Joins the area text and the typed account with "-", so "+853" and "12345678" are
                // passed as "+853-12345678".
                intent.putExtra("login_account", txtAreaCode.getText().toString() + "-" + mAccountEditView.getText().toString()); // 用+区号-输入的用户名，进行跳转；
                startActivity(intent);
            } else if (i == R.id.user_login_btn_foreign_regist) {
                // Toggle rules: from mode 0 it goes to 1, from mode 1 it goes to 0, and from mode
                // 2 it goes to 1 if the last mode was 0, otherwise to 0. Switching to phone mode
                // restores the saved area, shows the area row and limits the field to digits.
                if (loginFlag == 2) { // 验证码登录
                    if (loginFlagLast == 0) { // 上一次为客户号登录
                        loginFlag = 1;
                        txtAreaCode.setText(!JFUtils.isEmpty(savedAreaCode) ? savedAreaCode : "+853");
                        setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_0);
                        account_list.setVisibility(View.GONE);
                        expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                        mAccountEditView.setText("");// 切换到手机号登录清除账号输入框
                        mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        loginFlag = 0;
                        setForeignAreaCodeView(View.GONE, R.string.user_pwd_hint, R.string.user_login_title_type_1);
                        mAccountEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                    }
                } else if (loginFlag == 0) { // 客户号登录
                    // 切换到手机号登录
                    loginFlag = 1;
                    txtAreaCode.setText(!JFUtils.isEmpty(savedAreaCode) ? savedAreaCode : "+853");
                    setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_0);
                    account_list.setVisibility(View.GONE);
                    expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                    mAccountEditView.setText("");// 切换到手机号登录清除账号输入框
                    mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    loginFlag = 0;
                    setForeignAreaCodeView(View.GONE, R.string.user_pwd_hint, R.string.user_login_title_type_1);
                    mAccountEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                    mAccountEditView.setText("");// 选择用户号登录清除上个手机号登录的输入
                }
                // Steps shared by every switch: clear the password, hide the SMS-code row, show
                // the password row, record the new mode as the last mode, and refresh the labels.
                mPasswordEditView.setText(""); // 清除密码输入框
                // 隐藏验证码框，显示账号，密码框改输入框文本
                user_login_code_layout.setVisibility(View.GONE);
                line_3.setVisibility(View.GONE);
                line_2.setVisibility(View.VISIBLE);
                login_pwd_layout.setVisibility(View.VISIBLE);
                loginFlagLast = loginFlag;
                setInputText();
            } else if (i == R.id.user_login_ll_areacode) {
                // Opens the area picker with event id 101. The chosen area comes back later
                // through Event, not as an activity result.
                ARouter.getInstance().build("/user/AreaCodeActivity")
                        .withInt("event_id", 101)
                        .navigation();
                // Same send-button rule as the watcher: disabled during a countdown or while the
                // account is empty.
                if (isStartCount) {
                    mSendCodeBtnView.setEnabled(false);
                } else if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
                    mSendCodeBtnView.setEnabled(false);
                } else {
                    mSendCodeBtnView.setEnabled(true);
                }
            } else if (i == R.id.user_btn_sendcode) {
                // getFullPhone builds the full number from the area and the typed digits. When it
                // returns empty, only the input hint is shown as a toast.
                String areaCode = txtAreaCode.getText().toString();
                String phoneNum = mAccountEditView.getText().toString();
                String phone = JFUtils.getFullPhone(areaCode, phoneNum);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mActivity, getString(R.string.user_input_phone_hint));
                    return;
                }
                // The button stays disabled until verifyPhoneFinish re-enables it on failure, or
                // until the countdown that follows success finishes.
                mSendCodeBtnView.setEnabled(false);
                mCodeEditView.requestFocus();
                presenter.verifyPhone(mActivity, phone);
            } else if (i == R.id.ivSmsCode) {
                // Asks for a new image code, which is delivered to loadAdditionalCode.
                authPresenter.fetchImageCode(getBaseContext());

            }

        }

        private void enableLoginButton() {
            mLoginBtnView.setEnabled(true);
        }
    };

    /**
     * The close arrow behaves like the back key, so the guide navigation in onBackPressed also
     * applies.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Returns false so the EditText still handles the touch itself. The cursor is moved to the end
     * 500 ms later, after that handling has placed it.
     */
    private boolean onPasswordTouch(View v, MotionEvent event) {
        // EditText 获得焦点 移动光标至输入框最右边
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Selection.setSelection(mPasswordEditView.getText(), mPasswordEditView.getText().length());
            }
        }, 500);
        return false;
    }

    /**
     * 主要用于处理一些基本控件，初始化控件，添加监听事件等一些基本操作
     */
    private void findViewById() {
        tvSmsCode= findViewById(R.id.tvSmsCode);
        etSmsCode = findViewById(R.id.etSmsCode);
        ivSmsCode = findViewById(R.id.ivSmsCode);
        imageCodeArea = findViewById(R.id.imageCodeArea);
        mLoginBtnView = findViewById(R.id.user_login_btn_login);
        mAccountEditView = (EditText) findViewById(R.id.user_login_edit_account);
        mPasswordEditView = (EditText) findViewById(R.id.user_login_edit_password);
        mPasswordEditView.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Returning "" rejects an insertion and returning null keeps it. Only the first character
        // of each inserted chunk is tested against StringUtils.isCjkCharacter.
        mPasswordEditView.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions come in with an empty source and always pass.
                if (source.length() > 0) {
                    char s = source.charAt(0);
                    if (StringUtils.isCjkCharacter(s))
                        return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});

        mPasswordEyeBtnView = (CheckBox) findViewById(R.id.user_login_edit_eye);
        mForeignAreacodeLL = (LinearLayout) findViewById(R.id.user_login_ll_areacode);
        txtAreaCode = (TextView) findViewById(R.id.user_login_txt_areacode);

        expand_icon_area = findViewById(R.id.expand_icon_area);// 下拉列表控件
        expand_icon = findViewById(R.id.expand_icon);// 下拉列表控件
        account_list = findViewById(R.id.account_list);// 历史列表数据控件
        tv_login_top_input = (TextView) findViewById(R.id.tv_login_top_input);
        tv_login_sec_input = (TextView) findViewById(R.id.tv_login_sec_input);
        title = (TextView) findViewById(R.id.title);
        expand_icon_area.setOnClickListener(mainClickListener);

        user_login_code_layout = findViewById(R.id.user_login_code_layout);
        mCodeEditView = (EditText) findViewById(R.id.user_login_edit_code);
        mSendCodeBtnView = (TextView) findViewById(R.id.user_btn_sendcode);

        login_pwd_layout = findViewById(R.id.user_login_pwd_layout);
        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        line_3 = findViewById(R.id.line_3);
        line_4 = findViewById(R.id.line_4);
        tv_err_acc = findViewById(R.id.tv_err_acc);
        tv_err_pwd = findViewById(R.id.tv_err_pwd);

        // Must run after every view used by setLoginShowType has been looked up.
        setDefaultLoginType();
        mCodeEditView.addTextChangedListener(inputTextWatcher);
        mAccountEditView.addTextChangedListener(inputTextWatcher);
        mPasswordEditView.addTextChangedListener(inputTextWatcher);
        mPasswordEditView.setOnClickListener(collapseAccountListListener);
        mAccountEditView.setOnClickListener(collapseAccountListListener);
        mAccountEditView.setOnFocusChangeListener(accountFocusListener);
        mPasswordEditView.setOnFocusChangeListener(accountFocusListener);
        ivSmsCode.setOnClickListener(mainClickListener);
        // Attaches the close-button handler.
        pressBack();
        //风险提示text 颜色
        TextView tvRiskHint= findViewById(R.id.tvRiskHint);
        tvRiskHint.setTextColor(subColor);
    }

    /**
     * 输入变化时更新按钮状态并移除错误提示
     */
    TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (loginFlag == 2) {
                if (TextUtils.isEmpty(mAccountEditView.getText().toString()) || TextUtils.isEmpty(mCodeEditView.getText().toString())) {
                    mLoginBtnView.setEnabled(false);
                } else {
                    mLoginBtnView.setEnabled(true);
                }

                // The send-code button follows the account field only when no countdown is
                // running.
                if (isStartCount) {
                    mSendCodeBtnView.setEnabled(false);
                } else if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
                    mSendCodeBtnView.setEnabled(false);
                } else {
                    mSendCodeBtnView.setEnabled(true);
                }
            } else {
                if (!TextUtils.isEmpty(mAccountEditView.getText().toString()) && !TextUtils.isEmpty(mPasswordEditView.getText().toString())) {
                    mLoginBtnView.setEnabled(true);
                } else {
                    mLoginBtnView.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the error messages and restores the normal colours.
            removeErrStatus();
        }

    };

    /**
     * Start time of the last captcha countdown in epoch ms. Returns -1 when none was stored or
     * after stopCountDown reset it.
     */
    private long readTime() {
        return getSharedPreferences("count_down_sp", 0).getLong("login_millis", -1);
    }

    /**
     * apply writes the preference in the background, so a read right after this call on the same
     * instance already sees the new value.
     */
    private void writeTime(long ms) {
        getSharedPreferences("count_down_sp", 0).edit().putLong("login_millis", ms).apply();
    }

    /**
     * 获取两个时间差（秒）
     */
    private int getDifSeccend(long endTime, long startTime) {
        return (int) (endTime / 1000 - startTime / 1000);
    }

    /**
     * 判断是否继续倒计时
     */
    private boolean isContinueCountDown() {
        //存入当前时间
        long endMillis = System.currentTimeMillis();
        // 取到开始时间
        long startMillis = readTime();
        // -1 marks a countdown that was never started or was stopped.
        if (startMillis == -1) {
            // 不需要继续
            return false;
        }
        // 距开始不足倒计时时长则继续
        return getDifSeccend(endMillis, startMillis) < DEFAULT_TIME;
    }

    // 是否填写符合规则的登录信息
    private boolean isOkToSubmit() {
        if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(mPasswordEditView.getText().toString())) {
            return false;
        }
        // The image code counts only while its area is visible.
        if (imageCodeArea.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etSmsCode.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a request was actually sent. The Done key on the keyboard uses this
     * result to decide whether to hide the keyboard.
     */
    private boolean login() {
        if (isOkToSubmit()) {
            // 登录类型
            int type;
            // 登录账户
            String account;
            // Customer-code mode sends the code as typed; the phone modes send "area-number".
            account = loginFlag == 0 ? mAccountEditView.getText().toString().trim()
                    : JFUtils.getFullPhone(txtAreaCode.getText().toString(), mAccountEditView.getText().toString());
            // A visible image-code area switches the request to the additional-code login type and
            // sends the typed code; otherwise customer-code mode logs in as a customer-code (JF)
            // login and the phone modes as a phone login.
            if (imageCodeArea.getVisibility() == View.VISIBLE) {
                type = UserConstant.CERT_ADDITIONAL_CODE;
            } else if (loginFlag == 0) {
                type = UserConstant.CERT_TYPE_JF;
            } else {
                type = UserConstant.CERT_TYPE_PHONE;
            }
            // 登录密码
            if (ValidatorUtils.isNumberOrLetter(mPasswordEditView.getText().toString())) {
                // The progress dialog is shown only once every local check has passed.
                showLoading();
                //表单验证
                String additionalCode = "";
                // additionalCode stays "" unless the image-code area is visible.
                if (imageCodeArea.getVisibility() == View.VISIBLE) {
                    additionalCode = etSmsCode.getText().toString();
                }
                // The token is read from authPresenter under "normal_login_password", together
                // with the device info, and the result returns through loginSuccess or
                // putLoginErr.
                presenter.requestLogin(this, type, account, mPasswordEditView.getText().toString(), additionalCode, JFUtils.getDeviceInfo(this), authPresenter.getTokenInfo("normal_login_password"), false, "");
            } else {
                // A password that is not only numbers or letters is reported with code 3006, so
                // setErrStatus shows it under the password row and a new anonymous token is
                // fetched.
                ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_error));
                putLoginErr(LOGIN_ERR_SMS_CODE_LOST, getString(R.string.user_account_password_cannot_error));
                return false;
            }
        } else {// 登录信息未填写完毕
            ToastUtil.showToast(this, getString(R.string.user_account_password_cannot_empty));
            // -11 marks an incomplete form. putLoginErr shows it under the account row and skips
            // the token refresh.
            putLoginErr(-11, getString(R.string.user_account_password_cannot_empty));
            return false;
        }
        return true;
    }

    private void pressBack() {
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
    }

    /**
     * When the returned user id differs from the stored one, all stored user info is cleared first
     * so no data from the previous account remains. Nothing is saved unless the result carries a
     * session id.
     */
    private void processUserLogin(JFUserLoginRstVo userLoginRstVo) {
        JFUserInfoVo userInfoVo = new JFUserInfoVo();
        // 账号切换
        if (userLoginRstVo.getUserId() != STKUserInfoManager.getUserInfo(this).getUserId()) {
            // 清除用户信息
            STKUserInfoManager.clearAllUserInfo(this);
        }
        // With a session id but no user info, only the session and the user id are saved.
        if (!TextUtils.isEmpty(userLoginRstVo.getSessionId())) {
            // 保存用户sessionId
            STKUserInfoManager.setSessionId(this, userLoginRstVo.getSessionId());
            userInfoVo.setUserId(userLoginRstVo.getUserId());
            JFUserInfoVo jfUserInfoVo = userLoginRstVo.getUserInfo();
            // Nickname, icon and signature are copied only when they are non-empty. The fields
            // after them are copied as they are.
            if (jfUserInfoVo != null) {
                if (!TextUtils.isEmpty(jfUserInfoVo.getNickname())) {
                    userInfoVo.setNickname(jfUserInfoVo.getNickname());
                }
                if (!TextUtils.isEmpty(jfUserInfoVo.getUserIcon())) {
                    userInfoVo.setUserIcon(jfUserInfoVo.getUserIcon());
                }
                if (!TextUtils.isEmpty(jfUserInfoVo.getSignature())) {
                    userInfoVo.setSignature(jfUserInfoVo.getSignature());
                }
                userInfoVo.setGender(jfUserInfoVo.getGender());
                userInfoVo.setBigUserIcon(jfUserInfoVo.getBigUserIcon());
                userInfoVo.setPhoneNum(jfUserInfoVo.getPhoneNum());
                userInfoVo.setvType(jfUserInfoVo.getvType());
                userInfoVo.setuType(jfUserInfoVo.getuType());
                userInfoVo.setImId(jfUserInfoVo.getImId());
                userInfoVo.setImPwd(jfUserInfoVo.getImPwd());
                userInfoVo.setUserCode(jfUserInfoVo.getUserCode());
                userInfoVo.setTrdAccount(jfUserInfoVo.getTrdAccount());
                userInfoVo.setInvUserId(jfUserInfoVo.getInvUserId());
                // This value comes from the login result itself, not from its user-info part.
                userInfoVo.setEf07000001VO(userLoginRstVo.getEf07000001VO());
                userInfoVo.setUserSourceChannelId(jfUserInfoVo.getUserSourceChannelId());
            }
            // The profile is saved before the account is added to the history list.
            STKUserInfoManager.saveMyInfo(this, userInfoVo);

            // 记住登录账号
            saveToDb(userInfoVo);
        }
    }

    /**
     * 移除错误提示
     */
    private void removeErrStatus() {
        tv_err_pwd.setVisibility(View.GONE);
        tv_err_acc.setVisibility(View.GONE);
        tv_err_pwd.setText("");
        tv_err_acc.setText("");

        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(foregroundColor);
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }
        int color = themeManager.getThemeColor(mActivity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(color);
        line_2.setBackgroundColor(color);
        line_3.setBackgroundColor(color);
        line_4.setBackgroundColor(color);
    }

    /**
     * Adds the trade account and phone to the local history with the current time. A null profile
     * adds nothing.
     */
    private void saveToDb(JFUserInfoVo userLoginRstVo) {
        if (userLoginRstVo != null) {
            AccountDaoManager.addAccount(this,
                    new AccountVO(userLoginRstVo.getTrdAccount(), userLoginRstVo.getPhoneNum(), System.currentTimeMillis()));
        }
    }

    /**
     * 设置下拉历史输入列表数据展示
     */
    private void setAccountListExpand() {
        expand_icon_area.setSelected(true);
        final List<AccountVO> accountList = AccountDaoManager.searchAccounts(this);
        int length = accountList == null ? 0 : accountList.size();
        if (length < 1) {
            expand_icon_area.setSelected(false);
            return;
        }

        List<String> shortList = new ArrayList<>();
        List<AccountVO> shownList = new ArrayList<>();
        for (AccountVO accountVO : accountList) {
            // In phone mode, entries whose phone contains "***" are skipped, because they cannot
            // fill a real number.
            if (loginFlag == 1 && accountVO.getTelPhone().contains("***")) { // 手机登陆时屏蔽虚拟手机号
                continue;
            }
            shownList.add(accountVO);
            // Label rules: an entry with no phone shows its masked code. In mode 0 the label is
            // the code followed by the masked phone in full-width brackets; otherwise it is the
            // phone followed by the masked code.
            if (TextUtils.isEmpty(accountVO.getTelPhone())) {
                shortList.add(StringUtils.signCode(accountVO.getUserCode()));
            } else if (loginFlag == 0) {
                shortList.add(accountVO.getUserCode() + "（" + StringUtils.signPhone(accountVO.getTelPhone()) + "）");
            } else {
                shortList.add(accountVO.getTelPhone() + "（" + StringUtils.signCode(accountVO.getUserCode()) + "）");
            }
        }

        if (shortList.size() < 1) {
            expand_icon_area.setSelected(false);
            return;
        }

        // shownList is passed alongside the labels so that a tapped position maps back to the same
        // AccountVO.
        popup = CommDialogManager.showCheckAMsg(mActivity, expand_icon_area,
                shortList, -1, (adapter, view, position) ->
                        onAccountItemSelected(shownList, adapter, view, position));
        popup.setOnDismissListener(this::clearExpandSelected);
    }

    /**
     * 个人登录-首次加载默认登录方式
     */
    private void setDefaultLoginType() {
        // All four values come from "sp_data" and are written by loginSuccess. A stored mode of 1
        // or any unknown value uses the default branch.
        loginFlag = SharePreferencesUtils.getInt(this, "sp_data", "user_last_login_type", 1);
        savedAreaCode = SharePreferencesUtils.getString(this, "sp_data", "user_login_area", "");
        String loginPhoneNum = SharePreferencesUtils.getString(this, "sp_data", "user_login_phone", "");
        String loginUserAccount = SharePreferencesUtils.getString(this, "sp_data", "user_login_acc", "");
        switch (loginFlag) {
            // SMS mode shows the area row and prefills the saved phone, and recording 1 as the
            // last mode makes the next toggle go to customer-code mode.
            case 2:
                // 验证码登录，上一次的登录方式记为手机号登录
                loginFlagLast = 1;
                setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_0);
                setLoginShowType(loginPhoneNum);
                break;
            case 0:
                loginFlagLast = loginFlag;
                setLoginShowType(loginUserAccount);
                break;
            // Covers mode 1 and any unexpected stored value, prefilling the saved phone.
            default:
                loginFlagLast = loginFlag;
                setLoginShowType(loginPhoneNum);
                break;
        }
    }

    /**
     * 错误提示
     */
    private void setErrStatus(int code, String result) {
        tv_err_acc.setText(result);
        tv_err_pwd.setText(result);
        switch (code) {
            case LOGIN_ERR_SMS_CODE_ERR:
            case LOGIN_ERR_SMS_CODE_ERR_2:
            case LOGIN_ERR_SMS_CODE_ERR_3:
            case LOGIN_ERR_SMS_CODE_LOST:
                tv_err_pwd.setVisibility(View.VISIBLE);
                tv_err_acc.setVisibility(View.GONE);
                break;
            default:
                tv_err_acc.setVisibility(View.VISIBLE);
                tv_err_pwd.setVisibility(View.GONE);
                break;
        }

        // Black theme gets a dedicated error background. Other themes keep the same background
        // used when there is no error.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.login_err_bg_b));
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }

        // All four dividers turn to the warning colour until removeErrStatus resets them.
        int color = getResources().getColor(R.color.warring_color);
        line_1.setBackgroundColor(color);
        line_2.setBackgroundColor(color);
        line_3.setBackgroundColor(color);
        line_4.setBackgroundColor(color);
    }

    /**
     * 设置国籍与区号视图属性
     *
     * @param visibility 控制区号视图的显示与隐藏
     * @param hintId     输入框提示文本
     * @param titleId    界面标题
     */
    private void setForeignAreaCodeView(int visibility, int hintId,
                                        int titleId) {
        mForeignAreacodeLL.setVisibility(visibility);
    }

    private void setInputText() {
        removeErrStatus();
        // Any other value leaves the labels as they were, although the errors are still cleared.
        switch (loginFlag) {
            case 0:
                tv_login_top_input.setText(R.string.user_login_input_top_type_0);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_0);
                title.setText(R.string.user_login_title_type_0);
                break;
            case 1:
                tv_login_top_input.setText(R.string.user_login_input_top_type_1);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_1);
                title.setText(R.string.user_login_title_type_1);
                break;
            case 2:
                tv_login_top_input.setText(R.string.user_login_input_top_type_2);
                tv_login_sec_input.setText(R.string.user_login_input_sec_type_2);
                title.setText(R.string.user_login_title_type_2);
                break;
        }
    }

    /**
     * 个人登录 记住登录方式的输入数据
     *
     * @param presetData 上次登录的账号或手机号
     */
    private void setLoginShowType(String presetData) {
        switch (loginFlag) {
            case 0: // 客户号登录
                setForeignAreaCodeView(View.GONE, R.string.user_pwd_hint, R.string.user_login_title_type_1);
                mAccountEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);

                mPasswordEditView.setText(""); // 清除密码
                user_login_code_layout.setVisibility(View.GONE); // 隐藏验证码框
                line_3.setVisibility(View.GONE); // 隐藏 密码下边框
                line_2.setVisibility(View.VISIBLE); // 显示 账号下边框
                login_pwd_layout.setVisibility(View.VISIBLE); // 显示密码栏布局

                //设置输入框的文本,账号历史列表有没有数据统一处理
                String savedAccKey = SharePreferencesUtils.getString(this, "sp_data",
                        "user_account_key");
                // When prefilling, the cursor goes to the end and focus moves to the password,
                // since the account is already there.
                if (!JFUtils.isEmpty(presetData)) {// 上次登录的账号
                    mAccountEditView.setText(presetData);
                    mAccountEditView.setSelection(presetData.length());
                    mPasswordEditView.requestFocus();
                    setInputText();
                } else {
                    if (!TextUtils.isEmpty(savedAccKey)) {
                        mAccountEditView.setText(savedAccKey);
                        mAccountEditView.setSelection(savedAccKey.length());
                        mPasswordEditView.requestFocus();
                        setInputText();

                    }
                }
                break;
            case 1: // 手机号登录
                // Phone mode limits the account field to digits and leaves the password row
                // visible.
                txtAreaCode.setText(!JFUtils.isEmpty(savedAreaCode) ? savedAreaCode : "+853");
                setForeignAreaCodeView(View.VISIBLE, R.string.user_input_phone_hint, R.string.user_login_title_type_0);
                account_list.setVisibility(View.GONE);
                expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager))); // 重置下拉列表按钮
                mAccountEditView.setText(JFUtils.isEmpty(presetData) ? "" : presetData);// 填入上次登录的手机号
                mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                mPasswordEditView.setText(""); // 清除密码
                user_login_code_layout.setVisibility(View.GONE); // 隐藏验证码框
                line_3.setVisibility(View.GONE); // 隐藏验证码下边框
                line_2.setVisibility(View.VISIBLE); // 显示 账号下边框
                login_pwd_layout.setVisibility(View.VISIBLE); // 显示密码栏布局
                break;
            case 2: // 手机验证码登录
                // SMS mode hides the password row and shows the code row instead.
                txtAreaCode.setText(!JFUtils.isEmpty(savedAreaCode) ? savedAreaCode : "+853");
                mForeignAreacodeLL.setVisibility(View.VISIBLE); // 显示区号
                user_login_code_layout.setVisibility(View.VISIBLE); // 显示验证码框
                line_3.setVisibility(View.VISIBLE); // 显示验证码下边框
                line_2.setVisibility(View.GONE); // 隐藏 账号下边框
                login_pwd_layout.setVisibility(View.GONE); // 隐藏密码栏布局
                account_list.setVisibility(View.GONE);
                expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
                mAccountEditView.setText(JFUtils.isEmpty(presetData) ? "" : presetData);// 填入上次登录的手机号
                // The send button starts enabled only when a phone number was prefilled.
                mSendCodeBtnView.setEnabled(!JFUtils.isEmpty(presetData));// 根据输入自动变色
                mPasswordEditView.setText(""); // 清除密码
                mAccountEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
        setInputText();
    }

    private void startCountDown(int time) {
        // Total time is time × 1000 ms, with one tick per second. For example, time 60 gives 60000
        // ms, and a tick with 59999 ms left shows "(59S)".
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // isStartCount becomes true on the first tick, not when start is called.
                isStartCount = true;
                mSendCodeBtnView.setEnabled(false);
                mSendCodeBtnView.setText("(" + millisUntilFinished / 1000 + "S)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again only if a phone number is
                // typed.
                isStartCount = false;
                if (TextUtils.isEmpty(mAccountEditView.getText().toString())) {
                    mSendCodeBtnView.setEnabled(false);
                } else {
                    mSendCodeBtnView.setEnabled(true);
                }

                mSendCodeBtnView.setText(getString(R.string.user_send_verification_code));
            }
        }.start();

    }

    /**
     * 事件监听
     */
    private void setViewListener() {
        mLoginBtnView.setOnClickListener(mainClickListener); // 登录
        mForeignAreacodeLL.setOnClickListener(mainClickListener); // 选择区号
        mSendCodeBtnView.setOnClickListener(mainClickListener); // 发送验证码
        findViewById(R.id.user_login_btn_foreign_regist).setOnClickListener(mainClickListener);
        findViewById(R.id.user_login_btn_forgetpwd2).setOnClickListener(mainClickListener);
        mPasswordEyeBtnView
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Switching between normal and password input types shows or hides the
                        // characters, and the cursor is moved back to the end afterwards.
                        if (isChecked) {
                            // 显示密码
                            mPasswordEditView
                                    .setInputType(InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_NORMAL);
                        } else {
                            // 隐藏密码
                            mPasswordEditView.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // 切换后将EditText光标置于末尾
                        Selection.setSelection(mPasswordEditView.getText(),
                                mPasswordEditView.getText().length());
                    }
                });

        // Runs on every touch of the password field.
        mPasswordEditView.setOnTouchListener((v, event) -> onPasswordTouch(v, event));
        mPasswordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done is always reported as handled. The keyboard is hidden only when login
                // actually sent a request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (login()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPasswordEditView.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 取消按钮动画
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            isStartCount = false;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            writeTime(-1);
            mSendCodeBtnView.setEnabled(true);
            mSendCodeBtnView.setText(getString(R.string.user_send_verification_code));
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Only passes the result to the base class. Area selection comes back through Event
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateTheme() {
        // Reapplies every colour and drawable from the current theme, and runs again when the
        // theme changes.
        setThemeStatueBar();

        int color = themeManager.getThemeColor(mActivity, R.attr.share_txt_color2, UIUtils.getTheme(themeManager));
        mAccountEditView.setHintTextColor(color);
        mPasswordEditView.setHintTextColor(color);
        etSmsCode.setHintTextColor(color);
        mCodeEditView.setHintTextColor(color);
        txtAreaCode.setTextColor(titleColor);
        mAccountEditView.setTextColor(titleColor);
        mPasswordEditView.setTextColor(titleColor);
        etSmsCode.setTextColor(titleColor);
        mCodeEditView.setTextColor(titleColor);
        ((TextView) findViewById(R.id.title)).setTextColor(titleColor);

        // The root background uses bgColor in the black theme and foregroundColor otherwise, while
        // the input block does the reverse.
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.login_root).setBackgroundColor(bgColor);
        } else {
            findViewById(R.id.login_root).setBackgroundColor(foregroundColor);
        }
        ImageView ivClose = findViewById(R.id.close);
        ivClose.setImageResource(themeManager.getThemeValueResId(this, R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        mPasswordEyeBtnView.setButtonDrawable(themeManager.getThemeValueResId(this, R.attr.com_eye_checkbox, UIUtils.getTheme(themeManager)));

        color = themeManager.getThemeColor(mActivity, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        tv_login_top_input.setTextColor(color);
        tv_login_sec_input.setTextColor(color);
        tvSmsCode.setTextColor(color);
        expand_icon_area.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(mActivity, R.attr.com_submit_filter_icon, UIUtils.getTheme(themeManager)),
                null);

        ColorStateList colorStateList = themeManager.getThemeColorStateList(mActivity, R.attr.com_user_login_text, UIUtils.getTheme(themeManager));
        mSendCodeBtnView.setTextColor(colorStateList);
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_input_bg).setBackgroundColor(foregroundColor);
        } else {
            findViewById(R.id.ll_input_bg).setBackgroundColor(getResources().getColor(R.color.protocol_content_bg_w));
        }

        int divider_color = themeManager.getThemeColor(mActivity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        line_1.setBackgroundColor(divider_color);
        line_2.setBackgroundColor(divider_color);
        line_3.setBackgroundColor(divider_color);
        line_4.setBackgroundColor(divider_color);

        // The divider line and the login button background are resolved with UserMUtils' theme,
        // not UIUtils'.
        color = themeManager.getThemeColor(getBaseContext(), R.attr.user_line_color, UserMUtils.getTheme(themeManager));
        findViewById(R.id.line).setBackgroundColor(color);
        int resId = themeManager.getThemeValueResId(getBaseContext(), R.attr.user_login_btn, UserMUtils.getTheme(themeManager));
        mLoginBtnView.setBackgroundResource(resId);
    }

    @Override
    public void showLoading() {
        // Not cancelable. cancelLoading is the matching call that closes it.
        showProgressDialog("", false);
    }

    @Override
    public void cancelLoading() {
        cancelProgressDialog();
    }

    /**
     * No captcha verification step is used on this screen.
     */
    @Override
    public void verifyCaptchaSuccess() {
    }

    /**
     * 登录成功后
     */
    @Override
    public void loginSuccess(JFUserLoginRstVo JFUserInfoVo) {
        if (JFUserInfoVo != null) {
            processUserLogin(JFUserInfoVo);
            // The reply arrives in fetchUserInfoSuccess.
            presenter.fetchUserInfo(this, 412351430655L, 101);
            // 将登录类型变量、电话、个人用户保存，用于下次登录自动显示
            SharePreferencesUtils.putInt(mActivity, "sp_data",
                    "user_last_login_type", loginFlag);
            // Both phone modes store the area and the number. Mode 0 stores only the customer
            // code.
            if (loginFlag != 0) {
                SharePreferencesUtils.putString(mActivity, "sp_data",
                        "user_login_area", txtAreaCode.getText().toString());
                SharePreferencesUtils.putString(mActivity, "sp_data",
                        "user_login_phone", mAccountEditView.getText().toString());
            } else {
                SharePreferencesUtils.putString(mActivity, "sp_data",
                        "user_login_acc", mAccountEditView.getText().toString());
            }
        }else {
            ToastUtil.showToast(this, getString(R.string.user_login_fail));//登录逻辑有问题，返回空
        }
    }

    @Override
    public void registerSuccess(RegisterVo registerVo) {
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo verifyPhoneVo, String phone) {
        if (verifyPhoneVo == null) {
            mSendCodeBtnView.setEnabled(true);
            ToastUtil.showToast(mActivity, getString(R.string.user_phone_unregister));
            return;
        }
        // Only "Y", in any letter case, counts as registered and goes on to request the SMS
        // captcha.
        if ("Y".equalsIgnoreCase(verifyPhoneVo.getIsReg())) {
            presenter.fetchPhoneCaptcha(mActivity, phone);
        } else {
            mSendCodeBtnView.setEnabled(true);
            ToastUtil.showToast(mActivity, getString(R.string.user_phone_unregister));
        }
    }

    @Override
    public void getCaptchaSuccess(String eventId) {
        ToastUtil.showToast(mActivity, getString(R.string.user_send_yzm_success));
        mEventId = eventId;
        // 开始倒计时
        startCountDown(DEFAULT_TIME);
        writeTime(System.currentTimeMillis());
    }

    @Override
    public void getBackPwdSuccess() {
    }

    @Override
    public void putLoginErr(int code, String result) {
        setErrStatus(code, result);
        // -11 is the local incomplete-form code from login, so it does not refresh the token.
        if (code != -11) {
            authPresenter.fetchAnonymousToken(getBaseContext());
        }
    }

    @Override
    public void loadAdditionalCode(int code, String data, Bitmap bitmap) {
        if (code == 0) {
            ivSmsCode.setImageBitmap(bitmap);
        } else {
            ivSmsCode.setImageResource(R.drawable.user_bad_image);
            ToastUtil.showToast(this, data);
        }
    }

    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo jfUserInfoVo) {
        loginSuccess();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isGuide) {
            ARouter.getInstance().build("/user/UserMainActivity").navigation();
            isGuide = false;
        }
        super.onBackPressed();
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        ActivityManagerUtil.getInstance().popAllExceptionOne(LoginActivity.class);
        ARouter.getInstance().build("/app/MainActivity").withBoolean("is_clear_group", true).navigation();
        UserMainActivity.module_router = "";
    }

    @Override
    public void onItemClick(AccountVO accountVO) {
        if (accountVO != null) {
            mAccountEditView.setText(accountVO.getUserCode());
            expand_icon.setImageResource(themeManager.getThemeValueResId(LoginActivity.this, R.attr.com_ic_fill_down, UIUtils.getTheme(themeManager)));
            account_list.setVisibility(View.GONE);
        }
    }

}
