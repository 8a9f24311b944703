/*
 * Keeps a small quote list for six fixed index ids shown on the quote home page. loadHandicapData
 * fetches one row per id over HTTP and replaces stockVos. After that, socket pushes update
 * matching entries in place, and the whole list is sent to the view again. Both the fetch and push
 * handling do nothing unless the boolean key_index_look in the sp_data preferences is true. The
 * view's second argument is false after a full load and true after a push refresh. Push delivery
 * depends on viewShow registering this handler and viewHide removing it.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IIndexPagerView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 行情首页 指数分页fragment简单加载
 */
public class IndexPagerPresenter extends SimpleSocketResponseHandler {

    private IIndexPagerView view;
    /**
     * Fixed at construction; its order is the order of ids sent in the request.
     */
    private List<String> assetIds;
    /**
     * Replaced as a whole on each successful load and changed in place by pushes. It starts empty,
     * so pushes before the first load match nothing and the view receives an empty list.
     */
    private List<JFStockVo> stockVos = new ArrayList<>();

    public IndexPagerPresenter(IIndexPagerView view) {
        this.view = view;
        assetIds = getAssetIds();
    }

    private List<String> getAssetIds() {
        List<String> assetIds = new ArrayList<>();
        assetIds.add("HSI.IDX.HK");
        assetIds.add("HSCEI.IDX.HK");
        assetIds.add("HSCCI.IDX.HK");

        assetIds.add("000001.IDX.SH");
        assetIds.add("399001.IDX.SZ");
        assetIds.add("399006.IDX.SZ");
        return assetIds;
    }

    /**
     * Linear search that returns the first entry with an equal asset id, or null when none
     * matches. TextUtils.equals compares case-sensitively and accepts nulls.
     */
    private JFStockVo getStockVO(String mAssetId) {

        for (int i = 0; i < stockVos.size(); i++) {
            JFStockVo stockVo = stockVos.get(i);
            if (TextUtils.equals(stockVo.getAssetId(), mAssetId)) {
                return stockVo;
            }
        }
        return null;
    }

    private void parseDataAndUpdateView(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        int code = jsonObject.optInt("code");
        // A non-zero code, an empty data array and an HTTP error all return without any view
        // callback, so stockVos keeps its previous contents.
        if (code != 0) {
            return;
        }
        JSONObject result = jsonObject.optJSONObject("result");

        JSONArray data = result.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return;
        }
        List<JFStockVo> mBaseStkVos = new ArrayList<>();
        // Each row gives id, name, price, change, change percent and type at positions 0 to 5. No
        // fallback is passed, so missing strings arrive empty before JFUtils parses them.
        for (int i = 0; i < data.length(); i++) {
            JSONArray optJSONArray = data.optJSONArray(i);
            JFBaseStkVo stock = new JFStockVo();
            stock.setAssetId(optJSONArray.optString(0));
            stock.setStkName(optJSONArray.optString(1));
            stock.setPrice(optJSONArray.optString(2));
            stock.setStkChange(JFUtils.parseDouble(optJSONArray.optString(3)));
            stock.setStkChgPct(JFUtils.parseDouble(optJSONArray.optString(4)));
            stock.setStkType(optJSONArray.optInt(5));
            mBaseStkVos.add((JFStockVo) stock);
        }
        // The new list is swapped in only after every row has parsed, so an exception midway
        // leaves the old list in place.
        stockVos = mBaseStkVos;
        view.updateHandicapView(stockVos, false);

    }

    private void parsePushData(String body) throws JSONException {
        JSONArray data = new JSONArray(body);
        int length = data.length();
        for (int i = 0; i < length; i++) {
            JSONArray optJSONArray = data.optJSONArray(i);
            // Rows whose id is not in the current list are skipped. Only price, total amount,
            // change, change percent and the up, even and down counts are updated, so name and
            // type stay as they were at the last load.
            String assetId = optJSONArray.optString(0, "0");
            JFStockVo stockVO = getStockVO(assetId);
            if (stockVO == null)
                continue;

            stockVO.setPrice(optJSONArray.optString(1, "0"));
            stockVO.setTotalAmount(optJSONArray.optString(6, "0"));
            stockVO.setStkChange(JFUtils.parseDouble(optJSONArray.optString(7, "0")));
            stockVO.setStkChgPct(JFUtils.parseDouble(optJSONArray.optString(8, "0")));
            stockVO.setUpNum(optJSONArray.optString(9, "0"));
            stockVO.setEvenNum(optJSONArray.optString(10, "0"));
            stockVO.setDownNum(optJSONArray.optString(11, "0"));
        }
        // Called once per batch, even when no row matched.
        view.updateHandicapView(stockVos, true);

    }

    /**
     * 加载指数盘口
     */
    public void loadHandicapData(Context mContext) {
        // If the flag is off or absent, no request is made.
        if (!SharePreferencesUtils.getBoolean(mContext, "sp_data", "key_index_look", false)) {
            return;
        }
        JSONObject params = new JSONObject();
        JSONArray paramsValue = new JSONArray();
        for (String id : assetIds) {
            paramsValue.put(id);
        }
        ReqParamUtils.putValue(params, "assetIds", paramsValue);
        ReqParamUtils.putValue(params, "fields", "0|1|2|9|10|36");
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(mContext));
        JSONObject obj = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), obj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    parseDataAndUpdateView(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    @Override
    public void onSocketReadResponse(Context ctx, String action, TcpPackage tcpOutput) {
        try {
            // only batch quote pushes (protocol 6) are handled
            if (tcpOutput.getHeadPackage().getProtocolCode() != 6) {
                return;
            }
            // The flag is read again on every push, so turning it off stops updates without
            // unregistering the handler.
            if (!SharePreferencesUtils.getBoolean(ctx, "sp_data", "key_index_look", false)) {
                return;
            }
            String body = tcpOutput.getBodyPackage().toString();
            parsePushData(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void viewShow(Context mContext) {
        SocketUtil.getInstance(mContext).regist(this);
    }

    public void viewHide(Context mContext) {
        // A null context skips unregistering, and the handler stays registered.
        if (mContext == null) {
            return;
        }
        SocketUtil.getInstance(mContext).unregist(this);
    }

}
