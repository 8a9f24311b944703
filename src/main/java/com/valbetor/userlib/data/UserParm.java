/*
 * Builds JSON request bodies for user-account calls such as captcha, login, registration, password
 * recovery and user-info lookups. Each public builder fills a params object with that call's
 * fields, skipping optional ones that are null or empty, and hands it to CreateFinalParam, which
 * fetches a request id from JFUtils.getRequestId and lets getReqParam wrap everything as
 * {"version":"1.0","params":{...},"id":...}. A JSONException while filling fields is printed and
 * swallowed, so the caller still receives an envelope, possibly with fewer fields. The class holds
 * no state; some builders read the session id, access token or device UUID at call time.
 */
package com.valbetor.userlib.data;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.CertVo;
import com.valbetor.userlib.constant.UserConstant;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParm {

    /**
     * Every public builder ends here, so the envelope shape is defined in one place; a request id
     * is fetched anew for each request.
     */
    private static JSONObject CreateFinalParam(Context cont, JSONObject params) {
        return getReqParam(params, JFUtils.getRequestId(cont));
    }

    /**
     * Mutates the caller's params object before nesting it; params must be non-null, since has()
     * on null throws a NullPointerException that the JSONException handler does not catch.
     */
    private static JSONObject getReqParam(JSONObject params, String id) {
        JSONObject jsonReq = new JSONObject();
        try {
            // Guarantees a sessionId key in every request: builders that set one keep their value,
            // while the others, such as the login builders, get the default added here.
            if (!params.has("sessionId")) {
                params.put("sessionId", "");
            }
            jsonReq.put("version", "1.0");
            jsonReq.put("params", params);
            jsonReq.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonReq;
    }


    /**
     * 获取验证码
     *
     * @param cont
     * @param sessionId
     * @param nameType
     * @param name
     * @return
     */
    public static JSONObject fetchCaptchaParam(Context cont, String sessionId,
                                               int nameType, String name) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", sessionId);
            params.put("nameType", nameType);
            params.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 常用设备查询
     */
    public static JSONObject fetchNormalDeviceParam(Context cont, String account, int certType, int selectType) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("certType", certType);
            params.put("selectType", selectType);
            // Unlike fetchCaptchaParam, the session id is read from STKUserInfoManager rather than
            // passed in, and the device code comes from CommonUtils.getUUID, both at call time.
            params.put("sessionId", STKUserInfoManager.getSessionId(cont));
            params.put("deviceCode", CommonUtils.getUUID(cont));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 获取用户信息，tarUserId 为 -1 时不传
     */
    public static JSONObject getUserInfoParam(Context cont, String sessionId, long tarUserId, long flag) {
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", sessionId);
            // -1 is the sentinel for no target user: tarUserId 42 sends "tarUserId":42, while -1
            // leaves the key out entirely.
            if (tarUserId != -1L) {
                params.put("tarUserId", tarUserId);
            }
            params.put("flag", flag);
            params.put("accessToken", STKUserInfoManager.getUserInfo(cont).getAccessToken());
            params.put("investorStmtType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 用户登录加密
     */
    public static JSONObject getUserLoginParam(Context cont, int certType, String certCode,
                                               String key, String pwd, String evenId, JSONObject deviceInfo, JSONObject authInfo) {
        JSONObject params = new JSONObject();
        try {

            // The appid key is added only for the QQ certificate type; every other type omits it.
            if (UserConstant.CERT_TYPE_QQ == certType) {
                params.put("appid", "");
            }
            params.put("certType", certType);
            params.put("certCode", certCode);
            // TextUtils.isEmpty treats null and "" alike, so these optional fields are sent only
            // when they hold at least one character.
            if (!TextUtils.isEmpty(pwd)) {
                params.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                params.put("key", key);
            }
            if (!TextUtils.isEmpty(evenId)) {
                // The evenId argument travels under the key additionalCode here, whereas
                // getUserLoginNoPwdParam sends its eventId under eventId and its captcha under
                // additionalCode.
                params.put("additionalCode", evenId);
            }
            // deviceInfo and authInfo are put unchecked; with Android's org.json a null value
            // removes the key instead of writing JSON null.
            params.put("deviceInfo", deviceInfo);
            params.put("auth", authInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 解锁账号
     */
    public static JSONObject getUserLoginNoPwdParam(Context cont, int certType, String certCode,
                                                    String eventId, String pwd, String captcha, JSONObject deviceInfo) {
        JSONObject params = new JSONObject();

        try {
            if (UserConstant.CERT_TYPE_QQ == certType) {
                params.put("appid", "");
            }

            params.put("certType", certType);
            params.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                params.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(eventId)) {
                params.put("eventId", eventId);
            }
            if(!TextUtils.isEmpty(captcha))
            {
                params.put("additionalCode", captcha);
            }
            params.put("deviceInfo", deviceInfo);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 验证手机与邮箱是否注册
     *
     * @param cont
     * @param userCert
     * @param captcha
     * @param evenId
     * @return
     */
    public static JSONObject getVerifyPhoneIsRegisterParam(Context cont, String userCert,
                                                           String captcha, String evenId) {
        JSONObject params = new JSONObject();
        try {

            params.put("phoneNum", userCert);

            // phoneNum keeps the whole string, dash included; areaCode is the text before the
            // first dash, e.g. "852-91234567" gives areaCode "852". A null userCert throws a
            // NullPointerException here that the handler does not catch.
            if (userCert.contains("-")) {
                params.put("areaCode", userCert.substring(0, userCert.indexOf("-")));
            }

            params.put("captcha", captcha);
            params.put("evenId", evenId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 用户注册
     *
     * @param cont
     * @param certList
     * @param nickName
     * @param pwd
     * @param eventId
     * @return
     */
    public static JSONObject getUserRegisterParam(Context cont, List<CertVo> certList, String token, String nickName, String key,
                                                  String pwd, long eventId, String userIcon, String gender, JSONObject deviceInfo, String regSource, String regSourceType) {
        JSONObject params = new JSONObject();

        JSONArray jsons = new JSONArray();
        try {
            // Each CertVo becomes one {certType, certCode} object in the cert array, in list
            // order; an empty list sends an empty array, and a null list throws a
            // NullPointerException outside the JSONException handler.
            for (CertVo vo : certList) {
                JSONObject json = new JSONObject();
                json.put("certType", vo.getCertType());
                json.put("certCode", vo.getCertCode());
                jsons.put(json);
            }

            params.put("cert", jsons);
            // Only token is optional; the other fields are always put, so a null among them drops
            // that key rather than sending null.
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            params.put("nickname", nickName);
            params.put("userIcon", userIcon);
            params.put("gender", gender);
            params.put("key", key);
            params.put("pwd", pwd);
            // eventId is a long here and is sent as a JSON number, while the other builders send
            // their event id as a string.
            params.put("eventId", eventId);

            params.put("deviceInfo", deviceInfo);

            params.put("regSource", regSource);
            params.put("regSourceType", regSourceType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 验证用户名
     *
     * @param cont
     * @param userCert
     * @return
     */
    public static JSONObject getVerifyPhoneParam(Context cont, String userCert) {
        JSONObject params = new JSONObject();
        try {

            // Event id and sessionId are fixed rather than taken from arguments, so only userCert
            // varies between calls.
            params.put("evenId", "19159");
            params.put("phoneNum", userCert);
            params.put("sessionId", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 找回密码
     *
     * @param cont
     * @param key
     * @param evenId
     * @param pwd
     * @return
     */
    public static JSONObject getUserPwdBackParam(Context cont, String phoneNum, String key,
                                                 String pwd, String evenId, String groupUser) {
        JSONObject params = new JSONObject();
        try {

            // Key spellings differ between builders: this one sends evenId under eventId, while
            // getVerifyPhoneParam and getVerifyPhoneIsRegisterParam use evenId.
            params.put("eventId", evenId);
            params.put("phoneNum", phoneNum);
            params.put("pwd", pwd);
            params.put("key", key);
            params.put("JFGroupUser", groupUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 用户登录
     */
    public static JSONObject userLogin(Context cont, int certType, String certCode, String key,
                                        String pwd, String token, JSONObject deviceInfo, String eventId) {
        JSONObject params = new JSONObject();
        try {

            // Same shape as getUserLoginParam, except that a token may be sent, the event id goes
            // under eventId rather than additionalCode, and no auth object is added.
            if (UserConstant.CERT_TYPE_QQ == certType) {
                params.put("appid", "");
            }
            params.put("certType", certType);
            params.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                params.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                params.put("key", key);
            }
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            if (!TextUtils.isEmpty(eventId)) {
                params.put("eventId", eventId);
            }
            params.put("deviceInfo", deviceInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

    /**
     * 用户登录加密
     */
    public static JSONObject userLoginNoPwd(Context cont, int certType, String certCode, String key,
                                            String pwd, String evenId, JSONObject deviceInfo) {
        JSONObject params = new JSONObject();
        try {

            // Unlike userLogin and getUserLoginParam, no appid key is added for the QQ certificate
            // type.
            params.put("certType", certType);
            params.put("certCode", certCode);
            if (!TextUtils.isEmpty(pwd)) {
                params.put("pwd", pwd);
            }
            if (!TextUtils.isEmpty(key)) {
                params.put("key", key);
            }

            // Unlike userLogin, eventId is always written, even when it is empty.
            params.put("eventId", evenId);
            params.put("deviceInfo", deviceInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CreateFinalParam(cont, params);
    }

}
