/*
 * Drives the user account flows of login, auto-login, registration, phone and captcha checks,
 * password recovery and profile loading. Each request goes through IUserModel or HttpServer and
 * reports back to an IUserView held only by weak reference. Login replies from requestLogin and
 * autoLogin both pass through parseLoginInfo, which hands code 0 to the view and turns the listed
 * error codes into toasts or JFPopDialog prompts. Those dialog buttons may call checkUsualDevice
 * and then open a web page through ARouter. The certType and certCode fields are set by
 * requestLogin or autoLogin and read later when those device and web page requests are built,
 * while encryptKey and encryptStr hold the encrypted password that fetchUserInfo stores with the
 * account when run with request code 101.
 */
package com.valbetor.userserver.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.bean.PhoneCodeVo;
import com.valbetor.userlib.bean.TrdLockVo;
import com.valbetor.userlib.constant.UserConstant;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userserver.R;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.model.IUserModel;
import com.valbetor.userserver.model.UserModeImpl;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter {

    /**
     * Created in the constructor as UserModeImpl; requestRegister, requestLogin, fetchUserInfo and
     * requestBackPwd send their requests through it.
     */
    private IUserModel userModel;
    /**
     * Key returned by JFSecurityUtils.encrypt in setAccountInfo, or passed in by autoLogin; when
     * empty, saveAccountManager stores nothing.
     */
    public String  encryptKey = "";
    /**
     * Encrypted password paired with encryptKey; setAccountInfo resets both to empty before
     * encrypting, so a skipped encryption leaves no value from an earlier attempt.
     */
    public String  encryptStr = "";
    /**
     * Values for the from argument of verifyPhoneCaptcha, which chooses how the isReg flag of the
     * reply is judged.
     */
    public static final int FROM_REGISTER = 1;  ///<注册
    public static final int FROM_LOGIN = 2;  ///<登录
    public static final int FROM_FORGET_PWD = 3;  ///<找回密码

    /**
     * Cert type and code of the account being logged in, saved by requestLogin and autoLogin and
     * reused by checkUsualDevice and the unlock page URLs.
     */
    private int    certType;
    private String certCode;
    /**
     * Weak so the presenter does not keep the view alive; every call into the view checks both the
     * reference and its target, since the view may be gone when a response arrives.
     */
    private WeakReference<IUserView> mReference;

    /**
     * A null view leaves mReference null, which the null checks before each view call allow for;
     * the model is created either way.
     */
    public UserPresenter (IUserView userView) {
        if (null != userView) {
            mReference = new WeakReference<IUserView> (userView);
        }
        userModel = new UserModeImpl ();
    }




    //取消显示等待
    private void cancelLoading() {
        // Does nothing when no view was given or it has been collected.
        if (mReference != null && mReference.get () != null) {
            mReference.get ().cancelLoading ();
        }
    }

    //解析登录用户完整信息
    private void parseLoginInfo(String jsonString, Activity activity) {
        // Any exception here, for example from an unparseable reply, reaches the catch in
        // requestLogin or autoLogin, whose finally still restores the timeouts.
        UserLoginVo vo = GsonManager.getInstance ().fromJson (jsonString, UserLoginVo.class);
        // On code 0 the view is told of success and loading stays visible for the view to handle;
        // every other branch cancels loading first.
        if (vo.getCode () == 0) {
            JFUserLoginRstVo jfUserLoginRstVo = vo.getResult ();
            if (mReference != null && mReference.get () != null) {
                mReference.get ().loginSuccess (jfUserLoginRstVo);
            }
        } else if (vo.getCode () == 1004) { //需要强制升级
            // Code 1004 only shows the update toast; the view gets no putLoginErr call.
            cancelLoading ();
            ToastUtil.showToast (activity, R.string.user_login_request_update);
        } else if (vo.getCode () == 2009) {
            cancelLoading ();
            // Codes 2009, 2006 and 2004 open popErrorDailog with their code, which later decides
            // what the buttons do; only 2004 shows the cancel icon and puts the action2 text on
            // the left button instead of the right.
            popErrorDailog (activity, 2009, activity.getString (R.string.user_login_error_title1), vo.getMessage (), activity.getString (R.string.user_login_error_action1), activity.getString (R.string.user_login_error_action3), false);
        } else if (vo.getCode () == 2006) {
            cancelLoading ();
            popErrorDailog (activity, 2006, activity.getString (R.string.user_login_error_title1), vo.getMessage (), activity.getString (R.string.user_login_error_action1), activity.getString (R.string.user_login_error_action2), false);
        } else if (vo.getCode () == 2004) {
            cancelLoading ();
            popErrorDailog (activity, 2004, activity.getString (R.string.user_login_error_title1), vo.getMessage (), activity.getString (R.string.user_login_error_action2), activity.getString (R.string.user_login_error_action3), true);
        } else if (vo.getCode () == 2014) {
            cancelLoading ();
            // Code 2014 uses popDailog, whose right button offers a phone call.
            popDailog (activity, activity.getString (R.string.user_login_error_title1), vo.getMessage ());
        } else if (vo.getCode () == 2020) {
            cancelLoading ();
            // Code 2020 reaches the view without a toast, unlike the default branch, which both
            // toasts and reports the error.
            if (mReference != null && mReference.get () != null) {
                mReference.get ().putLoginErr (vo.getCode (), vo.getMessage ());
            }
        } else  {
            cancelLoading ();
            ToastUtil.showToast (activity, vo.getMessage ());
            if (mReference != null && mReference.get () != null) {
                mReference.get ().putLoginErr (vo.getCode (), vo.getMessage ());
            }
        }
    }

    //登录错误提示框，可拨打客服电话
    private void popDailog(Activity activity, String title, String message) {
        // Anonymous JFPopDialog with 2 as its fourth argument, action1 text on the left button,
        // action5 on the right and no cancel icon.
        JFPopDialog jfPopDialog = new JFPopDialog (activity, title, message, 2, activity.getString (R.string.user_login_error_action1), activity.getString (R.string.user_login_error_action5), false) {
            @Override
            public void left() {
                dismiss ();
            }

            @Override
            public void right() {
                // Without CALL_PHONE the right button only requests it with request code 1;
                // neither branch dismisses the dialog, so the user can tap again once permission
                // is granted.
                if (ContextCompat.checkSelfPermission (activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions (activity, new String[] {Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL places the call directly, using the URI built from
                    // GlobalUtil.getServiceTel.
                    Intent intent = new Intent (Intent.ACTION_CALL, Uri.parse (GlobalUtil.getServiceTel (activity)));
                    activity.startActivity (intent);
                }
            }
        };
        jfPopDialog.show ();
    }


    //登录错误提示框
    private void popErrorDailog(Activity activity, int code, String title, String message, String cancelStr, String rightStr, boolean showCancelIcon) {
        // The button handlers capture code, so one dialog class serves every login error.
        JFPopDialog jfPopDialog = new JFPopDialog (activity, title, message, 2, cancelStr, rightStr, showCancelIcon) {
            @Override
            public void left() {
                // For code 2004 the left button runs the device check with type 2008 and from 2,
                // the same as the right button for 2006; every other code just closes.
                if (code != 2004) {
                    dismiss ();
                } else {
                    // dismiss follows the call; checkUsualDevice reports its results through
                    // activity rather than this dialog.
                    checkUsualDevice (activity, 2008, 2);
                    dismiss ();
                }
            }

            @Override
            public void right() {
                // Right button: 2004 checks the device with type 2007 and from 1, 2006 with type
                // 2008 and from 2, and 2009 opens the unlock page at once without a device check;
                // any other code only closes.
                switch (code) {
                    case 2004:
                        checkUsualDevice (activity, 2007, 1);
                        dismiss ();
                        break;
                    case 2006:
                        checkUsualDevice (activity, 2008, 2);
                        dismiss ();
                        break;
                    case 2009:
                        // The URL combines the current session id with certCode and certType from
                        // the last login call, and the fragment argument picks the page; the same
                        // three boolean extras are set on every such navigation.
                        ARouter.getInstance ()
                                .build ("/oa/JFWebViewActivity")
                                .withString ("webUrl", APIConfig.getUnLockUrl (STKUserInfoManager.getSessionId (activity), certCode, certType, 1, "#/unlockBb/"))
                                .withBoolean ("isNeedHeader", true)
                                .withBoolean ("isCloseBtn", true)
                                .withBoolean ("backHeader", true)
                                .navigation ();
                        dismiss ();
                        break;
                    default:
                        dismiss ();
                        break;
                }
            }
        };
        jfPopDialog.show ();
    }


    //检查用户登录设备是否异常
    public void checkUsualDevice(Activity activity, int type, int from){
        // Parameters come from certCode and certType, so the check concerns the account of the
        // last requestLogin or autoLogin; from goes into the request while type is used only
        // locally to pick the page on success.
        JSONObject param = UserParm.fetchNormalDeviceParam (activity, certCode, certType, from);
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/notFamiliaEquipment"), param, new HttpResponseListener<String> (){
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as TrdLockVo for its code and message.
                TrdLockVo vo = GsonManager.getInstance ().fromJson (result.toString (), TrdLockVo.class);
                if (vo.getCode () == 0) {
                    // On code 0, type 2008 opens the password reset fragment and 2007 the account
                    // unlock fragment; any other type opens nothing.
                    if (type == 2008) {
                        ARouter.getInstance ()
                                .build ("/oa/JFWebViewActivity")
                                .withString ("webUrl", APIConfig.getUnLockUrl (STKUserInfoManager.getSessionId (activity), certCode, certType, 1, "#/passwordReset/"))
                                .withBoolean ("isNeedHeader", true)
                                .withBoolean ("isCloseBtn", true)
                                .withBoolean ("backHeader", true)
                                .navigation ();
                    } else if (type == 2007) {
                        ARouter.getInstance ()
                                .build ("/oa/JFWebViewActivity")
                                .withString ("webUrl", APIConfig.getUnLockUrl (STKUserInfoManager.getSessionId (activity), certCode, certType, 1, "#/unlockAccount/"))
                                .withBoolean ("isNeedHeader", true)
                                .withBoolean ("isCloseBtn", true)
                                .withBoolean ("backHeader", true)
                                .navigation ();
                    }
                } else if (vo.getCode () == 2012 ||
                        vo.getCode () == 2005) {
                    // Codes 2012 and 2005 show the dialog with the call button instead of a plain
                    // toast.
                    popDailog (activity, activity.getString (R.string.user_login_error_title1), vo.getMessage ());
                } else {
                    ToastUtil.showToast (activity, vo.getMessage ());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // Request failures only toast; the loading state is not touched here.
                ToastUtil.showToast (activity, e.getDisplayMessage ());
            }
        });
    }

    //设置请求超时时间
    private void setTimeOut(int second) {
        // Seconds are widened to long before multiplying by 1000, so for 20 the connect, read and
        // write timeouts each become 20000 ms on the EasyHttp instance.
        EasyHttp.getInstance ().setConnectTimeout ((long) second * 1000).setReadTimeOut ((long) second * 1000).setWriteTimeOut ((long) second * 1000);
    }

    private void showLoading() {
        if (mReference != null && mReference.get () != null) {
            mReference.get ().showLoading ();
        }
    }

    //保存用户账户信息
    private void saveAccountManager(Context context, JFUserInfoVo userInfoVo) {
        // Needs both encrypted values, which are set only by setAccountInfo for phone or JF cert
        // types with a non-empty password, or by autoLogin; other logins store no account row.
        if ( userInfoVo == null || TextUtils.isEmpty (encryptStr) || TextUtils.isEmpty (encryptKey)) {
            return;
        }
        AccountManageEntity accountManageEntity = new AccountManageEntity ();

        accountManageEntity.setNickName (userInfoVo.getNickname ());
        accountManageEntity.setUserCode (userInfoVo.getUserCode ());
        accountManageEntity.setHeadUrl (userInfoVo.getUserIcon ());
        accountManageEntity.setSecret (encryptStr);
        accountManageEntity.setSKey(encryptKey);
        // The current time in milliseconds is stored with the row before insertOrReplace writes
        // it.
        accountManageEntity.setTime (System.currentTimeMillis ());
        AccountManageDBHelper.insertOrReplace (context, accountManageEntity);
    }

    //保存用户账户信息
    private void saveUserInfo(Context context, MyUserInfo userInfoVo) {
        // The id already held by STKUserInfoManager is copied into the fetched result before
        // saving, so the stored profile keeps that id whatever the reply carried.
        long userId = STKUserInfoManager.getUserId (context);
        userInfoVo.getResult ().setUserId (userId);
        STKUserInfoManager.saveMyInfo (context, userInfoVo.getResult ());
        ((BaseApplication) context.getApplicationContext ()).login ();
    }

    //获取用户信息之后，通过EventBus发送event
    private void sendUserInfoEvent(int requestCode){
        UserEvent event = new UserEvent ();
        // Event code 3 carries the caller's request code so subscribers can match it to their own
        // fetchUserInfo call; the two-argument overload sends -1.
        event.setCode (3);
        event.setRequestCode (requestCode);
        event.setMsg ("success");
        EventBus.getDefault ().post (event);
    }
    //根据认证类型，加密登录密码
    private void setAccountInfo(Context context, int certType, String identityCode) {
        encryptKey = "";
        encryptStr = "";
        // Only phone and JF cert types are encrypted; for other types, or an empty password, both
        // fields stay empty.
        if (certType == UserConstant.CERT_TYPE_PHONE || certType == UserConstant.CERT_TYPE_JF) {
            Map params = new HashMap<> ();
            if (!TextUtils.isEmpty (identityCode)) {
                // The map returned by encrypt supplies the key under key and the cipher text under
                // encryptStr.
                params = JFSecurityUtils.getInstance (context).encrypt (identityCode,true);
                encryptKey = (String) params.get ("key");
                encryptStr = (String) params.get ("encryptStr");
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public void fetchUserInfo(Context context, long userId) {
        // Delegates with request code -1, which skips the account and view steps reserved for 101
        // but still posts the EventBus event.
        fetchUserInfo(context, userId, -1);
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public void fetchUserInfo(Context context, long userId, int requestCode) {
        userModel.fetchUserInfo (context, userId, new HttpResponseListener<String> (){
            @Override
            public void onSuccess(String result) {
                try {
                    cancelLoading ();
                    // Loading is cancelled first, so an empty reply returns with the indicator
                    // already gone and without the login call at the end.
                    if (TextUtils.isEmpty (result)) return;
                    MyUserInfo userInfoVo = GsonManager.getInstance ().fromJson (result, MyUserInfo.class);
                    if (userInfoVo.getCode () == 0) {
                        saveUserInfo (context, userInfoVo);
                        // Request code 101 marks the fetch that completes a login: only then is
                        // the encrypted account stored, and, while a view is alive, the user code
                        // saved under user_account_key in sp_data and the view told.
                        if (requestCode == 101) {
                            saveAccountManager (context, userInfoVo.getResult ());
                            if (mReference != null && mReference.get () != null) {
                                String userCode = userInfoVo.getResult ().getUserCode ();
                                SharePreferencesUtils.putString(context, "sp_data", "user_account_key", userCode);
                                mReference.get ().fetchUserInfoSuccess (userInfoVo.getResult ());
                            }
                        }
                        // Posted for any request code once the profile is saved.
                        sendUserInfoEvent (requestCode);
                    } else {
                        if (requestCode == 101) {
                            // A non-zero code in the 101 flow clears all stored user info and
                            // shows a failure toast; other request codes ignore it.
                            STKUserInfoManager.clearAllUserInfo (context);
                            ToastUtil.showToast (context, context.getString (R.string.user_login_fail));
                        }
                    }
                    ((BaseApplication) context.getApplicationContext ()).login ();
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelLoading ();
                // Network errors are shown only in the 101 flow; other request codes just cancel
                // loading.
                if (requestCode == 101) {
                    ToastUtil.showToast (context, e.getMessage ());
                }
            }
        });
    }


    /**
     * 注册
     *
     * @param context
     * @param cets
     * @param countryCode
     * @param identityCode
     * @param pwd
     * @param time
     * @param verifyCode
     * @param invIte
     * @param jsonObject
     */
    public void requestRegister(Context context, List<CertVo> cets, final String countryCode, final String identityCode, final String pwd, long time, final String verifyCode, String invIte, JSONObject jsonObject) {
        // The password is always encrypted as a phone cert type, so a later fetchUserInfo with 101
        // can store the new account.
        setAccountInfo(context,  UserConstant.CERT_TYPE_PHONE, pwd);
        userModel.fetchRegister (context, cets, countryCode, identityCode, pwd, time, verifyCode, invIte, jsonObject, new HttpResponseListener<RegisterVo> () {
            @Override
            public void onSuccess(RegisterVo result) {
                // A null result only cancels loading; a non-null one goes to the view without
                // cancelling, leaving that step to the view.
                if (result == null) {
                    cancelLoading ();
                    return;
                }
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().registerSuccess (result);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelLoading ();
                ToastUtil.showToast (context, e.getDisplayMessage ());
            }
        });
    }

    /**
     * 发送登陆请求
     */
    public void requestLogin(Activity activity, final int certType, final String identityCode, final String pwd, String vcodetype,
                             JSONObject deviceInfo, final JSONObject clientInfo, boolean jfUserLogin, String uuid) {
        // Saved before the request so the dialogs and device check started from parseLoginInfo
        // refer to this account.
        this.certType = certType;
        this.certCode = identityCode;
        setAccountInfo(activity, certType, pwd);
        userModel.fetchLogin (activity, jfUserLogin, uuid, certType, identityCode, pwd, vcodetype, deviceInfo, clientInfo, new HttpResponseListener<String> () {
            @Override
            public void onErrorCode(ApiException e) {
                cancelLoading ();
                // Timeouts go back to 20 seconds on every outcome: here for errors and in the
                // finally below for success.
                setTimeOut (20);
                ToastUtil.showToast (activity, e.getDisplayMessage ());
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().putLoginErr (e.getCode (), e.getDisplayMessage ());
                }
            }

            @Override
            public void onSuccess(String jsonobj) {
                try {
                    // The finally restores the timeouts even when parsing throws.
                    parseLoginInfo (jsonobj, activity);
                } catch (Exception e) {
                } finally {
                    setTimeOut (20);
                }
            }
        });
    }

    /**
     * 自动登录，使用已加密的密码
     */
    public void autoLogin(Activity activity, final int certType, final String identityCode, final String pwd, String encryptKey, JSONObject deviceInfo) {
        // Takes an already encrypted password and its key, stores them directly without
        // setAccountInfo, and posts to user_login itself instead of going through the model.
        this.certType = certType;
        this.certCode = identityCode;
        this.encryptKey = encryptKey;
        this.encryptStr = pwd;
        JSONObject requestParams = new JSONObject ();
        ReqParamUtils.putValue (requestParams, "certType", certType);
        ReqParamUtils.putValue (requestParams, "certCode", identityCode);
        ReqParamUtils.putValue (requestParams, "pwd", pwd);
        ReqParamUtils.putValue (requestParams, "key", encryptKey);
        ReqParamUtils.putValue (requestParams, "deviceInfo", deviceInfo);
        JSONObject param = ReqParamUtils.getReqParam (requestParams);
        // 45 * 1000, that is 45000, is passed as a further argument to this post.
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/user_login"), param, new HttpResponseListener<String> (){
            @Override
            public void onErrorCode(ApiException e) {
                // Unlike requestLogin, errors here do not call putLoginErr; they only reset
                // timeouts, cancel loading and toast.
                setTimeOut (20);
                cancelLoading ();
                ToastUtil.showToast (activity, e.getDisplayMessage ());
            }

            @Override
            public void onSuccess(String jsonobj) {
                try {
                    parseLoginInfo (jsonobj, activity);
                } catch (Exception e) {
                } finally {
                    setTimeOut (20);
                }
            }
        },45 * 1000);
    }



    /**
     * 验证手机号码是否存在
     *
     * @param context
     * @param userPhone
     */
    public void verifyPhone(Context context, String userPhone) {
        // Errors go to the view through putLoginErr without a toast; a null success result is
        // dropped without notifying the view.
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/valid_phone"), UserParm.getVerifyPhoneParam (context, userPhone), new HttpResponseListener<VerifyPhoneVo> () {
            @Override
            public void onErrorCode(ApiException e) {
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().putLoginErr (e.getCode (), e.getDisplayMessage ());
                }
            }

            @Override
            public void onSuccess(VerifyPhoneVo result) {
                if (result != null) {
                    if (mReference != null && mReference.get () != null) {
                        mReference.get ().verifyPhoneFinish (result, userPhone);
                    }
                }
            }
        });
    }

    /**
     * 校验验证码，并检查手机号码的注册状态
     *
     * @param context
     * @param userPhone
     */
    public void verifyPhoneCaptcha(final int from, final Context context, String userPhone, String areaCode, String captcha) {
        // Loading is shown here and cancelled on every path except success, where the view takes
        // over after verifyCaptchaSuccess.
        showLoading ();
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/valid_register"), UserParm.getVerifyPhoneIsRegisterParam (context, userPhone, areaCode, captcha), new HttpResponseListener<VerifyPhoneVo> (){
            @Override
            public void onErrorCode(ApiException e) {
                cancelLoading ();
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().putLoginErr (e.getCode (), e.getDisplayMessage ());
                }
            }

            @Override
            public void onSuccess(VerifyPhoneVo result) {
                if (result == null) {
                    cancelLoading ();
                    return;
                }
                // For FROM_FORGET_PWD an isReg of N stops with a toast; for FROM_REGISTER an isReg
                // of Y stops and reports -1 to the view; FROM_LOGIN and any other value reach
                // verifyCaptchaSuccess. The match ignores case, so from 1 with isReg y also stops.
                if (from == FROM_FORGET_PWD) {
                    if ("N".equalsIgnoreCase (result.getIsReg ())) {
                        cancelLoading ();
                        ToastUtil.showToast (context, context.getString (R.string.user_phone_unregister));
                        return;
                    }
                } else {
                    if (from == FROM_REGISTER && "Y".equalsIgnoreCase (result.getIsReg ())) {
                        cancelLoading ();
                        if (mReference != null && mReference.get () != null) {
                            mReference.get ().putLoginErr (-1, context.getString (R.string.user_phone_unregister));
                        }
                        return;
                    }
                }
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().verifyCaptchaSuccess ();
                }
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param context
     * @param userPhone
     */
    public void fetchPhoneCaptcha(Context context, String userPhone) {
        // Sends an empty string and 0 along with the phone; the event id from the reply is handed
        // to the view.
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/fetch_captcha"), UserParm.fetchCaptchaParam (context, "", 0, userPhone), new HttpResponseListener<PhoneCodeVo> () {
            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast (context, e.getMessage ());
            }

            @Override
            public void onSuccess(PhoneCodeVo result) {
                if (mReference != null && mReference.get () != null) {
                    mReference.get ().getCaptchaSuccess (
                            result.getEventId ()
                    );
                }
            }
        });
    }


    /**
     * @param context
     * @param account
     * @param verifyCode
     * @param pwd
     * @param eventId
     */
    public void requestBackPwd(final Context context, final String account, final String verifyCode, final String pwd, String eventId) {
        // On success the view is called and loading is left to it; an unparsed reply or a non-zero
        // code cancels loading, and only a parsed reply's message is toasted.
        userModel.fetchBackPwd (context, account, verifyCode, pwd, eventId, new HttpResponseListener<String> () {
            @Override
            public void onErrorCode(ApiException e) {
                cancelLoading ();
                ToastUtil.showToast (context, e.getMessage ());
            }

            @Override
            public void onSuccess(String result) {
                ResultDesc resultDesc = GsonManager.getInstance ().fromJson (result, ResultDesc.class);
                if (resultDesc == null || resultDesc.getCode () != 0) {
                    cancelLoading ();
                    if (resultDesc != null) {
                        ToastUtil.showToast (context, resultDesc.getMessage ());
                    }
                } else {
                    if (mReference != null && mReference.get () != null) {
                        mReference.get ().getBackPwdSuccess ();
                    }
                }
            }
        });
    }

    /**
     * 获取Bcan
     */
    public void fetchClientBcan(Context context, ClientBcanCallBack clientBcanCallBack) {
        // Returns without calling the callback when no user info is stored or no trade account is
        // bound, so callers then get neither onSuccess nor onErrorCode.
        if (STKUserInfoManager.getUserInfo (context) == null) {
            return;
        }
        if (!STKUserInfoManager.isBindTrade (context)) {
            return;
        }
        JSONObject tmpParams = new JSONObject ();
        ReqParamUtils.putValue (tmpParams, "opStation", CommonUtils.getUUID (context));
        ReqParamUtils.putValue (tmpParams, "functionId", "EF01110229");
        ReqParamUtils.putValue (tmpParams, "fundAccount", STKUserInfoManager.getFundAccount ().getFundAccount ());
        ReqParamUtils.putValue (tmpParams, "clientId", STKUserInfoManager.getUserInfo (context).getTrdAccount ());
        ReqParamUtils.putValue (tmpParams, "sessionId", STKUserInfoManager.getSessionId (context));
        ReqParamUtils.putValue (tmpParams, "requestSource", "Android");
        // The trade parameters carry the device UUID as station, the fund account, trade account,
        // session id and a fixed function id, built with a fixed key string.
        JSONObject param = ReqParamUtils.getReqTradeParam (tmpParams, "TRADE_PARAM_KEY_PLACEHOLDER");
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/getClientBcan"), param, new HttpResponseListener<String> (){
            @Override
            public void onErrorCode(ApiException e) {
                if (clientBcanCallBack != null) {
                    clientBcanCallBack.onErrorCode (e.getCode (), e.getDisplayMessage ());
                }
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject result = new JSONObject (s);
                    // A non-zero code calls neither callback method; a zero code without a result
                    // object reports -1 with an empty message.
                    if (result.optInt ("code") == 0) {
                        JSONObject jsonObject = result.optJSONObject ("result");
                        if (jsonObject == null) {
                            if (clientBcanCallBack != null) {
                                clientBcanCallBack.onErrorCode (-1, "");
                            }
                            return;
                        }
                        // Bcan code and status are stored in STKUserInfoManager and read back for
                        // the callback, while openState is passed straight through.
                        STKUserInfoManager.setBcanCode (jsonObject.optString ("bcan"));
                        STKUserInfoManager.setBcanStatus (jsonObject.optInt ("status"));
                        int bcanOpenState = jsonObject.optInt ("openState");
                        if (clientBcanCallBack != null) {
                            clientBcanCallBack.onSuccess (STKUserInfoManager.getBcanCode (), STKUserInfoManager.getBcanStatus (), bcanOpenState);
                        }
                    }
                } catch (Exception e) {
                    // JSON parsing failures are printed and the callback is not called.
                    e.printStackTrace ();
                }
            }
        });
    }

    /**
     * Bcan开通状态信息回调
     */
    public interface ClientBcanCallBack {
        /**
         * Receives the stored bcan code and status plus the openState read from the reply.
         */
        void onSuccess(String bcanCode, int status, int openState);

        /**
         * Receives the ApiException code and display message, or -1 and an empty message when the
         * reply lacks a result object.
         */
        void onErrorCode(int code, String msg);
    }

    /**
     * Posts the device UUID to set_user_switch and ignores both outcomes; a JSONException while
     * adding it is printed and the request is still sent.
     */
    public void loadUserProtocol(Context context) {
        JSONObject requestParams = new JSONObject ();
        try {
            requestParams.put ("deviceCode", CommonUtils.getUUID(context));
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        JSONObject param = ReqParamUtils.getReqParam (requestParams);
        HttpServer.getInstance ().post (APIConfig.getUserApiUrl ("/user_api/set_user_switch"), param, new HttpResponseListener<String> (){
            @Override
            public void onErrorCode(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    public void detach() {
        // Clears the weak reference so later callbacks find no view and skip it; requires that a
        // view was passed to the constructor, since mReference is otherwise null.
        mReference.clear ();
    }

}
