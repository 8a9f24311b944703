package com.valbetor.userserver.model;

import android.app.Activity;
import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userserver.vo.register.RegisterVo;

import org.json.JSONObject;

import java.util.List;

/**
 * 用户接口：登录、注册、找回密码、用户信息
 */
public interface IUserModel {

    void fetchUserInfo(Context context, long flag, HttpResponseListener<String> listener);

    void fetchLogin(Context activity, boolean jfUserLogin, String uuid, int certType, String certCode, String pwd,
                    String additionalCode, JSONObject deviceInfo, JSONObject authInfo, HttpResponseListener<String> listener);

    void fetchRegister(Context context, List<CertVo> certs, String countryCode, String identityCode, String pwd, long eventId,
                       String verifyCode, String invite, JSONObject deviceInfo, HttpResponseListener<RegisterVo> listener);

    void fetchBackPwd(Context context, String account, String verifyCode, String pwd, String eventId,
                      HttpResponseListener<String> listener);
}
