/*
 * Drives the trade-unlock and biometric-binding flows for a BaseActivity and shows the dialogs
 * along the way. A trade login starts either from the six-character password dialog or from a
 * fingerprint token that FingerprintHelper hands back through the
 * FingerprintAuthenticationCallback methods. Both paths end in fetchTradeLogin, which reports to
 * an OnTradePwdListener. On failure it routes back to the password dialog through an error popup.
 * checkUsualDevice and the popup helpers open H5 reset or unlock pages once the server clears the
 * device. EtokenOrDualVerification picks between an E-Token check, an immediate success, an unbind
 * prompt and the server-driven two-step check in dualVerification.
 */
package com.valbetor.userlib.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.VerifyTradePasswordDialog;
import com.valbetor.dblib.entity.FeatureLoginEntity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.bean.TokenVo;
import com.valbetor.userlib.bean.TrdLockVo;
import com.valbetor.userlib.bean.VerificationVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userlib.dialog.EtokenCheckDialog;
import com.valbetor.userlib.dialog.TipsNoRemindDialog;
import com.valbetor.userlib.feature.FingerprintHelper;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.TradeAPIConfig;
import com.valbetor.userlib.ivew.FingerprintAuthenticationCallback;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.util.ComTradeUtil;
import com.valbetor.userlib.util.FeatureLoginDBHelper;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradUnLockPresenter implements FingerprintAuthenticationCallback {

    /**
     * Host activity; it owns the progress dialog that each request shows and cancels, and it is
     * the context for toasts, dialogs and database writes.
     */
    public BaseActivity mActivity;

    // 提示不再提醒Dialog
    private TipsNoRemindDialog tipsNoRemindDialog;
    /**
     * Created in the constructor with this presenter as its callback, so fingerprint results
     * arrive at the onAuthentication* methods below.
     */
    private FingerprintHelper fingerprintHelper;
    /**
     * Holds only the most recently built password dialog; dismissDialog and isShowingPwdDialog see
     * that instance alone.
     */
    private VerifyTradePasswordDialog verifyTradePasswordDialog;

    /**
     * Counts fingerprint mismatches across attempts; it is reset to zero only when it passes 3,
     * not when an attempt succeeds.
     */
    private int failTimes = 0;
    /**
     * Read by the fingerprint callbacks; when it is null they skip both the token login and the
     * fallback to the password dialog.
     */
    private OnTradePwdListener mOnTradePwdListener;

    /**
     * Registers this presenter as the helper's callback, so each authentication outcome flows back
     * into this class.
     */
    public TradUnLockPresenter(BaseActivity context) {
        mActivity = context;
        fingerprintHelper = new FingerprintHelper(context);
        fingerprintHelper.setCallback(this);

    }

    /**
     * 交易解锁
     */
    public void checkoutTrdLock(final String password) {
    }

    /**
     * 绑定生物特征登录
     */
    public void bindFeatureLogin(final Context context, String pwd, final int type) {
        // Builds the bind request from the session id, the device UUID and the biometric type;
        // ComTradeUtil.enPwd adds the password to the same JSON object before it is wrapped by
        // getReqParam.
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(param, "type", type);
        ComTradeUtil.enPwd(param, pwd, context);
        JSONObject requestParam = ReqParamUtils.getReqParam(param);
        mActivity.showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/bind_biological_feature"), requestParam,
                new HttpResponseListener<TokenVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        mActivity.cancelProgressDialog();
                        ToastUtil.showToast(mActivity, e.getMessage());
                    }

                    // The returned token must be set on the helper before authEncrypt starts,
                    // because the helper later hands a token back through
                    // onAuthenticationSucceeded.
                    @Override
                    public void onSuccess(TokenVo response) {
                        mActivity.cancelProgressDialog();
                        fingerprintHelper.setToken(response.getToken());
                        fingerprintHelper.authEncrypt(STKUserInfoManager.getUserInfo(mActivity).getUserCode());
                    }
                });
    }

    /**
     * Only acts when the trade login type is 1 and the device has fingerprint hardware with at
     * least one enrolled print; otherwise there is no fingerprint dialog to close.
     */
    public void cancelFingerprint(Context context) {
        //如果设置了登录和解锁使用指纹才取消指纹
        if (null != fingerprintHelper && ComTradeUtil.tradeLoginType(context) == 1 &&
                getFingerprintHelper().isHardwareDetected() && getFingerprintHelper().isHasEnrolledFingerprints()) {
            fingerprintHelper.cancelFingerDialog();
            fingerprintHelper.cancelFinger();
        }
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(Context context, long reqFlag) {
        // Requests the user profile using the session id, the user id and the caller's reqFlag;
        // failures are deliberately silent, since onErrorCode is empty.
        String sessionID = STKUserInfoManager.getSessionId(context);
        long userId = STKUserInfoManager.getUserInfo(context).getUserId();
        JSONObject param =
                UserParm.getUserInfoParam(context, sessionID, userId, reqFlag);
        HttpServer.getInstance().post(
                APIConfig.getUserApiUrl("/user_api/fetch_user_info"), false, param,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String content) {
                        // An empty body is ignored, and a parsed body is stored only when its code
                        // is 0, so any other code leaves the cached profile unchanged.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        MyUserInfo userInfoVo =
                                GsonManager.getInstance().fromJson(content, MyUserInfo.class);
                        if (userInfoVo.getCode() == 0) {
                            saveUserInfo(context, userInfoVo);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {

                    }
                });
    }

    /**
     * Overwrites the user id in the server result with the locally stored one before saving, so
     * the cached profile keeps the id it had.
     */
    private void saveUserInfo(Context context, MyUserInfo userInfoVo) {
        long userId = STKUserInfoManager.getUserId(context);
        userInfoVo.getResult().setUserId(userId);
        STKUserInfoManager.saveMyInfo(context, userInfoVo.getResult());
    }

    public void showOpenFingerPrint() {
        
    }

    /**
     * Because tipsNoRemindDialog is only ever assigned here and never cleared, this prompt can be
     * built at most once per presenter instance.
     */
    private void showFingerPrint(final FeatureLoginEntity entity, final long time) {
        if (tipsNoRemindDialog != null) return;
        // Builds a helper lazily if none exists, then bails out when the hardware is missing or no
        // fingerprint is enrolled, so the prompt never offers an unusable feature.
        if (fingerprintHelper == null) {
            fingerprintHelper = new FingerprintHelper(mActivity);
        }
        //如果硬件不支持，就不显示了
        if (!fingerprintHelper.isHardwareDetected() || !fingerprintHelper.isHasEnrolledFingerprints()) {
            return;
        }
        tipsNoRemindDialog =
                new TipsNoRemindDialog(mActivity, R.string.com_open_fingerprint) {
                    // Accepting records the no-remind choice first and then starts binding with
                    // the stored trade password and type 1.
                    @Override
                    public void ok(boolean checked) {
                        saveNoRemind(entity, time, checked);
                        bindFeatureLogin(mActivity, STKUserInfoManager.getTradePwd(), 1);
                    }

                    // Declining with the box checked shows a hint about enabling fingerprint
                    // later; either way the choice and time are persisted.
                    @Override
                    public void cancel(boolean checked) {
                        if (checked) {
                            ToastUtil.showToast(mActivity, R.string.com_open_fingerprint_leading);
                        }
                        saveNoRemind(entity, time, checked);
                    }
                };
        tipsNoRemindDialog.setCancelable(false);
        tipsNoRemindDialog.show();
    }


    /**
     * When no stored entity is supplied, a new one is created with login type 0 for the current
     * user code, so declining never switches fingerprint login on.
     */
    private void saveNoRemind(FeatureLoginEntity entity, long time, boolean checked) {
        if (entity == null) {
            entity = new FeatureLoginEntity();
            entity.setLoginType(0);
            entity.setUserCode(STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        }
        entity.setFpNoRemind(checked);
        entity.setFpTime(time);
        FeatureLoginDBHelper.updateLoginInfo(mActivity, entity);
    }

   

    /**
     * Type 1 finishes a binding: it marks the user's entity as fingerprint login (type 1),
     * suppresses further prompts and stamps the bind time. Any other type is treated as an unlock
     * that yields a trade token.
     */
    @Override
    public void onAuthenticationSucceeded(int type, String token) {
        if (type == 1) {
            FeatureLoginEntity entity = FeatureLoginDBHelper.queryLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setUserCode(STKUserInfoManager.getUserInfo(mActivity).getUserCode());
            }
            entity.setLoginType(1);
            entity.setFpNoRemind(true);
            entity.setFpTime(DateTimeUtils.dateFormatToLong(System.currentTimeMillis()));
            FeatureLoginDBHelper.updateLoginInfo(mActivity, entity);
            ToastUtil.showToast(mActivity, R.string.user_fingerprint_bind_success);
        } else {
            // The token and login type 1 are stored before the login request, and fetchTradeLogin
            // sends the token as tradeToken for loginType 1.
            STKUserInfoManager.setTradeToken(token);
            STKUserInfoManager.setCurrentLoginType(1);
            if (mOnTradePwdListener != null) {
                //指纹获取token成功，然后请求登录交易接口获取交易账户信息
                fetchTradeLogin(mActivity, 1, token, mOnTradePwdListener);
            }
        }
    }

    /**
     * On a hard fingerprint error, the toast shows the system text. The user's entity is set back
     * to login type 0, and the stored trade token and current login type are cleared. The helper
     * is cancelled, and the user falls back to the password dialog if a listener is waiting.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        ToastUtil.showToast(mActivity, errString.toString());
        FeatureLoginEntity entity = FeatureLoginDBHelper.queryLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        if (entity == null) {
            entity = new FeatureLoginEntity();
            entity.setUserCode(STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        }
        entity.setLoginType(0);
        FeatureLoginDBHelper.updateLoginInfo(mActivity, entity);
        STKUserInfoManager.setTradeToken("");
        STKUserInfoManager.setCurrentLoginType(0);
        if (fingerprintHelper != null) {
            fingerprintHelper.cancelFingerDialog();
            fingerprintHelper.cancelFinger();
        }
        if (mOnTradePwdListener != null) {
            fetchInputPwdLogin(mActivity, mOnTradePwdListener);
        }

    }

    /**
     * Example: mismatches 1 to 3 only toast an error. The 4th pushes failTimes to 4, resets it to
     * 0, and then disables fingerprint login exactly as in onAuthenticationError.
     */
    @Override
    public void onAuthenticationFail() {
        failTimes++;
        if (failTimes > 3) {
            failTimes = 0;
            FeatureLoginEntity entity = FeatureLoginDBHelper.queryLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
            if (entity == null) {
                entity = new FeatureLoginEntity();
                entity.setUserCode(STKUserInfoManager.getUserInfo(mActivity).getUserCode());
            }
            entity.setLoginType(0);
            FeatureLoginDBHelper.updateLoginInfo(mActivity, entity);
            STKUserInfoManager.setTradeToken("");
            STKUserInfoManager.setCurrentLoginType(0);
            //取消指纹验证，多次失败后改用交易密码
            if (fingerprintHelper != null) {
                fingerprintHelper.cancelFingerDialog();
                fingerprintHelper.cancelFinger();
            }
            if (mOnTradePwdListener != null) {
                fetchInputPwdLogin(mActivity, mOnTradePwdListener);
            }
        } else {
            ToastUtil.showToast(mActivity, R.string.user_fingerprint_error);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        ToastUtil.showToast(mActivity, helpString.toString());
    }

    /**
     * Used by cancelFingerprint and by callers that need to check hardware or enrollment before
     * offering fingerprint.
     */
    public FingerprintHelper getFingerprintHelper() {
        return fingerprintHelper;
    }

   
    /**
     * With loginType 1, the pwd argument is the fingerprint token and is sent as tradeToken.
     * Otherwise the password is encrypted into the request by ComTradeUtil.enPwd. The trade
     * request wrapper also takes a fixed key string.
     */
    private void fetchTradeLogin(Context context, final int loginType, final String pwd, final OnTradePwdListener tradePwdListener) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));// 画面上登录的用户
        ReqParamUtils.putValue(param, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(param, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        if (loginType == 1) {
            ReqParamUtils.putValue(param, "tradeToken", pwd);
        } else {
            ComTradeUtil.enPwd(param, pwd, context);
        }
        mActivity.showProgressDialog();
        JSONObject requestParam = ReqParamUtils.getReqTradeParam(param, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/auth_api/login"), requestParam, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                // The progress dialog is cancelled first, so every later branch, including the
                // error popup, runs with it already gone.
                mActivity.cancelProgressDialog();
                String code = "";
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                    JSONObject resultJson = jsonObject.optJSONObject("result");
                    // If the body has no result object, optBoolean throws a NullPointerException;
                    // the catch below then treats it like a server error.
                    boolean success = resultJson.optBoolean("success");
                    // Success needs both code "0" and result.success true. The value passed in as
                    // pwd is saved as the trade password; on the fingerprint path that value is
                    // the token.
                    if ("0".equals(code) && success) {
                        STKUserInfoManager.setTradePwd(pwd);
                        Map<String, String> encrypt = new HashMap<>();
                        // For an empty pwd the map stays empty, so encrypt.get returns null and
                        // that null is what gets written to the key_trade_pwd preference.
                        if (!TextUtils.isEmpty(pwd)) {
                            // 交易密码登录的时候一定要加密token后存入sp
                            encrypt = JFSecurityUtils.getInstance(context).encrypt(pwd, true);

                        }
                        SharePreferencesUtils.putString(context, "sp_data", "key_trade_pwd", encrypt.get("encryptStr"));
                        if (tradePwdListener != null) {
                            tradePwdListener.onSuccess();
                        }
                        return;
                    }
                    // Code 1006 hands off to the app-wide session-invalid dialog and notifies no
                    // listener. Every other failure reports onLockErrer(0) and then shows the
                    // error popup.
                    if (String.valueOf(1006).equals(code)) {
                        BaseApplication.getAppContext().showSessionInvalidDialog(message, 1006);
                    } else {
                        if (tradePwdListener != null) {
                            tradePwdListener.onLockErrer(0);
                        }
                        onErrorId(code, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorId(code, message);
                    if (tradePwdListener != null) {
                        tradePwdListener.onLockErrer(0);
                    }
                }
            }

            // Server-side error codes end in showErrorDialog, whose OK button reopens the password
            // dialog for another try.
            @Override
            public void onErrorId(String errCode, String errMsg) {
                showErrorDialog(context, errMsg, tradePwdListener);
            }

            // Transport errors only cancel the progress dialog and toast; the listener gets no
            // callback on this path.
            @Override
            public void onErrorCode(ApiException e) {
                mActivity.cancelProgressDialog();
                ToastUtil.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * 交易未锁密码登录验证框
     */
    private void fetchInputPwdLogin(final Context context, final OnTradePwdListener tradePwdListener) {
        // Skips building the dialog when the activity is finishing or destroyed, since showing a
        // window there would fail.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        verifyTradePasswordDialog = new VerifyTradePasswordDialog(context) {

            // Cancelling reports -1 to the listener, which separates a user cancel from the 0 used
            // for login failures.
            @Override
            protected void onCancelled() {
                if (tradePwdListener != null) {
                    tradePwdListener.onLockErrer(-1);
                }
            }

            // Opens the H5 password-reset page with cert type 7 and trdLockFrom 3;
            // checkUsualDevice builds the same kind of URL but passes 2.
            @Override
            protected void onForgetPassword() {
                String sessionId = STKUserInfoManager.getSessionId(context);
                String account = STKUserInfoManager.getUserInfo(context).getTrdAccount();
                int certTypes = 7;
                int trdLockFrom = 3;
                String h5UrlEnd = "#/passwordReset/";
                String url = APIConfig.getUnLockUrl(sessionId, account, certTypes, trdLockFrom, h5UrlEnd);
                WebUtil.openWebView(url);
            }

            @Override
            protected void onPasswordEntered(String password) {
                // Anything other than exactly six characters, such as "12345", only toasts and
                // keeps the dialog open; a valid entry sets login type 0 and logs in with
                // loginType 0.
                if (TextUtils.isEmpty(password) || password.length() != 6) {
                    ToastUtil.showToast(context, R.string.tra_pwd_invalid);
                } else {
                    STKUserInfoManager.setCurrentLoginType(0);
                    fetchTradeLogin(context, 0, password, tradePwdListener);
                }
            }
        };
        // The dialog can be dismissed by back, which leads to onCancelled and onLockErrer(-1).
        verifyTradePasswordDialog.setCancelable(true);
        verifyTradePasswordDialog.setInputTitle(R.string.dialog_trade_pwd_title);
        verifyTradePasswordDialog.setHint(R.string.tra_pwd_error_times);
        verifyTradePasswordDialog.show();
    }

    /**
     * 登录报接口码错误弹层
     */
    private void showErrorDialog(final Context context, String errmsg, final OnTradePwdListener tradePwdListener) {
        // Same finishing or destroyed guard as the password dialog, because this popup is shown
        // from an asynchronous response.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Single-button popup (mode 1) with an OK label and an empty right label; OK dismisses it
        // and immediately offers the password dialog again.
        Dialog jfPopDialog = new JFPopDialog(context, context.getString(R.string.tra_notes), errmsg, 1,
            context.getString(R.string.tra_ok), "", false) {
            @Override
            public void left() {
                dismiss();
                fetchInputPwdLogin(context, tradePwdListener);
            }

            @Override
            public void right() {
            }
        };
        // Touching outside cannot close it, so the user must go through OK and return to the
        // password dialog.
        jfPopDialog.setCanceledOnTouchOutside(false);
        jfPopDialog.show();
    }

    /**
     * 交易解锁管理员挂失和冻结弹框
     **/
    private void popDailog(String title, String content) {
        // Two-button popup (mode 2): the left button only closes it, and the right button tries to
        // phone the service number.
        JFPopDialog jfPopDialog = new JFPopDialog(mActivity, title, content, 2,
            mActivity.getString(R.string.tra_cancel), mActivity.getString(R.string.tra_call), false) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                // Without CALL_PHONE permission, this tap only asks for it with request code 1.
                // The call starts only on a tap made while the permission is already granted.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(GlobalUtil.getServiceTel(mActivity)));
                    mActivity.startActivity(intent);
                }
            }
        };
        jfPopDialog.show();
    }

    /**
     * Maps the popup buttons to checkUsualDevice arguments by errorId. For 2004, left resets the
     * password with selectType 2 and right unlocks the account with selectType 1. For 2006, right
     * resets with selectType 2. Every other button just closes.
     */
    private void popErrorDailog(final int errorId, String title, String content, String left, String right, boolean isReset) {
        JFPopDialog jfPopDialog = new JFPopDialog(mActivity, title, content, 2,
            left, right, isReset) {
            @Override
            public void left() {
                // checkUsualDevice is called before dismiss, so the request and its progress
                // dialog start while this popup is still up.
                if (errorId == 2004) {
                    checkUsualDevice(2008, 2);
                    dismiss();
                } else {
                    dismiss();
                }

            }

            @Override
            public void right() {
                switch (errorId) {
                    case 2004:
                        checkUsualDevice(2007, 1);
                        dismiss();
                        break;
                    case 2006:
                        checkUsualDevice(2008, 2);
                        dismiss();
                        break;
                    default:
                        dismiss();
                        break;
                }

            }
        };
        jfPopDialog.show();
    }

    /**
     * 校验非常用设备，成功后打开重置交易密码或解锁页面
     **/
    public void checkUsualDevice(final int unLockFlag, int bindType) {
        // Sends the session, trade account, cert type 7, the caller's selectType and the device
        // UUID, so the server can judge whether this device is unusual.
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(mActivity));// 画面上登录的用户
        ReqParamUtils.putValue(param, "account", STKUserInfoManager.getUserInfo(mActivity).getTrdAccount());
        ReqParamUtils.putValue(param, "certType", 7);//证件类型
        ReqParamUtils.putValue(param, "selectType", bindType);//设备锁类型
        ReqParamUtils.putValue(param, "deviceCode", CommonUtils.getUUID(mActivity));//设备码
        JSONObject requestParam = ReqParamUtils.getReqParam(param);
        mActivity.showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/notFamiliaEquipment"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                mActivity.cancelProgressDialog();
                ToastUtil.showToast(mActivity, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                mActivity.cancelProgressDialog();
                // Parses the response into TrdLockVo. Code 0 opens an H5 page, codes 2012 and 2005
                // show the call-service popup with the server message, and any other code only
                // toasts that message.
                TrdLockVo trdLockVo = GsonManager.getInstance().fromJson(response, new com.google.gson.reflect.TypeToken<TrdLockVo>() {
                }.getType());
                if (trdLockVo.getCode() == 0) {
                    String sessionId = STKUserInfoManager.getSessionId(mActivity);
                    String account = STKUserInfoManager.getUserInfo(mActivity).getTrdAccount();
                    int certTypes = 7;
                    int trdLockFrom = 2;
                    String h5UrlEnd = null;
                    // unLockFlag 2008 picks the password-reset route and 2007 the account-unlock
                    // route; any other flag leaves h5UrlEnd null, so nothing is opened.
                    if (unLockFlag == 2008) {
                        h5UrlEnd = "#/passwordReset/";
                    } else if (unLockFlag == 2007) {
                        h5UrlEnd = "#/unlockAccount/";
                    }
                    if (h5UrlEnd != null) {
                        String url = APIConfig.getUnLockUrl(sessionId, account, certTypes, trdLockFrom, h5UrlEnd);
                        WebUtil.openWebView(url);
                    }

                } else if (trdLockVo.getCode() == 2012 || trdLockVo.getCode() == 2005) {
                    popDailog(mActivity.getString(R.string.tra_notes), trdLockVo.getMessage());
                } else {
                    ToastUtil.showToast(mActivity, trdLockVo.getMessage());
                }
            }
        });
    }

    /**
     * 交易入口
     */
    public void tradePwdLogin(Context context, OnTradePwdListener listener) {
        // Clears the stored trade password and sets the unlock time to -1 before asking for the
        // password, so earlier unlock state does not carry over.
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.setTradeUnlockTime(-1);
        fetchInputPwdLogin(context, listener);
    }

    /**
     * 关闭登录解锁弹窗
     */
    public void dismissDialog() {
        // Only the last dialog built by fetchInputPwdLogin is closed; a dialog replaced in the
        // field before that is not reachable here.
        if (null != verifyTradePasswordDialog && verifyTradePasswordDialog.isShowing()) {
            verifyTradePasswordDialog.dismiss();
        }
    }

    public boolean isShowingPwdDialog() {
        return null != verifyTradePasswordDialog && verifyTradePasswordDialog.isShowing();
    }

    /**
     * Each check compares a string literal against the stored value, so a null field reads as
     * false. If the binding flag is not "on", or E-Token is not enabled, the flow goes to
     * dualVerification.
     */
    public void EtokenOrDualVerification(final BaseActivity activity, final IdualVerificationSuccess listener) {
        final JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(activity);
        if ("on".equals(userInfoVo.getIsBindType())) {
            if ("true".equals(userInfoVo.getIsEnabledType())) {
                // A usual device goes on to the 7-day check, and an unusual device gets the
                // go-unbind prompt.
                if ("yes".equals(userInfoVo.getIsLongTimeDevice())) {
                    if ("true".equals(userInfoVo.getIsOver7Day())) {
                        //开了E-Token，常用设备，并且超过7天需要弹出E-Token验证框
                        EtokenCheckDialog dialog = new EtokenCheckDialog(activity);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new EtokenCheckDialog.IEtokenVerifySuccess() {
                            @Override
                            public void onCancel() {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                // Refreshes the cached profile with a fixed request flag, then
                                // marks the password check as passed and reports success. Both the
                                // marking and the success report happen only when a listener is
                                // given.
                                fetchUserInfo(activity, 412351430655L);//刷新用户信息
                                if (listener != null) {
                                    STKUserInfoManager.setPwdSuccess(activity);
                                    listener.onSuccess();
                                }
                            }

                        });
                        dialog.show();
                        //window,设置window宽高
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        layoutParams.width = UIUtils.dip2px(activity, 310);
                        dialog.getWindow().setAttributes(layoutParams);
                    } else {
                        //开了E-Token，常用设备，7天内直接解锁成功
                        ToastUtil.showToast(activity, activity.getString(R.string.tra_unlock_success));
                        // Within 7 days, a usual device unlocks at once, with a success toast and
                        // no further prompt.
                        if (listener != null) {
                            STKUserInfoManager.setPwdSuccess(activity);
                            listener.onSuccess();
                        }
                    }
                } else {
                    //开了E-Token，非常用设备，弹框提示去解绑
                    CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle(com.valbetor.userlib.R.string.tra_bind_device_wrong);
                    builder.setMessage(com.valbetor.userlib.R.string.tra_bind_device_wrong_hint);
                    builder.setLeftButton(com.valbetor.userlib.R.string.tra_cancel);
                    builder.setRightButton(com.valbetor.userlib.R.string.tra_go_unbind);
                    builder.setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // 跳转到E-Token页面
                                ARouter.getInstance().build("/userCenter/JfETokenActivity").navigation();
                                if (listener != null) {
                                    listener.onFail();
                                }
                                dialog.dismiss();
                            }
                            // 点击取消
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }
                        }
                    });
                    builder.create(2);
                    builder.show();
                }
            } else {
                //没开E-Token，就进入OTP，2步验证
                dualVerification(activity, listener);


            }
        } else {
            //没开E-Token，就进入OTP，2步验证
            dualVerification(activity, listener);
        }
    }


    /**
     * Posts the session, the device UUID, the Build.ID value and the user code. The server's
     * status then decides whether a two-step check is needed.
     */
    public void dualVerification(final Activity activity, final IdualVerificationSuccess listener) {

        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(params, "equipmentNum", CommonUtils.getUUID(activity));//设备id
        ReqParamUtils.putValue(params, "equipmentName", android.os.Build.ID);//设备名称
        ReqParamUtils.putValue(params, "userId", STKUserInfoManager.getUserInfo(activity).getUserCode());
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/verify_wt_forward"), reqParam, new HttpResponseListener<VerificationVo>() {
            @Override
            public void onSuccess(VerificationVo dataBean) {
                // A null body returns without notifying the listener, and so does any status other
                // than 0 or 1.
                if (dataBean == null) {
                    return;
                }
                // Status 0 appends the server's remindType to the two-step H5 URL and opens it in
                // the in-app web view. The listener is not called on this branch.
                if (dataBean.getStatus() == 0) {
                    //需要两步验证，跳转到两步验证H5
                    String url = ComAPIConfig.getH5Url("/webstatic/check/two-fa.html?remindType=");
                    url = url + dataBean.getRemindType();
                    ARouter.getInstance().build("/oa/JFWebViewActivity").withString("webUrl", url)
                            .withBoolean("isNeedHeader", true)
                            .withBoolean("isCloseBtn", true)
                            .withBoolean("backHeader", true)
                            .withBoolean("isFullScreen", false).navigation();
                } else if (dataBean.getStatus() == 1) {
                    //不需要两步验证，走完成
                    STKUserInfoManager.setPwdSuccess(activity);
                    listener.onSuccess();
                }
            }

            // Any request error is reported as failure, so the caller stays locked.
            @Override
            public void onErrorCode(ApiException e) {
                listener.onFail();
            }
        });

    }
}
