/*
 * Loads one page of ranked stock lists for an IStockUpDownListView, with the list chosen by one of
 * the TYPE_ constants. loadData switches on that type to a private loader. The loader builds a
 * JSON body, wraps it with ReqParamUtils.getReqParam and posts it to that list's endpoint. On
 * success every loader hands the raw reply to parseData with the same type, and every network
 * error goes to view.loadFailed with the error's code and display message. parseData picks the
 * reply shape by type and turns rows into JFHotStkVo items for view.updateView, using the session
 * id read once in the constructor.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStockUpDownListView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockUpDownListPresenter {
    /**
     * Sent as count in every request, so each request asks for 20 rows.
     */
    public static final int PAGE_COUNT = 20;
    private IStockUpDownListView view;
    /**
     * Captured once from the Context in the constructor; a later session change is not seen by
     * this instance, so a new presenter is needed to send a different session id.
     */
    private String sessionId;
    public static final int TYPE_UP = 1; //hk up
    public static final int TYPE_DOWN = 2; //hk down
    public static final int TYPE_SH2HK = 3; //沪市转港
    public static final int TYPE_SZ2HK = 4; //深市转港
    public static final int TYPE_HK2SH = 5; //港转沪市
    public static final int TYPE_HK2SZ = 6; //港转深市
    public static final int TYPE_HK_MAIN = 7; //港股主板
    public static final int TYPE_HK_GEM = 8; //港股GEM
    public static final int TYPE_HIGH_RISK = 9; //风险提示
    public static final int TYPE_LH_HK = 10; //李嘉诚概念
    public static final int TYPE_ETF_HK = 11; //ETF
    public static final int TYPE_TURBO_HK = 12; //涡轮
    public static final int TYPE_BULL_BEAR_HK = 13; //牛熊证

    public StockUpDownListPresenter(Context context, IStockUpDownListView view) {
        this.view = view;
        sessionId = STKUserInfoManager.getSessionId(context);
    }

    /**
     * Dispatches a list request by type. Types 1 to 6 ignore page, and types 7 to 13 ignore
     * assetId. A type outside 1 to 13 matches no case and sends nothing, so the view gets no
     * callback. sortDir is passed on as given, except for the derivative types, which convert it
     * inside loadDerivativeStk.
     */
    public void loadData(int type, String assetId, String sortDir, int page) {
        switch (type) {
            case TYPE_UP:
                loadUpListData(type, assetId, sortDir);
                break;
            case TYPE_DOWN:
                loadDownListData(type, assetId, sortDir);
                break;
            case TYPE_SH2HK:
                loadHKSHSZListData(type, assetId, sortDir, "SH2HK");
                break;
            case TYPE_SZ2HK:
                loadHKSHSZListData(type, assetId, sortDir, "SZ2HK");
                break;
            case TYPE_HK2SH:
                loadHKSHSZListData(type, assetId, sortDir, "HK2SH");
                break;
            case TYPE_HK2SZ:
                loadHKSHSZListData(type, assetId, sortDir, "HK2SZ");
                break;
            case TYPE_HK_MAIN:
                loadHKMain(type, sortDir, page);
                break;
            case TYPE_HK_GEM:
                loadHKGem(type, sortDir, page);
                break;
            case TYPE_HIGH_RISK:
                loadHighRisk(type, sortDir, page);
                break;
            case TYPE_LH_HK:
                loadLhHkStk(type, sortDir, page);
                break;
            case TYPE_ETF_HK:
                loadEtfHkStk(type, sortDir, page);
                break;
            case TYPE_TURBO_HK:
                // TYPE_TURBO_HK and TYPE_BULL_BEAR_HK share one loader and differ only in the type
                // value it sends, 1 and 2 respectively.
                loadDerivativeStk(type, sortDir, 1, page);
                break;
            case TYPE_BULL_BEAR_HK:
                loadDerivativeStk(type, sortDir, 2, page);
                break;
        }
    }

    /**
     * up list
     */
    private void loadUpListData(final int type, String assetId, String sortDir) {
        // Same endpoint as loadDownListData; the two bodies differ only in sortField, 0 here and 1
        // there.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sortField", 0);
            jsonObject.put("assetId", assetId);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The posted body is whatever getReqParam returns, not the object built above, so a field
        // put on jsonObject before this call must be in place by now to be sent.
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_top_change_list_more"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });

    }

    /**
     * down list
     * */
    private void loadDownListData(final int type, String assetId, String sortDir) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sortField", 1);
            jsonObject.put("assetId", assetId);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_top_change_list_more"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });
    }

    /**
     * 三地转港
     * */
    private void loadHKSHSZListData(final int type, String assetId, String sortDir, String market) {
        // Serves the four cross-market types. market is the fixed code chosen in loadData and is
        // sent under the key marketx, alongside assetId and sortDir, with no page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("assetId", assetId);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("marketx", market);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_top_change_list_changePct"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });
    }

    /**
     * 港股主板
     * */
    private void loadHKMain(final int type, String sortDir, int page) {
        // The main-board, GEM and high-risk loaders build the same body of count, sortDir, page
        // and sessionId and differ only in endpoint; their replies hold keyed row objects, which
        // getHKMainGemStkVos parses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("page", page);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_main_board_list_more"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });


    }

    /**
     * 港股GEM
     * */
    private void loadHKGem(final int type, String sortDir, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("page", page);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_gem_board_list_more"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });

    }

    /**
     * 风险股
     * */
    private void loadHighRisk(final int type, String sortDir, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("page", page);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_risk_stocks_more"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });


    }

    /**
     * 涡轮牛熊
     * */
    private void loadDerivativeStk(final int type, String sortDir, int derivative_type, int page) {
        // Unlike the other loaders, this one sends sortDir as a number. "D" in any letter case
        // becomes 1 and every other value, null included, becomes 0, so "d" gives 1 and "A" gives
        // 0. sortField is fixed to changePct.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", derivative_type);
            jsonObject.put("sortField", "changePct");
            jsonObject.put("page", page);
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("funcId", 0);
            if ("D".equalsIgnoreCase(sortDir))
                jsonObject.put("sortDir", 1);
            else
                jsonObject.put("sortDir", 0);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_derivative_list"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });
    }

    /**
     * ETF
     * */
    private void loadEtfHkStk(final int type, String sortDir, int page) {
        // Sends market HK and sorts on changePct; the body matches loadLhHkStk field for field, so
        // the two lists differ only by endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market", "HK");
            jsonObject.put("sortField", "changePct");
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("page", page);
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/find_etf_List"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {

                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });
    }

    /**
     * 李嘉诚概念
     * */
    private void loadLhHkStk(final int type, String sortDir, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market", "HK");
            jsonObject.put("sortField", "changePct");
            jsonObject.put("sortDir", sortDir);
            jsonObject.put("page", page);
            jsonObject.put("count", PAGE_COUNT);
            jsonObject.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/find_topChange_List"), jsonObject,new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                parseData(type, response);
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.loadFailed(error.getCode(), error.getDisplayMessage());
            }
        });

    }

    /**
     * Converts a reply into rows for the view. A null or empty reply, a body that is not JSON, a
     * missing result object, a missing row array and any row-level JSONException all end in
     * loadFailed(-1, null), since each one throws inside the try. A well-formed reply whose array
     * is empty yields updateView with an empty list.
     */
    private void parseData(int type, String response) {
        if (TextUtils.isEmpty(response)) {
            view.loadFailed(-1, null);
            return;
        }

        try {
            JSONObject result = new JSONObject(response);
            JSONArray data;
            // Derivative replies keep their rows under result.derivative, and every other type
            // keeps them under result.data.
            if (isDerivative(type)) {
                data = result.optJSONObject("result").optJSONArray("derivative");
            } else {
                data = result.optJSONObject("result").optJSONArray("data");
            }
            List<JFHotStkVo> stkVos;
            // Types 7 to 13 return rows as keyed objects and types 1 to 6 as positional arrays, so
            // the two parsers read the same fields in different ways.
            if (type == TYPE_HK_MAIN || type == TYPE_HK_GEM || type == TYPE_HIGH_RISK
                    || type == TYPE_LH_HK || type == TYPE_ETF_HK
                    || type == TYPE_TURBO_HK || type == TYPE_BULL_BEAR_HK) {
                stkVos = getHKMainGemStkVos(type, data);
            } else {
                stkVos = getJFStkVos(data);
            }

            view.updateView(stkVos);
        } catch (Exception e) {
            view.loadFailed(-1, null);
            e.printStackTrace();
        }
    }


    /**
     * Reads positional rows: index 0 is the asset id, 1 the name, 2 the price, 3 the change
     * percent, 5 the stock type and 7 the market, and indices 4 and 6 are skipped. The get* reads
     * throw JSONException when an index is missing or cannot be coerced, which fails the whole
     * list in parseData rather than dropping one row.
     */
    private List<JFHotStkVo> getJFStkVos(JSONArray data) throws JSONException {
        List<JFHotStkVo> stkVos = new ArrayList<>();
        for (int i = 0, len = data.length(); i < len; i++) {

            JFHotStkVo vo = new JFHotStkVo();
            JSONArray jsonArray = data.optJSONArray(i);
            vo.setAssetId(jsonArray.getString(0));
            vo.setStkName(jsonArray.getString(1));
            vo.setPrice(jsonArray.getString(2));
            String stkChgPct = jsonArray.optString(3);
            // A "--" placeholder is not parsed but replaced with -999999.99, so the view gets a
            // fixed number instead of the NaN that optDouble would return for that text.
            if (stkChgPct.equals("--")) {
                vo.setStkChgPct(-999999.99);
            } else {
                vo.setStkChgPct(jsonArray.optDouble(3));
            }
            vo.setStkType(jsonArray.getInt(5));
            vo.setMarket(jsonArray.getString(7));
            stkVos.add(vo);
        }

        return stkVos;
    }


    /**
     * Reads keyed rows for types 7 to 13. Derivative rows use dvtCode, dvtName, lastPrice,
     * changePct and secType, and the others use assetId, stkName, price, stkChgPct and stype.
     * Every read is an opt* call, so a missing key yields an empty string or 0 rather than an
     * exception. Unlike getJFStkVos, neither branch sets a market on the items.
     */
    private List<JFHotStkVo> getHKMainGemStkVos(int type, JSONArray data) throws JSONException {
        List<JFHotStkVo> stkVos = new ArrayList<>();
        for (int i = 0, len = data.length(); i < len; i++) {
            JFHotStkVo vo = new JFHotStkVo();
            if (isDerivative(type)) {
                JSONObject jsonObject = data.optJSONObject(i);
                vo.setAssetId(jsonObject.optString("dvtCode"));
                vo.setStkName(jsonObject.optString("dvtName"));
                vo.setPrice(jsonObject.optString("lastPrice"));
                String stkChgPct = jsonObject.optString("changePct");
                // The same "--" rule as in getJFStkVos, applied to changePct here and to stkChgPct
                // in the branch below.
                if ("--".equals(stkChgPct)) {
                    vo.setStkChgPct(-999999.99);
                } else {
                    vo.setStkChgPct(jsonObject.optDouble("changePct"));
                }
                vo.setStkType(jsonObject.optInt("secType"));
            } else {
                JSONObject jsonObject = data.optJSONObject(i);
                vo.setAssetId(jsonObject.optString("assetId"));

                vo.setStkName(jsonObject.optString("stkName"));
                vo.setPrice(jsonObject.optString("price"));
                String stkChgPct = jsonObject.optString("stkChgPct");
                if ("--".equals(stkChgPct)) {
                    vo.setStkChgPct(-999999.99);
                } else {
                    vo.setStkChgPct(jsonObject.optDouble("stkChgPct"));
                }
                vo.setStkType(jsonObject.optInt("stype"));
            }
            stkVos.add(vo);
        }
        return stkVos;
    }

    /**
     * True only for TYPE_TURBO_HK and TYPE_BULL_BEAR_HK. parseData and getHKMainGemStkVos both
     * branch on it, so a new derivative type has to be added here for its reply to be read from
     * the derivative array with the dvt keys.
     */
    public boolean isDerivative(int type) {
        return (type == TYPE_TURBO_HK ||
                type == TYPE_BULL_BEAR_HK);
    }
}
