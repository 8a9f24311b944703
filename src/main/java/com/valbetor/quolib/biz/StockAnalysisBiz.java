/*
 * Sends market-data requests to the server and hands each response to the caller. Each method puts
 * its parameters and the current session id from STKUserInfoManager into a JSON body, wraps it
 * with ReqParamUtils.getReqParam, resolves an endpoint path through HTTPAPIConfig.getApiUrl, and
 * posts it through the shared HttpServer. Every method returns void, so results and failures
 * arrive only through the HttpResponseListener passed in. Nothing is stored between calls.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockAnalysisBiz implements IStockAnalysisBiz {


    /**
     * Requests broker shareholding for one asset on requestDate. The three date-based loaders send
     * the same three keys (assetId, date, sessionId) and differ only in endpoint path.
     */
    @Override
    public void loadBrokerHoldStockRatioData(Context ctx, String assetId, String requestDate, int rowNum, HttpResponseListener httpResponseListener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "assetId", assetId);
        ReqParamUtils.putValue(body, "date", requestDate);
        // The session id is read at call time, so each request carries whatever session is current
        // when it is built.
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject requestJson = ReqParamUtils.getReqParam(body);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/brokersHoldStock");
        HttpServer.getInstance().post(url, requestJson, httpResponseListener);
    }

    @Override
    public void loadHKGTHoldStockRatioData(Context ctx, String assetId, String requestDate, int rowNum, HttpResponseListener httpResponseListener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "assetId", assetId);
        ReqParamUtils.putValue(body, "date", requestDate);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject requestJson = ReqParamUtils.getReqParam(body);

        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/holdHKStock");
        HttpServer.getInstance().post(url, requestJson, httpResponseListener);
    }

    @Override
    public void loadShortStockData(Context ctx, String assetId, String requestDate, int rowNum, HttpResponseListener httpResponseListener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "assetId", assetId);
        ReqParamUtils.putValue(body, "date", requestDate);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject requestJson = ReqParamUtils.getReqParam(body);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/shortSelling");
        HttpServer.getInstance().post(url, requestJson, httpResponseListener);
    }

    /**
     * Quote request for a single asset: assetIds is a JSON array holding only this id, and fields
     * is a fixed pipe-separated selector passed through unchanged.
     */
    @Override
    public void loadStockInfo(Context ctx, String assetId, HttpResponseListener httpResponseListener) {
        JSONObject body = new JSONObject();

        JSONArray array = new JSONArray();
        array.put(assetId);

        ReqParamUtils.putValue(body, "assetIds", array);
        ReqParamUtils.putValue(body, "fields", "2|9|10|36|15");
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject requestJson = ReqParamUtils.getReqParam(body);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot");
        HttpServer.getInstance().post(url, requestJson, httpResponseListener);
    }

    /**
     * When isSellOrBuy is true, buyOrSaleStatus is sent as "1"; when false, it is sent as "2".
     * rankingSelect goes out unchanged as dateInterval.
     */
    @Override
    public void loadTop10BrokerTradeData(Context ctx, String assetId, String dateYYYYMMDD, String rankingSelect, boolean isSellOrBuy, HttpResponseListener httpResponseListener) {
        JSONObject body = new JSONObject();

        ReqParamUtils.putValue(body, "assetId", assetId);
        ReqParamUtils.putValue(body, "buyOrSaleStatus", isSellOrBuy ? "1" : "2");
        ReqParamUtils.putValue(body, "dateInterval", rankingSelect);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject requestJson = ReqParamUtils.getReqParam(body);

        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/netBuyOrSaleBrokers");
        HttpServer.getInstance().post(url, requestJson, httpResponseListener);
    }
}
