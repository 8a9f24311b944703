/*
 * Backs a screen that edits one group of saved stocks. It reads a per-user switch, fetches names
 * for a list of asset ids, and deletes asset ids from the group. Each public call builds a JSON
 * body carrying the session id and wraps it with ReqParamUtils.getReqParam. It then posts the body
 * through HttpServer and reports the outcome to the IEditOptionalStkView given at construction.
 * The group item passed in is the shared state. delStkFromGroup sends its groupId, and once the
 * server accepts a delete, the ids are removed from that item's assetIds, or from every managed
 * group when the item is the ALL group.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IEditOptionalStkView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOptionalStkPresenter {

    /**
     * Target of every result and failure that the request methods report.
     */
    private IEditOptionalStkView view;
    /**
     * Group being edited; its groupId is sent on delete, and its groupType decides how widely a
     * successful delete is mirrored in memory.
     */
    private OptionalGroupItem groupItem;

    public EditOptionalStkPresenter(IEditOptionalStkView view, OptionalGroupItem item) {
        this.view = view;
        this.groupItem = item;
    }

    /**
     * Copies the ids into a JSONArray in list order; an empty list yields an empty array, which is
     * still sent under the assetIds key.
     */
    private JSONArray getOptionalAssetIds(List<String> assetIds) {
        JSONArray array = new JSONArray();
        for(String s: assetIds) {
            array.put(s);
        }

        return array;
    }

    /**
     * Only a zero code reaches the view; any other code returns without a callback. The switch
     * reads as on only when result.value is exactly "Y"; a missing value defaults to "N" and so
     * reads as off.
     */
    private void parseOptionalConfig(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        int code = json.optInt("code");
        if (code != 0) {
            return;
        }

        json = json.optJSONObject("result");
        boolean isGroup = TextUtils.equals("Y", json.optString("value", "N"));
        view.loadOptionalConfig(isGroup);
    }

    /**
     * Each entry of result.data is itself an array whose positions follow the "0|1" fields
     * requested in loadStockInfo: position 0 is read as the asset id and position 1 as the name.
     * The response carries no market, so it is derived from the asset id through MarketUtils. Rows
     * keep the server's order.
     */
    private List<OptionalStockVO> parseStockData(Context ctx, JSONObject json) {
        List<OptionalStockVO> stocks = new ArrayList<OptionalStockVO>();
        json = json.optJSONObject("result");
        JSONArray array = json.optJSONArray("data");
        for(int i = 0; i < array.length(); i++) {
            JSONArray item = array.optJSONArray(i);
            OptionalStockVO vo = new OptionalStockVO();
            vo.setAssetId(item.optString(0));
            vo.setStockName(item.optString(1));
            String market = MarketUtils.getStockMarket(vo.getAssetId());
            vo.setStockMarket(market);

            stocks.add(vo);
        }

        return stocks;
    }

    /**
     * Mirrors a server-side delete in memory. For an item whose groupType is "ALL", each id is
     * removed from every group OptionalGroupManager holds, so no group keeps a deleted stock; for
     * any other type only the given item's list changes.
     */
    private void updateDataFromDel(OptionalGroupItem item, List<String> assetIds) {

        if (TextUtils.equals(item.groupType, "ALL")) {
            List<OptionalGroupItem> groups = OptionalGroupManager.getInstance().getGroupItems();
            for(OptionalGroupItem group: groups) {
                for(String assetId: assetIds) {
                    group.assetIds.remove(assetId);
                }
            }

        }
        else {
            for(String assetId: assetIds) {
                item.assetIds.remove(assetId);
            }
        }
    }

    public OptionalGroupItem getGroupItem() {
        return groupItem;
    }

    public void loadOptionalConfig (Context ctx) {

        JSONObject params = new JSONObject();
        // A JSONException while filling the body is only logged, and the request is still posted
        // with whatever keys were put.
        try {
            params.put("sessionId", STKUserInfoManager.getSessionId(ctx));
            params.put("flag", 0x10);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        JSONObject postParams = ReqParamUtils.getReqParam(params);

        HttpServer.getInstance().post(HTTPAPIConfig.getUserApiUrl("/user_api/get_user_switch"),
                postParams, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    parseOptionalConfig(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport and API errors are dropped, so the view keeps whatever switch state it
            // already had.
            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }

    public void loadStockInfo(final Context ctx, List<String> assetIds) {

        JSONObject params = new JSONObject();

        ReqParamUtils.putValue(params, "assetIds", getOptionalAssetIds(assetIds));
        // Asks for fields 0 and 1 of each stock; parseStockData depends on this order when it
        // reads each row by position.
        ReqParamUtils.putValue(params, "fields", "0|1");
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject postParams = ReqParamUtils.getReqParam(params);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"),
                postParams, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.optInt("code");
                            // A non-zero code is passed on with the server's message, while any
                            // exception while parsing is reported below as code -1 with an empty
                            // message.
                            if (code != 0) {
                                view.loadOptionalFailed(code, json.optString("message"));
                                return;
                            }

                            List<OptionalStockVO> stocks = parseStockData(ctx, json);
                            view.updateOptionalView(stocks);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadOptionalFailed(-1, "");
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        view.loadOptionalFailed(error.getCode(), error.getDisplayMessage());
                    }
                });
    }

    /**
     * Sends the presenter's own groupId, not a group chosen by the caller, together with the ids
     * to delete.
     */
    public void delStkFromGroup(final Context ctx, final List<String> assetIds) {

        JSONObject params = new JSONObject();

        ReqParamUtils.putValue(params, "groupId", groupItem.groupId);
        ReqParamUtils.putValue(params, "assetIds", getOptionalAssetIds(assetIds));
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject postParams = ReqParamUtils.getReqParam(params);

        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl("/ptf_api/optionstock_group_stock_delete"),
                postParams, new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.optInt("code");
                            if (code != 0) {
                                view.onDelFailed(code, json.optString("message"));
                                return;
                            }

                            // Local lists are trimmed before onDelSuccess, so the view finds the
                            // reduced group when it refreshes from the shared group objects.
                            updateDataFromDel(groupItem, assetIds);
                            view.onDelSuccess();
                        } catch (Exception e) {
                            // A parse failure is only logged; neither onDelSuccess nor onDelFailed
                            // is called for it.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onErrorCode(ApiException error) {
                        view.onDelFailed(error.getCode(), error.getDisplayMessage());

                    }
                });


    }
}
