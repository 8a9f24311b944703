/*
 * Drives a phone-number change in two requests: a captcha request for a name of a given type, then
 * an update that posts the old and new numbers, the captcha, the event id and an optionally
 * encrypted password. Both requests use the stored user session id when there is one and otherwise
 * the id given to the constructor. They wrap the fields with ReqParamUtils.getReqParam and post
 * through the shared HttpServer. Results go back to a weakly held view, and each callback first
 * checks that the view still exists, so replies that arrive after the screen is gone are dropped.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IChangePhoneView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.CaptChaVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePhonePresenter {
    /**
     * Held weakly so that a request still in flight does not keep the screen from being collected.
     */
    private WeakReference<IChangePhoneView> mReference;
    /**
     * Caller-supplied session id, sent only when STKUserInfoManager has no session id stored.
     */
    private String sessionId;
    public ChangePhonePresenter(IChangePhoneView iView,String sessionId) {
        this.mReference = new WeakReference<IChangePhoneView>(iView);
        this.sessionId = sessionId;
    }

    public void fetchCaptChaData(Context context,int nameType,String name) {
        JSONObject object = new JSONObject();
        try {
            // Fall back to the session id passed in when no user session is stored
            if(JFUtils.isEmpty(STKUserInfoManager.getSessionId(context))) {
                object.put("sessionId", sessionId);
            }else {
                object.put("sessionId", STKUserInfoManager.getSessionId(context));
            }
            object.put("nameType",nameType);
            object.put("name",name);
        }catch (Exception e){
            e.printStackTrace();
        }
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), requestParam, new HttpResponseListener<CaptChaVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                if (mReference != null && mReference.get() != null)
                    mReference.get().fetchCaptChaError(e.getMessage());
            }

            @Override
            public void onSuccess(CaptChaVo result) {
                // Exceptions thrown by the view callback are caught and printed here, so they
                // never propagate back into the HTTP layer.
                try{
                    if (mReference != null && mReference.get() != null)
                        mReference.get().fetchCaptChaSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * An empty pwd skips encryption and leaves key_values empty, so pwd and key are looked up as
     * null, and org.json's put then leaves both fields out of the request.
     */
    public void fetchUpdatePhone(Context context, String oldNum,String newNum,String captcha,String pwd, long eventId) {
        JSONObject object = new JSONObject();
        try {
            if(JFUtils.isEmpty(STKUserInfoManager.getSessionId(context))) {
                object.put("sessionId", sessionId);
            }else {
                object.put("sessionId", STKUserInfoManager.getSessionId(context));
            }
            object.put("oldNum",oldNum);
            object.put("newNum",newNum);
            object.put("captcha",captcha);
            object.put("eventId",eventId);
            Map<String,String> key_values = new HashMap<>();
            if (!TextUtils.isEmpty(pwd))
                key_values = JFSecurityUtils.getInstance(context).encrypt(pwd,true);
            object.put("pwd", key_values.get("encryptStr"));
            object.put("key", key_values.get("key"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // If a put fails above, the exception is only printed and the partly filled object is
        // still wrapped and posted.
        JSONObject requestParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/update_user_phone_num"), requestParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                if (mReference != null && mReference.get() != null)
                    mReference.get().fetchChangePhoneError(e.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                try{

                    // The reply is parsed as ResultDesc. Code 0 means success; any other code
                    // hands the server message to the same error callback that transport errors
                    // use.
                    ResultDesc desc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                    if (desc.getCode() == 0){
                        if (mReference != null && mReference.get() != null)
                            mReference.get().fetchChangePhoneSuccess();
                    }else {
                        if (mReference != null && mReference.get() != null)
                            mReference.get().fetchChangePhoneError(desc.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}
