/*
 * Keeps the quote rows for one group of asset ids and feeds them to an IOptionalStockView. Loading
 * starts with loadOptionStockFromLocal, which on a background thread shows cached rows from
 * OptionalDBHelper and then calls fetchQuotationData. That method works out which ids the view has
 * not requested yet and sends them to the get_quot endpoint through getStkQuotation, whose
 * callback parses rows, reorders them to match getAssetIds, prunes and persists them, and updates
 * the view. fetOrderStks installs a server-sorted id order in sortAssetIds, which getAssetIds then
 * prefers over the group's own order. While registered through viewShow, socket packets arrive in
 * onSocketReadResponse and go straight to the view as push rows, and stockVOS is shared by
 * background tasks, HTTP callbacks and the view.
 */
package com.valbetor.quolib.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.db.OptionalDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.utils.ReWriteTreeSet;
import com.valbetor.quolib.view.IOptionalStockView;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionalStockPresenter extends SimpleSocketResponseHandler {

    /**
     * Threshold for sorted loads: when the server returns more sorted ids than this, fetOrderStks
     * requests quotes for only the leading ones.
     */
    public static final int DEF_VISIBILITY_COUNT = 12;
    /**
     * Group whose ids and groupType drive every fetch; when it is null, getAssetIds and
     * getAGroupssetIds post an OptionalGroupEvent with code 0 and return an empty list.
     */
    private OptionalGroupItem groupItem;
    /**
     * Rows in display order. Stays null until loadOptionStockFromLocal or clearStockVOS creates
     * it; fetOrderStks and fetchQuotationData check for null, updateStock does not.
     */
    private List<OptionalStockVO> stockVOS;
    private IOptionalStockView view;
    private Context context;
    private long tarUid;
    /**
     * One-shot flag: starts true and is cleared the first time QuotationBrokerUtils.broker runs,
     * so that call happens once per presenter.
     */
    private boolean isNeedBroker;
    /**
     * Server-sorted ids from fetOrderStks; when non-empty, getAssetIds returns this list instead
     * of the group order, and the empty list set for direct -1 restores group order.
     */
    private List<String> sortAssetIds;

    public OptionalStockPresenter(Context activity, IOptionalStockView view, OptionalGroupItem groupItem, long tarUid) {
        context = activity;
        this.view = view;
        this.groupItem = groupItem;
        this.tarUid = tarUid;
        isNeedBroker = true;
    }

    /**
     * Deletes the given ids from the local database on a background thread; the quote callback
     * uses it to drop rows whose ids left the group.
     */
    public void delOptionStk(List<String> assetIds) {
        ExecutorHandler.getInstance()
                .forBackgroundTasks()
                .execute(() -> deleteOptionStocks(assetIds));
    }

    /**
     * Registers this handler with SocketUtil so onSocketReadResponse receives packets; viewHidden
     * undoes it.
     */
    public void viewShow() {
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHidden(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }

    /**
     * 加载列表数据
     */
    public void loadOptionStockFromLocal(Context fragment) {
        // A fresh list is created before the background query so queryLocalStocksAndFetch can add
        // cached rows to it without a null check.
        stockVOS = new ArrayList<>();
        ExecutorHandler.getInstance()
                .forBackgroundTasks()
                .execute(() -> queryLocalStocksAndFetch(fragment));
    }

    public void clearStockVOS() {
        stockVOS = new ArrayList<>();
    }

    public OptionalGroupItem getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(OptionalGroupItem groupItem) {
        this.groupItem = groupItem;
    }

    /**
     * Long press is off for the group types R, HK, US and ML and on for any other value, including
     * a null groupType, since TextUtils.equals treats null as unequal to each literal.
     */
    public boolean isLongPressEnable() {
        if (TextUtils.equals(groupItem.groupType, "R")) {
            return false;
        }
        if (TextUtils.equals(groupItem.groupType, "HK")) {
            return false;
        }
        if (TextUtils.equals(groupItem.groupType, "US")) {
            return false;
        }

        if (TextUtils.equals(groupItem.groupType, "ML")) {
            return false;
        }
        return true;
    }

    public List<OptionalStockVO> getStockVOS() {
        return stockVOS;
    }

    /**
     * Replaces the contents in place so references obtained from getStockVOS see the change;
     * stockVOS must already exist, and passing the held list itself would leave it empty because
     * clear runs first.
     */
    public void updateStock(List<OptionalStockVO> stockVOS) {
        this.stockVOS.clear();
        this.stockVOS.addAll(stockVOS);
    }

    /**
     * Removes one row's asset id from the current group through OptionalGroupView; the local
     * stockVOS list is not changed here.
     */
    public void delStock(Activity activity, OptionalStockVO stockVO) {
        OptionalGroupView groupView = new OptionalGroupView(activity);
        List<String> list = new ArrayList<>();
        list.add(stockVO.getAssetId());
        groupView.delStkFromGroup(groupItem, list, 8, null);
    }

    /**
     * Sorts the group by a server field: direct -1 drops the sort, 0 requests ascending, any other
     * value descending.
     */
    public void fetOrderStks(String field, int direct) {
        if (direct == -1) {
            // An empty sortAssetIds makes getAssetIds fall back to the group order; the held rows
            // are rebuilt in that order and handed to the view with no new request.
            sortAssetIds = new ArrayList<>();
            if (stockVOS == null) {
                return;
            }

            List<OptionalStockVO> treeList = new ArrayList<>();
            for (String assetId : getAssetIds()) {
                for (OptionalStockVO vo : stockVOS) {
                    if (TextUtils.equals(assetId, vo.getAssetId())) {
                        treeList.add(vo);
                    }
                }
            }
            stockVOS.clear();
            stockVOS.addAll(treeList);
            view.updateOptionalView(stockVOS, true);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionUserId", STKUserInfoManager.getUserInfo(context).getUserCode());
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONArray assetIds = new JSONArray();
        // The request carries every id in the group, taken from getAGroupssetIds so the current
        // sort does not affect what is sent.
        for (String assetId : getAGroupssetIds()) {
            assetIds.put(assetId);
        }
        ReqParamUtils.putValue(jsonObject, "assetIds", assetIds);
        ReqParamUtils.putValue(jsonObject, "sortField", field);
        String direction = direct == 0 ? "asc" : "desc";
        ReqParamUtils.putValue(jsonObject, "direction", direction);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_order_option_stocks"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                // Transport failures always reach the view as code -1 here, with the exception's
                // display message.
                view.loadFailed(-1, apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        view.loadFailed(-1, jsonObject.optString("message"));
                        return;
                    }
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result == null) {
                        return;
                    }
                    JSONArray assetIds = result.optJSONArray("data");
                    if (assetIds != null && assetIds.length() > 0) {
                        // The returned ids become the order that getAssetIds reports for later
                        // reordering in the quote callback.
                        sortAssetIds = new ArrayList<>();
                        for (int i = 0; i < assetIds.length(); i++) {
                            sortAssetIds.add(assetIds.optString(i));
                        }
                        // With more than 12 ids the loop runs over indexes 0 through 12, so for 20
                        // sorted ids the first 13 are requested; otherwise all of them are copied
                        // and requested.
                        if (sortAssetIds.size() > DEF_VISIBILITY_COUNT) {
                            List<String> defAssetIds = new ArrayList<>();
                            for (int i = 0; i <= DEF_VISIBILITY_COUNT; i++) {
                                defAssetIds.add(sortAssetIds.get(i));
                            }
                            fetchQuotationData(context, defAssetIds, false);
                        } else {
                            List<String> temp = new ArrayList<>();
                            for (String assetId : sortAssetIds) {
                                temp.add(assetId);
                            }
                            fetchQuotationData(context, temp, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure shows the localized sort-failed string.
                    view.loadFailed(-1, context.getString(R.string.quo_optional_sort_failed));
                }
            }
        });
    }

    /**
     * Requests quotes only for ids the view has not asked for yet and reuses held rows where it
     * can. A null or empty list reports code -1 on the main thread. isUp true, or a view with no
     * id list, makes the view run setAssetIds before the comparison.
     */
    public void fetchQuotationData(Context context, List<String> totalAssetIds, boolean isUp) {

        if (totalAssetIds == null || totalAssetIds.isEmpty()) {
            ExecutorHandler.getInstance()
                    .forMainThreadTasks()
                    .execute(() -> {
                        showLoadFailed();
                    });
            return;
        }

        if (view.assetIds() == null || isUp) {
            view.setAssetIds();
        }

        // Collects the ids not yet in view.assetIds(); e.g. the view holds [A, B] and
        // totalAssetIds is [B, C], so diffAssetIds becomes [C].
        JSONArray diffAssetIds = new JSONArray();
        for (String assetId : totalAssetIds) {
            boolean isExist = false;
            if (view.assetIds() != null && view.assetIds().size() > 0) {
                for (String oldAssetId : view.assetIds()) {
                    if (TextUtils.equals(oldAssetId, assetId)) {
                        isExist = true;
                    }
                }
            }
            if (!isExist) {
                diffAssetIds.put(assetId);
            }
        }
        if (view.assetIds() != null) {
            // All requested ids are then appended to the view's list, so a later call treats them
            // as already requested.
            view.assetIds().addAll(totalAssetIds);
        }

        if (totalAssetIds.size() < 1) {
            ExecutorHandler.getInstance()
                    .forMainThreadTasks()
                    .execute(() -> {
                        showEmptyLoadFailed();
                    });
            return;
        }

        // Every id was already requested and rows exist: rebuild stockVOS in getAssetIds order,
        // keeping the first match for each id, then fetch quotes only for ids still lacking a row.
        if (diffAssetIds.length() < 1) {
            if (stockVOS != null && stockVOS.size() > 0) {
                List<OptionalStockVO> treeList = new ArrayList<>();
                List<String> sTemp = new ArrayList<>();
                for (String assetId : getAssetIds()) {
                    for (OptionalStockVO vo : stockVOS) {
                        if (TextUtils.equals(assetId, vo.getAssetId())) {
                            treeList.add(vo);
                            sTemp.add(vo.getAssetId());
                            break;
                        }
                    }
                }

                // This removes matched ids from the caller's list itself; e.g. totalAssetIds [A,
                // B, C] with rows for A and B leaves [C], which is then requested.
                totalAssetIds.removeAll(sTemp);
                for (String assetId : totalAssetIds) {
                    diffAssetIds.put(assetId);
                }

                if (diffAssetIds.length() > 0) {
                    getStkQuotation(diffAssetIds);
                }

                stockVOS.clear();
                stockVOS.addAll(treeList);
                // The view gets a partial refresh of the reordered rows on the main thread, while
                // any remaining quote request runs separately.
                ExecutorHandler.getInstance()
                        .forMainThreadTasks()
                        .execute(() -> {
                            refreshOptionalViewPartially();

                        });

                return;
            }
        }

        // No new ids and no held rows, e.g. ids already recorded by the view but stockVOS cleared:
        // the whole list is requested.
        if (diffAssetIds.length() < 1) {
            for (String assetId : totalAssetIds) {
                diffAssetIds.put(assetId);
            }
        }

        //请求股票数据
        getStkQuotation(diffAssetIds);
    }

    /**
     * Returns a copy of the group's ids in group order, ignoring any server sort; a missing id
     * list on the group is first replaced with an empty one.
     */
    public List<String> getAGroupssetIds() {
        if (groupItem == null) {
            OptionalGroupEvent event = new OptionalGroupEvent();
            event.setCode(0);
            EventBusUtil.post(event);
            return new ArrayList<>();
        }

        if (groupItem.assetIds == null) {
            groupItem.assetIds = new ArrayList<>();
        }
        return new ArrayList<>(groupItem.assetIds);
    }

    /**
     * Like getAGroupssetIds, but returns sortAssetIds when it holds ids; that list is returned
     * itself, not a copy, so changes made by callers alter the sort order.
     */
    public List<String> getAssetIds() {
        if (groupItem == null) {
            OptionalGroupEvent event = new OptionalGroupEvent();
            event.setCode(0);
            EventBusUtil.post(event);
            return new ArrayList<>();
        }

        if (groupItem.assetIds == null) {
            groupItem.assetIds = new ArrayList<>();
        }

        if (sortAssetIds != null && sortAssetIds.size() > 0) {
            return sortAssetIds;
        }

        return new ArrayList<>(groupItem.assetIds);
    }

    /**
     * Fixed list of six ids, two per market (HK, US, and SZ/SH), quoted by getAddOptionQuotation.
     */
    public List<String> getAddOptions() {
        List<String> assetIds = new ArrayList<>();
        assetIds.add("00700.HK");
        assetIds.add("09988.HK");

        assetIds.add("AAPL.US");
        assetIds.add("TSLA.US");

        assetIds.add("300750.SZ");
        assetIds.add("600519.SH");
        return assetIds;
    }

    /**
     * Quotes the fixed ids with isAddOption true, so the callback hands the parsed rows straight
     * to the view without touching stockVOS, ordering or the database.
     */
    public void getAddOptionQuotation() {
        JSONArray assetIds = new JSONArray();
        for (String assetId : getAddOptions()) {
            assetIds.put(assetId);
        }
        getStkQuotation(assetIds, true);
    }

    private void getStkQuotation(JSONArray assetIds) {
        getStkQuotation(assetIds, false);
    }

    private void getStkQuotation(JSONArray assetIds, boolean isAddOption) {
        String fileds = "0|1|2|9|10|38|36|42|1001|140|154|3|4|6";
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "assetIds", assetIds);
        ReqParamUtils.putValue(jsonObject, "isReturnPoint", true);
        ReqParamUtils.putValue(jsonObject, "fields", fileds);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                // HTTP failures pass the exception's own code to the view, unlike fetOrderStks,
                // which reports -1.
                view.loadFailed(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        view.loadFailed(code, jsonObject.optString("message"));
                        return;
                    }
                    String stockCopyRight = parseCopyright(jsonObject);
                    view.updateCopyrightView(stockCopyRight);
                    List<OptionalStockVO> cloudSourceList = parseStockData(context, jsonObject);
                    if (cloudSourceList == null) {
                        // A missing result or an empty data array reaches the view as code -8.
                        view.loadFailed(-8, null);
                        return;
                    }
                    if (isAddOption) {
                        view.updateOptionalView(cloudSourceList, true);
                        return;
                    }
                    if (stockVOS == null) {
                        stockVOS = new ArrayList<>();
                    }
                    List<OptionalStockVO> treeList = new ArrayList<>();
                    // Merging relies on OptionalStockVO equality: matching old rows are removed
                    // before the fresh rows are appended; the rebuild below then keeps only rows
                    // whose id appears in getAssetIds, in that order.
                    stockVOS.removeAll(cloudSourceList);
                    stockVOS.addAll(cloudSourceList);
                    for (String assetId : getAssetIds()) {
                        for (OptionalStockVO vo : stockVOS) {
                            if (TextUtils.equals(assetId, vo.getAssetId())) {
                                treeList.add(vo);
                            }
                        }
                    }
                    stockVOS.clear();
                    stockVOS.addAll(treeList);

                    // When the row count differs from the group size, rows whose id is no longer
                    // in the group are removed from the list and from the local database.
                    if (stockVOS.size() != getAGroupssetIds().size()) {
                        List<String> assetIds = new ArrayList<>();
                        for (OptionalStockVO vo : getStockVOS()) {
                            boolean isExist = false;
                            for (String assetId : getAGroupssetIds()) {
                                if (TextUtils.equals(vo.getAssetId(), assetId)) {
                                    isExist = true;
                                }
                            }
                            if (!isExist) {
                                assetIds.add(vo.getAssetId());
                            }
                        }
                        for (String assetId : assetIds) {
                            OptionalStockVO vo = new OptionalStockVO();
                            vo.setAssetId(assetId);
                            // A bare OptionalStockVO carrying only the asset id is the removal
                            // key, so this depends on how OptionalStockVO defines equals.
                            getStockVOS().remove(vo);
                        }
                        delOptionStk(assetIds);
                    }

                    // Here assetIds is the JSONArray parameter, because the list declared above is
                    // scoped to its if block. The broker runs once, for the ALL group, when this
                    // response answers a request starting with the group's first id; while the
                    // flag is set, an empty array or group throws and ends in loadFailed(-1).
                    if (isNeedBroker && TextUtils.equals(assetIds.getString(0), getAGroupssetIds().get(0))) {
                        if (TextUtils.equals(groupItem.groupType, "ALL")) {
                            isNeedBroker = false;
                            QuotationBrokerUtils.broker(context, groupItem.assetIds, String.valueOf(10));
                        }
                    }
                    view.updateOptionalView(stockVOS, true);
                    // Only the ALL group is cached; the background task copies stockVOS when it
                    // runs and saves that copy.
                    if (TextUtils.equals(groupItem.groupType, "ALL")) {
                        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                saveStockVOS();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, null);
                }
            }

            private void saveStockVOS() {
                OptionalDBHelper.saveOptionalStock(context, new ArrayList<>(stockVOS));
            }
        });
    }

    /**
     * Code 0 with a null message, posted before fetching when the group has no ids.
     */
    private void showNoAssetsState() {
        view.loadFailed(0, null);
    }

    private void showLoadFailed() {
        view.loadFailed(-1, null);
    }

    /**
     * Sends the same code -1 and null message as showLoadFailed.
     */
    private void showEmptyLoadFailed() {
        view.loadFailed(-1, null);
    }

    /**
     * Code 0 again, but with an empty message, posted after the fetch attempt when the group still
     * has no ids.
     */
    private void showNoAssetsMessage() {
        view.loadFailed(0, "");
    }

    /**
     * Turns result.data into a list of ids through Gson; a non-zero code is reported to the view
     * and yields null, and result with its data array must be present.
     */
    private List<String> parseOptionalData(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return null;
        }
        JSONObject optJSONObject = jsonObject.optJSONObject("result");
        String assetIds = optJSONObject.optJSONArray("data").toString();
        List<String> temp = GsonManager.getInstance().fromJson(assetIds, (new TypeToken<List<String>>() {
        }).getType());
        return temp;
    }

    /**
     * Builds one row per inner array of result.data, reading positions 0 asset id, 1 name, 2
     * price, 3 change, 4 change percent, 5 market value, 6 type, 7 status, 8 after hours, 9 risk
     * stks (default "0"), 10 adr datas, 13 yesterday close, and the last element as time-sharing
     * points. Returns null for a missing result or empty data; entries that are not arrays are
     * skipped.
     */
    private List<OptionalStockVO> parseStockData(Context activity, JSONObject jsonObject) throws JSONException {
        JSONObject result = jsonObject.optJSONObject("result");
        if (result == null) {
            return null;
        }
        JSONArray resultArray = jsonObject.optJSONObject("result").optJSONArray("data");
        if (resultArray != null && resultArray.length() >= 1) {
            Long userId = STKUserInfoManager.getUserInfo(activity).getUserId();

            List<OptionalStockVO> list = new ArrayList<>();
            for (int index = 0; index < resultArray.length(); index++) {
                JSONArray item = resultArray.optJSONArray(index);
                if (item == null) {
                    continue;
                }

                OptionalStockVO vo = new OptionalStockVO();
                vo.setAssetId(item.optString(0));
                vo.setStockName(item.optString(1));
                vo.setStockCode(MarketUtils.getCode(vo.getAssetId()));
                vo.setStockMarket(MarketUtils.getMarket(vo.getAssetId()));
                vo.setStockType(item.optInt(6));
                vo.setStockStatus(JFUtils.parseInt(item.optString(7)));
                vo.setPrice(item.optString(2));
                vo.setChange(item.optString(3));
                vo.setChangePercent(item.optString(4));
                vo.setMarketValue(item.optString(5));
                vo.setAfterHours(item.optString(8));
                vo.setRiskStks(item.optString(9, "0"));
                vo.setAdrDatas(item.optString(10));
                vo.setIsSaveCloud(true);
                vo.setUserId(userId);
                // Order index counts down from the end; with 5 rows the first gets 4 and the last
                // gets 0.
                vo.setOrderIndex(resultArray.length() - 1 - index);

                // the last element holds the time-sharing points
                JSONArray sourceAry = item.optJSONArray(item.length() - 1);
                if (sourceAry != null && sourceAry.length() > 0) {
                    KLineTimeEntity lineTimeEntity = new KLineTimeEntity();
                    ReWriteTreeSet<TimeSharingItem> sourceList = parseTimeData(sourceAry, item.optString(0));
                    lineTimeEntity.setYesterdayClose(item.optString(13, "0"));
                    lineTimeEntity.setPriceList(parseTimeSharingPrice(sourceList));
                    // The min and max of the points set the chart range; when all prices are equal
                    // the range widens by 5% each way, e.g. a flat 10 gives max 10.5 and min 9.5.
                    double max = Double.MIN_VALUE;
                    double min = Double.MAX_VALUE;
                    for (String price : lineTimeEntity.getPriceList()) {
                        max = Math.max(max, JFUtils.parseDouble(price));
                        min = Math.min(min, JFUtils.parseDouble(price));
                    }
                    if (max == min) {
                        double maxOffset = 0.05 * max;
                        max = max + maxOffset;
                        double minOffset = 0.05 * min;
                        min = min - minOffset;
                    }
                    lineTimeEntity.setMaxPrice(String.valueOf(max));
                    lineTimeEntity.setMinPrice(String.valueOf(min));
                    // The chart data is stored both through QuoUtils under the asset id and on the
                    // row itself.
                    QuoUtils.setOptionLineData(vo.getAssetId(), lineTimeEntity);
                    vo.setEntity(lineTimeEntity);
                }
                list.add(vo);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Parses points of the form [time, price, average, turnover, open] into a sorted set, padding
     * gaps longer than one minute with copies of the previous point. No padding is added when the
     * current point sits exactly at 13:00:00 of its local day; for US ids getAfterTime returns 0,
     * so any nonzero timestamp is padded.
     */
    private ReWriteTreeSet<TimeSharingItem> parseTimeData(JSONArray data, String assetId) throws JSONException {
        ReWriteTreeSet<TimeSharingItem> source = new ReWriteTreeSet<>();
        if (data == null || data.length() == 0) {
            return source;
        }
        TimeSharingItem preItem = null;
        for (int i = 0; i < data.length(); i++) {
            // getJSONArray throws when an entry is not an array, which aborts parsing of the whole
            // row rather than skipping the entry.
            JSONArray itemJson = data.getJSONArray(i);
            TimeSharingItem timeItem = new TimeSharingItem();
            timeItem.setTimeMills(itemJson.optLong(0, 0));
            timeItem.setNowPrice(itemJson.optString(1, "0"));
            timeItem.setAveragePrice(itemJson.optString(2, "0"));
            timeItem.setTurnover(itemJson.optString(3, "0"));
            timeItem.setOpen(itemJson.optString(4, "0"));
            if (preItem != null && gapMinutes(preItem, timeItem) > 1) {
                if (timeItem.getTimeMills() != getAfterTime(timeItem.getTimeMills(), assetId)) {
                    addIndex(source, preItem, gapMinutes(preItem, timeItem), false, assetId);
                }
            }
            source.add(timeItem);
            preItem = timeItem;
        }
        return source;
    }

    /**
     * Whole minutes between two points, truncated; points 3 minutes 40 seconds apart give 3.
     */
    private int gapMinutes(TimeSharingItem start, TimeSharingItem end) {
        long diff = end.getTimeMills() - start.getTimeMills();
        return (int) (diff / (1000 * 60));
    }

    /**
     * Adds size - 1 filler points after timeItem, spaced one minute apart (four with isQianLong),
     * copying its prices with zero turnover. A 4-minute gap from 09:30 adds 09:31, 09:32 and
     * 09:33; for non-US ids, fillers whose local hour is 12 are dropped.
     */
    private void addIndex(ReWriteTreeSet<TimeSharingItem> source,
                          TimeSharingItem timeItem,
                          int size, boolean isQianLong, String assetId) {
        int index = 1;
        while (size > 1) {
            TimeSharingItem item = new TimeSharingItem();
            item.setTimeMills(timeItem.getTimeMills() + 1000 * 60 * index * (isQianLong ? 4 : 1));
            item.setNowPrice(timeItem.getNowPrice());
            item.setAveragePrice(timeItem.getAveragePrice());
            item.setTurnover("0");
            item.setOpen(timeItem.getOpen());
            Calendar calendar = getAfterThisTime(item.getTimeMills(), assetId);
            //排除12点
            if (calendar != null) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour != 12) {
                    source.add(item);
                }
            } else {
                source.add(item);
            }
            size -= 1;
            index += 1;
        }
    }

    /**
     * Null for US ids, which turns off the hour-12 exclusion in addIndex; otherwise a calendar in
     * the device's default time zone.
     */
    private Calendar getAfterThisTime(long millis, String assetId) {
        String itemMakeType = JFUtils.getMarket(assetId);
        if (TextUtils.equals(itemMakeType, EMarketType.US.toString())) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        return calendar;
    }

    /**
     * Returns 13:00:00 on the same local day as millis, keeping its millisecond part since that
     * field is not reset, or 0 for US ids.
     */
    private long getAfterTime(long millis, String assetId) {
        String itemMakeType = JFUtils.getMarket(assetId);
        if (TextUtils.equals(itemMakeType, EMarketType.US.toString())) {
            return 0L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Collects current prices in the set's iteration order, the list the chart range loop walks.
     */
    private List<String> parseTimeSharingPrice(ReWriteTreeSet<TimeSharingItem> timeSharingList) {
        List<String> priceList = new ArrayList<>();
        for (TimeSharingItem bean : timeSharingList) {
            priceList.add(bean.getNowPrice());
        }
        return priceList;
    }

    private void deleteOptionStocks(List<String> assetIds) {
        OptionalDBHelper.delOptionalStock(context, assetIds);
    }

    private void refreshOptionalViewFully() {
        view.updateOptionalView(stockVOS, true);
    }

    private void refreshOptionalViewPartially() {
        view.updateOptionalView(stockVOS, false);
    }

    /**
     * Runs on a background thread from loadOptionStockFromLocal and posts its own view calls to
     * the main thread. Cached rows for the current ids are shown in full first, then quotes are
     * fetched.
     */
    private void queryLocalStocksAndFetch(Context context) {
        List<OptionalStockVO> localStocks = OptionalDBHelper.queryByAssetId(context, getAssetIds());
        // No cache: an empty group posts the no-assets state, the fetch then reports its own
        // failure for the empty list, the no-assets message follows and the method returns; a
        // non-empty group is fetched here and again after the branch.
        if (localStocks == null || localStocks.size() == 0) {
            //检查是否没有自选股
            if (getAssetIds() == null || getAssetIds().size() < 1) {
                ExecutorHandler.getInstance()
                        .forMainThreadTasks()
                        .execute(() -> {
                            showNoAssetsState();
                        });
            }
            //请求股票数据
            fetchQuotationData(context, getAssetIds(), false);
            //检查是否没有自选股
            if (getAssetIds() == null || getAssetIds().size() < 1) {
                ExecutorHandler.getInstance()
                        .forMainThreadTasks()
                        .execute(() -> {
                            showNoAssetsMessage();
                        });
                return;
            }
        } else {
            stockVOS.addAll(localStocks);
            ExecutorHandler.getInstance()
                    .forMainThreadTasks()
                    .execute(() -> {
                        refreshOptionalViewFully();
                    });
        }
        fetchQuotationData(context, getAssetIds(), false);
    }

    private String parseCopyright(JSONObject jsonObject) {
        try {
            return jsonObject.optJSONObject("result").optString("companyName");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onSocketReadResponse(Context context, String packageInfo, TcpPackage tcpPackage) {
        // Only packets with protocol code 10 are handled. The body is a JSON array of rows sharing
        // the first eight positions of parseStockData, with the order index taken from the row's
        // position in the packet; the rows go to updateOptionalPushView, stockVOS is left
        // unchanged, and parse errors are only printed.
        try {
            if (tcpPackage.getHeadPackage().getProtocolCode() != 10) {
                return;
            }
            String responsePacket = tcpPackage.getBodyPackage().toString();
            JSONArray data = new JSONArray(responsePacket);
            List<OptionalStockVO> optionalStockVOS = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONArray item = data.optJSONArray(i);
                if (item == null) {
                    continue;
                }
                OptionalStockVO vo = new OptionalStockVO();
                vo.setAssetId(item.optString(0));
                vo.setStockCode(MarketUtils.getCode(vo.getAssetId()));
                vo.setStockMarket(MarketUtils.getMarket(vo.getAssetId()));
                vo.setOrderIndex(i);
                vo.setStockName(item.optString(1));
                vo.setPrice(item.optString(2));
                vo.setChange(item.optString(3));
                vo.setChangePercent(item.optString(4));
                vo.setMarketValue(item.optString(5));
                vo.setStockType(item.optInt(6));
                vo.setStockStatus(JFUtils.parseInt(item.optString(7)));
                optionalStockVOS.add(vo);
            }
            view.updateOptionalPushView(optionalStockVOS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only for users bound to a trading account: posts the trade account, fund account, session
     * and device UUID to the trade server. Errors are ignored, and the flag from the first data
     * item is stored with setShowStrategyOrder only when errorId equals the expected code.
     */
    public void showStrategy(Context context) {
        if (!STKUserInfoManager.isBindTrade(context)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        // The request is wrapped by getReqTradeParam with this fixed string before serverType 1 is
        // added.
        JSONObject reqTradeParam = ReqParamUtils.getReqTradeParam(jsonObject, "3133226EFB89CACEDDCBF067DDEFACF57C74F9E227199A");
        ReqParamUtils.putValue(reqTradeParam, "serverType", 1);
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/showStrategyOrder"), reqTradeParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when errorId is absent; the catch below swallows that,
                    // leaving the stored flag unchanged.
                    String errId = jsonObject.getString("errorId");
                    if (TextUtils.equals(errId, "EM0512000000")) {
                        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("data");
                        JSONObject item = jsonArray.optJSONObject(0);
                        STKUserInfoManager.setShowStrategyOrder(item.optBoolean("flag"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
