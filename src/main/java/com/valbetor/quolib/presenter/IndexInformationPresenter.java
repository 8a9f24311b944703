/*
 * Fetches two lists tied to one index's asset id over HTTP. loadData requests related securities,
 * which parseStkData maps into JFBaseStkVo rows for updateOtherView. loadTurboData requests the
 * first page of derivatives, which parseTurboDataAndUpDate deserializes with Gson into a
 * DetailTurboVO for updateTurboView. Both requests share one error path: a non-zero code forwards
 * the server message, a parsing exception becomes loadFailed(-1, ""), and an HTTP error forwards
 * its code and display message. The held stockVo only supplies the asset id, and no socket pushes
 * are handled.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IIndexInformationView;
import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 指数相关的基金信息以及热门牛熊证
 */
public class IndexInformationPresenter {

    private IIndexInformationView view;
    private JFStockVo stockVo;

    public IndexInformationPresenter(IIndexInformationView view, JFStockVo stockVo) {
        this.view = view;
        this.stockVo = stockVo;
    }

    private void parseStkData(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return;
        }
        // A missing result object throws a NullPointerException below, which onSuccess reports as
        // loadFailed(-1, "").
        JSONObject result = jsonObject.optJSONObject("result");
        List<JFBaseStkVo> mBaseStkVos = new ArrayList<>();
        JSONArray data = result.optJSONArray("data");
        // An absent or empty data array is reported as an empty list through updateOtherView, not
        // as a failure.
        if (data == null || data.length() == 0) {
            view.updateOtherView(mBaseStkVos);
            return;
        }

        // Rows are read by position: 0 asset id, 1 name, 2 price, 3 change percent, 4 turnover
        // rate, 5 type, 6 status. A missing change percent becomes NaN from optDouble, while a
        // missing name or price falls back to "0".
        for (int i = 0; i < data.length(); i++) {
            JSONArray optJSONArray = data.optJSONArray(i);
            JFBaseStkVo stk = new JFBaseStkVo();
            stk.setAssetId(optJSONArray.optString(0, ""));
            stk.setStkName(optJSONArray.optString(1, "0"));
            stk.setPrice(optJSONArray.optString(2, "0"));
            stk.setStkChgPct(optJSONArray.optDouble(3));
            stk.setTurnoverRate(JFUtils.parseDouble(optJSONArray.optString(4, "")));
            stk.setStkType(optJSONArray.optInt(5));
            stk.setStatus(optJSONArray.optInt(6));
            mBaseStkVos.add(stk);
        }
        view.updateOtherView(mBaseStkVos);
    }

    private void parseTurboDataAndUpDate(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.loadFailed(code, jsonObject.optString("message"));
            return;
        }
        // A missing result object makes result.toString() throw, and onSuccess turns that into
        // loadFailed(-1, "").
        JSONObject result = jsonObject.optJSONObject("result");
        Gson instance = GsonManager.getInstance();
        // The result object is turned back into a string and mapped by Gson, from the shared
        // GsonManager instance, onto DetailTurboVO.
        DetailTurboVO turboVO = (DetailTurboVO) instance.fromJson(result.toString(), new TypeToken<DetailTurboVO>() {
        }.getType());
        view.updateTurboView(turboVO);
    }

    /**
     * 加载指数相关的基金、权证、etf等列表
     */
    public void loadData(Context context, int direction, String sortField) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "indAssetId", stockVo.getAssetId());
        ReqParamUtils.putValue(params, "sortField", direction);
        ReqParamUtils.putValue(params, "sortDir", sortField);
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_ind_stk_list"), ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Any exception while parsing is printed and reported as loadFailed(-1, "").
                    parseStkData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });

    }

    public void loadTurboData(Context context, int direction, String sortField) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "assetId", stockVo.getAssetId());
        // Always requests page 1 with five entries, so only the top entries for the chosen sort
        // are loaded.
        ReqParamUtils.putValue(params, "page", 1);
        ReqParamUtils.putValue(params, "count", 5);
        ReqParamUtils.putValue(params, "sortField", sortField);
        ReqParamUtils.putValue(params, "sortDir", direction);
        ReqParamUtils.putValue(params, "funcId", 1);
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_derivative_list"), ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing or Gson failures are printed and reported as loadFailed(-1, "").
                    parseTurboDataAndUpDate(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }
}
