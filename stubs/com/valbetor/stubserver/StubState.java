/*
 * Stands in for the broker's servers (stand-in, not the product's code): the in-memory state of the
 * stand-in servers, seeded from stubs/data: users and sessions, SMS codes, watchlist groups,
 * funds, positions, orders, IPO applications, price alerts, favourites, settings, quote channels.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StubState {

    static final class User {
        long userId;
        String phone;
        String password;
        String userCode;
        String trdAccount;
        String nickname;
        int gender;
        String signature;
        String email;
        boolean isInvestor;
        String pushClientId = "";
        String userIcon = "";
        /** E-token: bound ("on"/"off"), enabled ("true"/"false"), the bound device and when it was bound. */
        String eTokenBind = "off";
        String eTokenEnabled = "false";
        String eTokenDevice = "";
        long eTokenBoundAt;
        /** "Y" once the quote agreement is signed; the token of the bound fingerprint unlock, "" when none. */
        String quotesAccount = "N";
        String bioToken = "";
        /** The day the client's risk assessment runs to ("riskAssessmentDate", yyyy-MM-dd; "" none), and whether an order was told it lapsed. */
        String riskAssessmentDate = "";
        boolean riskLapseTold;
        /** A locked account ("locked"): its log-ins are refused until it is unlocked. */
        boolean locked;
        final Map<String, String> switches = new HashMap<>();
        JsonArray groups;
        JsonObject funds = new JsonObject();
        JsonArray positions = new JsonArray();
        JsonArray orders = new JsonArray();
        JsonArray ipoApplications = new JsonArray();
        JsonArray priceAlerts = new JsonArray();
        JsonArray favourites = new JsonArray();
        /** Messages of the message centre: {"type", "version", "title", "content", "time", "relaType", "relaText", "extend"}. */
        JsonArray messages = new JsonArray();
        final Set<Long> closedAds = new HashSet<>();
        final Set<Long> closedBoards = new HashSet<>();
        /** Real-time quote refreshes left (config "hkClickQuota"), and the refreshes made by asset. */
        int hkClicksLeft;
        final Map<String, Integer> clicks = new HashMap<>();
        /** Saved stock-screening strategies: {"selectPolicyId", "selectPolicyName", "selectPolicyCount", "selectPolicyData"}. */
        JsonArray strategies = new JsonArray();
        /** Account-opening pictures: stored path to {"type", "location", "bytes"}. */
        JsonObject openImages = new JsonObject();
        /** System messages of the user centre: {"msgId", "msgTitle", "msgType", "url", "ts", "isRead", "status", "msgLev", "version"}. */
        final JsonArray systemMessages = new JsonArray();
        /** Devices ("deviceCode") the user has logged in or registered from. */
        final Set<String> loginDevices = new HashSet<>();
    }

    /** An SMS code "sent" to a phone; eventId names it in later requests. */
    static final class Sms {
        String eventId;
        String phone;
        String code;
        long sentAt;
        boolean verified;
    }

    static final long SMS_VALID_MS = 10 * 60_000;

    final JsonObject config;
    final JsonArray ipos;
    final Market market;
    /** News items and topics (news.json), and the screener's conditions (policies.json). */
    final JsonObject news = StubData.json("news.json").getAsJsonObject();
    final JsonObject policies = StubData.json("policies.json").getAsJsonObject();
    long nextStrategyId = 1;
    private final JsonArray groupTemplate;
    private final PrivateKey serverKey;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    final Set<String> devices = new HashSet<>();
    /** Files uploaded, by the path they are served at ("/upload/n/name"). */
    final Map<String, byte[]> files = new HashMap<>();
    /** Trade passwords by user id ("tradePwd" in users.json). */
    final Map<Long, String> tradePasswords = new HashMap<>();
    /** Trade tokens handed out for fingerprint unlock, by user. */
    final Map<Long, String> tradeTokens = new HashMap<>();
    /** Quote socket channels: channel id, function id, subscribed asset ids. */
    final Map<String, Map<Integer, Set<String>>> channels = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId;
    private long nextCode;
    private int nextEvent = 1000;
    private int nextChannel = 1;
    private long nextSystemMessage = 1;

    StubState() {
        config = StubData.json("config.json").getAsJsonObject();
        ipos = StubData.json("ipos.json").getAsJsonArray();
        market = new Market(StubData.csv("stocks.csv"));
        market.addDerivatives(StubData.json("derivatives.json").getAsJsonObject().getAsJsonArray("derivatives"));
        groupTemplate = StubData.json("watchlists.json").getAsJsonObject().getAsJsonArray("groups");
        serverKey = privateKey(Json.str(config, "rsaPrivateKey"));
        for (JsonElement e : StubData.json("users.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsLong();
            u.phone = phone(Json.str(o, "phone"));
            u.password = Json.str(o, "password");
            u.userCode = Json.str(o, "userCode");
            u.trdAccount = Json.str(o, "trdAccount");
            u.nickname = Json.str(o, "nickname");
            u.gender = (int) Json.num(o, "gender", 0);
            u.signature = Json.str(o, "signature");
            u.email = Json.str(o, "email");
            u.isInvestor = "true".equals(Json.str(o, "isInvestor"));
            u.locked = "true".equals(Json.str(o, "locked"));
            tradePasswords.put(u.userId, Json.str(o, "tradePwd"));
            u.groups = groupTemplate.deepCopy();
            if (o.has("funds")) {
                u.funds = o.getAsJsonObject("funds");
            }
            if (o.has("positions")) {
                u.positions = o.getAsJsonArray("positions");
            }
            if (o.has("messages")) {
                u.messages = o.getAsJsonArray("messages");
            }
            u.quotesAccount = Json.str(o, "isOpenQuotesAccount");
            u.riskAssessmentDate = Json.str(o, "riskAssessmentDate");
            if (o.has("eTokenBind")) {
                u.eTokenBind = Json.str(o, "eTokenBind");
                u.eTokenEnabled = Json.str(o, "eTokenEnabled");
                u.eTokenDevice = Json.str(o, "eTokenDevice");
                u.eTokenBoundAt = System.currentTimeMillis() - (long) Json.num(o, "eTokenBoundDaysAgo", 0) * 86_400_000L;
            }
            add(u);
        }
    }

    private void add(User u) {
        u.hkClicksLeft = (int) Json.num(config, "hkClickQuota", 0);
        for (JsonElement e : config.getAsJsonArray("systemMessages")) {
            JsonObject m = e.getAsJsonObject();
            systemMessage(u, Json.str(m, "msgTitle"), System.currentTimeMillis() - (long) Json.num(m, "ageMs", 0));
        }
        users.put(u.userId, u);
        nextUserId = Math.max(nextUserId, u.userId + 1);
        try {
            nextCode = Math.max(nextCode, Long.parseLong(u.userCode) + 1);
        } catch (NumberFormatException ignored) {
            // not a number
        }
    }

    /** Adds a system message for the user; ids and versions rise across all users, as one device keeps one version. */
    void systemMessage(User u, String title, long ts) {
        long n = nextSystemMessage++;
        u.systemMessages.add(Json.obj("msgId", n, "msgTitle", title, "msgType", "1", "url", "", "ts", ts,
                "isRead", 0, "status", 1, "msgLev", "1", "version", n));
    }

    /** A phone as "area-number"; a number without an area code is taken as mainland China's. */
    static String phone(String raw) {
        String p = raw == null ? "" : raw.replace("+", "").replace(" ", "").trim();
        if (p.isEmpty()) {
            return "";
        }
        return p.contains("-") ? p : "86-" + p;
    }

    User userByPhone(String raw) {
        String p = phone(raw);
        for (User u : users.values()) {
            if (u.phone.equals(p)) {
                return u;
            }
        }
        return null;
    }

    /** A user by phone, customer code or trade account. */
    User userByAccount(String account) {
        User u = userByPhone(account);
        if (u != null) {
            return u;
        }
        for (User each : users.values()) {
            if (account.equals(each.userCode) || (!each.trdAccount.isEmpty() && account.equals(each.trdAccount))) {
                return each;
            }
        }
        return null;
    }

    User register(String phone, String password, String nickname) {
        User u = new User();
        u.userId = nextUserId;
        u.phone = phone(phone);
        u.password = password;
        u.userCode = String.valueOf(nextCode);
        u.trdAccount = "";
        u.nickname = nickname == null || nickname.isEmpty() ? "用户" + u.userCode : nickname;
        u.signature = "";
        u.email = "";
        u.groups = groupTemplate.deepCopy();
        add(u);
        return u;
    }

    String openSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, u.userId);
        return id;
    }

    void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** A cancelled account: the user is gone and all its sessions end. */
    void cancel(User u) {
        users.remove(u.userId);
        sessions.values().removeIf(id -> id == u.userId);
    }

    User userOfSession(String sessionId) {
        Long id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    /** "Sends" an SMS code: it is kept and logged, and only it is accepted for the phone. */
    Sms sendSms(String phone) {
        Sms s = new Sms();
        s.eventId = String.valueOf(nextEvent++);
        s.phone = phone(phone);
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.sentAt = System.currentTimeMillis();
        sms.put(s.eventId, s);
        System.out.println("[stub] SMS to " + s.phone + ": code " + s.code + " (eventId " + s.eventId + ")");
        return s;
    }

    /** The latest unexpired SMS code sent to the phone, or null. */
    Sms smsFor(String phone) {
        String p = phone(phone);
        Sms last = null;
        for (Sms s : sms.values()) {
            if (s.phone.equals(p) && System.currentTimeMillis() - s.sentAt < SMS_VALID_MS
                    && (last == null || s.sentAt >= last.sentAt)) {
                last = s;
            }
        }
        return last;
    }

    Sms smsByEvent(String eventId) {
        Sms s = sms.get(eventId);
        return s != null && System.currentTimeMillis() - s.sentAt < SMS_VALID_MS ? s : null;
    }

    void useSms(Sms s) {
        sms.remove(s.eventId);
    }

    /**
     * A password as the app sends it: with "key", AES text under a key wrapped with the server's
     * RSA key (JFSecurityUtils.encrypt); without, plain. Null when it can't be opened.
     */
    String password(String pwd, String key) {
        if (key == null || key.isEmpty()) {
            return pwd;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, serverKey);
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(key));
            byte[] data = Base64.getDecoder().decode(pwd);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(aes.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static PrivateKey privateKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String openChannel() {
        String id = "ch" + (nextChannel++);
        channels.put(id, new HashMap<>());
        return id;
    }

    /** Assets of one function of a channel, created on first use. */
    Set<String> subscription(String channelId, int funId) {
        Map<Integer, Set<String>> funs = channels.get(channelId);
        return funs == null ? null : funs.computeIfAbsent(funId, k -> new LinkedHashSet<>());
    }

    List<User> allUsers() {
        return new ArrayList<>(users.values());
    }
}
