/*
 * Stands in for the broker's servers (stand-in, not the product's code): the account endpoints of
 * the user part on port 16000 and the trade server's /auth_api (5508) — password reset, the
 * anonymous login token, the two-step check, and trade unlock with the trade password.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountApi extends Api {

    static final int WRONG_TRADE_PASSWORD = 610001;
    static final int NO_TRADE_ACCOUNT = 610002;

    /** Two-step flags of the seeded users ("twoStep" in users.json); trade passwords are in StubState. */
    private final Map<Long, Boolean> twoStep = new HashMap<>();

    AccountApi(StubState state) {
        super(state);
        for (JsonElement e : StubData.json("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            long id = o.get("userId").getAsLong();
            twoStep.put(id, "true".equals(Json.str(o, "twoStep")));
        }
    }

    @Override
    void routes() {
        on("/user_api/user_back_pwd", this::backPwd);
        on("/user_api/get_anonymous_token", r -> Json.obj("token", UUID.randomUUID().toString().replace("-", "")));
        on("/user_api/verify_wt_forward", this::verifyTwoStep);
        on("/auth_api/login", this::tradeLogin);
    }

    /** A new login password for a phone whose SMS code (eventId) was verified or is sent along. */
    private JsonElement backPwd(Req r) throws StubError {
        String phone = r.need("phoneNum");
        StubState.User u = state.userByPhone(phone);
        if (u == null) {
            throw new StubError(UserApi.UNREGISTERED, "该手机号未注册");
        }
        StubState.Sms sms = state.smsByEvent(r.need("eventId"));
        if (sms == null || !sms.phone.equals(StubState.phone(phone))
                || !(sms.verified || sms.code.equals(r.str("captcha")))) {
            throw new StubError(UserApi.SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        String password = state.password(r.need("pwd"), r.str("key"));
        if (password == null || password.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "密码无法解析");
        }
        state.useSms(sms);
        u.password = password;
        return Json.obj();
    }

    /** Status 1: this device needs no second step; 0 with remindType: the two-step page. */
    private JsonElement verifyTwoStep(Req r) throws StubError {
        StubState.User u = r.user();
        boolean needed = Boolean.TRUE.equals(twoStep.get(u.userId));
        return Json.obj("status", needed ? 0 : 1, "remindType", needed ? "sms" : "");
    }

    /** Trade login of the session's user with the trade password (encrypted with "key") or a trade token (a fingerprint-bound one too). */
    private JsonElement tradeLogin(Req r) throws StubError {
        StubState.User u = r.user();
        if (u.trdAccount.isEmpty() || !u.trdAccount.equals(r.str("tradeAccount"))) {
            throw new StubError(NO_TRADE_ACCOUNT, "未绑定交易账户");
        }
        boolean ok;
        if (r.has("tradeToken")) {
            ok = r.str("tradeToken").equals(state.tradeTokens.get(u.userId))
                    || !u.bioToken.isEmpty() && r.str("tradeToken").equals(u.bioToken);
        } else {
            String pwd = state.password(r.need("password"), r.str("key"));
            String expected = state.tradePasswords.get(u.userId);
            ok = expected != null && !expected.isEmpty() && expected.equals(pwd);
        }
        if (!ok) {
            throw new StubError(WRONG_TRADE_PASSWORD, "交易密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tradeTokens.put(u.userId, token);
        return Json.obj("success", true, "tradeToken", token);
    }
}
