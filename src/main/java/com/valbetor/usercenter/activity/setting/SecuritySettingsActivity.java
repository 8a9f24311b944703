/*
 * Android screen that drives the user's security options: the gesture password switch with its
 * modify and timeout items, the trade password reset, fingerprint login, account cancellation, the
 * eToken page and the biometric agreement page. Gesture flows start child activities with request
 * codes and finish in onActivityResult, which sets the switch to its final state. Fingerprint
 * binding runs as a chain of callbacks: trade password unlock, then eToken or dual verification,
 * then the presenter's bind call, then bindFeatureSuccess, then the helper's authentication
 * callbacks, which write the login record. The shared field VERFY_TYPE decides what a successful
 * DualVerify event opens. Every change the code makes to a switch is done with its listener
 * detached, so that only the user's taps start a flow.
 */
package com.valbetor.usercenter.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.ProtocolURLUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.EmailSettingsActivity;
import com.valbetor.usercenter.iview.ISecuritySettingsView;
import com.valbetor.usercenter.iview.ISettingView;
import com.valbetor.usercenter.presenter.SecuritySettingsPresenter;
import com.valbetor.usercenter.presenter.SettingsPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.TokenVo;
import com.valbetor.userlib.event.DualVerify;
import com.valbetor.userlib.feature.FingerprintHelper;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import com.valbetor.userlib.ivew.IFeatureView;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.FingerPrintPresenter;
import com.valbetor.userlib.presenter.TradUnLockPresenter;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全设置
 */
public class SecuritySettingsActivity extends BaseTitleActivity implements ISecuritySettingsView, ISettingView, IFeatureView, FingerprintAuthenticationCallback {

    /**
     * 请求设置手势密码
     */
    private static int REQUEST_CODE_SET_GESTURAL = 10000;
    /**
     * 请求验证手势密码
     */
    private static int REQUEST_CODE_VALIDATE_GESTURAL = 10001;
    /**
     * 修改手势密码时请求设置新的手势密码
     */
    private static int REQUEST_CODE_SET_GESTURAL_FOR_MODIFY = 10002;
    /**
     * 验证关闭手势密码的标识
     */
    public static final int VALIDATE_FOR_CLOSE_FLAG = 0;
    /**
     * 验证修改手势密码的标识
     */
    public static final int VALIDATE_FOR_MODIFY_FLAG = 1;
    /**
     * 验证手势密码的key
     */
    public static final String KEY_VALIDATE_GESTURAL_FLAG = "key_validate_gestural_flag";

    /**
     * Reads, clears and stores the gesture password and its lock cycle; initView must create it
     * before initGesturalView runs, because initGesturalView queries it at once.
     */
    private SecuritySettingsPresenter presenter;
    private SettingsPresenter settingsPresenter;
    private SettingsItem gestural_pwd;
    private SettingsItem gestural_pwd_time;
    private SettingsItem trade_pwd_time;
    private SettingsItem cancel_account;
    private SettingsItem modify_gestural_pwd;
    private SettingsItem reset_trade_email;
    private SettingsItem reset_trade_phone;
    private SettingsItem mResetLoginPsdItem;
    private SettingsItem mResetTradePsdItem;
    private SettingsItem finger_print;
    private SettingsItem set_gestural_e_token;
    /**
     * Container shown only while a gesture password is stored; initGesturalView,
     * setGesturalPwdAreaVisibility and onActivityResult toggle it.
     */
    private View gestural_pwd_area;
    private View root_view;
    //指纹识别
    private FingerPrintPresenter fingerPrintPresenter;;
    private FingerprintHelper fingerprintHelper;
    private TextView tvFingerPrint;
    /**
     * Counts failed fingerprint matches; only initView sets it to zero, so the count runs on for
     * as long as this screen lives.
     */
    private int failTimes;
    /**
     * Created lazily by resetTradePassword or bindFeatureLogin on first use, then reused by both.
     */
    private TradUnLockPresenter tradUnLockPresenter;

