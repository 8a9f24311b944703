package com.minigod.android.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Builds the request envelope every API call posts:
 * {"version":"1.0","params":{...,"sessionId":...},"id":requestId}; trade calls add "sid".
 * HttpServer signs the envelope (JFSecurityUtils.sign) just before it is sent.
 */
public class ReqParamUtils {

    public static final String VERSION = "1.0";

    public static JSONObject getReqParam(JSONObject params) {
        return getReqParam(params, null);
    }

    /**
     * A non-null sessionId is written into params (params is changed in place); params without a
     * sessionId get an empty one so the key is always present.
     */
    public static JSONObject getReqParam(JSONObject params, String sessionId) {
        if (params == null) {
            params = new JSONObject();
        }
        if (sessionId != null) {
            putValue(params, "sessionId", sessionId);
        } else if (!params.has("sessionId")) {
            putValue(params, "sessionId", "");
        }
        JSONObject req = new JSONObject();
        putValue(req, "version", VERSION);
        putValue(req, "params", params);
        putValue(req, "id", getRequestId(null));
        return req;
    }

    /**
     * Trade gateway envelope: the common envelope plus the trade service id "sid".
     */
    public static JSONObject getReqTradeParam(JSONObject params, String sid) {
        JSONObject req = getReqParam(params);
        putValue(req, "sid", sid);
        return req;
    }

    /**
     * Unique id of one request, echoed back by the server.
     */
    public static String getRequestId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
