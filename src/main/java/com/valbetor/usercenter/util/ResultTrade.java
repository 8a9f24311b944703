package com.valbetor.usercenter.util;

import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A trade-api reply: code as text ("0" success), message and the result object.
 */
public class ResultTrade {

    private String code;
    private String message;
    private JsonElement result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The result as a JSONObject; null when the reply has none or it is not an object. */
    public JSONObject getResult() {
        if (result == null || !result.isJsonObject()) {
            return null;
        }
        try {
            return new JSONObject(result.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