    /**
     * Selects the action of a successful DualVerify event: 1 opens trade password change, 2 opens
     * email settings, 3 opens email settings with isRestPhoneNumber set, and any other value binds
     * fingerprint login. The fingerprint switch sets it to 0 and the trade password reset sets it
     * to 1.
     */
    private int VERFY_TYPE = 0;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_security_settings_activity;
    }

    @Override
    protected void initData(){

    }

    @Override
    protected void initView() {
        registerEventBus();
        failTimes = 0;
        presenter = new SecuritySettingsPresenter(this);
        settingsPresenter = new SettingsPresenter(this);
        fingerPrintPresenter = new FingerPrintPresenter(this);

        titleBarView.setTitleTxt(R.string.uc_security_settings_title);
        gestural_pwd_area = findViewById(R.id.gestural_pwd_area);
        View llHint = findViewById(R.id.llHint);
        llHint.setOnClickListener(this::openBiosignatureProtocol);
        tvFingerPrint = findViewById(R.id.tvFingerPrint1);
        initGesturalView();

        set_gestural_e_token = (SettingsItem) findViewById(R.id.set_gestural_e_token);
        set_gestural_e_token.setOnClickListener(this::openETokenActivity);
        root_view = findViewById(R.id.root_view);

        mResetLoginPsdItem = (SettingsItem) findViewById(R.id.reset_login_password);
        mResetLoginPsdItem.setOnClickListener(this::resetLoginPassword);

        reset_trade_email = (SettingsItem) findViewById(R.id.reset_trade_email);

        reset_trade_phone = (SettingsItem) findViewById(R.id.reset_trade_phone);

        mResetTradePsdItem = (SettingsItem) findViewById(R.id.reset_trade_password);
        mResetTradePsdItem.setOnClickListener(this::resetTradePassword);
        initFingPrint();

        // With no trade account bound, every trade-related item is hidden, along with the gesture
        // switch, the fingerprint switch and the agreement hint.
        if(!STKUserInfoManager.isBindTrade(this)){
            mResetTradePsdItem.setVisibility(View.GONE);
            reset_trade_email.setVisibility(View.GONE);
            reset_trade_phone.setVisibility(View.GONE);
            gestural_pwd.setVisibility(View.GONE);
            trade_pwd_time.setVisibility(View.GONE);
            cancel_account.setVisibility(View.GONE);
            finger_print.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);
        }
        TextView tvProtocol = findViewById(R.id.tvProtocol);
        // mainColor and, later, bgColor and subColor are theme colours that come from the base
        // class.
        tvProtocol.setTextColor(mainColor);
    }

    /**
     * 指纹识别
     */
    private void initFingPrint(){
        // The box is first set from the stored login record, and only then is the listener
        // attached, so this first state does not start a bind or unbind.
        finger_print = (SettingsItem) findViewById(R.id.finger_print);
        finger_print.setImageGoVisible(false);
        fingerprintHelper = new FingerprintHelper(this);
        fingerprintHelper.setCallback(this);
        finger_print.setCheckBox(isFingerPrint());
        finger_print.setListener(fingerPrintListener);
    }


    /**
     * 安全设置
     */
    private void initGesturalView(){
        gestural_pwd = (SettingsItem) findViewById(R.id.set_gestural_pwd);
        gestural_pwd_time = (SettingsItem) findViewById(R.id.gestural_pwd_time);
        trade_pwd_time = (SettingsItem) findViewById(R.id.trade_pwd_time);
        cancel_account = (SettingsItem) findViewById(R.id.cancel_account);
        modify_gestural_pwd = (SettingsItem) findViewById(R.id.modify_gestural_pwd);
        gestural_pwd.setImageGoVisible(false);

        // The switch is on exactly when a non-empty gesture password is stored. The gesture area
        // follows the same test.
        String gesturalPwd = presenter.requestGesturalPwd(this);
        if (TextUtils.isEmpty(gesturalPwd)) {
            gestural_pwd.setCheckBox(false);
            setGesturalPwdAreaVisibility(false);
        }else {
            gestural_pwd.setCheckBox(true);
            setGesturalPwdAreaVisibility(true);
        }

        gestural_pwd.setListener(settingListener);

        modify_gestural_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the gesture password needs the current one first; the modify flag sends
                // the validation result to the modify branch of onActivityResult.
                validateGestural(VALIDATE_FOR_MODIFY_FLAG);
            }
        });

        gestural_pwd_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecuritySettingsActivity.this, GesturalPwdTimeActivity.class));
            }
        });

        trade_pwd_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecuritySettingsActivity.this, TradePwdTimeActivity.class));
            }
        });

        cancel_account.setOnClickListener(view -> goToCancelAccount(view));
    }

    /**
     *指纹识别
     */
    SettingsItem.OnSettingListener fingerPrintListener = new SettingsItem.OnSettingListener() {
        @Override
        public void onCheckChange(boolean checked) {
            // The box is put straight back to its old state with the listener detached, and it
            // moves only when a flow succeeds. For example, turning it on shows it off again until
            // onAuthenticationSucceeded with business 1 turns it on. Turning it off clears it
            // through unbindFeatureSuccess.
            VERFY_TYPE = 0;
            finger_print.setListener(null);
            finger_print.setCheckBox(!checked);
            finger_print.setListener(fingerPrintListener);
            // With no fingerprint enrolled on the device, neither bind nor unbind runs; the user
            // is sent to enrol one instead.
            if(fingerprintHelper.isHasEnrolledFingerprints()){

                if(checked){
                    bindFeatureLogin();
                }else{//关闭指纹识别
                    unbindFeatureLogin();
                }
            }else{
                inputFingerprintsDialog();//去录入设备指纹

            }
        }

    };

    /**
     * 录入指纹
     */
    private void inputFingerprintsDialog(){
        // The left button only closes the dialog. The right button closes it and opens the system
        // settings screen.
        JFPopDialog dialog = new JFPopDialog(this, getString(R.string.com_reminder), getString(R.string.user_input_fingerprint),2,
                getString(R.string.btn_cancel),
                getString(R.string.com_to_setting), false) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        };
        dialog.show();
    }
    /**
     * 切换为密码登录
     */
    private void changeToPwdLogin(){
        // Loads the user's stored login record, or makes a new one if none exists. It sets login
        // type 0, saves the record, then clears the in-memory trade token and sets the current
        // login type to 0.
        FeatureLoginEntity loginEntity = FeatureLoginDBHelper.queryLoginInfo(this, STKUserInfoManager.getUserInfo(this).getUserCode());
        if (loginEntity == null) {
            loginEntity =  new FeatureLoginEntity();
        }
        loginEntity.setUserCode(STKUserInfoManager.getUserInfo(this).getUserCode());
        loginEntity.setLoginType(0);
        FeatureLoginDBHelper.updateLoginInfo(this, loginEntity);
        STKUserInfoManager.setTradeToken("");
        STKUserInfoManager.setCurrentLoginType(0);
    }

    /**
     * 是否指纹登录
     * @return
     */
    private boolean isFingerPrint(){
        // True only when a record exists with login type 1 and both a non-empty token and a
        // non-empty iv. A missing record gives false.
        FeatureLoginEntity loginEntity = FeatureLoginDBHelper.queryLoginInfo(this, STKUserInfoManager.getUserInfo(this).getUserCode());
        if (loginEntity != null) {
            if (loginEntity.getLoginType() == 1
                    &&!TextUtils.isEmpty(loginEntity.getToken())
                    &&!TextUtils.isEmpty(loginEntity.getIv())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置登录密码
     *
     * @param view
     */
    private void resetLoginPassword(View view) {
        // The settings presenter handles the rest of the login password reset.
        settingsPresenter.fetchCheckPwdData(SecuritySettingsActivity.this);
    }

    /**
     * 重置交易密码
     *
     * @param view
     */
    private void resetTradePassword(View view) {
        // VERFY_TYPE is set before anything else, so a DualVerify success event that arrives
        // during this flow opens the trade password change screen.
        VERFY_TYPE = 1;
        if (TextUtils.isEmpty(STKUserInfoManager.getUserInfo(this).getTrdAccount())) {
            ToastUtil.showToast(this, getString(R.string.uc_not_had_account));
        } else {
            // Within the unlock window the change screen opens directly. Otherwise the trade
            // password must be entered first, then an eToken or dual verification must pass.
            if(SecuritySettingsActivity.isUnlockTrade(mActivity)){
                Intent intent = new Intent(mActivity, ModifyTradePwdActivity.class);
                startActivity(intent);
            }else{
                if(tradUnLockPresenter == null){
                    tradUnLockPresenter = new TradUnLockPresenter(mActivity);
                }
                tradUnLockPresenter.tradePwdLogin(mActivity, new OnTradePwdListener() {
                    @Override
                    public void onSuccess() {
                        tradUnLockPresenter.EtokenOrDualVerification(mActivity,new IdualVerificationSuccess() {
                            @Override
                            public void onFail() {
                                // A failed verification sets the unlock time back to -1, which
                                // makes isUnlockTrade false until the next successful unlock.
                                STKUserInfoManager.setTradeUnlockTime(-1L);
                            }

                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(mActivity, ModifyTradePwdActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onLockErrer(int locktime) {
                        //交易解锁失败
                        tradUnLockPresenter.checkoutTrdLock("152011");
                    }
                });
            }
        }
    }


    /**
     * get busEvent双向验证结果
     *
     * @param dualVerify
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DualVerify dualVerify) {
        // Code 0 means verification passed; any other code only shows the failure toast.
        if (dualVerify.getCode() == 0) {
            if (VERFY_TYPE == 1) {
                Intent intent = new Intent(mActivity, ModifyTradePwdActivity.class);
                startActivity(intent);
            } else if (VERFY_TYPE == 2) {
                Intent intent = new Intent(mActivity, EmailSettingsActivity.class);
                startActivity(intent);
            } else if (VERFY_TYPE == 3){
                Intent intent = new Intent(mActivity, EmailSettingsActivity.class);
                intent.putExtra("isRestPhoneNumber", true);
                startActivity(intent);
            }else {
                // This path, for VERFY_TYPE 0, binds fingerprint login with the cached trade
                // password and business type 1, the same call that bindFeatureLogin makes.
                fingerPrintPresenter.bindFeatureLogin(this, STKUserInfoManager.getTradePwd(),1);
            }
        } else {
            ToastUtil.showToast(this, R.string.tra_dual_verification_fail);
        }
    }

    /**
     * 解锁交易
     * @param mActivity
     */
    public static boolean isUnlockTrade(Context mActivity){
        // The unlock window is stored in minutes and defaults to 60; a stored 180 is rewritten to
        // 15 and saved. For example, with 15 minutes and an unlock 10 minutes ago, 600000 < 900000
        // gives true if a trade password is cached. An unlock time of -1 always gives false, and
        // the long multiplier keeps the product from overflowing int.
        int delayTime = SharePreferencesUtils.getInt(mActivity,"sp_config", "security_settings_trade_pwd_cycle", 60);
        if(delayTime == 180){
            delayTime = 15;
            SharePreferencesUtils.putInt(mActivity,"sp_config", "security_settings_trade_pwd_cycle", delayTime);
        }
        long currentMillis = STKUserInfoManager.getTradeUnlockTime();
        return -1 != currentMillis
                && System.currentTimeMillis() - currentMillis < delayTime * 60000L
                && !TextUtils.isEmpty(STKUserInfoManager.getTradePwd());
    }

    /**
     * 注销
     * @param v
     */
    private void goToCancelAccount(View v) {
        // An account already marked as cancelled opens nothing.
        if (STKUserInfoManager.getInstance().isAccountIsCancel(mActivity)) {
            return;
        } else {
            startActivity(new Intent(this, CancelAccountActivity.class));
        }
    }


    /**
     * 打开生物识别协议
     */
    private void openBiosignatureProtocol(View v) {
        String languageType;
        // Simplified Chinese gets the zh_CN agreement URL; every other language gets the zh_HK
        // one.
        if(MultiLanguageUtils.getInstance(this.getBaseContext()).getLanguageType()==MultiLanguageUtils.LANGUAGE_SIMPLIFIED){
            languageType=ProtocolURLUtils.getProtocolURL("biosignature","zh_CN");
        }else{
            languageType=ProtocolURLUtils.getProtocolURL("biosignature","zh_HK");
        }
        // Opens the agreement through an ARouter route to the web view activity with header and
        // close-button options; the URL goes in as webUrl.
        ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", languageType)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    private void openETokenActivity(View v) {
        startActivity(new Intent(this, JfETokenActivity.class));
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
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Required by ISettingView; this screen does nothing on logout.
     */
    @Override
    public void logoutSuccess() {

    }

    /**
     * Required by ISettingView; update check results are ignored here.
     */
    @Override
    public void fetchCheckUpdateSuccess(boolean loadSuccess, boolean checkForUpdate) {

    }

    @Override
    public void updateTheme() {
        // Uses every view field that initView assigns, so it must not run before initView.
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        mResetLoginPsdItem.updateTheme();
        mResetTradePsdItem.updateTheme();
        gestural_pwd.updateTheme();
        set_gestural_e_token.updateTheme();
        gestural_pwd_time.updateTheme();
        trade_pwd_time.updateTheme();
        cancel_account.updateTheme();
        modify_gestural_pwd.updateTheme();
        reset_trade_email.updateTheme();
        reset_trade_phone.updateTheme();
        finger_print.updateTheme();
        tvFingerPrint.setTextColor(subColor);
    }

    @Override
    public void setGesturalPwd() {
        // The result comes back to onActivityResult under REQUEST_CODE_SET_GESTURAL.
        startActivityForResult(new Intent(this, SetGesturalPwdActivity.class), REQUEST_CODE_SET_GESTURAL);
    }

    @Override
    public void validateGestural(int flag) {
        gestural_pwd.setListener(null);//验证手势密码前取消开关的监听，以免用户在验证界面直接关闭了开关，应该保留开启手势密码的状态
        // The flag goes out in the intent, and onActivityResult reads it back from the result
        // under the same key. A result without the flag gives -1, which neither closes nor
        // modifies anything, and the listener is attached again.
        Intent i = new Intent(this, ValidateGesturalActivity.class);
        i.putExtra(KEY_VALIDATE_GESTURAL_FLAG, flag);
        startActivityForResult(i, REQUEST_CODE_VALIDATE_GESTURAL);
    }

    @Override
    public void setGesturalPwdAreaVisibility(boolean visibility) {
        gestural_pwd_area.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态发生变化
     */
    private SettingsItem.OnSettingListener settingListener = new SettingsItem.OnSettingListener() {
        @Override
        public void onCheckChange(boolean checked) {
            // Turning the switch on starts setting a password. Turning it off with a password
            // stored asks for validation first. Turning it off with no password stored does
            // nothing.
            if (checked) {
                setGesturalPwd();
            } else {
                String gesturalPwd = presenter.requestGesturalPwd(getApplicationContext());
                if (!TextUtils.isEmpty(gesturalPwd)) {//如果手势密码存在，则转到验证手势密码界面进行验证，当校验成功后才关闭手势密码
                    validateGestural(VALIDATE_FOR_CLOSE_FLAG);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed result leaves all other state as it is. The gesture switch is put
        // back to match the stored password and its listener is attached again.
        if (resultCode != Activity.RESULT_OK) {
            gestural_pwd.setListener(null);
            gestural_pwd.setCheckBox(!TextUtils.isEmpty(presenter.requestGesturalPwd(this)));
            gestural_pwd.setListener(settingListener);
            return;
        }
        // With RESULT_OK the result intent is read without a null check, so each child activity
        // started here must return data when it succeeds.
        if (REQUEST_CODE_SET_GESTURAL == requestCode) {//设置手势密码后的结果
            boolean isGesturalPwdSetSuccess = intent.getBooleanExtra(SetGesturalPwdActivity.KEY_IS_SET_OK, false);
            if (isGesturalPwdSetSuccess) {
                ToastUtil.showToast(this, getString(R.string.uc_setting_success));
                gestural_pwd_area.setVisibility(View.VISIBLE);
                //保存s手势密码锁定周期
                presenter.saveGesturalLockCycle(getApplicationContext(), 0);
            } else {
                gestural_pwd.setCheckBox(false);//如果密码设置失败，则表示手势密码不开启
            }
        } else if (REQUEST_CODE_VALIDATE_GESTURAL == requestCode) {//验证手势密码后的结果
            // The flag is read back from the result, defaulting to -1, and key_is_validate says
            // whether the gesture matched.
            int flag = intent.getIntExtra(KEY_VALIDATE_GESTURAL_FLAG, -1);
            boolean validateResult = intent.getBooleanExtra("key_is_validate", false);
            if (!validateResult) {//校验失败
                if (flag == VALIDATE_FOR_CLOSE_FLAG) {//关闭时的校验失败还是重新打开手势密码的开关
                    gestural_pwd.setCheckBox(true);
                }
                // On a failed match the listener is attached again for both flags, so the switch
                // responds to taps once more.
                gestural_pwd.setListener(settingListener);
                return;
            }

            if (flag == VALIDATE_FOR_CLOSE_FLAG) {//校验成功后关闭手势密码
                presenter.clearGesturalPwd(getApplicationContext());
                gestural_pwd_area.setVisibility(View.GONE);
                gestural_pwd.setCheckBox(false);
            } else if (flag == VALIDATE_FOR_MODIFY_FLAG) {//校验成功后去修改手势密码
                // The lock cycle is cleared before the new gesture is requested; the result
                // returns under REQUEST_CODE_SET_GESTURAL_FOR_MODIFY.
                presenter.clearGesturalLockCycle(getApplicationContext());
                startActivityForResult(new Intent(this, SetGesturalPwdActivity.class), REQUEST_CODE_SET_GESTURAL_FOR_MODIFY);
            }
            gestural_pwd.setListener(settingListener);
        } else if (REQUEST_CODE_SET_GESTURAL_FOR_MODIFY == requestCode) {
            boolean isGesturalPwdSetSuccess = intent.getBooleanExtra(SetGesturalPwdActivity.KEY_IS_SET_OK, false);
            //有监听会导致修改手势密码后手动设置check，所以要取消
            gestural_pwd.setListener(null);
            if (isGesturalPwdSetSuccess) {
                ToastUtil.showToast(this, getString(R.string.uc_modify_success));
                gestural_pwd_area.setVisibility(View.VISIBLE);
            } else {
                gestural_pwd.setCheckBox(true);//如果密码修改失败，则表示手势密码重新开启
            }
            gestural_pwd.setListener(settingListener);
        }
    }

    @Override
    public void bindFeatureSuccess(TokenVo tokenVo) {
        // The token from the bind call goes to the helper, and authEncrypt runs with the user
        // code. The helper reports back through the onAuthentication callbacks below.
        fingerprintHelper.setToken(tokenVo.getToken());
        fingerprintHelper.authEncrypt(STKUserInfoManager.getUserInfo(this).getUserCode());
    }

    @Override
    public void bindFeatureFail() {
        ToastUtil.showToast(this, R.string.user_fingerprint_bind_fail);
    }

    @Override
    public void onAuthenticationSucceeded(int bussiness, String ecodeToken) {
        // Business 1 finishes a bind by writing the login record. Any other business passes the
        // returned token to the presenter's unbind.
        if (bussiness == 1) {
            FeatureLoginEntity loginEntity = FeatureLoginDBHelper.queryLoginInfo(this, STKUserInfoManager.getUserInfo(this).getUserCode());
            if (loginEntity == null) {
                loginEntity =  new FeatureLoginEntity();
            }
            // Login type 1 is one of the conditions isFingerPrint checks. The record is also
            // marked not to remind again and stamped with the current time.
            loginEntity.setLoginType(1);
            loginEntity.setUserCode(STKUserInfoManager.getUserInfo(this).getUserCode());
            loginEntity.setFpNoRemind(true);
            loginEntity.setFpTime(DateTimeUtils.dateFormatToLong(System.currentTimeMillis()));
            FeatureLoginDBHelper.updateLoginInfo(this, loginEntity);
            // The listener is detached so that ticking the box here does not start another bind.
            finger_print.setListener(null);
            finger_print.setCheckBox(true);
            finger_print.setListener(fingerPrintListener);
            ToastUtil.showToast(this, R.string.user_fingerprint_bind_success);
        } else {
            fingerPrintPresenter.unbindFeatureLogin(this, ecodeToken);
        }
    }

    @Override
    public void unbindFeatureSuccess() {
        // Falls back to password login and turns the box off. unbindFeatureLogin also reaches this
        // method directly.
        changeToPwdLogin();
        finger_print.setListener(null);
        finger_print.setCheckBox(false);
        finger_print.setListener(fingerPrintListener);
        ToastUtil.showToast(this, R.string.user_fingerprint_unbind_success);
    }

    @Override
    public void unbindFeatureFail(String errMsg) {
        ToastUtil.showToast(this, errMsg);
    }

    @Override
    public void onAuthenticationHelp(int id, CharSequence help) {
        ToastUtil.showToast(this, help.toString());
    }

    @Override
    public void onAuthenticationError(int id, CharSequence error) {
        // Any helper error deletes the stored fingerprint record, falls back to password login and
        // turns the box off. It then closes the fingerprint dialog and stops recognition.
        FeatureLoginDBHelper.deleLoginInfo(this, STKUserInfoManager.getUserInfo(this).getUserCode());
        changeToPwdLogin();
        finger_print.setListener(null);
        finger_print.setCheckBox(false);
        finger_print.setListener(fingerPrintListener);
        ToastUtil.showToast(this, error.toString());
        fingerprintHelper.cancelFingerDialog();
        fingerprintHelper.cancelFinger();
    }

    @Override
    public void onAuthenticationFail() {
        // The first three failures only show a toast. From the fourth on, because the counter is
        // not reset, each failure deletes the record, falls back to password login and turns the
        // box off.
        failTimes++;
        if (failTimes <= 3) {
            ToastUtil.showToast(this, R.string.user_fingerprint_error);
        } else {
            FeatureLoginDBHelper.deleLoginInfo(this, STKUserInfoManager.getUserInfo(this).getUserCode());
            changeToPwdLogin();
            finger_print.setListener(null);
            finger_print.setCheckBox(false);
            finger_print.setListener(fingerPrintListener);
        }
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume; switch states are set only in initView and by the
        // callbacks.
        super.onResume();
    }

    /**
     * 绑定指纹登录
     */
    private void bindFeatureLogin(){
        // Unlike resetTradePassword, this does not check isUnlockTrade first; it always goes
        // through tradePwdLogin, then eToken or dual verification, before binding.
        if (tradUnLockPresenter == null) {
            tradUnLockPresenter = new TradUnLockPresenter(this);
        }
        tradUnLockPresenter.tradePwdLogin(this, new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                tradUnLockPresenter.EtokenOrDualVerification(SecuritySettingsActivity.this, new IdualVerificationSuccess() {
                    @Override
                    public void onSuccess() {
                        fingerPrintPresenter.bindFeatureLogin(SecuritySettingsActivity.this, STKUserInfoManager.getTradePwd(),
                                1);
                    }

                    @Override
                    public void onFail() {
                        // A failed verification sets the unlock time to -1, as in the trade
                        // password reset, and the box stays off.
                        STKUserInfoManager.setTradeUnlockTime(-1L);
                    }
                });
            }
            @Override
            public void onLockErrer(int locktime) {
                //交易解锁失败
                tradUnLockPresenter.checkoutTrdLock("152011");
            }
        });
    }

    /**
     * 解绑指纹
     */
    private void unbindFeatureLogin(){
        // Turning the switch off calls the local success handling directly.
        // fingerPrintPresenter.unbindFeatureLogin is reached only through
        // onAuthenticationSucceeded with a business other than 1.
        unbindFeatureSuccess();
    }

}
