/*
 * Requests a ranked list of paired stocks from the market-info API and hands the parsed rows to an
 * IAHListView. loadAHData builds the request body and posts it, and the success callback passes
 * the raw JSON string to adapterAndUpdateView. That method either reports the server's error code
 * or turns each row into an AHStockVo. An HTTP error, a non-zero code and a parse exception each
 * end in view.loadFailed.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IAHListView;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AH
 *
 */
public class AHListPresenter {

    private IAHListView  view;

    /**
     * Sent as the request's count, so each call asks for 20 rows.
     */
    private static final int PAGE_NUM = 20;

    public AHListPresenter(IAHListView view) {
        this.view = view;
    }

    private void adapterAndUpdateView(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);

        // A non-zero code goes to the view with the server's message and parsing stops; a missing
        // code reads as 0 through optInt, so it counts as success.
        int code = jsonObject.optInt("code");
        if(code != 0){
            view.loadFailed(code,jsonObject.optString("message"));
            return;

        }
        JSONObject resultObj = jsonObject.optJSONObject("result");
        JSONArray data = resultObj.optJSONArray("data");
        if(data == null){
            view.loadFailed(-1,null);
        }
        if(data.length() == 0){
            view.loadFailed(-1,null);
        }
        List<AHStockVo> list = new ArrayList();
        // Each row is a positional JSON array rather than an object: indices 0 to 4 fill the _h
        // fields, 5 to 9 the _a fields, and 10 and 11 fill yi_jia and time. A missing index yields
        // an empty string, not null.
        for (int i=0;i<data.length();i++) {
            AHStockVo item = new AHStockVo();
            JSONArray itemObj = data.optJSONArray(i);
            item.setAssetId_h(itemObj.optString(0,""));
            item.setStkName_h(itemObj.optString(1,""));
            item.setPrice_h(itemObj.optString(2,""));
            item.setChangePct_h(itemObj.optString(3,""));
            item.setType_h(itemObj.optString(4,""));
            item.setAssetId_a(itemObj.optString(5,""));
            item.setStkName_a(itemObj.optString(6,""));
            item.setPrice_a(itemObj.optString(7,""));
            item.setChangePct_a(itemObj.optString(8,""));
            item.setType_a(itemObj.optString(9,""));
            item.setYi_jia(itemObj.optString(10,""));
            item.setTime(itemObj.optString(11,""));
            list.add(item);
        }

        view.updateAHView(list);
    }

    public void loadAHData(Context context, String market, String indexId, String sdrDir) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_NUM);
            jsonObject.put("assetId", indexId);
            jsonObject.put("market", market);
            jsonObject.put("sortDir", sdrDir);
            jsonObject.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_ah_top_change_list"), reqParam
                ,new HttpResponseListener<String>(){
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(),e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // adapterAndUpdateView throws JSONException on malformed text; that
                            // and any runtime error are caught here and reported as code -1 with a
                            // null message.
                            adapterAndUpdateView(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1,null);
                        }

                    }
                });
    }

}
