/*
 * Fetches four financial-report datasets for one asset and hands each to the view as soon as its
 * own response arrives. loadF10Data starts four independent GET requests, each sending assetId as
 * its only parameter. Each success callback first checks the result code through isLoadOK, then
 * passes the raw JSON to a matching parse method. That method cuts one array out of "result", maps
 * it with Gson and calls one view method. The requests are not chained, so the four view updates
 * can land in any order. Only the ratio parser reads the stored stock, and it uses the stock to
 * choose between the HK and US shapes.
 */
package com.valbetor.quolib.presenter;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IF10View;
import com.valbetor.quolib.vo.F10AssetsDebtVO;
import com.valbetor.quolib.vo.F10CashFlowVO;
import com.valbetor.quolib.vo.F10FinancialRatioHKVO;
import com.valbetor.quolib.vo.F10FinancialRatioUSVO;
import com.valbetor.quolib.vo.F10ProfitVO;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.ResultVO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state of its own, so loadF10Data can be called again for a refresh; each call
 * simply issues four new requests.
 */
public class F10Presenter {
    /**
     * Receives every parsed result; each parse method calls exactly one of its update methods.
     */
    private IF10View view;
    /**
     * Read only by parseRatioData, where its stock type selects the ratio value object and the
     * view method.
     */
    private JFStockVo stockVo;

    public F10Presenter(IF10View view, JFStockVo stockVo) {
        this.view = view;
        this.stockVo = stockVo;
    }
    
    /**
     * Deserializes the whole response into ResultVO just to read its code; only code 0 counts as
     * loaded, so a reply with code 1 makes the caller return without parsing or touching the view.
     */
    private boolean isLoadOK(String json) {
        ResultVO resultVO = GsonManager.getInstance().fromJson(json, ResultVO.class);
        if (resultVO.getCode() != 0) {
            return false;
        }
        return true;
    }
    
    /**
     * 资产负债表
     */
    private void loadAssetsDebtData(String assetId) {
        // The endpoint path is turned into a full URL by HTTPAPIConfig; the other three loaders
        // differ from this one only in path and parser.
        String url = HTTPAPIConfig.getWebApiUrl("/stkF10/financialReportBalance");

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("assetId", assetId);

        HttpServer.getInstance().get(url, reqMap, new HttpResponseListener<String>() {
            
            @Override
            public void onSuccess(String response) {
                // The code check comes before parsing, so a reply the server marked as failed
                // never reaches the view.
                if (!isLoadOK(response)) {
                    return;
                }
                // Parse errors are caught and printed here, so a malformed body leaves the balance
                // view unchanged instead of throwing out of the network callback.
                try {
                    parseAssetsDebtData(response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
    
    /**
     * 现金流量表
     */
    private void loadCashFlowData(String assetId) {
        String url = HTTPAPIConfig.getWebApiUrl("/stkF10/financialReportCashFlow");

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("assetId", assetId);

        HttpServer.getInstance().get(url, reqMap, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                // Same gate as the balance loader: a nonzero code skips parsing entirely.
                if (!isLoadOK(response)) {
                    return;
                }
                try {
                    parseCashFlowData(response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
    
    /**
     * 利润表
     */
    private void loadProfitData(String assetId) {
        String url = HTTPAPIConfig.getWebApiUrl("/stkF10/financialReportProfit");

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("assetId", assetId);

        HttpServer.getInstance().get(url, reqMap, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                // Same gate: a nonzero code means the profit view is not updated.
                if (!isLoadOK(response)) {
                    return;
                }
                try {
                    parseProfitData(response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
    
    /**
     * 财务比例
     */
    private void loadRatioData(String assetId) {
        String url = HTTPAPIConfig.getWebApiUrl("/stkF10/financialReportRatios");

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("assetId", assetId);

        HttpServer.getInstance().get(url, reqMap, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                // Same gate: a nonzero code means neither ratio view is updated.
                if (!isLoadOK(response)) {
                    return;
                }
                try {
                    parseRatioData(response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
    
    /**
     * 解析资产负债表
     */
    private void parseAssetsDebtData(String json) throws JSONException {
        // org.json is used only to cut the "balance" array out of the wrapper; the array is then
        // serialized back to text so Gson can map it.
        JSONObject jsonObj = new JSONObject(json);
        JSONObject jsonResult = jsonObj.optJSONObject("result");
        JSONArray balanceArray = jsonResult.optJSONArray("balance");
        
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds F10AssetsDebtVO objects rather than untyped maps.
        Type type = new TypeToken<List<F10AssetsDebtVO>>() {}.getType();
        List<F10AssetsDebtVO> list = GsonManager.getInstance().fromJson(balanceArray.toString(), type);
        view.updateAssetsDebtView(list);
    }
    
    /**
     * 解析现金流量表
     */
    private void parseCashFlowData(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject jsonResult = jsonObj.optJSONObject("result");
        // Same extraction as the balance parser, but taking the "cashFlow" array.
        JSONArray cashFlowArray = jsonResult.optJSONArray("cashFlow");
        
        Type type = new TypeToken<List<F10CashFlowVO>>() {}.getType();
        List<F10CashFlowVO> list = GsonManager.getInstance().fromJson(cashFlowArray.toString(), type);
        view.updateCashFlowView(list);
    }
    
    /**
     * 解析利润表
     */
    private void parseProfitData(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject jsonResult = jsonObj.optJSONObject("result");
        // Same extraction again, taking the "profit" array.
        JSONArray profitArray = jsonResult.optJSONArray("profit");
        
        Type type = new TypeToken<List<F10ProfitVO>>() {}.getType();
        List<F10ProfitVO> list = GsonManager.getInstance().fromJson(profitArray.toString(), type);
        view.updateProfitView(list);
    }
    
    /**
     * 解析财务比例
     */
    private void parseRatioData(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject jsonResult = jsonObj.optJSONObject("result");
        JSONArray ratiosArray = jsonResult.optJSONArray("ratios");
        // Only the first element of "ratios" is mapped; any further elements are ignored.
        JSONObject ratiosObj = ratiosArray.optJSONObject(0);
        
        // The stock type given to the constructor picks the shape. An HK stock maps to the HK
        // object and a US stock maps to the US object; any other market leaves both ratio views
        // untouched.
        if (MarketUtils.isMarketHK(stockVo.getStkType())) {
            // 香港
            F10FinancialRatioHKVO financialRatioHKVO = GsonManager.getInstance().fromJson(ratiosObj.toString(), F10FinancialRatioHKVO.class);
            view.updateRatioHKView(financialRatioHKVO);
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            // 美股
            F10FinancialRatioUSVO financialRatioUSVO = GsonManager.getInstance().fromJson(ratiosObj.toString(), F10FinancialRatioUSVO.class);
            view.updateRatioUSView(financialRatioUSVO);
        }
    }
    
    /**
     * 加载F10相关数据
     */
    public void loadF10Data(String assetId) {
        // The four requests are issued back to back without waiting, so this call order does not
        // fix the order in which the views are filled.
        loadProfitData(assetId);
        loadAssetsDebtData(assetId);
        loadCashFlowData(assetId);
        loadRatioData(assetId);
    }
}
