/*
 * Stands in for the broker's common server (stand-in, not the product's code): /common_api/* on
 * port 16000 — global config, update check, ads, notice boards, device info, interface/red-point
 * checks, the message centre's messages and unread counts.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CommonApi extends Api {

    CommonApi(StubState state) {
        super(state);
    }

    @Override
    void routes() {
        on("/common_api/load_global_sys_config", this::globalConfig);
        on("/common_api/app_update_check", this::updateCheck);
        on("/common_api/find_ad_link", this::findAds);
        on("/common_api/close_ad", this::closeAd);
        on("/common_api/find_board_info", this::findBoards);
        on("/common_api/close_board", this::closeBoard);
        on("/common_api/upload_device_info", this::uploadDeviceInfo);
        on("/common_api/interface_update_check", this::interfaceCheck);
        on("/common_api/fetch_message_list", this::messageList);
        on("/common_api/get_unread_message", this::unreadMessages);
    }

    /** The red-point holder (JFRedPointNumVo) of each kind of the message centre. */
    private static final String[][] HOLDERS = {{"6", "stkPriceReminderRpHolder"}, {"7", "stockPushRpHolder"},
            {"8", "newStockRemindRpHolder"}, {"11", "ipoDarkRemindRpHolder"}, {"9", "tradeRemindRpHolder"}};

    /** The user's unread messages counted by kind, each with the newest one's time and title. */
    private JsonElement unreadMessages(Req r) throws StubError {
        StubState.User u = r.user();
        JsonObject out = new JsonObject();
        for (String[] h : HOLDERS) {
            int count = 0;
            long ts = 0;
            String latest = "";
            for (JsonElement e : u.messages) {
                JsonObject m = e.getAsJsonObject();
                if (h[0].equals(Json.str(m, "type")) && !"true".equals(Json.str(m, "read"))) {
                    count++;
                    if ((long) Json.num(m, "time", 0) >= ts) {
                        ts = (long) Json.num(m, "time", 0);
                        latest = Json.str(m, "title");
                    }
                }
            }
            out.add(h[1], Json.obj("rpNum", count, "ts", ts, "latestMsg", latest));
        }
        return out;
    }

    /** The user's messages of one kind of the message centre (msgType 6 price reminders, 9 trades ...), newest first; they are read from now on. */
    private JsonElement messageList(Req r) throws StubError {
        StubState.User u = r.user();
        String type = r.need("msgType");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : u.messages) {
            JsonObject m = e.getAsJsonObject();
            if (type.equals(Json.str(m, "type"))) {
                m.addProperty("read", true);
                found.add(Json.obj("title", Json.str(m, "title"), "msgCon", Json.str(m, "content"),
                        "ts", (long) Json.num(m, "time", 0), "relaType", Json.str(m, "relaType"),
                        "relaText", Json.str(m, "relaText"), "extend", Json.str(m, "extend")));
            }
        }
        found.sort((a, b) -> Long.compare(b.get("ts").getAsLong(), a.get("ts").getAsLong()));
        return Json.arr(found);
    }

    /** The values of the asked keys ("3" or "3,6"), in their order. */
    private JsonElement globalConfig(Req r) throws StubError {
        r.need("keys");
        JsonObject values = state.config.getAsJsonObject("globalConfig");
        JsonArray vals = new JsonArray();
        for (String key : r.list("keys")) {
            vals.add(Json.str(values, key));
        }
        return Json.obj("vals", vals);
    }

    /** checkCode 0 up to date, 1 newer version, 2 update required (below the minimum version). */
    private JsonElement updateCheck(Req r) throws StubError {
        String version = r.need("appVersion");
        JsonObject u = state.config.getAsJsonObject("appUpdate");
        int code = compare(version, Json.str(u, "minVer")) < 0 ? 2 : compare(version, Json.str(u, "lastVer")) < 0 ? 1 : 0;
        String msg = code == 0 ? "已是最新版本" : code == 1 ? "发现新版本" : "请升级到最新版本";
        return Json.obj("updateInfo", Json.obj("checkCode", code, "checkMsg", msg, "size", Json.str(u, "size"),
                "url", Json.str(u, "url"), "lastVer", Json.str(u, "lastVer"), "md5", Json.str(u, "md5"),
                "note", Json.str(u, "note")));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ads at the asked position codes, less those the user closed. */
    private JsonElement findAds(Req r) throws StubError {
        java.util.List<String> codes = r.list("posCodes");
        if (codes.isEmpty()) {
            throw StubError.missing("posCodes");
        }
        StubState.User u = r.optUser();
        JsonArray out = new JsonArray();
        for (JsonElement e : state.config.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            long adId = ad.get("adId").getAsLong();
            if (codes.contains(Json.str(ad, "posCode")) && (u == null || !u.closedAds.contains(adId))) {
                out.add(ad);
            }
        }
        return Json.obj("posCodes", out);
    }

    private JsonElement closeAd(Req r) throws StubError {
        StubState.User u = r.user();
        long adId = r.needLong("adId");
        u.closedAds.add(adId);
        return Json.obj("adId", adId);
    }

    private JsonElement findBoards(Req r) throws StubError {
        java.util.List<String> codes = r.list("posCodes");
        if (codes.isEmpty()) {
            throw StubError.missing("posCodes");
        }
        return boards(r.optUser(), codes);
    }

    /** The notice boards (config "boards") at the position codes, less those the user closed, by priority. */
    private JsonObject boards(StubState.User u, java.util.List<String> codes) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : state.config.getAsJsonArray("boards")) {
            JsonObject board = e.getAsJsonObject();
            if (codes.contains(Json.str(board, "posCode")) && (u == null || !u.closedBoards.contains(board.get("boardId").getAsLong()))) {
                out.add(board);
            }
        }
        out.sort(java.util.Comparator.comparingDouble(b -> Json.num(b, "priority", 0)));
        return Json.obj("posCodes", Json.arr(out));
    }

    /** The user closes a board; the answer is the boards still open at its position. */
    private JsonElement closeBoard(Req r) throws StubError {
        StubState.User u = r.user();
        long boardId = r.needLong("boardId");
        for (JsonElement e : state.config.getAsJsonArray("boards")) {
            JsonObject board = e.getAsJsonObject();
            if (board.get("boardId").getAsLong() == boardId) {
                u.closedBoards.add(boardId);
                return boards(u, java.util.List.of(Json.str(board, "posCode")));
            }
        }
        throw new StubError(StubError.NOT_FOUND, "公告不存在");
    }

    private JsonElement uploadDeviceInfo(Req r) throws StubError {
        JsonElement info = r.params.get("deviceInfo");
        if (info == null || info.isJsonNull()) {
            throw StubError.missing("deviceInfo");
        }
        String device = info.isJsonObject() ? Json.str(info.getAsJsonObject(), "deviceCode") : "";
        state.devices.add(device.isEmpty() ? info.toString() : device);
        return Json.obj();
    }

    /**
     * For each key of infList with the client's version: "Y" when the server has newer data. Keys
     * of server tables (config "versions") compare versions; other keys count the user's newer
     * messages of that type (red points).
     */
    private JsonElement interfaceCheck(Req r) throws StubError {
        JsonElement inf = r.params.get("infList");
        if (inf == null || !inf.isJsonObject()) {
            throw StubError.missing("infList");
        }
        JsonObject versions = state.config.getAsJsonObject("versions");
        StubState.User u = r.optUser();
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : inf.getAsJsonObject().entrySet()) {
            long client = e.getValue().isJsonPrimitive() ? (long) e.getValue().getAsDouble() : 0;
            long server = 0;
            int count = 0;
            String last = "";
            long lastTime = 0;
            if (versions.has(e.getKey())) {
                server = versions.get(e.getKey()).getAsLong();
            } else if (u != null) {
                for (JsonElement m : u.messages) {
                    JsonObject msg = m.getAsJsonObject();
                    long v = (long) Json.num(msg, "version", 0);
                    if (e.getKey().equals(Json.str(msg, "type")) && v > client) {
                        count++;
                        server = Math.max(server, v);
                        last = Json.str(msg, "title");
                        lastTime = (long) Json.num(msg, "time", 0);
                    }
                }
            }
            out.add(Json.obj("name", e.getKey(), "value", server > client ? "Y" : "N", "count", count,
                    "maxMsgVersion", Math.max(server, client), "lastMsg", last, "lastMsgTime", lastTime));
        }
        return Json.obj("updInfo", out);
    }
}
