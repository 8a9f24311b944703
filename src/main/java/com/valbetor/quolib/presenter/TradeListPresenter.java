/*
 * Loads one page of an asset's trade records and passes them to ITradeListView. The request asks
 * for PAGE_COUNT rows starting at the given position. The JSON reply is unpacked by
 * parseTradeListData into TradeListItem objects. Every failure path reports back through onFailed,
 * whether from the network, the server code or parsing.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ITradeListView;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeListPresenter {

    /**
     * The page size is sent as count in each request.
     */
    public static final int PAGE_COUNT = 50;

    private ITradeListView view;

    public TradeListPresenter(ITradeListView view) {
        this.view = view;
    }

    /**
     * Parses the raw response and either reports the server's code and message or delivers the
     * rows from result.data.
     */
    private void parseTradeListData(String strResult) throws JSONException {
        JSONObject json = new JSONObject(strResult);
        // A non-zero code is forwarded unchanged, together with the server's message, and no list
        // update happens.
        if (json.optInt("code") != 0) {
            view.onFailed(json.optInt("code"), json.optString("message"));
            return;
        }
        JSONObject result = json.optJSONObject("result");
        JSONArray arr = result.optJSONArray("data");
        // The data array is re-serialised to a string so that Gson can map it to a list of
        // TradeListItem using a TypeToken.
        List<TradeListItem> tradeListItems = GsonManager.getInstance().fromJson(arr.toString(), new TypeToken<List<TradeListItem>>() {
        }.getType());
        view.updateTradeListView(tradeListItems);
    }

    public void fetchTradeListData(Context context, String assetId, String toDate) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "count", PAGE_COUNT);
        ReqParamUtils.putValue(param, "assetId", assetId);
        // toDate is sent as pos, the position the page starts from.
        ReqParamUtils.putValue(param, "pos", toDate);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_asset_trade_data"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    parseTradeListData(response);
                } catch (Exception e) {
                    // Any parse or runtime error becomes onFailed with code -1 and a null message,
                    // so the view must handle a null message.
                    e.printStackTrace();
                    view.onFailed(-1, null);
                }
            }
        });
    }
}
