/*
 * Loads one asset's quote summary over HTTP into a WarrantBbcHandicapVO for an
 * IWarrantHandicapView, then applies socket pushes with protocol code 2 as smaller updates.
 * loadHandicapData posts the request, and parseDataAndUpdateView maps the reply by position.
 * onSocketReadResponse parses each push packet, and parsePushAndUpateView builds a vo for each row
 * that matches stockVo's asset id. Name, code and market come from stockVo in both paths, not from
 * the data. viewShow and viewHide add and remove this handler with SocketUtil.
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
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CBBCHandicapPresenter extends SimpleSocketResponseHandler {
    private Context context;
    private IWarrantHandicapView view;
    private JFStockVo stockVo;

    public CBBCHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;

    }

    /**
     * Requests a fixed list of 33 fields for the given assetId, which need not match stockVo;
     * parseDataAndUpdateView reads columns 1 to 32 of the reply by position. isTotalUpdate is
     * added only when updateTotal is set and MarketUtils reports type as an HK market. API errors
     * reach loadFailed with their own code, and any exception while parsing becomes loadFailed(-1,
     * "").
     */
    public void loadHandicapData(Context context, String assetId, boolean updateTotal, int type) {
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(assetId);
        ReqParamUtils.putValue(param, "assetIds", jsonArray);
        ReqParamUtils.putValue(param, "fields", "0|2|3|4|5|6|7|8|9|10|36|124|125|126|127|128|129|130|131|48|105|112|15|42|137|138|142|143|151|149|152|144|1002");
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        if (updateTotal && MarketUtils.isMarketHK(type)) {
            ReqParamUtils.putValue(param, "isTotalUpdate", "1");
        }

        JSONObject obj = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), obj,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            parseDataAndUpdateView(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, "");
                        }
                    }
                });

    }

    /**
     * Checks the reply code first, then treats a missing or empty first data row as a failure. A
     * missing result or data object throws instead, which onSuccess reports as loadFailed(-1, "").
     * Columns 8 and 9 use optDouble, so a missing or non-numeric value becomes NaN, and lot size
     * defaults to 0.
     */
    private void parseDataAndUpdateView(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        JSONArray data = result.optJSONArray("data");
        JSONArray quotObj = data.optJSONArray(0);
        if (quotObj == null || quotObj.length() == 0) {
            view.loadFailed(-1, "");
            return;
        }
        WarrantBbcHandicapVO quotObjVO = new WarrantBbcHandicapVO();
        quotObjVO.setStkName(stockVo.getStkName());
        quotObjVO.setStkCode(stockVo.getStkCode());
        quotObjVO.setStkMarket(stockVo.getStkMarket());
        quotObjVO.setPrice(quotObj.optString(1));
        quotObjVO.setHightPrice(quotObj.optString(2));
        quotObjVO.setLowPrice(quotObj.optString(3));
        quotObjVO.setOpenPrice(quotObj.optString(4));
        quotObjVO.setClosePrice(quotObj.optString(5));
        quotObjVO.setTotalAmount(quotObj.optString(6));
        quotObjVO.setTotalVolume(quotObj.optString(7));
        quotObjVO.setStkChange(quotObj.optDouble(8));
        quotObjVO.setStkChgPct(quotObj.optDouble(9));
        quotObjVO.setStkType(quotObj.optInt(10));
        quotObjVO.setXsj(quotObj.optString(11));
        quotObjVO.setHgbl(quotObj.optString(12));
        quotObjVO.setFxl(quotObj.optString(13));
        quotObjVO.setHbj(quotObj.optString(14));
        quotObjVO.setHsj(quotObj.optString(15));
        quotObjVO.setDcz(quotObj.optString(16));
        quotObjVO.setYsbf(quotObj.optString(17));
        quotObjVO.setDqr(quotObj.optString(18));
        quotObjVO.setYjl(quotObj.optString(19));
        quotObjVO.setLotSize(quotObj.optInt(20, 0));
        quotObjVO.setMoneyType(quotObj.optString(21));
        quotObjVO.setTs(quotObj.optLong(22));
        quotObjVO.setStatus(quotObj.optInt(23));
        quotObjVO.setYxgg(quotObj.optString(24));
        quotObjVO.setGgbl(quotObj.optString(25));
        quotObjVO.setLtd(quotObj.optString(26));
        quotObjVO.setDhd(quotObj.optString(27));
        quotObjVO.setJhsj(quotObj.optString(28));
        quotObjVO.setCirculate_vol(quotObj.optString(29));
        quotObjVO.setHgj(quotObj.optString(30));
        quotObjVO.setPriceInOut(quotObj.optString(31));
        quotObjVO.setMaster(quotObj.optString(32));
        view.updateHandicapView(quotObjVO);
    }

    /**
     * Only protocol code 2 is handled; a parse error is printed and the packet is dropped.
     */
    @Override
    public void onSocketReadResponse(Context ctx, String action, TcpPackage tp) {
        short funID = tp.getHeadPackage().getProtocolCode();
        if (funID == 2) {
            try {
                String bodyData = tp.getBodyPackage().toString();
                JSONArray jsonArray = new JSONArray(bodyData);
                parsePushAndUpateView(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A packet may hold rows for several assets, so each row is checked against stockVo's asset
     * id, ignoring case, and each match sends its own update. Columns 1 to 9 map as in the load
     * reply, then stock type is at 16, timestamp at 17 and master at 26. The change values go
     * through JFUtils.parseDouble. A row that is not an array throws out of the loop and skips the
     * remaining rows.
     */
    private void parsePushAndUpateView(JSONArray jsonArray) {
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONArray array = jsonArray.optJSONArray(i);
            if (stockVo.getAssetId().equalsIgnoreCase(array.optString(0))) {
                WarrantBbcHandicapVO vo = new WarrantBbcHandicapVO();
                vo.setAssetId(stockVo.getAssetId());
                vo.setStkName(stockVo.getStkName());
                vo.setStkCode(stockVo.getStkCode());
                vo.setStkMarket(stockVo.getStkMarket());
                vo.setPrice(array.optString(1));
                vo.setHightPrice(array.optString(2));
                vo.setLowPrice(array.optString(3));
                vo.setOpenPrice(array.optString(4));
                vo.setClosePrice(array.optString(5));
                vo.setTotalAmount(array.optString(6));
                vo.setTotalVolume(array.optString(7));
                vo.setStkChange(JFUtils.parseDouble(array.optString(8)));
                vo.setStkChgPct(JFUtils.parseDouble(array.optString(9)));
                vo.setStkType(array.optInt(16));
                vo.setTs(array.optLong(17));
                vo.setMaster(array.optString(26));
                view.updatePushView(vo);
            }
        }
    }

    /**
     * Adds this object to the SocketUtil instance for the context; viewHide removes the same
     * object.
     */
    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }
}
