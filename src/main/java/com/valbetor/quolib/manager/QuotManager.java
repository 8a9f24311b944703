package com.valbetor.quolib.manager;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One-off quote snapshot of a single stock.
 */
public class QuotManager {

    public interface QuoCallback {
        /**
         * @param data the rows of "result.data", each holding the requested fields in order
         */
        void onSuccess(JSONArray data);

        void onErrorCode(int errorCode, String message);
    }

    /**
     * @param fields field numbers joined by "|", see StkFieldNo
     */
    public static void fetchQuotation(Context context, String fields, String assetId, final QuoCallback callback) {
        JSONObject param = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        ReqParamUtils.putValue(param, "assetIds", assetIds);
        ReqParamUtils.putValue(param, "fields", fields);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(HTTPAPIConfig.GET_QUOTATION), ReqParamUtils.getReqParam(param),
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        callback.onErrorCode(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject root;
                        try {
                            root = new JSONObject(response);
                        } catch (Exception e) {
                            callback.onErrorCode(-1, "");
                            return;
                        }
                        int code = root.optInt("code");
                        if (code != 0) {
                            callback.onErrorCode(code, root.optString("message"));
                            return;
                        }
                        JSONObject result = root.optJSONObject("result");
                        JSONArray data = result == null ? null : result.optJSONArray("data");
                        callback.onSuccess(data == null ? new JSONArray() : data);
                    }
                });
    }
}
