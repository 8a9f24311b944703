/*
 * Loads a user's watch list of stocks, fetches quotes for it, splits the result by market and
 * feeds it to an IOptionalStockView, then keeps it live through socket pushes. loadOptionStock
 * posts for the list of asset IDs, parseOptionalData extracts them, fetchQuotationData posts for
 * their quotes, and parseStockData builds the value objects, refills the per-market lists and
 * saves them in the background. allList holds the last loaded stocks, and getAssetIdArray derives
 * from it the IDs used to subscribe (broker code "10") and to unsubscribe. viewShow must run to
 * receive pushes; viewHidden undoes it. Sorting reads the shared orderColIndex, currentOrder and
 * blockType each time it compares two stocks.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.db.OptionalDBHelper;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IOptionalStockView;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pushed quote packets as a registered socket handler and also serves as the watch-list
 * presenter.
 */
public class OldOptionalStockPresenter extends SimpleSocketResponseHandler {
    /**
     * Selectors for getOptionalStock; any value other than these four falls through to allList.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_HK = 1;
    public static final int TYPE_US = 2;
    public static final int TYPE_SH = 3;

    /**
     * allList is replaced on each successful quote fetch; the three market lists are cleared and
     * refilled from the same value objects in parseStockData.
     */
    private List<OptionalStockVO> allList = new ArrayList<>();
    private List<OptionalStockVO> hkList = new ArrayList<>();
    private List<OptionalStockVO> usList = new ArrayList<>();
    private List<OptionalStockVO> shList = new ArrayList<>();

    /**
     * orderColIndex -1 means no column chosen; currentOrder is a click counter read modulo 3;
     * blockType picks the field compared for column 2 (1 change percent, 2 change, 3 market
     * value).
     */
    private int currentType = TYPE_ALL;
    private int orderColIndex = -1;
    private int currentOrder = 0;
    private int blockType = 1;
    private Context context;
    private IOptionalStockView view;

