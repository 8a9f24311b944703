package com.valbetor.userserver.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.JFSecurityUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userserver.vo.register.RegisterVo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户接口的请求；密码都先加密（encryptStr + key）再发送
 */
public class UserModeImpl implements IUserModel {

    private static Map<String, String> encrypt(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return new HashMap<>();
        }
        return JFSecurityUtils.getInstance(context).encrypt(pwd, true);
    }

    /** The session's own user info; flag is the request mask the callers pass. */
    @Override
    public void fetchUserInfo(Context context, long flag, HttpResponseListener<String> listener) {
        JSONObject param = UserParm.getUserInfoParam(context, STKUserInfoManager.getSessionId(context), -1L, flag);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_FETCH_USER_INFO), param, listener);
    }

    @Override
    public void fetchLogin(Context activity, boolean jfUserLogin, String uuid, int certType, String certCode, String pwd,
                           String additionalCode, JSONObject deviceInfo, JSONObject authInfo, HttpResponseListener<String> listener) {
        Map<String, String> pwdMap = encrypt(activity, pwd);
        JSONObject param = UserParm.getUserLoginParam(activity, certType, certCode, pwdMap.get("key"),
                pwdMap.get("encryptStr"), additionalCode, deviceInfo, authInfo);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_USER_LOGIN), param, listener);
    }

    @Override
    public void fetchRegister(Context context, List<CertVo> certs, String countryCode, String identityCode, String pwd, long eventId,
                              String verifyCode, String invite, JSONObject deviceInfo, HttpResponseListener<RegisterVo> listener) {
        Map<String, String> pwdMap = encrypt(context, pwd);
        JSONObject param = UserParm.getUserRegisterParam(context, certs, "", "", pwdMap.get("key"),
                pwdMap.get("encryptStr"), eventId, "", "", deviceInfo, invite, "");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_USER_REGISTER), param, listener);
    }

    @Override
    public void fetchBackPwd(Context context, String account, String verifyCode, String pwd, String eventId,
                             HttpResponseListener<String> listener) {
        Map<String, String> pwdMap = encrypt(context, pwd);
        JSONObject param = UserParm.getUserPwdBackParam(context, account, pwdMap.get("key"),
                pwdMap.get("encryptStr"), eventId, "");
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_BACK_PWD), param, listener);
    }
}
