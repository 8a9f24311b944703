/*
 * Manages one stock's price reminder and its latest quote for an IStockRemindView. Each public
 * call builds a JSON body holding the asset id and the session id read from the given Context,
 * wraps it with ReqParamUtils.getReqParam, and posts it to a market-info endpoint. Results reach
 * the screen only through view callbacks: fetchRemind leads to updateRemindView, update and delete
 * lead to updateRemindVS, and fetchQuo fills quoVo and passes it to updateQuoView. The calls do
 * not depend on each other; the only state kept between them is quoVo, which getQuoVo exposes.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStockRemindView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.quolib.vo.StockRemindVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockRemindPresenter {

    private IStockRemindView view;
    /**
     * Created once and overwritten in place by every successful fetchQuo, so the object handed to
     * updateQuoView and returned by getQuoVo is the same instance each time.
     */
    private JFStockVo quoVo;

    public StockRemindPresenter(IStockRemindView view) {
        this.view = view;
        quoVo = new JFStockVo();
    }

    /**
     * Requests the saved reminder for assetId; a parsed reminder reaches the view through
     * parseRemindData, while a network error or a parse exception produces no view callback at
     * all.
     */
    public void fetchRemind(Context context, String assetId) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        String sessionId = STKUserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jsonObject, "sessionId", sessionId);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_stk_price_reminder"), reqParam,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseRemindData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }


    /**
     * Deletes the reminder for assetId; the view hears back, through updateRemindVS(2), only when
     * the server reply carries code 0.
     */
    public void delRemind(Context context, String assetId) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        String sessionId = STKUserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jsonObject, "sessionId", sessionId);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/delete_stk_price_reminder"), reqParam,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // As in the other handlers, a malformed body only prints.
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        view.updateRemindVS(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }


    /**
     * Saves reminder thresholds for assetId. Each of the four threshold strings is sent only when
     * non-empty, so a blank field is left out of the body rather than sent as an empty value,
     * while reminderRate is always sent.
     */
    public void updateRemind(Context context, String assetId, String priceUpTo, String priceDownTo,String changePctUpTo,String changePctDownTo,int reminderRate) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        String sessionId = STKUserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jsonObject, "sessionId", sessionId);
        if(!TextUtils.isEmpty(priceUpTo)){
            ReqParamUtils.putValue(jsonObject, "priceUpTo", priceUpTo);
        }
        if(!TextUtils.isEmpty(priceDownTo)){
            ReqParamUtils.putValue(jsonObject, "priceDownTo", priceDownTo);
        }
        if(!TextUtils.isEmpty(changePctUpTo)){
            ReqParamUtils.putValue(jsonObject, "changePctUpTo", changePctUpTo);
        }
        // The caller passes a magnitude and a leading minus is added here, so an input of "5" is
        // sent as "-5".
        if(!TextUtils.isEmpty(changePctDownTo)){
            ReqParamUtils.putValue(jsonObject, "changePctDownTo", "-"+changePctDownTo);
        }
        ReqParamUtils.putValue(jsonObject, "reminderRate", reminderRate);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/update_stk_price_reminder"), reqParam,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    // Code 0 reports success through updateRemindVS(1); any other code gives the
                    // same onFailed(-3, "") that a network error gives in onErrorCode.
                    if (resultVO.getCode() == 0) {
                        view.updateRemindVS(1);
                    }else{
                        view.onFailed(-3, "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(-3, "");
            }
        });




    }

    /**
     * Turns a fetch reply into a StockRemindVo. A non-zero code, or a data array that is absent or
     * empty, ends without any view call, and only the first element of data is read. Missing
     * fields fall back to 0 for reminderType and to an empty string for the rest, so every setter
     * is called. A JSONException from a body that is not JSON propagates to the catch in
     * fetchRemind.
     */
    private void parseRemindData(String response) throws JSONException {
        JSONObject result = new JSONObject(response);
        int code = result.optInt("code");
        if (code != 0) return;
        JSONObject resultJson = result.optJSONObject("result");
        JSONArray data = resultJson.optJSONArray("data");
        if (null == data || data.length() == 0) return;

        JSONObject remindData = data.optJSONObject(0);

        StockRemindVo stockRemindVo = new StockRemindVo();
        stockRemindVo.setReminderType(remindData.optInt("reminderType", 0));
        stockRemindVo.setUpdateTime(remindData.optString("updateTime", ""));
        stockRemindVo.setReminderRate(remindData.optString("reminderRate", ""));
        stockRemindVo.setChangePctUpTo(remindData.optString("changePctUpTo", ""));
        stockRemindVo.setChangePctDownTo(remindData.optString("changePctDownTo", ""));
        stockRemindVo.setPriceDownTo(remindData.optString("priceDownTo", ""));
        stockRemindVo.setPriceUpTo(remindData.optString("priceUpTo", ""));
        view.updateRemindView(stockRemindVo);
    }


    /**
     * Requests the current quote for one asset: assetIds is a one-element array, and fields
     * selects the columns of the reply row, which is read below by position. A non-zero code, a
     * network error and a parse exception all end in onFailed(-1, "").
     */
    public void fetchQuo(Context context, String assetId) {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(assetId);
        ReqParamUtils.putValue(jsonObject, "assetIds", array);
        ReqParamUtils.putValue(jsonObject, "fields", "2|9|10");
        String sessionId = STKUserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(jsonObject, "sessionId", sessionId);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject result = new JSONObject(response);
                    int code = result.optInt("code");
                    if (code != 0) {
                        view.onFailed(-1, "");
                        return;
                    }

                    JSONObject resultJson = result.optJSONObject("result");

                    JSONArray data = resultJson.optJSONArray("data");
                    // data holds one row per requested asset; only row 0 is read, and its
                    // positions 0, 1 and 2 go to price, change and change percent, so a row
                    // ["12.34", 0.5, 4.2] gives price "12.34", change 0.5 and percent 4.2.
                    data = data.optJSONArray(0);
                    quoVo.setPrice(data.optString(0, ""));
                    quoVo.setStkChange(data.optDouble(1));
                    quoVo.setStkChgPct(data.optDouble(2));

                    view.updateQuoView(quoVo);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(-1, "");
            }
        });
    }

    public JFStockVo getQuoVo() {
        return quoVo;
    }

}