    public OldOptionalStockPresenter(Context context, IOptionalStockView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * After a socket login, resubscribes every loaded asset ID, skipping the broker call when
     * nothing has loaded yet.
     */
    private SocketUtil.SocketLoginListener listener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            List<String> assetIdArray = getAssetIdArray();
            if (assetIdArray == null || assetIdArray.size() <= 0) {
                return;
            }
            QuotationBrokerUtils.broker(context,assetIdArray, String.valueOf(10));
        }
    };


    /**
     * A userid of -1 requests the signed-in user's own list by session ID; any other value
     * requests that user's list via tarUserId.
     */
    public void loadOptionStock(final Context context, final boolean isRefresh, long userid) {

        JSONObject params = new JSONObject();
        try {
            if (userid == -1) {
                params.put("sessionId", STKUserInfoManager.getSessionId(context));
            } else {
                params.put("tarUserId", userid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject op = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl("/ptf_api/get_optionStock"), op, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    List<String> assetIds = parseOptionalData(result);
                    // Null means the server returned a non-zero code; an empty list reports code 0
                    // so the view can tell "no stocks" apart from a failure.
                    if (assetIds == null) {
                        view.loadFailed(-1, null);
                        return;
                    }
                    if (assetIds.size() == 0) {
                        view.loadFailed(0, null);
                        return;
                    }
                    fetchQuotationData(context,assetIds, isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1,null);
                }
            }
        });
    }

    /**
     * Posts the asset IDs for quotes, then replaces allList, updates the view and, on a first load
     * only, subscribes to pushes.
     */
    private void fetchQuotationData(Context context,List<String> assetIds, final boolean isRefresh) {
        if (assetIds == null || assetIds.size() < 1) {
            view.loadFailed(-1, "");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("sessionId", STKUserInfoManager.getSessionId(context));
            JSONArray jsonArray = new JSONArray();
            for (String assetId : assetIds) {
                jsonArray.put(assetId);
            }
            params.put("assetIds", jsonArray);
            // parseStockData reads each returned row by positions 0 to 9, so changes to this field
            // list must be checked against those reads.
            params.put("fields", "0|1|2|9|10|38|36|42|1001|140");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject op = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), op, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code != 0) {
                        view.loadFailed(code, object.optString("message"));
                    }
                    String copyright = parseCopyright(object);
                    view.updateCopyrightView(copyright);
                    List<OptionalStockVO> values = parseStockData(context,object);
                    if(values == null){
                        view.loadFailed(-1,null);
                        return;
                    }
                    // The market lists were already refilled during parsing, so getOptionalStock
                    // returns data consistent with allList from here on.
                    allList = values;
                    view.updateOptionalView(getOptionalStock(), isRefresh);
                    // A refresh reuses the subscription made by the first load, so only a
                    // non-refresh load subscribes.
                    if (!isRefresh) {
                        //自选订阅
                        LogUtil.d("Tim","自选订阅");
                        QuotationBrokerUtils.broker(context, getAssetIdArray(), String.valueOf(10));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1,null);
                }
            }
        });
    }

    /**
     * Returns null when "data" is missing or empty; a missing "result" object throws and is
     * reported by the caller's catch as failure -1.
     */
    private List<OptionalStockVO> parseStockData(Context context,JSONObject object) throws JSONException {
        JSONObject resultObject = object.optJSONObject("result");
        JSONArray jsonArray = resultObject.optJSONArray("data");
        if (jsonArray == null || jsonArray.length() < 1) {
            return null;
        }
        // The market lists are cleared only once data is known to exist, so an empty response
        // leaves the previous lists untouched.
        shList.clear();
        usList.clear();
        hkList.clear();
        Long userId = STKUserInfoManager.getUserInfo(context).getUserId();
        List<OptionalStockVO> models = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray array = jsonArray.optJSONArray(i);
            OptionalStockVO vo = new OptionalStockVO();
            vo.setAssetId(array.optString(0));
            vo.setStockName(array.optString(1));
            vo.setStockCode(MarketUtils.getCode(vo.getAssetId()));
            vo.setStockMarket(MarketUtils.getMarket(vo.getAssetId()));
            vo.setStockType(array.optInt(6));
            vo.setStockStatus(JFUtils.parseInt(array.optString(7)));
            vo.setPrice(array.optString(2));
            vo.setChange(array.optString(3));
            vo.setChangePercent(array.optString(4));
            vo.setMarketValue(array.optString(5));
            vo.setAfterHours(array.optString(8));
            vo.setRiskStks(array.optString(9,"0"));
            vo.setIsSaveCloud(true);
            vo.setUserId(userId);
            // Order indexes are reversed: with 3 rows, row 0 gets 2 and row 2 gets 0;
            // compareStocks' default mode sorts by this index descending, which restores the
            // server's row order.
            vo.setOrderIndex(jsonArray.length() - 1 - i);
            models.add(vo);
            String stockMarket = vo.getStockMarket();
            // SZ and SH both go to shList, US to usList, and every other market, including unknown
            // ones, to hkList.
            if (stockMarket.equals(EMarketType.SZ.toString()) || stockMarket.equals(EMarketType.SH.toString())) {
                shList.add(vo);
            } else if (stockMarket.equals(EMarketType.US.toString())) {
                usList.add(vo);
            } else {
                hkList.add(vo);
            }
        }
        // The same list instance is saved on a background thread and returned to become allList.
        ExecutorHandler.getInstance().forBackgroundTasks().execute(() -> OptionalDBHelper.saveOptionalStock(context, models));
        return models;
    }

    private String parseCopyright(JSONObject object) {
        return object.optString("companyName");
    }

    /**
     * Returns null for a non-zero code; otherwise converts the "data" array to a list of strings
     * with Gson. A missing "result" or "data" throws, which loadOptionStock reports as failure -1.
     */
    private List<String> parseOptionalData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        int code = object.optInt("code");
        if (code != 0)
            return null;
        JSONObject resultObject = object.optJSONObject("result");
        String array = resultObject.optJSONArray("data").toString();
        return GsonManager.getInstance().fromJson(array, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Each call advances the sort mode read by getCurrentOrderValue: 0 original order, 1
     * descending, 2 ascending, then back to 0.
     */
    public void updateCurrentOrder() {
        currentOrder = currentOrder + 1;
    }

    public int getCurrentOrderValue() {
        return currentOrder % 3;
    }

    /**
     * Maps the column index to a direction code: 1 gives 4, 2 gives 3, anything else 2.
     */
    public int getSortDirection(int orderIndex) {
        int sortDirection;
        switch (orderIndex) {
            case 1:
                sortDirection = 4;
                break;
            case 2:
                sortDirection = 3;
                break;
            default:
                sortDirection = 2;
        }
        return sortDirection;
    }

    /**
     * Choosing the same column keeps its mode cycle; a new column restarts at mode 0, the original
     * order.
     */
    public void changeOrderIndex(int orderIndex) {
        if (orderColIndex == orderIndex)
            return;
        orderColIndex = orderIndex;
        currentOrder = 0;
    }

    public List<OptionalStockVO> getOptionalStock() {
        if (currentType == TYPE_HK) {
            return hkList;
        } else if (currentType == TYPE_SH) {
            return shList;
        } else if (currentType == TYPE_US) {
            return usList;
        } else {
            return allList;
        }
    }

    /**
     * The comparator reads the current sort fields on every comparison, so changing them affects
     * later sorts without a new comparator.
     */
    public Comparator<OptionalStockVO> getStockComparator() {
        return stockComparator;
    }

    private Comparator<OptionalStockVO> stockComparator = (o1, o2) -> compareStocks(o1, o2);

    /**
     * Swapping which stock feeds value1 gives the direction: mode 1 takes o2 first, so for prices
     * 5 (o1) and 8 (o2) it compares 8 with 5, returns positive and puts 8 first; mode 2 does the
     * reverse. Stocks with status 3, 4 or 5 get -99999 in descending and 99999 in ascending order,
     * so they end up last either way. Any combination not matched, such as column 2 with blockType
     * 4, leaves both values 0 and every pair compares equal.
     */
    private int compareStocks(OptionalStockVO o1, OptionalStockVO o2) {
        float value1 = 0;
        float value2 = 0;
        if (getCurrentOrderValue() == 0) {
            value1 = o2.getOrderIndex();
            value2 = o1.getOrderIndex();
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 1) {
            value1 = JFUtils.parseFloat(o2.getPrice());
            value2 = JFUtils.parseFloat(o1.getPrice());
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 2) {
            value1 = JFUtils.parseFloat(o1.getPrice());
            value2 = JFUtils.parseFloat(o2.getPrice());
        } else if (orderColIndex == 2 && blockType == 1
                && getCurrentOrderValue() == 1) {
            value1 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getChangePercent()) : -99999;
            value2 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getChangePercent()) : -99999;
        } else if (orderColIndex == 2 && blockType == 1
                && getCurrentOrderValue() == 2) {
            value1 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getChangePercent()) : 99999;
            value2 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getChangePercent()) : 99999;
        } else if (orderColIndex == 2 && blockType == 2
                && getCurrentOrderValue() == 1) {
            value1 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getChange()) : -99999;
            value2 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getChange()) : -99999;
        } else if (orderColIndex == 2 && blockType == 2
                && getCurrentOrderValue() == 2) {
            value1 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getChange()) : 99999;
            value2 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getChange()) : 99999;
        } else if (orderColIndex == 2 && blockType == 3
                && getCurrentOrderValue() == 1) {
            value1 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getMarketValue()) : -99999;
            value2 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getMarketValue()) : -99999;
        } else if (orderColIndex == 2 && blockType == 3
                && getCurrentOrderValue() == 2) {
            value1 = isValidStock(o1.getStockStatus()) ? JFUtils.parseFloat(o1.getMarketValue()) : 99999;
            value2 = isValidStock(o2.getStockStatus()) ? JFUtils.parseFloat(o2.getMarketValue()) : 99999;
        }
        return Float.compare(value1, value2);
    }

    // Stock statuses 3, 4 and 5 are not sorted by their values
    private boolean isValidStock(int st) {
        return !((3 == st)
                || (4 == st)
                || (5 == st)
        );
    }

    @Override
    public void onSocketReadResponse(Context context, String action, TcpPackage tp) {
        // Only protocol code 10 is handled, the same code passed to QuotationBrokerUtils when
        // subscribing.
        if (tp.getHeadPackage().getProtocolCode() != 10) {
            return;
        }
        try {
            String subjoin = tp.getBodyPackage().toString();
            JSONArray jsonarray = new JSONArray(subjoin);
            List<OptionalStockVO> models = new ArrayList<>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONArray array = jsonarray.optJSONArray(i);
                // Non-array entries are skipped, but i still advances, so order indexes follow the
                // position in the push body.
                if (array == null) {
                    continue;
                }
                OptionalStockVO model = new OptionalStockVO();
                model.setAssetId(array.optString(0));
                model.setStockCode(MarketUtils.getCode(model.getAssetId()));
                model.setStockMarket(MarketUtils.getMarket(model.getAssetId()));
                // Unlike parseStockData, the index here is the plain push position and is not
                // reversed; pushed models go to the view and never replace allList.
                model.setOrderIndex(i);
                model.setStockName(array.optString(1));
                model.setPrice(array.optString(2));
                model.setChange(array.optString(3));
                model.setChangePercent(array.optString(4));
                model.setMarketValue(array.optString(5));
                model.setStockType(array.optInt(6));
                model.setStockStatus(JFUtils.parseInt(array.optString(7)));
                models.add(model);
            }
            view.updateOptionalPushView(models);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new list on every call; it is empty, not null, before any quotes have loaded.
     */
    public List<String> getAssetIdArray() {
        List<String> assetNodeList = new ArrayList<>();
        for (OptionalStockVO vo : allList) {
            assetNodeList.add(vo.getAssetId());
        }
        return assetNodeList;
    }

    /**
     * Registers this handler for pushes and the login listener that resubscribes after a socket
     * login.
     */
    public void viewShow() {
        SocketUtil.getInstance(context).regist(this);
        SocketUtil.getInstance(context).setListener(listener);
    }

    /**
     * Unsubscribes the IDs currently in allList, so it covers the stocks loaded at the time of the
     * call.
     */
    public void viewHidden(Context mContext) {
        SocketUtil.getInstance(mContext).unregist(this);
        QuotationBrokerUtils.cancelBroker(mContext, getAssetIdArray(), String.valueOf(10));
    }

    /**
     * Posts a quote login with the session ID, adding "src" to the wrapped request after
     * getReqParam has built it.
     */
    public void requestResetL2(Context context){
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));

        JSONObject op = ReqParamUtils.getReqParam(object);
        try {
            op.put("src", "App");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpServer.getInstance().post(HTTPAPIConfig.getMarketManagerApiUrl("/mktmgr_api/quote_login"), op, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    parseL2Data(context, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored here, so stored user info stays unchanged.
            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * Code 889 and every other non-zero code return without changes. On code 0 the reset flag is
     * stored before "data" is read, then the HK and US live flags are copied, the L2 switch is
     * turned off and the user info is saved; a missing "data" object throws after the flag is
     * already stored.
     */
    private void parseL2Data(Context context, String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        int code = object.optInt("code");
        if(code == 889){
            return;
        }
        if (code != 0) {
            return;
        }

        SharePreferencesUtils.putBoolean(context, "sp_data", "is_reset_l2", true);
        JSONObject obj = object.optJSONObject("data");
        boolean hkLive = obj.optBoolean("hkLive", false);
        boolean usLive = obj.optBoolean("usLive", false);
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(context);
        userInfo.getEf07000001VO().setHkLive(hkLive);
        userInfo.getEf07000001VO().setUsLive(usLive);
        userInfo.getEf07000001VO().setL2OnOff(false);
        STKUserInfoManager.saveMyInfo(context, userInfo);
    }

    /**
     * Takes one of the TYPE constants and affects only later calls to getOptionalStock.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Changes which field column 2 sorts by on the next comparison.
     */
    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }
}
