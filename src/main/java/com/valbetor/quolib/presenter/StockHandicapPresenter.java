/*
 * Keeps one stock's quote panel current from two sources: an HTTP snapshot and socket pushes
 * handled through SimpleSocketResponseHandler. Both paths build a new JFStockVo whose asset id,
 * name, code and market come from the stock given to the constructor. Its quote fields are read by
 * position from a JSON array row. Each path ends in updateHandicapView, with false for a snapshot
 * and true for a push. Pushes arrive only between viewShow, which registers this object with
 * SocketUtil, and viewHide, which unregisters it, so these two calls should pair with the panel
 * becoming visible and hidden.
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
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockHandicapPresenter extends SimpleSocketResponseHandler {
    /**
     * Protected so the HK subclass can read the asset id; only its identity fields are copied into
     * each new quote object, and it is never modified here.
     */
    protected JFStockVo stockVo;
    private IStockHandicapView view;

    public StockHandicapPresenter(Context context, IStockHandicapView view, JFStockVo stockVo) {
        this.view = view;
        this.stockVo = stockVo;
    }

    /**
     * Sends a one-element assetIds array, a fixed field list and the session id. isTotalUpdate is
     * sent as "1" only when the flag is true and MarketUtils reports the market as HK; a true flag
     * for another market sends nothing. Any exception while parsing, including one thrown by the
     * view, is reported as loadFailed(-1, "").
     */
    public void loadHandicapData(final Context context, String assetId, boolean isTotalUpdate, int stkMarket) {
        JSONObject param = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(assetId);
        ReqParamUtils.putValue(param, "assetIds", assetIds);
        // The list holds 39 codes; parseDataAndUpdateView reads row positions 1 through 38 and
        // skips position 0.
        ReqParamUtils.putValue(param, "fields",
                "0|2|3|4|5|6|7|8|9|10|36|37|38|39|40|41|42|15|70|71|72|108|105|112|113|11|12|134|135|136|104|139|1000|999|1001|140|101|102|154");
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        if (isTotalUpdate && MarketUtils.isMarketHK(stkMarket)) {
            ReqParamUtils.putValue(param, "isTotalUpdate", "1");
        }
        param = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"),param,new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(),e.getDisplayMessage());
            }
            @Override
            public void onSuccess(String data) {
                try {
                    parseDataAndUpdateView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * A non-zero code forwards the server's own code and message. result.data is an array of rows,
     * and only the first row is used; a missing or empty first row is reported as loadFailed(-1,
     * "").
     */
    private void parseDataAndUpdateView(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        JSONArray dataArray = result.optJSONArray("data");

        JSONArray stockData = dataArray.optJSONArray(0);
        if (stockData == null || stockData.length() == 0) {
            view.loadFailed(-1, "");
            return;
        }
        JFStockVo handicapStock = new JFStockVo();
        // Read from result, not from the row, and false when absent; the push path never sets it.
        handicapStock.setHalfDay(result.optBoolean("isHalfDay", false));
        handicapStock.setAssetId(this.stockVo.getAssetId());
        handicapStock.setStkName(this.stockVo.getStkName());
        handicapStock.setStkCode(this.stockVo.getStkCode());
        handicapStock.setStkMarket(this.stockVo.getStkMarket());
        handicapStock.setPrice(stockData.optString(1));
        handicapStock.setHightPrice(stockData.optString(2));
        handicapStock.setLowPrice(stockData.optString(3));
        handicapStock.setOpenPrice(stockData.optString(4));
        handicapStock.setClosePrice(stockData.optString(5));
        handicapStock.setTotalAmount(stockData.optString(6));
        handicapStock.setTotalVolume(stockData.optString(7));
        handicapStock.setStkChange(JFUtils.parseDouble(stockData.optString(8)));
        handicapStock.setStkChgPct(JFUtils.parseDouble(stockData.optString(9)));
        handicapStock.setStkType(stockData.optInt(10));
        // These three pass -1 as the second argument of JFUtils.parseDouble, while pb and fMktV
        // below use the one-argument form; the push parser passes -1 for all five.
        handicapStock.setTurnoverRate(JFUtils.parseDouble(stockData.optString(11), -1));
        handicapStock.setMktV(JFUtils.parseDouble(stockData.optString(12), -1));
        handicapStock.setPe(JFUtils.parseDouble(stockData.optString(13), -1));
        handicapStock.setPb(JFUtils.parseDouble(stockData.optString(14)));
        handicapStock.setfMktV(JFUtils.parseDouble(stockData.optString(15)));
        handicapStock.setStatus(JFUtils.parseInt(stockData.optString(16)));
        handicapStock.setTs(stockData.optLong(17));
        handicapStock.setDivyld(stockData.optString(18));

        handicapStock.setWeek52high(stockData.optString(19));
        handicapStock.setWeek52low(stockData.optString(20));
        handicapStock.setAmplitude(stockData.optString(21));
        // optInt returns the fallback 0 when position 22 is missing or not a number.
        handicapStock.setLotSize(stockData.optInt(22, 0));
        handicapStock.setMoneyType(stockData.optString(23));
        handicapStock.setTimeZone(stockData.optString(24));
        handicapStock.setCommittee(stockData.optString(25));
        handicapStock.setVolrate(stockData.optString(26));
        handicapStock.setHishigh(stockData.optString(27));
        handicapStock.setHislow(stockData.optString(28));
        handicapStock.setAvgprice(stockData.optString(29));
        handicapStock.setBps(stockData.optString(30));
        handicapStock.setEpsp(stockData.optString(31));
        handicapStock.setHkszsh(stockData.optString(32));
        handicapStock.setAHStock(stockData.optBoolean(33,false));
        handicapStock.setAfterHours(stockData.optString(34, ""));
        handicapStock.setRiskStks(stockData.optString(35));
        handicapStock.setTotalStks(stockData.optString(36));
        handicapStock.setFlshrStks(stockData.optString(37));
        handicapStock.setAdrDatas(stockData.optString(38));
        // false marks this object as a full snapshot rather than a push.
        view.updateHandicapView(handicapStock, false);
    }

    @Override
    public void onSocketReadResponse(Context context, String url, TcpPackage tcpPackage) {
        try {
            if (tcpPackage.getHeadPackage().getProtocolCode() != 2) {
                return;
            }
            String data = tcpPackage.getBodyPackage().toString();
            JSONArray dataArray = new JSONArray(data);
            parsePushAndUpdateView(dataArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Push rows use a different layout from the snapshot. Position 0 holds the asset id, stkType
     * sits at 16 instead of 10, and turnover through fMktV sit at 10 to 14. Rows whose asset id
     * differs, ignoring case, are skipped. Each matching row triggers its own view update, so a
     * push with two rows for this asset updates the view twice.
     */
    private void parsePushAndUpdateView(JSONArray dataArray) {
        int len = dataArray.length();
        for (int i = 0; i < len; i++) {
            JSONArray stockData = dataArray.optJSONArray(i);
            if (!this.stockVo.getAssetId().equalsIgnoreCase(stockData.optString(0))) {
                continue;
            }
            JFStockVo handicapStock = new JFStockVo();
            handicapStock.setAssetId(this.stockVo.getAssetId());
            handicapStock.setStkName(this.stockVo.getStkName());
            handicapStock.setStkCode(this.stockVo.getStkCode());
            handicapStock.setStkMarket(this.stockVo.getStkMarket());
            handicapStock.setPrice(stockData.optString(1));
            handicapStock.setHightPrice(stockData.optString(2));
            handicapStock.setLowPrice(stockData.optString(3));
            handicapStock.setOpenPrice(stockData.optString(4));
            handicapStock.setClosePrice(stockData.optString(5));
            handicapStock.setTotalAmount(stockData.optString(6));
            handicapStock.setTotalVolume(stockData.optString(7));
            handicapStock.setStkChange(JFUtils.parseDouble(stockData.optString(8)));
            handicapStock.setStkChgPct(JFUtils.parseDouble(stockData.optString(9)));
            handicapStock.setTurnoverRate(JFUtils.parseDouble(stockData.optString(10), -1));
            handicapStock.setMktV(JFUtils.parseDouble(stockData.optString(11), -1));
            handicapStock.setPe(JFUtils.parseDouble(stockData.optString(12), -1));
            handicapStock.setPb(JFUtils.parseDouble(stockData.optString(13), -1));
            handicapStock.setfMktV(JFUtils.parseDouble(stockData.optString(14), -1));
            handicapStock.setStatus(JFUtils.parseInt(stockData.optString(15)));
            handicapStock.setStkType(stockData.optInt(16));
            handicapStock.setTs(stockData.optLong(17));
            // Positions 18 and 19 are not read; fields that only the snapshot sets, such as lot
            // size or the 52-week range, stay unset in this object.
            handicapStock.setVolrate(stockData.optString(20));
            handicapStock.setCommittee(stockData.optString(21));
            handicapStock.setAvgprice(stockData.optString(22));
            handicapStock.setEpsp(stockData.optString(23));
            handicapStock.setBps(stockData.optString(24));
            handicapStock.setHkszsh(stockData.optString(25));
            // true tells the view that this object came from a push.
            view.updateHandicapView(handicapStock, true);
        }
    }

    /**
     * Stops push delivery to this presenter; viewShow below starts it.
     */
    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }

    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }
}
