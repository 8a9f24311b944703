/*
 * Stands in for the broker's servers (stand-in, not the product's code): the user centre's
 * endpoints — profile (nickname, signature, gender, email, phone, avatar), login and trade
 * password changes, e-token, switches of notices and language, system messages, saved news,
 * feedback with uploaded images (kept and served back at their address), the US-market investor
 * statement, account cancelling and the account-opening details ("openInfo" in users.json).
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UcenterApi extends Api {

    static final int WRONG_OLD_PASSWORD = 3008;
    static final int WRONG_SMS_CODE = UserApi.WRONG_SMS_CODE;
    /** A device the user has not logged in from: the app asks the user to call the service line. */
    static final int UNFAMILIAR_DEVICE = 2012;

    /** Feedback received: {userId, content, urls}. */
    final List<JsonObject> feedback = new ArrayList<>();
    /** Uploaded files by URL: {fileName, size, module}. */
    final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<Long, JsonObject> tradeNotices = new HashMap<>();
    private final Map<Long, String> languages = new HashMap<>();
    private final Map<Long, String> statements = new HashMap<>();
    /** The statement's form as last saved: {postType, companyName, vocation, postLevel}. */
    private final Map<Long, JsonObject> forms = new HashMap<>();
    private static final String[] JOBS = {"一般员工", "自雇人士", "退休", "学生", "待业"};
    private static final String[] INDUSTRIES = {"金融", "科技", "制造", "其他"};
    private static final String[] LEVELS = {"初级", "中级", "高级"};
    private int nextUpload = 1;
    /** Account-opening details of the seeded users with a trade account ("openInfo" in users.json). */
    private final Map<Long, JsonObject> openInfo = new HashMap<>();

    UcenterApi(StubState state) {
        super(state);
        for (JsonElement e : StubData.json("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("openInfo")) {
                openInfo.put(o.get("userId").getAsLong(), o.getAsJsonObject("openInfo"));
            }
        }
    }

    /** A system message to the user about something done to the account. */
    private void notice(StubState.User u, String title) {
        state.systemMessage(u, title, System.currentTimeMillis());
    }

    @Override
    void routes() {
        on("/user_api/set_nick_name", this::setNickname);
        on("/user_api/set_user_signature", this::setSignature);
        on("/user_api/set_user_gender", this::setGender);
        on("/user_api/set_email", r -> setEmail(r, r.need("email")));
        on("/user_api/fetch_account_data", r -> {
            StubState.User u = r.user();
            return Json.obj("phoneNumber", u.phone, "email", u.email);
        });
        on("/user_api/update_open_email", r -> {
            checkSms(r, r.user().phone);
            return setEmail(r, r.need("email"));
        });
        on("/user_api/update_open_phoneNumber", r -> changePhone(r, r.need("confirmPhone")));
        on("/user_api/update_user_phone_num", r -> changePhone(r, r.need("newNum")));
        on("/user_api/upload_user_icon", this::uploadIcon);
        on("/common_api/upload_image", r -> Json.obj("url", upload(r, r.str("module"))));
        on("/user_api/find_user_info", r -> UserApi.userInfo(r.user(), r.str("sessionId")));
        on("/user_api/fetch_open_user_info", this::openUserInfo);
        on("/user_api/check_pwd", this::checkPwd);
        on("/user_api/update_pwd", this::updatePwd);
        on("/api/ef", this::tradeFunction);
        on("/user_api/notFamiliaEquipment", this::familiarDevice);
        // the devices users log in and register from, which notFamiliaEquipment knows
        for (String path : new String[]{"/user_api/user_login", "/user_api/user_register"}) {
            Endpoint login = route(path);
            on(path, r -> {
                JsonElement out = login.call(r);
                StubState.User u = state.userOfSession(Json.str(out.getAsJsonObject(), "sessionId"));
                JsonElement device = r.params.get("deviceInfo");
                if (u != null && device != null && device.isJsonObject()) {
                    u.loginDevices.add(Json.str(device.getAsJsonObject(), "deviceCode"));
                }
                return out;
            });
        }
        on("/user_api/control_token", this::tokenOnOff);
        on("/user_api/on2Off_bind_token", this::tokenBind);
        on("/user_api/get_trade_notice_dialog_status", this::getTradeNotice);
        on("/user_api/modify_trade_notice_dialog_status", this::setTradeNotice);
        on("/user_api/saveOrUpdateUserInternationalConfig", r -> {
            languages.put(r.user().userId, r.need("lang"));
            return Json.obj("lang", r.str("lang"));
        });
        on("/user_api/fetch_system_message", this::systemMessages);
        on("/common_api/msg_read_record", r -> Json.obj("msgCode", r.str("msgCode")));
        on("/mktinfo_api/my_favorite_news", this::favourites);
        on("/mktinfo_api/favor_news", this::favour);
        on("/user_api/user_feedback", this::feedback);
        on("/user_api/is_investor_stmt", this::statementDue);
        on("/user_api/find_investor_stmt", r -> Json.obj("questions", questions(), "postTypeList", choices(JOBS),
                "vocationList", choices(INDUSTRIES), "postLevelList", choices(LEVELS),
                "default", forms.getOrDefault(r.user().userId, Json.obj("postType", 1))));
        on("/user_api/save_investor_stmt", this::saveStatement);
        on("/user_api/cancel_account", this::cancelAccount);
    }

    private JsonElement setNickname(Req r) throws StubError {
        String name = r.need("nickname");
        if (name.length() > 20) {
            throw new StubError(StubError.BAD_PARAM, "昵称过长");
        }
        r.user().nickname = name;
        return Json.obj("nickname", name);
    }

    private JsonElement setSignature(Req r) throws StubError {
        StubState.User u = r.user();
        u.signature = r.str("newSignature");
        return Json.obj("signature", u.signature);
    }

    private JsonElement setGender(Req r) throws StubError {
        StubState.User u = r.user();
        u.gender = r.intOr("newGender", u.gender);
        return Json.obj("gender", u.gender);
    }

    private JsonElement setEmail(Req r, String email) throws StubError {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubError(StubError.BAD_PARAM, "邮箱格式错误");
        }
        StubState.User u = r.user();
        u.email = email;
        return Json.obj("email", email);
    }

    /** The SMS code of "eventId" must be the one last sent to the phone. */
    private void checkSms(Req r, String phone) throws StubError {
        StubState.Sms sms = state.smsByEvent(r.need("eventId"));
        if (sms == null || !sms.phone.equals(StubState.phone(phone))) {
            throw new StubError(UserApi.SMS_CODE_EXPIRED, "验证码失效，请重新获取");
        }
        if (!sms.code.equals(r.need("captcha"))) {
            throw new StubError(WRONG_SMS_CODE, "短信验证码错误");
        }
        state.useSms(sms);
    }

    /** A new phone, proved by the SMS code sent to it. */
    private JsonElement changePhone(Req r, String phone) throws StubError {
        StubState.User u = r.user();
        checkSms(r, phone);
        StubState.User other = state.userByPhone(phone);
        if (other != null && other != u) {
            throw new StubError(UserApi.ALREADY_REGISTERED, "该手机号已注册");
        }
        u.phone = StubState.phone(phone);
        notice(u, "Your phone number was changed");
        return Json.obj("phoneNumber", u.phone);
    }

    private JsonElement uploadIcon(Req r) throws StubError {
        StubState.User u = r.user();
        u.userIcon = upload(r, "user_icon");
        return Json.obj("userIcon", u.userIcon);
    }

    /**
     * The account-opening details (JFOpenUserInfoVo) of a user with a trade account, with the phone as it
     * is now and the company of a saved investor statement; nothing for a user who has not opened one.
     */
    private JsonElement openUserInfo(Req r) throws StubError {
        StubState.User u = r.user();
        if (u.trdAccount.isEmpty()) {
            return null;
        }
        JsonObject info = openInfo.containsKey(u.userId) ? openInfo.get(u.userId).deepCopy() : new JsonObject();
        info.addProperty("phoneNumber", u.phone);
        JsonObject form = forms.get(u.userId);
        if (form != null && form.has("companyName")) {
            info.addProperty("companyName", Json.str(form, "companyName"));
        }
        return info;
    }

    /** Keeps a multipart upload's "fileData" (its name and bytes) and gives it an address where it is served. */
    private String upload(Req r, String module) throws StubError {
        r.user();
        JsonElement file = r.params.get("fileData");
        if (file == null || !file.isJsonObject()) {
            throw StubError.missing("fileData");
        }
        JsonObject f = file.getAsJsonObject();
        String path = "/upload/" + (nextUpload++) + "/" + Json.str(f, "fileName");
        String url = "http://127.0.0.1:16000" + path;
        uploads.put(url, Json.obj("fileName", Json.str(f, "fileName"), "size", f.get("size"), "module", module));
        state.files.put(path, java.util.Base64.getDecoder().decode(Json.str(f, "data")));
        return url;
    }

    /**
     * The login password "pwd" (opened with "key") checked against the user's; without one (the
     * settings screen sends none), whether the user has a login password to change.
     */
    private JsonElement checkPwd(Req r) throws StubError {
        StubState.User u = r.user();
        if (u.password == null || u.password.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "未设置登录密码");
        }
        if (r.has("pwd") && !u.password.equals(state.password(r.str("pwd"), r.str("key")))) {
            throw new StubError(WRONG_OLD_PASSWORD, "密码错误");
        }
        return Json.obj();
    }

    /** Whether "deviceCode" is a device the user (of the session, else of "account") has logged in from. */
    private JsonElement familiarDevice(Req r) throws StubError {
        StubState.User u = r.optUser();
        if (u == null) {
            u = state.userByAccount(r.need("account"));
        }
        if (u == null) {
            throw new StubError(UserApi.UNREGISTERED, "账号不存在");
        }
        if (!u.loginDevices.contains(r.need("deviceCode"))) {
            throw new StubError(UNFAMILIAR_DEVICE, "当前设备不是常用设备，请致电客服核实身份");
        }
        return Json.obj("status", 1);
    }

    /** Login password change: the old one (with its own key) must match. */
    private JsonElement updatePwd(Req r) throws StubError {
        StubState.User u = r.user();
        String old = state.password(r.need("oldPwd"), r.str("oldKey"));
        String now = state.password(r.need("newPwd"), r.str("newKey"));
        if (old == null || !old.equals(u.password)) {
            throw new StubError(WRONG_OLD_PASSWORD, "原密码错误");
        }
        if (now == null || now.length() < 6) {
            throw new StubError(StubError.BAD_PARAM, "新密码无法使用");
        }
        u.password = now;
        notice(u, "Your login password was changed");
        return Json.obj();
    }

    /** The trade server's function calls: EF01100201 changes the trade password. */
    private JsonElement tradeFunction(Req r) throws StubError {
        if (!"EF01100201".equals(r.str("functionId"))) {
            throw new StubError(StubError.NOT_FOUND, "功能号未提供: " + r.str("functionId"));
        }
        StubState.User u = r.user();
        String key = r.str("key");
        // The app sends only the new password's key; its AES key opens the old one too.
        String old = state.password(r.need("password"), key);
        String expected = state.tradePasswords.get(u.userId);
        if (expected == null || expected.isEmpty() || !expected.equals(old)) {
            throw new StubError(AccountApi.WRONG_TRADE_PASSWORD, "原交易密码错误");
        }
        String now = state.password(r.need("newPassword"), key);
        if (now == null || now.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "新交易密码无法使用");
        }
        state.tradePasswords.put(u.userId, now);
        notice(u, "Your trade password was changed");
        return Json.obj("success", true);
    }

    private static JsonObject eToken(StubState.User u) {
        return Json.obj("isBindType", u.eTokenBind, "isEnabledType", u.eTokenEnabled, "bindDeviceModel", u.eTokenDevice);
    }

    private JsonElement tokenOnOff(Req r) throws StubError {
        StubState.User u = r.user();
        if (!"on".equals(u.eTokenBind)) {
            throw new StubError(StubError.BAD_PARAM, "未绑定令牌设备");
        }
        u.eTokenEnabled = String.valueOf("true".equals(r.need("isEnabledType")));
        return eToken(u);
    }

    /** Binds ("on") or unbinds the e-token, proved by the SMS code of eventId sent to the user's phone. */
    private JsonElement tokenBind(Req r) throws StubError {
        StubState.User u = r.user();
        StubState.Sms sms = state.smsByEvent(r.need("eventId"));
        if (sms == null || !sms.phone.equals(u.phone) || !sms.code.equals(r.need("authCode"))) {
            throw new StubError(WRONG_SMS_CODE, "短信验证码错误");
        }
        state.useSms(sms);
        boolean bind = "on".equals(r.need("isBindType"));
        u.eTokenBind = bind ? "on" : "off";
        u.eTokenEnabled = "false"; // turned on afterwards with the trade password
        u.eTokenDevice = bind ? r.str("src") : "";
        u.eTokenBoundAt = System.currentTimeMillis();
        notice(u, bind ? "An e-token device was bound" : "The e-token device was unbound");
        return eToken(u);
    }

    private JsonElement getTradeNotice(Req r) throws StubError {
        JsonObject n = tradeNotices.get(r.user().userId);
        boolean accepted = n != null && Json.num(n, "acceptStatus", 0) == 1;
        return Json.obj("status", !accepted, "statement", Json.obj("title", "香港交易须知",
                "content", "交易前请阅读并同意香港交易须知。"));
    }

    private JsonElement setTradeNotice(Req r) throws StubError {
        JsonObject n = Json.obj("flag", r.need("flag"), "acceptStatus", r.intOr("acceptStatus", 0));
        tradeNotices.put(r.user().userId, n);
        return n;
    }

    /** The user's messages newer than "version", and the newest version. */
    private JsonElement systemMessages(Req r) throws StubError {
        StubState.User u = r.user();
        long since = (long) Json.num(r.params, "version", 0);
        JsonArray out = new JsonArray();
        long newest = since;
        for (JsonElement e : u.systemMessages) {
            long v = (long) Json.num(e.getAsJsonObject(), "version", 0);
            if (v > since) {
                out.add(e);
                newest = Math.max(newest, v);
            }
        }
        return Json.obj("version", newest, "data", out);
    }

    /**
     * Saved news, newest first: by "page" (10 a page) as a plain list, or after "newsDate" (its
     * date, "" for the first page) as {"data": [...]} of at most "count".
     */
    private JsonElement favourites(Req r) throws StubError {
        StubState.User u = r.user();
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.favourites.size() - 1; i >= 0; i--) {
            all.add(u.favourites.get(i).getAsJsonObject());
        }
        if (r.has("page")) {
            int page = Math.max(1, r.intOr("page", 1));
            return Json.arr(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        }
        String after = r.str("newsDate");
        int count = r.intOr("count", 20);
        JsonArray data = new JsonArray();
        for (JsonObject f : all) {
            if (data.size() < count && (after.isEmpty() || Long.parseLong(Json.str(f, "date")) < Long.parseLong(after))) {
                data.add(f);
            }
        }
        return Json.obj("data", data);
    }

    /** isfavor 1 saves the news ids ("," separated), 0 removes them. */
    private JsonElement favour(Req r) throws StubError {
        StubState.User u = r.user();
        List<String> ids = r.list("newsIds");
        if (ids.isEmpty()) {
            throw StubError.missing("newsIds");
        }
        boolean add = r.intOr("isfavor", 1) == 1;
        for (String id : ids) {
            if (add && newsItem(id) == null) {
                throw new StubError(StubError.BAD_PARAM, "资讯不存在: " + id);
            }
        }
        for (String id : ids) {
            for (int i = u.favourites.size() - 1; i >= 0; i--) {
                if (id.equals(Json.str(u.favourites.get(i).getAsJsonObject(), "newsId"))) {
                    u.favourites.remove(i);
                }
            }
            if (add) {
                JsonObject item = newsItem(id);
                long now = System.currentTimeMillis() + u.favourites.size();
                u.favourites.add(Json.obj("newsId", Long.parseLong(id), "title", r.has("title") ? r.str("title") : Json.str(item, "title"),
                        "media", r.has("media") ? r.str("media") : Json.str(item, "media"), "imgUrl", Json.str(item, "imgUrl"), "date", String.valueOf(now),
                        "showDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now))));
            }
        }
        return Json.obj("count", u.favourites.size());
    }

    /** The news item of that id (news.json), or null. */
    private JsonObject newsItem(String id) {
        for (JsonElement e : state.news.getAsJsonArray("items")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "newsId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement feedback(Req r) throws StubError {
        StubState.User u = r.user();
        String content = r.str("content").trim();
        List<String> urls = r.list("urls");
        if (content.isEmpty() && urls.isEmpty()) {
            throw StubError.missing("content");
        }
        for (String url : urls) {
            if (!uploads.containsKey(url)) {
                throw new StubError(StubError.BAD_PARAM, "图片未上传: " + url);
            }
        }
        feedback.add(Json.obj("userId", u.userId, "content", content, "urls", urls));
        return Json.obj("count", feedback.size());
    }

    private static final String[] QUESTIONS = {"Do you use the quotes for anyone other than yourself?",
            "Are you registered with any securities regulator or exchange?",
            "Do you use the quotes for any business or pass them on to others?"};

    private static String questions() {
        return choices(QUESTIONS).toString();
    }

    /** {keyName, keyValue} from 1. */
    private static JsonArray choices(String[] names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            a.add(Json.obj("keyName", i + 1, "keyValue", names[i]));
        }
        return a;
    }

    private static int choice(Req r, String name, String[] names) throws StubError {
        int v = r.intOr(name, 0);
        if (v < 1 || v > names.length) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: " + name);
        }
        return v;
    }

    /** Due for users who have not saved a statement. */
    private JsonElement statementDue(Req r) throws StubError {
        StubState.User u = r.user();
        return Json.obj("isShow", !statements.containsKey(u.userId), "questions", questions());
    }

    /**
     * Saves the answers ("0-1-0": 1 yes, 0 no, in question order); any yes makes a professional
     * investor, all no a non-professional one, who counts as an investor for US quotes. Employees
     * (postType 1) give company, industry and level; the self-employed (2) company and industry.
     */
    private JsonElement saveStatement(Req r) throws StubError {
        StubState.User u = r.user();
        String answer = r.need("answer");
        if (!answer.matches("[01](-[01])*") || answer.split("-").length != QUESTIONS.length) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: answer");
        }
        int job = choice(r, "postType", JOBS);
        JsonObject form = Json.obj("postType", job);
        if (job <= 2) {
            form.addProperty("companyName", r.need("companyName"));
            form.addProperty("vocation", choice(r, "vocation", INDUSTRIES));
        }
        if (job == 1) {
            form.addProperty("postLevel", choice(r, "postLevel", LEVELS));
        }
        forms.put(u.userId, form);
        statements.put(u.userId, answer);
        u.isInvestor = !answer.contains("1");
        return Json.obj("code", 0, "isInvestor", u.isInvestor);
    }

    /** Closes the account: the user can no longer log in and the session ends. */
    private JsonElement cancelAccount(Req r) throws StubError {
        StubState.User u = r.user();
        state.cancel(u);
        state.closeSession(r.str("sessionId"));
        return Json.obj();
    }
}
