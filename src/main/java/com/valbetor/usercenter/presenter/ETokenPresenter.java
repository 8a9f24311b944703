/*
 * Handles eToken binding and enabling, plus trade-password login for locking and unlocking, for
 * the current user. Binding posts an auth code and an event id. fetchPhoneCaptcha is the call that
 * hands an event id to the view. When binding returns code 0, the flow chains into fetchUserInfo,
 * which saves the refreshed profile and only then tells the view that the bind or unbind
 * succeeded. eTokenOnOrOff only builds and posts its request, leaving the reply to the caller's
 * listener. tradePwdLogin posts the trade password to the trade auth endpoint and, on success,
 * caches its encrypted form in shared preferences, where enPwd looks for it when given no
 * password.
 */
package com.valbetor.usercenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.http.HttpTradeResponseListener;
import com.valbetor.usercenter.iview.IETokenView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.bean.PhoneCodeVo;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userlib.http.TradeAPIConfig;
import com.valbetor.userlib.util.ComTradeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ETokenPresenter extends BasePresenter<IETokenView> {
    public ETokenPresenter(IETokenView view) {
        super(view);
    }


    /**
     * 保存登录结果信息
     *
     * @param info
     */
    private void saveUserInfo(final Context context,MyUserInfo info) {

        // The user id already stored locally is written into the fetched result before saveMyInfo
        // stores it, so the saved record keeps the current id whatever the reply carried.
        long userId = STKUserInfoManager.getUserId(context);
        info.getResult().setUserId(userId);
        STKUserInfoManager.saveMyInfo(context, info.getResult());
    }
    /**
     * Fills password and key in params. A non-empty pwd is encrypted and its encryptStr is used.
     * If pwd is empty, or encryption yields no encryptStr, the value cached under key_trade_pwd in
     * sp_data is sent instead. The key always comes from the same map, so it is absent when pwd
     * was empty.
     */
    public static void enPwd(JSONObject params, String pwd, final Context context){
        Map<String,String> key_values = new HashMap<>();
        if (!TextUtils.isEmpty(pwd))
            key_values = JFSecurityUtils.getInstance(context).encrypt(pwd,true);

        String password = key_values.get("encryptStr");
        if (TextUtils.isEmpty(password)){
            password = SharePreferencesUtils.getString(context, "sp_data", "key_trade_pwd", "");
        }
        ReqParamUtils.putValue(params, "password", password);
        ReqParamUtils.putValue(params, "key", key_values.get("key"));
    }


    /**
     * 绑定或解绑
     * @param authCode
     * @param eventId
     * @param isBindType
     */
    public void eTokenBindOrUnbind(final Context context,String authCode, String eventId, String isBindType) {
        // The src field is fixed to phone, and the remaining fields are passed through as strings.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "authCode", authCode);
        ReqParamUtils.putValue(object, "eventId", eventId);
        ReqParamUtils.putValue(object, "isBindType", isBindType);
        ReqParamUtils.putValue(object, "src", "phone");
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        // Loading is shown here and hidden in both callbacks; on success it is hidden before the
        // fetchUserInfo chain starts.
        showLoading();

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/on2Off_bind_token"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context,e.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    hideLoading();
                    ResultDesc desc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                    // On code 0 the profile is fetched again, and the view hears of success only
                    // after that fetch saves it; any other code shows the server message as a
                    // toast.
                    if (desc.getCode() == 0){
                        fetchUserInfo(context,412351430655L);
                    }else {
                        ToastUtil.showToast(context,desc.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * eToken的开启或关闭
     * @param isEnabledType
     */
    public void eTokenOnOrOff(final Context context, boolean isEnabledType, HttpResponseListener httpResponseListener) {
        // isEnabledType is sent as the string true or false. The caller's listener receives the
        // reply directly, so parsing it and handling any loading state are up to the caller.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "isEnabledType", String.valueOf(isEnabledType));
        ReqParamUtils.putValue(object, "src", "phone");
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/control_token"), requestParam, httpResponseListener);
    }

    /**
     * 获取验证码
     * @param nameType
     * @param name
     */
    public void fetchPhoneCaptcha(final Context context,int nameType,String name) {
        // Unlike ChangePhonePresenter, this always uses the stored session id and has no fallback.
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", STKUserInfoManager.getSessionId(context));
            object.put("nameType",nameType);
            object.put("name",name);
        }catch (Exception e){
            e.printStackTrace();
        }
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), requestParam, new HttpResponseListener<PhoneCodeVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context,e.getMessage());
            }

            @Override
            public void onSuccess(PhoneCodeVo result) {
                try{
                    hideLoading();
                    // Only the eventId from the reply reaches the view. Any exception here, such
                    // as one from a null result, is swallowed silently and leaves the view
                    // untouched.
                    if (mViewRef != null && mViewRef.get() != null)
                        mViewRef.get().getCaptchaSuccess(result.getEventId());
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     */
    public void fetchUserInfo(final Context context, final long sendTime) {
        // sendTime is passed through to UserParm.getUserInfoParam unchanged, together with the
        // stored session id and the stored user's id.
        JSONObject param = UserParm.getUserInfoParam(context,STKUserInfoManager.getSessionId(context),STKUserInfoManager.getUserInfo(context).getUserId(), sendTime);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_user_info"), false, param, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                ToastUtil.showToast(context,e.getMessage());
            }

            @Override
            public void onSuccess(String result){
                try {
                    hideLoading();
                    // Empty replies, non-zero codes and parse errors all end the flow without a
                    // view call, so bindOrUnbindSuccess fires only after the info has been saved.
                    if (TextUtils.isEmpty(result)) return;
                    MyUserInfo info = GsonManager.getInstance().fromJson(result, MyUserInfo.class);
                    if (info.getCode() == 0) {
                        saveUserInfo(context,info);
                        if (mViewRef != null && mViewRef.get() != null)
                            mViewRef.get().bindOrUnbindSuccess();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * 交易锁屏密码登录
     */
    public void tradePwdLogin(final Context context, final String pwd, final boolean isUnlock) {
        // isUnlock is not sent to the server; it is only passed back to the view in the success
        // and failure callbacks.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        // ComTradeUtil.enPwd fills the password and key fields, and getReqTradeParam then wraps
        // them for the trade API using the given string.
        ComTradeUtil.enPwd(object, pwd, context);
        JSONObject requestParam = ReqParamUtils.getReqTradeParam(object, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        // Of the four callbacks overridden here, only onSuccessCode reports a successful login.
        // onErrorCode and onErrorId both report onLockErrer with the same isUnlock flag.
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/auth_api/login"), requestParam, new HttpTradeResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
                if (mViewRef != null && mViewRef.get() != null)
                    mViewRef.get().onLockErrer(isUnlock);
            }

            @Override
            public void onSuccess(String result){
                hideLoading();
                onSuccess(context,result);
            }

            @Override
            public void onErrorId(String code, String message) {
                // If the context is an Activity that is finishing or destroyed, the handler
                // returns before touching the view or building a dialog on that window.
                if (context instanceof Activity){
                    Activity activity = (Activity) context;
                    if (activity.isDestroyed() || activity.isFinishing()){
                        return;
                    }
                }
                if (mViewRef != null && mViewRef.get() != null)
                    mViewRef.get().onLockErrer(isUnlock);
                // These two codes get a CommonDialog with only a right button, showing the server
                // message. Every other code gets a NotesPopDialog whose left button just dismisses
                // it and whose right button does nothing.
                if (TextUtils.equals("EM0512000025", code) || TextUtils.equals("EM0512000026", code)) {
                    new CommonDialog.Builder(context)
                            .setTitle(R.string.uc_notes)
                            .setShowCancel(false)
                            .setMessage(message)
                            .setRightButton(R.string.uc_area_code)
                            .show();
                } else {
                    TextUtils.equals("152011", code);
                    new NotesPopDialog(context, message) {
                        @Override
                        public void left() {
                            this.dismiss();
                        }

                        @Override
                        public void right() {

                        }
                    }.show();
                }
            }

            @Override
            public void onSuccessCode(JSONObject object) {
                // The password is encrypted again and its encryptStr is cached under
                // key_trade_pwd, which enPwd falls back to when it is called with an empty
                // password. An empty pwd leaves the map empty, so the cached value is null.
                Map<String,String> key_values = new HashMap<>();
                if (!TextUtils.isEmpty(pwd))
                    key_values = JFSecurityUtils.getInstance(context).encrypt(pwd,true);

                SharePreferencesUtils.putString(context, "sp_data", "key_trade_pwd", key_values.get("encryptStr"));
                if (mViewRef != null && mViewRef.get() != null)
                    mViewRef.get().tradePwdLoginSuccess(isUnlock);
            }
        });
    }
}
