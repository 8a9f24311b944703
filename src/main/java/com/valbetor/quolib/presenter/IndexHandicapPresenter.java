/*
 * Loads and refreshes one index's quote panel. loadHandicapData posts a quote request for a single
 * asset id, and parseDataAndUpdateView turns the first returned row into a new JFStockVo for the
 * view. onSocketReadResponse decodes pushed rows and forwards only those whose id matches the held
 * stockVo. Name, code and market are copied from the held stockVo into each new object, and the
 * held object itself is only read. Pushes arrive only between viewShow, which registers this
 * handler with the SocketUtil instance, and viewHide, which removes it. HTTP rows and push rows
 * use different column positions, so each parser has its own index mapping.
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
import com.valbetor.quolib.view.IIndexHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 指数盘口 指数行情
 */
public class IndexHandicapPresenter extends SimpleSocketResponseHandler {

    private Context context;
    private IIndexHandicapView view;
    /**
     * Template for every update: its identity fields are copied into each new JFStockVo, and its
     * asset id filters incoming pushes.
     */
    private JFStockVo stockVo;

    public IndexHandicapPresenter(Context context, IIndexHandicapView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
    }

    private void parseDataAndUpdateView(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        int code = jsonObject.optInt("code");
        // A non-zero code forwards the server's message and code to the view, and nothing is
        // parsed.
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");

        // A missing result object throws a NullPointerException here, which onSuccess reports as
        // loadFailed(-1, ""). An absent or empty data array is reported the same way.
        JSONArray data = result.optJSONArray("data");
        if (data == null || data.length() == 0) {
            view.loadFailed(-1, "");
            return;
        }

        // Only the first row is read because a single asset id is requested. Columns 1 to 19 are
        // read by position, and missing ones fall back to "0" or "".
        JSONArray optJSONArray = data.optJSONArray(0);
        JFStockVo stockVo = new JFStockVo();
        stockVo.setStkName(this.stockVo.getStkName());
        stockVo.setStkCode(this.stockVo.getStkCode());
        stockVo.setStkMarket(this.stockVo.getStkMarket());
        stockVo.setPrice(optJSONArray.optString(1, "0"));
        stockVo.setHightPrice(optJSONArray.optString(2, "0"));
        stockVo.setLowPrice(optJSONArray.optString(3, "0"));
        stockVo.setOpenPrice(optJSONArray.optString(4, "0"));
        stockVo.setClosePrice(optJSONArray.optString(5, "0"));
        stockVo.setTotalAmount(optJSONArray.optString(6, "0"));
        stockVo.setStkChange(JFUtils.parseDouble(optJSONArray.optString(7, "0")));
        stockVo.setStkChgPct(JFUtils.parseDouble(optJSONArray.optString(8, "0")));
        stockVo.setTs(optJSONArray.optLong(9));
        stockVo.setStkType(optJSONArray.optInt(10));
        stockVo.setUpNum(optJSONArray.optString(11, "0"));
        stockVo.setEvenNum(optJSONArray.optString(12, "0"));
        stockVo.setDownNum(optJSONArray.optString(13, "0"));
        stockVo.setStatus(JFUtils.parseInt(optJSONArray.optString(14, "")));
        stockVo.setTimeZone(optJSONArray.optString(15, ""));
        stockVo.setTotalVolume(optJSONArray.optString(16, ""));
        stockVo.setVolrate(optJSONArray.optString(17, ""));
        stockVo.setAmplitude(optJSONArray.optString(18, ""));
        // The name sent by the server at index 19 replaces the name copied from the held stockVo.
        // If the column is missing, the name becomes the empty string.
        stockVo.setStkName(optJSONArray.optString(19, ""));
        view.updateHandicapView(stockVo);
    }

    /**
     * 加载指数盘口
     */
    public void loadHandicapData(Context context, String mAssetId) {
        JSONObject params = new JSONObject();
        JSONArray paramsValue = new JSONArray();
        paramsValue.put(mAssetId);
        ReqParamUtils.putValue(params, "assetIds", paramsValue);

        // Pipe-separated field list, sent with a one-element assetIds array and the user's session
        // id.
        String field = "0|2|3|4|5|6|7|9|10|15|36|43|44|45|42|113|8|12|108|1";

        ReqParamUtils.putValue(params, "fields", field);
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject obj = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), obj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any exception while parsing, including a null result, reaches the view as
                    // loadFailed(-1, "").
                    parseDataAndUpdateView(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // HTTP or API errors pass their own code and display message straight to the view.
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }

    /**
     * Walks every pushed row and builds one new JFStockVo per row whose first column equals the
     * held asset id, ignoring case. If two rows in one batch match, the view is updated twice.
     */
    private void parsePushAndUpateView(JSONArray data) {
        int length = data.length();
        for (int i = 0; i < length; i++) {
            JSONArray optJSONArray = data.optJSONArray(i);
            String assetID = optJSONArray.optString(0);
            if (!stockVo.getAssetId().equalsIgnoreCase(assetID))
                continue;
            JFStockVo stockVo = new JFStockVo();
            stockVo.setAssetId(this.stockVo.getAssetId());
            stockVo.setStkName(this.stockVo.getStkName());
            stockVo.setStkCode(this.stockVo.getStkCode());
            stockVo.setStkMarket(this.stockVo.getStkMarket());
            stockVo.setPrice(optJSONArray.optString(1, "0"));
            stockVo.setHightPrice(optJSONArray.optString(2, "0"));
            stockVo.setLowPrice(optJSONArray.optString(3, "0"));
            stockVo.setOpenPrice(optJSONArray.optString(4, "0"));
            stockVo.setClosePrice(optJSONArray.optString(5, "0"));
            stockVo.setTotalAmount(optJSONArray.optString(6, "0"));
            stockVo.setStkChange(JFUtils.parseDouble(optJSONArray.optString(7, "0")));
            stockVo.setStkChgPct(JFUtils.parseDouble(optJSONArray.optString(8, "0")));
            stockVo.setUpNum(optJSONArray.optString(9, "0"));
            stockVo.setEvenNum(optJSONArray.optString(10, "0"));
            stockVo.setDownNum(optJSONArray.optString(11, "0"));
            stockVo.setStkType(optJSONArray.optInt(12));

            // The push layout differs from the HTTP one: index 15 is not read. Status at 16 has no
            // fallback, so a missing value hands the empty string to JFUtils.parseInt.
            stockVo.setTs(optJSONArray.optLong(13));
            stockVo.setTimeZone(optJSONArray.optString(14, ""));
            stockVo.setStatus(JFUtils.parseInt(optJSONArray.optString(16)));
            stockVo.setAmplitude(optJSONArray.optString(17, ""));
            stockVo.setVolrate(optJSONArray.optString(18, ""));
            stockVo.setTotalVolume(optJSONArray.optString(19, ""));
            view.updateHandicapView(stockVo);
        }
    }

    @Override
    public void onSocketReadResponse(Context ctx, String action, TcpPackage tcpOutput) {
        try {
            // only batch quote pushes (protocol 6) are handled
            if (tcpOutput.getHeadPackage().getProtocolCode() != 6) {
                return;
            }
            // The body is decoded as a JSON array of rows. Decoding or parsing errors are only
            // printed, and the view gets no failure callback.
            String body = tcpOutput.getBodyPackage().toString();
            JSONArray data = new JSONArray(body);
            parsePushAndUpateView(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void viewShow(Context context) {
        // Must be paired with viewHide; otherwise this handler stays registered and keeps
        // receiving pushes.
        SocketUtil.getInstance(context).regist(this);
    }

    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
    }

}
