/*
 * Shows a warrant's handicap data by joining a one-off HTTP snapshot with live socket pushes for a
 * single asset. loadInsideHandicapData posts a quote request whose field list comes from
 * getInsideFields. The reply is read by position into a WarrantBbcHandicapVO and sent to
 * view.updateHandicapView. While registered through viewShow, socket packets with protocol code 2
 * are parsed in the same way using a different column layout, and only rows for stockVo's asset go
 * to view.updatePushView. viewHide ends that registration.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.utils.StkFieldNo;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SimpleSocketResponseHandler so that SocketUtil can deliver packets to
 * onSocketReadResponse.
 */
public class InsideHandicapPresenter extends SimpleSocketResponseHandler {

    private Context context;

    /**
     * Supplies the name, code and market copied into every built VO, and the asset id used to
     * filter pushes and passed to broker.
     */
    private JFStockVo stockVo;

    /**
     * Receives updateHandicapView and updatePushView on success, and loadFailed with a code and
     * message on each failure path.
     */
    private IWarrantHandicapView view;

    public InsideHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
    }

    /**
     * @param isTotalUpdate true: 总量 (only applied to the HK market)
     */
    public void loadInsideHandicapData(Context context, final String assetId, boolean isTotalUpdate, int mkt) {
        // The body holds a one-element assetIds array, the comma-free field string from
        // getInsideFields, and the user's session id.
        JSONObject object = new JSONObject();
        JSONArray assetAry = new JSONArray();
        assetAry.put(assetId);
        ReqParamUtils.putValue(object, "assetIds", assetAry);
        ReqParamUtils.putValue(object, "fields", getInsideFields());
        ReqParamUtils.putValue(object, "sessionId", STKUserInfoManager.getSessionId(context));
        // The flag is sent only when asked for and the market is HK; in all other cases the key is
        // left out entirely rather than sent as "0".
        if (isTotalUpdate && MarketUtils.isMarketHK(mkt)) {
            ReqParamUtils.putValue(object, "isTotalUpdate", "1");
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Server or transport errors reach the view with the exception's own code and
                // display message.
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String result) {
                try {
                    parseDataAndUpdateView(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    public void broker(Context context) {
        List<String> assets = new ArrayList<>();
        assets.add(stockVo.getAssetId());
        // String.valueOf(2) passes the string "2" alongside the single-element asset list.
        QuotationBrokerUtils.broker(context, assets, String.valueOf(2));
    }

    /**
     * The order of this list fixes the column positions that parseDataAndUpdateView reads. It
     * requests 30 fields, so a reply row has indices 0 to 29. For example, index 1 holds field 2,
     * which is read as the price. Inserting or moving an entry shifts every later index.
     */
    private String getInsideFields() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(2);
        list.add(6);
        list.add(3);
        list.add(4);
        list.add(7);
        list.add(8);
        list.add(48);
        list.add(150);
        list.add(145);
        list.add(147);
        list.add(127);
        list.add(146);
        list.add(148);
        list.add(149);
        list.add(138);
        list.add(130);
        list.add(131);
        list.add(137);
        list.add(129);
        list.add(142);
        list.add(5);
        list.add(9);
        list.add(10);
        list.add(36);
        list.add(15);
        list.add(42);
        list.add(112);
        list.add(105);
        list.add(1002);
        return StkFieldNo.getFiels(list);
    }

    private void parseDataAndUpdateView(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // optInt returns 0 when "code" is absent, so a reply with no code is treated as success.
        int code = root.optInt("code");
        if(code != 0) {
            view.loadFailed(code, root.optString("message"));
            return;
        }
        JSONObject obj = root.optJSONObject("result");
        JSONArray array = obj.optJSONArray("data");
        // Only the first row is read, because the request asked for a single asset.
        JSONArray data = array.optJSONArray(0);

        if(data == null || data.length() == 0) {
            view.loadFailed(-1, "");
            return;
        }

        // Indices follow the order of the requested fields in getInsideFields()
        WarrantBbcHandicapVO warrantBbcHandicapVO = new WarrantBbcHandicapVO();
        warrantBbcHandicapVO.setStkName(stockVo.getStkName());
        warrantBbcHandicapVO.setStkCode(stockVo.getStkCode());
        warrantBbcHandicapVO.setStkMarket(stockVo.getStkMarket());
        warrantBbcHandicapVO.setPrice(data.optString(1));
        warrantBbcHandicapVO.setClosePrice(data.optString(2));
        warrantBbcHandicapVO.setHightPrice(data.optString(3));
        warrantBbcHandicapVO.setLowPrice(data.optString(4));
        warrantBbcHandicapVO.setTotalAmount(data.optString(5));
        warrantBbcHandicapVO.setTotalVolume(data.optString(6));
        warrantBbcHandicapVO.setYjl(data.optString(7));
        // optInt yields 0 and optString yields "" for missing columns, so a short row fills the VO
        // with defaults instead of failing.
        warrantBbcHandicapVO.setBoundary_in_out(data.optInt(8));
        warrantBbcHandicapVO.setPriceUp(data.optString(9));
        warrantBbcHandicapVO.setLatent_epsp_rate(data.optString(10));
        warrantBbcHandicapVO.setHbj(data.optString(11));
        warrantBbcHandicapVO.setPriceDown(data.optString(12));
        warrantBbcHandicapVO.setLatent_loss_rate(data.optString(13));
        warrantBbcHandicapVO.setCirculate_vol(data.optString(14));
        warrantBbcHandicapVO.setGgbl(data.optString(15));
        warrantBbcHandicapVO.setYsbf(data.optString(16));
        warrantBbcHandicapVO.setDqr(data.optString(17));
        warrantBbcHandicapVO.setYxgg(data.optString(18));
        warrantBbcHandicapVO.setDcz(data.optString(19));
        warrantBbcHandicapVO.setLtd(data.optString(20));
        warrantBbcHandicapVO.setOpenPrice(data.optString(21));
        // optDouble yields NaN when the column is missing or not numeric.
        warrantBbcHandicapVO.setStkChange(data.optDouble(22));
        warrantBbcHandicapVO.setStkChgPct(data.optDouble(23));
        warrantBbcHandicapVO.setStkType(data.optInt(24));
        warrantBbcHandicapVO.setTs(data.optLong(25));
        warrantBbcHandicapVO.setStatus(data.optInt(26));
        warrantBbcHandicapVO.setMoneyType(data.optString(27));
        warrantBbcHandicapVO.setLotSize(data.optInt(28, 0));
        warrantBbcHandicapVO.setMaster(data.optString(29));
        view.updateHandicapView(warrantBbcHandicapVO);
    }

    @Override
    public void onSocketReadResponse(Context context, String s, TcpPackage tcpPackage) {
        try {
            // Packets with any other protocol code are ignored. Exceptions here are only printed,
            // so a bad push never reaches the view.
            if(tcpPackage.getHeadPackage().getProtocolCode() != 2) {
                return;
            }
            // The body is expected to be a JSON array of rows, one row per asset.
            JSONArray data = new JSONArray(tcpPackage.getBodyPackage().toString());
            parsePushAndUpateView(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePushAndUpateView(JSONArray data) {
        int length = data.length();
        // Every row whose element 0 matches the asset id, ignoring case, produces its own push
        // update. A row that is not an array makes optJSONArray return null and throws inside the
        // loop, so the remaining rows are skipped.
        for (int i = 0; i < length; i++) {
            JSONArray array = data.optJSONArray(i);
            if(stockVo.getAssetId().equalsIgnoreCase(array.optString(0))) {
                WarrantBbcHandicapVO warrantBbcHandicapVO = new WarrantBbcHandicapVO();
                warrantBbcHandicapVO.setAssetId(stockVo.getAssetId());
                warrantBbcHandicapVO.setStkName(stockVo.getStkName());
                warrantBbcHandicapVO.setStkCode(stockVo.getStkCode());
                warrantBbcHandicapVO.setStkMarket(stockVo.getStkMarket());
                // Push rows use their own layout: high is at 2, open at 4 and close at 5, unlike
                // the snapshot. Only price, high/low/open/close, amount, volume, change, type, ts
                // and master are set. The other VO fields stay unset.
                warrantBbcHandicapVO.setPrice(array.optString(1));
                warrantBbcHandicapVO.setHightPrice(array.optString(2));
                warrantBbcHandicapVO.setLowPrice(array.optString(3));
                warrantBbcHandicapVO.setOpenPrice(array.optString(4));
                warrantBbcHandicapVO.setClosePrice(array.optString(5));
                warrantBbcHandicapVO.setTotalAmount(array.optString(6));
                warrantBbcHandicapVO.setTotalVolume(array.optString(7));
                warrantBbcHandicapVO.setStkChange(JFUtils.parseDouble(array.optString(8)));
                warrantBbcHandicapVO.setStkChgPct(JFUtils.parseDouble(array.optString(9)));
                warrantBbcHandicapVO.setStkType(array.optInt(16));
                warrantBbcHandicapVO.setTs(array.optLong(17));
                warrantBbcHandicapVO.setMaster(array.optString(26));

                view.updatePushView(warrantBbcHandicapVO);
            }
        }
    }

    public void viewShow(Context context) {
        // Must be paired with viewHide; otherwise this presenter keeps receiving packets and
        // calling the view after it is hidden.
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }
}
