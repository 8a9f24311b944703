/*
 * Fetches three kinds of lists for a stock detail screen and hands them to one IStkMoreNewsView.
 * These are asset news with an optional newsId, asset notices paged by a counter, and a general
 * news index. Each request posts to the market info API with the session id and a count of
 * PAGE_SIZE. On success, result.data is mapped by Gson into a list of value objects. The news and
 * index requests share one parser, so both deliver to updateNewsView. Only the notices path reads
 * and advances current_page.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStkMoreNewsView;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockMoreInfoPresenter {
    /**
     * Sent as count or pageCount in every request.
     */
    public static final int PAGE_SIZE = 20;
    private IStkMoreNewsView view;
    /**
     * 1-based page number for notices; only parseNoticesDataUpdateUI changes it, by adding one
     * after a non-empty page.
     */
    private int current_page = 1;

    public StockMoreInfoPresenter(IStkMoreNewsView view) {
        this.view = view;
    }

    /**
     * type is "1". newsId is added only when JFUtils.isEmpty is false, so a null or empty value
     * sends a request without it.
     */
    public void loadNewsData(Context context, String assetId, final String newsId) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "type", "1");
        if (!JFUtils.isEmpty(newsId)) {
            ReqParamUtils.putValue(param, "newsId", newsId);
        }
        ReqParamUtils.putValue(param, "count", PAGE_SIZE);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));

        param = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_list"),param,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String data) {
                try {
                    parseNewsDataUpdateUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * A non-zero code forwards the server's code and message. A null list from Gson becomes
     * loadFailed(-1, ""), while an empty list is passed to updateNewsView as it is.
     */
    private void parseNewsDataUpdateUI(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(jsonObject.optInt("code"), jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        JSONArray newsData = result.optJSONArray("data");
        List<StkNewsVO> dataList = GsonManager.getInstance().fromJson(newsData.toString(), new TypeToken<List<StkNewsVO>>() {}.getType());
        if (dataList == null) {
            view.loadFailed(-1, "");
            return;
        }
        view.updateNewsView(dataList);
    }

    /**
     * pageNow is read when the request is built, so it reflects every non-empty page parsed before
     * this call. For example, the first call sends 1; if it returns 20 notices the next call sends
     * 2, and if that page is empty a third call sends 2 again.
     */
    public void loadNoticesData(Context context, String assetId) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "pageCount", PAGE_SIZE);
        ReqParamUtils.putValue(param, "pageNow", current_page);
        ReqParamUtils.putValue(param, "type", "2");
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));

        param = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/public_report_info"),param,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String data) {
                try {
                    parseNoticesDataUpdateUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    private void parseNoticesDataUpdateUI(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(jsonObject.optInt("code"), jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        // A missing result is reported as a null list to updateNoticesView rather than as a
        // failure.
        if (result == null) {
            view.updateNoticesView(null);
            return;
        }
        JSONArray newsData = result.optJSONArray("data");
        List<StkNoticeVO> dataList = GsonManager.getInstance().fromJson(newsData.toString(), new TypeToken<List<StkNoticeVO>>() {}.getType());
        // The counter advances before the view is updated, so a call made from inside
        // updateNoticesView already requests the next page.
        if (dataList != null && dataList.size() > 0) {
            current_page++;
        }
        if (dataList == null) {
            view.loadFailed(-1, "");
            return;
        }
        view.updateNoticesView(dataList);
    }

    /**
     * Asks for type 16 with a fixed newId and no asset id. Its response goes through
     * parseNewsDataUpdateUI, so results reach updateNewsView and errors reach loadFailed, as with
     * loadNewsData.
     */
    public void loadFinTechNews(Context context) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "type", 16);
        ReqParamUtils.putValue(param, "count", PAGE_SIZE);
        ReqParamUtils.putValue(param, "newId", 11111111);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));

        param = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_index"),param,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String data) {
                try {
                    parseNewsDataUpdateUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }

            }
        });
    }
}
