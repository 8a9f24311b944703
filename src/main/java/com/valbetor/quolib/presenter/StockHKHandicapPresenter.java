/*
 * Adds Hong Kong-specific requests on top of the general quote presenter it extends. loadRiskText
 * posts the session id and passes the returned tips to the HK view, or passes its error code and
 * message on failure. loadStockAnalysisData posts the stock's asset id. When the response marks
 * the stock as HK, it copies four show flags into fields and then tells the HK view to show its
 * guide. The getters read those fields, so they return "0" until such a response has been parsed.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.RiskTipsVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class StockHKHandicapPresenter extends StockHandicapPresenter {
    /**
     * Receives the HK-only callbacks; the general view passed to the constructor goes to the
     * parent.
     */
    private IStockHKHandicapView hkHandicapView;
    //是否展示沽空
    private String isShowShortView = "0";
    //是否展示窝轮
    private String isShowhkHKGTView = "0";
    //是否展示经纪追踪
    private String isShowBrokerHold = "0";
    //是否展示前十经纪
    private String isShowBeforeTenBroker = "0";

    public StockHKHandicapPresenter(Context context, IStockHandicapView handicapView, IStockHKHandicapView hkHandicapView, JFStockVo stockVo) {
        super(context, handicapView, stockVo);
        this.hkHandicapView = hkHandicapView;
    }

    /**
     * Holds "0" until parseAnalysisAndUpdateView copies a value from an HK response; the same
     * holds for the three getters below.
     */
    public String getIsShowShortView() {
        return isShowShortView;
    }

    public String getIsShowhkHKGTView() {
        return isShowhkHKGTView;
    }

    public String getIsShowBrokerHold() {
        return isShowBrokerHold;
    }

    public String getIsShowBeforeTenBroker() {
        return isShowBeforeTenBroker;
    }

    /**
     * Only the session id is sent, and the listener's type parameter makes the success result a
     * RiskTipsVo.
     */
    public void loadRiskText(Context context) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        param = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/getHighRiskTips"),param,new HttpResponseListener<RiskTipsVo>(){
            @Override
            public void onErrorCode(ApiException e) {
                hkHandicapView.loadRiskFailed(e.getCode(),e.getDisplayMessage());
            }
            @Override
            public void onSuccess(RiskTipsVo data) {
                // An exception from getData or showRiskDialog is printed and dropped, so it never
                // reaches loadRiskFailed.
                try {
                    hkHandicapView.showRiskDialog(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadStockAnalysisData(Context context) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        param = ReqParamUtils.getReqParam(param);
        // A request error calls no view method and leaves the four flags as they were.
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/analyHkOrShSellOrHkwolun"),param,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
            }
            @Override
            public void onSuccess(String data) {
                try {
                    parseAnalysisAndUpdateView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns without changes when the code is non-zero, or when isHKStock is "0" or absent.
     * Otherwise each flag takes its key's value, with "0" for a missing key. For example, data
     * {"isHKStock":"1","isShortSelling":"1"} sets isShowShortView to "1" and the other three to
     * "0".
     */
    private void parseAnalysisAndUpdateView(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        JSONObject resultData = result.optJSONObject("data");
        String isHKStock = resultData.optString("isHKStock", "0");
        if (TextUtils.equals("0", isHKStock)) {
            return;
        }
        isShowShortView = resultData.optString("isShortSelling", "0");
        isShowhkHKGTView = resultData.optString("isShowhkwolun", "0");
        isShowBrokerHold = resultData.optString("isShowBrokerHold", "0");
        isShowBeforeTenBroker = resultData.optString("isShowBeforeTenBroker", "0");

        // Called only after all four fields are set, so the view reads the new values through the
        // getters.
        hkHandicapView.showStockAnalysisGuide();
    }
}
