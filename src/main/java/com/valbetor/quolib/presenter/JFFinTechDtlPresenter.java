/*
 * Loads three blocks for one detail screen and hands each to the IJFFinTechDtlView: a header
 * (titles, a historical change figure and a list of index quotes), a short news list, and a sorted
 * stock list. Each load posts a JSON body through the shared HttpServer, parses the string reply
 * here and passes the result to an update method, or calls loadFailed. The parsed results are kept
 * in fields that the getters expose. setMarket should be called before loadBaseInfo and
 * loadStkData, because both send the stored market as "indexId" and it starts as an empty string.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.R;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IJFFinTechDtlView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFFinTechDtlPresenter {

    /**
     * Row count sent as "count" by loadStkData.
     */
    public static final int DEFAULT_NUM = 20;

    private IJFFinTechDtlView view;
    /**
     * Set by each successful loadNews reply; null before the first reply, and null again after a
     * reply whose code is non-zero.
     */
    private List<JFNewsVo> newsData;
    /**
     * Set by each successful loadStkData reply, with the same null rules as newsData.
     */
    private List<JFStockVo> stockData;
    /**
     * Overwritten on every loadBaseInfo reply, including with null when that reply's code is
     * non-zero.
     */
    private JFFinTechIndexVo indexVo;
    /**
     * Reset to false at the start of each loadStkData call.
     */
    private boolean isLoadingMore = false;
    /**
     * Sent as "indexId" by loadBaseInfo and loadStkData; empty until setMarket is called.
     */
    private String market = "";

    public JFFinTechDtlPresenter(IJFFinTechDtlView view) {
        this.view = view;
    }

    /**
     * Returns null when "code" is absent (default -1) or non-zero. The result's string fields fall
     * back to "". Each "indexs" entry is read by position: [assetId, name, price, change, change
     * percent, type]. If "result" or "indexs" is missing, a NullPointerException is thrown, and
     * loadBaseInfo's catch reports it as a failure.
     */
    private JFFinTechIndexVo parseBaseInfoData(String jsonStr) throws JSONException {
        JSONObject response = new JSONObject(jsonStr);
        if(response.optInt("code", -1) != 0) {
            return null;
        }
        JSONObject result = response.optJSONObject("result");

        JFFinTechIndexVo info = new JFFinTechIndexVo();

        info.setTitle(result.optString("title", ""));
        info.setHisChg(result.optString("hisChg", ""));
        info.setHisChgDes(result.optString("hisChgDes", ""));
        info.setSubTitle(result.optString("subTitle", ""));

        List<JFBaseStkVo> indexs = new ArrayList<JFBaseStkVo>();
        JSONArray indexsArray = result.optJSONArray("indexs");
        int length = indexsArray.length();
        for (int i = 0; i < length; i++) {
            JSONArray jsonArray = indexsArray.optJSONArray(i);
            JFBaseStkVo stkVo = new JFBaseStkVo();
            stkVo.setAssetId(jsonArray.optString(0, ""));
            stkVo.setStkName(jsonArray.optString(1, ""));
            stkVo.setPrice(jsonArray.optString(2, ""));
            // With no fallback, optDouble gives NaN when the slot is missing or not numeric.
            stkVo.setStkChange(jsonArray.optDouble(3));
            stkVo.setStkChgPct(jsonArray.optDouble(4));
            stkVo.setStkType(jsonArray.optInt(5, 0));
            indexs.add(stkVo);
        }
        info.setIndexs(indexs);

        return info;
    }

    /**
     * Unlike parseBaseInfoData, optInt("code") defaults to 0 here, so a reply with no "code"
     * counts as success. A missing "data" array yields an empty list, which loadNews reports as no
     * data.
     */
    private List<JFNewsVo> parseNewsData(String jsonStr) throws JSONException {
        JSONObject response = new JSONObject(jsonStr);
        if(response.optInt("code") != 0) {
            return null;
        }
        List<JFNewsVo> data = new ArrayList<JFNewsVo>();
        JSONObject result = response.optJSONObject("result");
        JSONArray dataJsonArray = result.optJSONArray("data");
        JSONObject jsonObject;
        int i = 0;
        while (dataJsonArray != null && i < dataJsonArray.length()) {
            jsonObject = dataJsonArray.optJSONObject(i);
            JFNewsVo newsVo = new JFNewsVo();
            newsVo.setNewsId(jsonObject.optLong("newsId"));
            newsVo.setTitle(jsonObject.optString("title"));
            newsVo.setMedia(jsonObject.optString("media"));
            newsVo.setStrDate(jsonObject.optString("date"));
            newsVo.setNewType(jsonObject.optString("label"));
            data.add(newsVo);
            i++;
        }

        return data;
    }

    /**
     * Returns null on a non-zero code. Otherwise it maps each object in result.data to a
     * JFStockVo.
     */
    private List<JFStockVo> parseStkData(String jsonStr) throws JSONException {
        JSONObject response = new JSONObject(jsonStr);

        if(response.optInt("code") != 0) {
            return null;
        }
        JSONObject result = response.optJSONObject("result");
        // A missing "result" or "data" throws NullPointerException, which loadStkData's catch
        // turns into a no-data failure.
        JSONArray dataJsonArray = result.optJSONArray("data");

        // placeholder "--" values are turned into numbers before parsing
        JSONArray jsonArray = new JSONArray(dataJsonArray.toString().replaceAll("--", "0.0"));
        // After the replacement above, a value such as "pe":"--" reads as "pe":"0.0", so optDouble
        // yields 0.0 instead of NaN.
        List<JFStockVo> stockVos = new ArrayList<JFStockVo>();
        JSONObject jsonObject;
        int i = 0;
        while (i < jsonArray.length()) {
            jsonObject = jsonArray.optJSONObject(i);
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId(jsonObject.optString("assetId"));
            stockVo.setMktVal(jsonObject.optDouble("mktVal"));
            stockVo.setPb(jsonObject.optDouble("pb"));
            stockVo.setPe(jsonObject.optDouble("pe"));
            stockVo.setPrice(jsonObject.optString("price"));
            stockVo.setStatus(jsonObject.optInt("status"));
            stockVo.setStkChgPct(jsonObject.optDouble("stkChgPct"));
            stockVo.setStkName(jsonObject.optString("stkName"));
            // The reply key is "stype", not "stkType".
            stockVo.setStkType(jsonObject.optInt("stype"));
            stockVos.add(stockVo);
            i++;
        }
        return stockVos;
    }

    public JFFinTechIndexVo getIndexVo() {
        return indexVo;
    }

    /**
     * Before any successful load it returns a new empty list, so callers can iterate without a
     * null check. After a load it returns the stored list itself.
     */
    public List<JFNewsVo> getNewsData() {
        if(newsData == null) {
            return new ArrayList<JFNewsVo>();
        }
        return newsData;
    }

    public List<JFStockVo> getStockData() {
        if(stockData == null) {
            return new ArrayList<JFStockVo>();
        }
        return stockData;
    }

    /**
     * Posts {indexId: market, sessionId}, wrapped by ReqParamUtils.getReqParam. A JSONException
     * while building the body is only printed, and the request is still sent.
     */
    public void loadBaseInfo(Context context) {
        JSONObject paramJson = new JSONObject();

        try {
            paramJson.put("indexId", market);
            paramJson.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = ReqParamUtils.getReqParam(paramJson);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_jf_detail"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String object) {
                try {
                    // The field is assigned before the null check, so a rejected reply also clears
                    // the header kept from a previous load.
                    indexVo = parseBaseInfoData(object);
                    if (indexVo == null) {
                        view.loadFailed(-1, null);
                        return;
                    }
                    view.updateBaseView(indexVo);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, null);
                }
            }
        });
    }

    /**
     * Sends fixed type, count and newId values, all as strings; market is not part of this
     * request. A null or empty result is shown as a failure with the no_data_available text.
     */
    public void loadNews(final Context context) {
        JSONObject paramJson = new JSONObject();

        try {
            paramJson.put("type", "16");
            paramJson.put("count", "5");
            paramJson.put("sessionId", STKUserInfoManager.getSessionId(context));
            paramJson.put("newId", "11111111");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = ReqParamUtils.getReqParam(paramJson);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_index"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String object) {
                try {
                    // The field is replaced even when the reply turns out empty, so getNewsData
                    // then returns that empty list.
                    newsData = parseNewsData(object);
                    if (newsData == null || newsData.size() == 0) {
                        view.loadFailed(-1, context.getString(R.string.no_data_available));
                    } else {
                        view.updateNewsView(newsData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, context.getString(R.string.no_data_available));
                }
            }
        });
    }

    /**
     * sortField and sortDir are passed through unchanged. No page or offset is sent, so each call
     * asks for the first DEFAULT_NUM rows in that order.
     */
    public void loadStkData(final Context context, int sortField, String sortDir) {
        isLoadingMore = false;
        JSONObject paramJson = new JSONObject();

        try {
            paramJson.put("count", DEFAULT_NUM);
            paramJson.put("sortField", sortField);
            paramJson.put("sortDir", sortDir);
            paramJson.put("indexId", market);
            paramJson.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json = ReqParamUtils.getReqParam(paramJson);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_jf_stks"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String object) {
                try {
                    // A null or empty parse result, or any parse exception, is reported as
                    // loadFailed(-1, no_data_available).
                    stockData = parseStkData(object);
                    if (stockData == null || stockData.size() == 0) {
                        view.loadFailed(-1, context.getString(R.string.no_data_available));
                    } else {
                        view.updateStkView(stockData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, context.getString(R.string.no_data_available));
                }
            }
        });
    }

    /**
     * Takes effect only for requests made after the call.
     */
    public void setMarket(String market) {
        this.market = market;
    }

}
