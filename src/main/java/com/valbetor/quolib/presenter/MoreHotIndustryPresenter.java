/*
 * Requests an industry list from /mktinfo_api/fetch_indu_list_more, PAGE_SIZE rows sorted on field
 * 0, with the direction taken from mSort. loadData asks for the whole list, while loadMoreData can
 * narrow it with an industry code. Both send the reply to parseData, which converts result.data
 * into a List<MoreIndustryVo> with Gson and passes it to updateListView, or reports loadFailed.
 * setSort changes only the direction of later requests.
 */
package com.valbetor.quolib.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IMoreHotIndustryView;
import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreHotIndustryPresenter {

    /**
     * Sent as "count" by both load methods.
     */
    public static final int PAGE_SIZE = 15;

    private IMoreHotIndustryView view;
    // 3 sorts ascending ("A"), anything else descending ("D")
    private int mSort = 4;

    public MoreHotIndustryPresenter(IMoreHotIndustryView view) {
        this.view = view;
    }

    /**
     * Sends count and sortField as JSON numbers, whereas loadData sends them as strings. induCode
     * is left out when it is null or empty. If building the body throws a JSONException, it is
     * only printed: no request is sent and the view is not told.
     */
    public void loadMoreData(String induCode,String mktCode, String module, String sessionId){
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("count", PAGE_SIZE);
            if(!TextUtils.isEmpty(induCode)) {
                paramJson.put("induCode", induCode);
            }
            paramJson.put("sortField", 0);
            paramJson.put("sortDir", mSort == 3 ? "A" : "D");
            paramJson.put("mktCode", mktCode);
            paramJson.put("module", module);
            paramJson.put("sessionId", sessionId);
            JSONObject json = ReqParamUtils.getReqParam(paramJson);
            HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_list_more"), json, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException e) {
                    view.loadFailed(e.getCode(), e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String response) {
                    parseData(response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as loadMoreData without induCode, with count and sortField sent as strings. A
     * JSONException while building the body likewise sends nothing and leaves the view uninformed.
     */
    public void loadData(String mktCode, String module, String sessionId) {
        JSONObject paramJson = new JSONObject();

        try {
            paramJson.put("count", String.valueOf(PAGE_SIZE));
            paramJson.put("sortField", "0");
            paramJson.put("sortDir", mSort == 3 ? "A" : "D");
            paramJson.put("mktCode", mktCode);
            paramJson.put("module", module);
            paramJson.put("sessionId", sessionId);

            JSONObject json = ReqParamUtils.getReqParam(paramJson);
            HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_list_more"), json, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException e) {
                    view.loadFailed(e.getCode(), e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String stringResponse) {
                    parseData(stringResponse);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty body reports (-1, null). A non-zero code forwards the server's code and
     * message. A JSONException reports (-1, null). Otherwise the string under result.data is
     * handed to Gson as a list of MoreIndustryVo.
     */
    private void parseData(String stringResponse) {
        if(TextUtils.isEmpty(stringResponse)) {
            view.loadFailed(-1, null);
            return;
        }
        try {
            JSONObject response = new JSONObject(stringResponse);
            if(response.optInt("code") != 0) {
                view.loadFailed(response.optInt("code"), response.optString("message"));
            } else {
                JSONObject result = response.optJSONObject("result");
                List<MoreIndustryVo> data = GsonManager.getInstance().fromJson(result.optString("data"), new TypeToken<List<MoreIndustryVo>>() {
                }.getType());
                view.updateListView(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            view.loadFailed(-1, null);
        }
    }

    /**
     * Only the value 3 gives ascending order; the change applies to the next load.
     */
    public void setSort(int mSort) {
        this.mSort = mSort;
    }
}
