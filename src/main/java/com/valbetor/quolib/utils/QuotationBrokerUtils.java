package com.valbetor.quolib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subscribes the quote socket's channel to pushes: for the given assets, the server sends each
 * function id's data as socket packages whose protocol code is that id (e.g. 2 stock quote, 10
 * watchlist quotes, 6 index quotes, 200-208 market pages). Function ids go as one string joined by
 * ",". Nothing is sent before the socket has logged in and holds a channel id; the presenters
 * subscribe again from their socket login listeners.
 */
public class QuotationBrokerUtils {

    private static final String TAG = "QuotationBroker";

    /**
     * Joins function ids with ",", e.g. [10, 6, 4] gives "10,6,4".
     */
    public static String getFunId(List<Integer> funIds) {
        StringBuilder builder = new StringBuilder();
        for (Integer id : funIds) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    public static void broker(Context context, List<String> assetIds, String funIds) {
        broker(context, new JSONArray(assetIds), funIds);
    }

    public static void broker(Context context, List<String> assetIds, List<Integer> funIds) {
        broker(context, new JSONArray(assetIds), getFunId(funIds));
    }

    public static void broker(Context context, JSONArray assetIds, String funIds) {
        send(context, HTTPAPIConfig.SUBSCRIBE, assetIds, funIds);
    }

    public static void cancelBroker(Context context, List<String> assetIds, String funIds) {
        send(context, HTTPAPIConfig.UNSUBSCRIBE, new JSONArray(assetIds), funIds);
    }

    public static void cancelBroker(Context context, List<String> assetIds, List<Integer> funIds) {
        send(context, HTTPAPIConfig.UNSUBSCRIBE, new JSONArray(assetIds), getFunId(funIds));
    }

    /**
     * Cancels the function ids for whatever assets they were subscribed with.
     */
    public static void cancelBroker(Context context, String funIds) {
        send(context, HTTPAPIConfig.UNSUBSCRIBE, null, funIds);
    }

    /**
     * Cancels every subscription of the channel.
     */
    public static void cancelAllSocketSub(Context context) {
        send(context, HTTPAPIConfig.UNSUBSCRIBE, null, null);
    }

    /**
     * The request body: channelId, sessionId, and when given assetIds (array) and funIds.
     */
    static JSONObject buildParam(String channelId, String sessionId, JSONArray assetIds, String funIds) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "channelId", channelId);
        if (assetIds != null) {
            ReqParamUtils.putValue(param, "assetIds", assetIds);
        }
        if (funIds != null) {
            ReqParamUtils.putValue(param, "funIds", funIds);
        }
        ReqParamUtils.putValue(param, "sessionId", sessionId);
        return param;
    }

    private static void send(Context context, final String path, JSONArray assetIds, String funIds) {
        String channelId = SocketUtil.getInstance(context).getChannalId();
        if (TextUtils.isEmpty(channelId)) {
            LogUtil.d(TAG, "socket not logged in, skip " + path);
            return;
        }
        JSONObject param = buildParam(channelId, STKUserInfoManager.getSessionId(context), assetIds, funIds);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(path), ReqParamUtils.getReqParam(param),
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.d(TAG, path + " " + data);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        LogUtil.d(TAG, path + " failed " + e.getCode() + " " + e.getDisplayMessage());
                    }
                });
    }
}
