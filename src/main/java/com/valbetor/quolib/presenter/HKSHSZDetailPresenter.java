/*
 * Loads one day of detail data for a given market and hands the view a single assembled value
 * object. loadData posts the market and session id, wrapped by ReqParamUtils, to the details
 * endpoint, and parserData turns the reply into an HKSHSZDetailVo. The reply is positional:
 * turnover and volume are triples read as total, buy and sell, and each topList row is a
 * six-column stock record. A transport error, a nonzero result code and a parse exception each end
 * in view.loadFailed, and only a full parse reaches updateView.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IHKSHSZDetailView;
import com.valbetor.quolib.vo.HKSHSZDetailVo;
import com.valbetor.quolib.vo.HKSZSHTopStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKSHSZDetailPresenter {
    private IHKSHSZDetailView view;

    public HKSHSZDetailPresenter(IHKSHSZDetailView view) {
        this.view = view;
    }

    /**
     * A nonzero code is passed to the view with the server's message and stops parsing, so
     * updateView is never called for that reply.
     */
    private void parserData(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        int code = jsonObj.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObj.optString("message"));
            return;
        }
        JSONObject resultObj = jsonObj.optJSONObject("result");
        
        HKSHSZDetailVo dataVo = new HKSHSZDetailVo();
        dataVo.setDate(resultObj.optString("date"));
        dataVo.setCurrency(resultObj.optString("currency"));
        
        // Positions are fixed: index 0 is the total, 1 the buy side and 2 the sell side. optString
        // yields an empty string for a missing index, so a two-element array leaves the sell value
        // empty.
        JSONArray turnoverArr = resultObj.optJSONArray("turnover");
        dataVo.setTurnover_value(turnoverArr.optString(0));
        dataVo.setTurnover_buy_value(turnoverArr.optString(1));
        dataVo.setTurnover_sell_value(turnoverArr.optString(2));
        
        // Volume follows the same total, buy, sell order as turnover.
        JSONArray volumeArr = resultObj.optJSONArray("volume");
        dataVo.setVolume_value(volumeArr.optString(0));
        dataVo.setVolume_buy_value(volumeArr.optString(1));
        dataVo.setVolume_sell_value(volumeArr.optString(2));
        
        List<HKSZSHTopStockVo> topStockVos = new ArrayList<HKSZSHTopStockVo>();
        JSONArray topListArr = resultObj.optJSONArray("topList");
        // A missing topList counts as zero rows, so the view still gets an empty list rather than
        // null.
        int length = topListArr == null ? 0 : topListArr.length();
        for (int i=0; i<length; i++) {
            JSONArray stockArr = topListArr.optJSONArray(i);
            
            HKSZSHTopStockVo stockVo = new HKSZSHTopStockVo();
            // Columns 0 to 5 are code, name, buy value, sell value, total turnover and stock type;
            // any missing column becomes an empty string.
            stockVo.setStockCode(stockArr.optString(0));
            stockVo.setStockName(stockArr.optString(1));
            stockVo.setBuyValue(stockArr.optString(2));
            stockVo.setSellValue(stockArr.optString(3));
            stockVo.setTurnoverTotal(stockArr.optString(4));
            stockVo.setStockType(stockArr.optString(5));
            
            topStockVos.add(stockVo);
        }
        
        dataVo.setTopStockVos(topStockVos);
        
        view.updateView(dataVo);
    }

    public void loadData(Context context, String market) {
        JSONObject jsonPost = new JSONObject();
        
        // A failure to add either field is only printed, and the request is still sent with what
        // was added.
        try {
            jsonPost.put("market", market);
            jsonPost.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        JSONObject jsonParam = ReqParamUtils.getReqParam(jsonPost);
        
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_hsgt_details"), jsonParam, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    parserData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while parsing is reported as code -1 with a null
                    // message.
                    view.loadFailed(-1, null);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // Transport and API errors pass the exception's own code and display message
                // straight to the view.
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }
}
