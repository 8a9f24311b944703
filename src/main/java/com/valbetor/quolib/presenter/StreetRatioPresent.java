/*
 * Provides a screen-side presenter that fetches street-ratio data for one asset and hands each
 * result to the injected IStreetRatioView. Each public request method builds a JSON body that
 * always carries the session id and is wrapped by ReqParamUtils.getReqParam. It posts that body to
 * a market-info endpoint and reports back through a view callback, or through loadFailure on
 * error. The calls are independent and share only the stored context and view, so the caller
 * decides their order, for example trade dates first and then the price range and ratio for a
 * chosen date. A separate synchronous method looks assets up in the local stock database.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.dbgen.StocksInfoDao;
import com.valbetor.dblib.entity.StocksInfo;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IStreetRatioView;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StreetDataVo;
import com.valbetor.quolib.vo.StreetTradDateVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreetRatioPresent {
    
    private Context context;
    
    private IStreetRatioView view;
    
    private Pattern assetIdPattern = Pattern.compile("[0-9]*");
    
    /**
     * searchByAssetId accepts only whole strings of ASCII letters, so "AAPL" passes while "AAPL1"
     * or "700" are rejected.
     */
    private Pattern usAssetIdPattern = Pattern.compile("^[A-Za-z]+$");
    
    public StreetRatioPresent(Context context, IStreetRatioView view) {
        this.context = context;
        this.view = view;
    }
    
    /**
     * Turns each row of result.data, where a row is a positional JSON array, into an
     * OptionalStockVO tagged with the current user's id and marked for cloud saving.
     */
    private List<OptionalStockVO> parseStockData(Context context, JSONObject json) throws JSONException {
        JSONObject result = json.optJSONObject("result");
        JSONArray data = result.optJSONArray("data");
        // Returns null rather than an empty list when there are no rows, so every caller must
        // null-check.
        if (data == null || data.length() < 1) return null;
        Long userId = STKUserInfoManager.getUserInfo(context).getUserId();
        List<OptionalStockVO> stockList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONArray array = data.optJSONArray(i);
            OptionalStockVO stock = new OptionalStockVO();
            // Columns are read by position: 0 asset id, 1 name, 2 price, 3 change, 4 change
            // percent, 5 market value, 6 type, 7 status, 8 after-hours, 9 risk flag.
            stock.setAssetId(array.optString(0));
            stock.setStockName(array.optString(1));
            // The code and market are derived from the asset id through MarketUtils, not read from
            // the row.
            stock.setStockCode(MarketUtils.getCode(stock.getAssetId()));
            stock.setStockMarket(MarketUtils.getMarket(stock.getAssetId()));
            stock.setStockType(array.optInt(6));
            stock.setStockStatus(JFUtils.parseInt(array.optString(7)));
            stock.setPrice(array.optString(2));
            stock.setChange(array.optString(3));
            stock.setChangePercent(array.optString(4));
            stock.setMarketValue(array.optString(5));
            stock.setAfterHours(array.optString(8));
            // A row with no column 9 gets "0" for the risk flag instead of an empty string.
            stock.setRiskStks(array.optString(9, "0"));
            stock.setIsSaveCloud(true);
            stock.setUserId(userId);
            // The order index runs in reverse: with three rows, row 0 gets 2, row 1 gets 1 and row
            // 2 gets 0.
            stock.setOrderIndex(data.length() - 1 - i);
            stockList.add(stock);
        }
        return stockList;
    }

    /**
     * streetType is sent under the key priceRange, and SimpleHttpRep delivers an already parsed
     * StreetDataVo to success.
     */
    public void getCbbcRatioInfo(String assetId, String streetType, String tradeDate) {

        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "priceRange", streetType);
        ReqParamUtils.putValue(param, "tradeDate", tradeDate);
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/cbbc_ratio_info"), reqParam, new SimpleHttpRep<StreetDataVo>() {
            @Override
            public void error(String message) {
                view.loadFailure(message);
            }

            @Override
            public void success(StreetDataVo response) {
                // An exception thrown while the view renders is only printed, so it never reaches
                // loadFailure.
                try {
                    view.putStreetData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the price-range choices for an asset on a trade date and delivers them to the view
     * as a list of strings.
     */
    public void getPriceRange(String assetId, String tradeDate) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "assetId", assetId);
        ReqParamUtils.putValue(param, "tradeDate", tradeDate);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/cbbc_priceRange_info"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailure(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String strResponse = response;
                    JSONObject json = new JSONObject(strResponse);
                    String result = json.optString("result");
                    // A non-zero code and an empty result are both reported as a failure carrying
                    // the response's message field.
                    if (json.optInt("code") != 0 || TextUtils.isEmpty(result)) {
                        view.loadFailure(json.optString("message"));
                    } else {
                        // The result is one pipe-separated string, so "a|b|c" becomes three
                        // entries; unescaped, the regex would match the empty string and split
                        // between every character.
                        String[] array = result.split("\\|"); //需要转义
                        view.putPriceRange(Arrays.asList(array));
                    }
                } catch (Exception e) {
                    // JSON parse errors are mapped through ApiException.handleException so the
                    // view gets a displayable message.
                    Exception exception = ApiException.handleException(e);
                    view.loadFailure(exception.getMessage());
                }
            }
        });
    }

    /**
     * Requests a quote for a single asset and passes the first parsed stock to putStkInfo; the
     * fields string is sent unchanged.
     */
    public void getStkQuotation(String assetid) {
        JSONArray assetIdArr = new JSONArray();
        assetIdArr.put(assetid);
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "assetIds", assetIdArr);
        ReqParamUtils.putValue(param, "fields", "0|1|2|9|10|38|36|42|1001|140");
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            // Network errors are ignored here, so the view gets no callback at all.
            @Override
            public void onErrorCode(ApiException e) {
                
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String strResponse = response;
                    JSONObject json = new JSONObject(strResponse);
                    // A non-zero code, or a response with no data rows, returns without telling
                    // the view.
                    if (json.optInt("code") != 0) {
                        return;
                    }
                    List<OptionalStockVO> optionalStockVOList = parseStockData(context, json);
                    if (optionalStockVOList == null || optionalStockVOList.size() < 1) return;
                    OptionalStockVO optionalStockVO = optionalStockVOList.get(0);
                    view.putStkInfo(optionalStockVO);
                } catch (Exception e) {
                    Exception exception = ApiException.handleException(e);
                    view.loadFailure(exception.getMessage());
                }
            }
        });
    }

    /**
     * Asks for the trading-day list for the HK region with days set to 10 and hands the result
     * list to putDateInfo.
     */
    public void getTradDate() {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "regionCode", EMarketType.HK.toString());
        ReqParamUtils.putValue(param, "days", 10);
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/find_trd_day_list"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailure(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String strResponse = response;
                    StreetTradDateVo tradDateVo = GsonManager.getInstance().fromJson(strResponse, StreetTradDateVo.class);
                    // Success needs a parsed object, a non-null result and code 0; if Gson returns
                    // null, the view gets no callback.
                    if (tradDateVo != null && tradDateVo.getResult() != null && tradDateVo.getCode() == 0) {
                        view.putDateInfo(tradDateVo.getResult());
                    } else if (tradDateVo != null) {
                        view.loadFailure(tradDateVo.getMessage());
                    }
                } catch (Exception e) {
                    Exception exception = ApiException.handleException(e);
                    view.loadFailure(exception.getMessage());
                }
            }
        });
    }
    
    /**
     * Synchronously queries the local StocksInfo table, returning null for empty or non-letter
     * input and otherwise the rows whose C equals the input and whose E equals 0.
     */
    public List<StocksInfo> searchByAssetId(Context context, String input) {
        if (TextUtils.isEmpty(input)) return null;
        Matcher matcher = usAssetIdPattern.matcher(input);
        String asset = null;
        if (matcher.matches()) {
            asset = input;
        } else {
            return null;
        }
        return DBManager.getInstance(context).getStocksInfoDao().queryBuilder()
                .where(StocksInfoDao.Properties.C.eq(asset))
                .where(StocksInfoDao.Properties.E.eq(0))
                .list();
    }
    
}
