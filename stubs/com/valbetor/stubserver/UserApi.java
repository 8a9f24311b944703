/*
 * Stands in for the broker's user server (stand-in, not the product's code): /user_api/* on port
 * 16000 — SMS codes, register, log in, user info, switches, device policy, push client id, the
 * account's status, the quote agreement, fingerprint (biometric) unlock binding, e-token codes and the
 * two-step page's SMS check.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserApi extends Api {

    /** Codes LoginActivity and UserPresenter tell apart. */
    static final int UNREGISTERED = 3000;
    static final int WRONG_PASSWORD = 3001;
    static final int WRONG_SMS_CODE = 3003;
    static final int WRONG_PASSWORD_OR_SMS = 3005;
    static final int SMS_CODE_EXPIRED = 3006;
    static final int ALREADY_REGISTERED = 3007;
    static final int ACCOUNT_LOCKED = 2009;

    UserApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/user_api/fetch_captcha", this::fetchCaptcha);
        on("/user_api/valid_phone", this::validPhone);
        on("/user_api/valid_register", this::validRegister);
        on("/user_api/user_register", this::register);
        on("/user_api/user_login", this::login);
        on("/user_api/fetch_user_info", this::fetchUserInfo);
        on("/user_api/user_logout", this::logout);
        on("/user_api/get_user_switch", this::getSwitch);
        on("/user_api/set_user_switch", this::setSwitch);
        on("/user_api/saveDevicePolicy", this::saveDevicePolicy);
        on("/user_api/upload_third_part_device_id", this::uploadDeviceId);
        on("/user_api/fetch_config_page_function", this::pageFunctions);
        on("/sec_user_api/get_user_open_status", this::accountStatus);
        on("/user_api/sign_quotes_agreement", this::signQuotesAgreement);
        on("/user_api/bind_biological_feature", this::bindBiological);
        on("/user_api/unbind_biological_feature", this::unbindBiological);
        on("/user_api/dynamic_code_auth", this::dynamicCodeAuth);
        on("/user_api/verify_two_step_code", this::verifyTwoStepCode);
    }

    private JsonElement fetchCaptcha(Req r) throws StubError {
        StubState.Sms sms = state.sendSms(r.need("name"));
        return Json.obj("eventId", sms.eventId);
    }

    private JsonElement validPhone(Req r) throws StubError {
        return Json.obj("isReg", state.userByPhone(r.need("phoneNum")) != null ? "Y" : "N");
    }

    /** Checks the SMS code of an eventId and marks it verified for the register that follows. */
    private JsonElement validRegister(Req r) throws StubError {
        String phone = r.need("phoneNum");
        StubState.Sms sms = r.has("evenId") ? state.smsByEvent(r.str("evenId")) : state.smsFor(phone);
        if (sms == null || !sms.phone.equals(StubState.phone(phone))) {
            throw new StubError(SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        if (!sms.code.equals(r.need("captcha"))) {
            throw new StubError(WRONG_SMS_CODE, "短信验证码错误");
        }
        sms.verified = true;
        return Json.obj("isReg", state.userByPhone(phone) != null ? "Y" : "N");
    }

    private JsonElement register(Req r) throws StubError {
        String phone = "";
        JsonElement certs = r.params.get("cert");
        if (certs != null && certs.isJsonArray()) {
            for (JsonElement c : (JsonArray) certs) {
                if ("0".equals(Json.str(c.getAsJsonObject(), "certType"))) {
                    phone = Json.str(c.getAsJsonObject(), "certCode");
                }
            }
        }
        if (phone.isEmpty()) {
            throw StubError.missing("cert");
        }
        String password = state.password(r.need("pwd"), r.str("key"));
        if (password == null || password.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "密码无法解析");
        }
        if (state.userByPhone(phone) != null) {
            throw new StubError(ALREADY_REGISTERED, "该手机号已注册");
        }
        StubState.Sms sms = state.smsByEvent(r.str("eventId"));
        boolean verified = sms != null && sms.phone.equals(StubState.phone(phone))
                && (sms.verified || sms.code.equals(r.str("verifyCode")) || sms.code.equals(r.str("captcha")));
        if (!verified) {
            throw new StubError(SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        state.useSms(sms);
        StubState.User u = state.register(phone, password, r.str("nickname"));
        JsonObject result = loginResult(u, state.openSession(u));
        result.addProperty("isReg", "Y");
        return result;
    }

    /**
     * Log in by phone, customer code or trade account ("certCode") with the password, or with the
     * SMS code last sent to the user's phone (in "pwd", or in "captcha"/"additionalCode" without a pwd).
     */
    private JsonElement login(Req r) throws StubError {
        StubState.User u = state.userByAccount(r.need("certCode"));
        if (u == null) {
            throw new StubError(UNREGISTERED, "该手机号未注册");
        }
        if (u.locked) {
            throw new StubError(ACCOUNT_LOCKED, "账户已锁定");
        }
        StubState.Sms sms = state.smsFor(u.phone);
        if (r.has("pwd")) {
            String pwd = state.password(r.str("pwd"), r.str("key"));
            if (u.password.equals(pwd)) {
                return loginResult(u, state.openSession(u));
            }
            if (sms != null && sms.code.equals(pwd)) {
                state.useSms(sms);
                return loginResult(u, state.openSession(u));
            }
            throw sms == null ? new StubError(WRONG_PASSWORD, "密码或账号错误")
                    : new StubError(WRONG_PASSWORD_OR_SMS, "账号或密码或短信验证码错误");
        }
        String code = r.has("captcha") ? r.str("captcha") : r.str("additionalCode");
        if (code.isEmpty()) {
            throw StubError.missing("pwd");
        }
        if (sms == null) {
            throw new StubError(SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new StubError(WRONG_SMS_CODE, "短信验证码错误");
        }
        state.useSms(sms);
        return loginResult(u, state.openSession(u));
    }

    private JsonObject loginResult(StubState.User u, String sessionId) {
        System.out.println("[stub] login " + u.userCode + " session " + sessionId);
        return Json.obj("userId", u.userId, "sessionId", sessionId, "userInfo", userInfo(u, sessionId),
                "ef07000001VO", delayVo(u, sessionId));
    }

    static JsonObject delayVo(StubState.User u, String sessionId) {
        return Json.obj("hkId", 0, "usId", 0, "sessionId", sessionId, "hkRemainDjNum", u.hkClicksLeft);
    }

    /** The user as JFUserInfoVo reads it. */
    static JsonObject userInfo(StubState.User u, String sessionId) {
        return Json.obj("userId", u.userId, "nickname", u.nickname, "userIcon", u.userIcon, "bigUserIcon", u.userIcon,
                "signature", u.signature, "gender", u.gender, "phoneNum", u.phone, "email", u.email,
                "userCode", u.userCode, "trdAccount", u.trdAccount, "tradePhone", u.phone, "status", 0,
                "uType", 0, "vType", 0, "imId", "", "imPwd", "", "invUserId", String.valueOf(u.userId),
                "userSourceChannelId", "01", "isInvestor", u.isInvestor, "isInvestorStmt", u.isInvestor,
                "accessToken", Integer.toHexString((u.userId + sessionId).hashCode()),
                "optStkCnt", optionalCount(u), "ef07000001VO", delayVo(u, sessionId),
                // the bound e-token device is the usual one; after 7 days unlocking asks for the token
                "isBindType", u.eTokenBind, "isEnabledType", u.eTokenEnabled, "bindDeviceModel", u.eTokenDevice,
                "isLongTimeDevice", "on".equals(u.eTokenBind) ? "yes" : "no",
                "isOver7Day", String.valueOf(System.currentTimeMillis() - u.eTokenBoundAt > 7 * 86_400_000L),
                // "Y" once the user signed the quote agreement (the quote-rights check)
                "isOpenQuotesAccount", u.quotesAccount);
    }

    private static int optionalCount(StubState.User u) {
        for (JsonElement g : u.groups) {
            if ("ALL".equals(Json.str(g.getAsJsonObject(), "groupType"))) {
                return g.getAsJsonObject().getAsJsonArray("assetIds").size();
            }
        }
        return 0;
    }

    private JsonElement fetchUserInfo(Req r) throws StubError {
        return userInfo(r.user(), r.str("sessionId"));
    }

    private JsonElement logout(Req r) throws StubError {
        r.user();
        state.closeSession(r.str("sessionId"));
        return Json.obj();
    }

    /**
     * Switches of the user; flag is a bit mask (64: the IPO pop-up; 1|2|4|8: privacy) and value has
     * one letter per set bit, lowest first. An unset switch is on ("Y").
     */
    private JsonElement getSwitch(Req r) throws StubError {
        StubState.User u = r.user();
        long flag = r.needLong("flag");
        StringBuilder value = new StringBuilder();
        for (long bit = 1; bit > 0 && bit <= flag; bit <<= 1) {
            if ((flag & bit) != 0) {
                value.append(u.switches.getOrDefault(String.valueOf(bit), "Y"));
            }
        }
        return Json.obj("flag", flag, "value", value.toString());
    }

    /** Sets switches of the user; with only a deviceCode it records the device's protocol consent. */
    private JsonElement setSwitch(Req r) throws StubError {
        if (!r.has("flag") && r.has("deviceCode")) {
            state.devices.add(r.str("deviceCode"));
            return Json.obj("deviceCode", r.str("deviceCode"));
        }
        StubState.User u = r.user();
        long flag = r.needLong("flag");
        String value = r.need("value");
        int i = 0;
        for (long bit = 1; bit > 0 && bit <= flag; bit <<= 1) {
            if ((flag & bit) != 0) {
                if (i >= value.length()) {
                    throw new StubError(StubError.BAD_PARAM, "参数错误: value");
                }
                u.switches.put(String.valueOf(bit), String.valueOf(value.charAt(i++)));
            }
        }
        return Json.obj("flag", flag, "value", value);
    }

    private JsonElement saveDevicePolicy(Req r) throws StubError {
        state.devices.add(r.need("deviceCode"));
        return Json.obj("deviceCode", r.str("deviceCode"));
    }

    /** The push SDK's client id of the user's device. */
    private JsonElement uploadDeviceId(Req r) throws StubError {
        StubState.User u = r.user();
        u.pushClientId = r.need("deviceId");
        return Json.obj("type", r.intOr("type", 0), "deviceId", u.pushClientId);
    }

    /** Status 0: the account is open (a cancelled account has no user nor session left). */
    private JsonElement accountStatus(Req r) throws StubError {
        r.user();
        return Json.obj("status", 0);
    }

    /** The quote agreement page's "agree": the user has opened the quotes account from now on. */
    private JsonElement signQuotesAgreement(Req r) throws StubError {
        StubState.User u = r.user();
        u.quotesAccount = "Y";
        return Json.obj("isOpenQuotesAccount", u.quotesAccount);
    }

    /** Fingerprint unlock: after the trade password, a token the device keeps and unlocks trading with. */
    private JsonElement bindBiological(Req r) throws StubError {
        StubState.User u = r.user();
        String pwd = state.password(r.need("password"), r.str("key"));
        String expected = state.tradePasswords.get(u.userId);
        if (u.trdAccount.isEmpty() || expected == null || expected.isEmpty() || !expected.equals(pwd)) {
            throw new StubError(AccountApi.WRONG_TRADE_PASSWORD, "交易密码错误");
        }
        u.bioToken = java.util.UUID.randomUUID().toString().replace("-", "");
        return Json.obj("token", u.bioToken);
    }

    private JsonElement unbindBiological(Req r) throws StubError {
        StubState.User u = r.user();
        if (u.bioToken.isEmpty() || !u.bioToken.equals(r.need("token"))) {
            throw new StubError(StubError.BAD_PARAM, "指纹未绑定");
        }
        u.bioToken = "";
        return Json.obj();
    }

    /** The two-step page's check (verify_wt_forward status 0): the SMS code of eventId sent to the user's phone. */
    private JsonElement verifyTwoStepCode(Req r) throws StubError {
        StubState.User u = r.user();
        StubState.Sms sms = state.smsByEvent(r.need("eventId"));
        if (sms == null || !sms.phone.equals(u.phone)) {
            throw new StubError(SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        if (!sms.code.equals(r.need("captcha"))) {
            throw new StubError(WRONG_SMS_CODE, "短信验证码错误");
        }
        state.useSms(sms);
        return Json.obj();
    }

    /** The code the user's bound and enabled e-token shows now (or in the last 30 s window). */
    private JsonElement dynamicCodeAuth(Req r) throws StubError {
        StubState.User u = r.user();
        String code = r.need("authCode");
        if (!"on".equals(u.eTokenBind) || !"true".equals(u.eTokenEnabled)) {
            throw new StubError(StubError.BAD_PARAM, "未启用令牌");
        }
        long now = System.currentTimeMillis();
        if (!code.equals(eTokenCode(u, now)) && !code.equals(eTokenCode(u, now - 30_000))) {
            throw new StubError(WRONG_SMS_CODE, "动态验证码错误");
        }
        return Json.obj();
    }

    /** The e-token's six-digit code at a time: HMAC-SHA1 of the 30 s window, keyed by the binding (RFC 6238 style). */
    static String eTokenCode(StubState.User u, long time) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec((u.userCode + ":" + u.eTokenDevice + ":" + u.eTokenBoundAt)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(time / 30_000).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement pageFunctions(Req r) throws StubError {
        JsonObject all = state.config.getAsJsonObject("pageFunctions");
        JsonElement items = all.get(r.need("functionType"));
        return Json.obj("data", items == null ? new JsonArray() : items);
    }
}
