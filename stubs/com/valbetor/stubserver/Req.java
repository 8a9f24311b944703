/*
 * Stands in for the broker's servers (stand-in, not the product's code): one request to the stand-in
 * HTTP API, the "params" of the envelope that ReqParamUtils builds.
 */
package com.valbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Req {

    final String path;
    final JsonObject body;
    final JsonObject params;
    private final StubState state;

    Req(String path, JsonObject body, StubState state) {
        this.path = path;
        this.body = body;
        JsonElement p = body.get("params");
        this.params = p != null && p.isJsonObject() ? p.getAsJsonObject() : body;
        this.state = state;
    }

    String str(String name) {
        return Json.str(params, name);
    }

    boolean has(String name) {
        return !str(name).isEmpty();
    }

    /** A required member; missing or empty gives the bad-parameter answer. */
    String need(String name) throws StubError {
        String v = str(name);
        if (v.isEmpty()) {
            throw StubError.missing(name);
        }
        return v;
    }

    long needLong(String name) throws StubError {
        try {
            return (long) Double.parseDouble(need(name));
        } catch (NumberFormatException e) {
            throw new StubError(StubError.BAD_PARAM, "参数错误: " + name);
        }
    }

    int intOr(String name, int def) {
        return (int) Json.num(params, name, def);
    }

    /** A string list given as a JSON array or as text joined by "," or "|". */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.getAsString());
            }
        } else {
            for (String s : e.getAsString().split("[,|]")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** The user of the request's session, or null without a valid one. */
    StubState.User optUser() {
        return state.userOfSession(str("sessionId"));
    }

    /** The user of the request's session; an empty or unknown session gives 1006. */
    StubState.User user() throws StubError {
        StubState.User u = optUser();
        if (u == null) {
            throw new StubError(StubError.SESSION_INVALID, "会话已失效，请重新登录");
        }
        return u;
    }
}
