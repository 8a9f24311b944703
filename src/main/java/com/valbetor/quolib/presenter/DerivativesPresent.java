/*
 * Presenter for a derivatives screen that loads data over HTTP and hands results to an
 * IDerivativesView. It sends two independent requests. loadEtfHkStk posts an ETF-list query, and
 * parseData turns the reply into JFHotStkVo rows for updateView. loadQuotation reuses the base
 * class's fetchMarketIndex and forwards the argument-centre and CBBC blocks of the HKQuotationVO
 * to updatePie and updateTime. Every failure path ends in view.loadFailed, sometimes with an empty
 * or null message. The only shared state is the view and the inherited appContext set in the
 * constructor.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IDerivativesView;
import com.valbetor.quolib.vo.HKQuotationVO;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DerivativesPresent extends BaseMarketQuoPresenter{
    private IDerivativesView view;
    /**
     * appContext is the inherited field that both load methods read: one for the session id, the
     * other as fetchMarketIndex's first argument.
     */
    public DerivativesPresent(Context context, IDerivativesView view) {
        this.appContext = context;
        this.view = view;
    }

    /**
     * The broker and socket hooks required by BaseMarketQuoPresenter are left empty, so this
     * presenter reacts only to its own HTTP callbacks.
     */
    @Override
    protected void broker(Context context) {

    }

    @Override
    protected void cancelBroker(Context context) {

    }

    @Override
    protected void onSocketResponse(int reqId, String respJsonStr) {
    }

    /**
     * Maps each element of the data array to a JFHotStkVo, in array order; an empty array gives an
     * empty list. Missing text fields become empty strings, and a missing stkChange becomes 0.
     */
    private List<JFHotStkVo> getJFStkVos(JSONArray datas) throws JSONException {
        List<JFHotStkVo> stkVos = new ArrayList<JFHotStkVo>();
        int len = datas.length();
        for (int i = 0; i < len; i++) {
            JFHotStkVo stkVo = new JFHotStkVo();
            JSONObject stkJson = datas.optJSONObject(i);
            stkVo.setAssetId(stkJson.optString("assetId"));// 股票代码
            stkVo.setStkName(stkJson.optString("stkName"));// 股票名称
            stkVo.setPrice(stkJson.optString("price"));// 股票当前价
            stkVo.setStkChange(stkJson.optDouble("stkChange", 0d));// 涨跌额
            // A "--" percentage is stored as -999999.99 instead of being parsed; optDouble without
            // a fallback would otherwise yield NaN for it.
            if ("--".equals(stkJson.optString("stkChgPct"))) {
                stkVo.setStkChgPct(-999999.99d);
            } else {
                stkVo.setStkChgPct(stkJson.optDouble("stkChgPct"));// 涨跌幅
            }
            stkVo.setStkType(stkJson.optInt("stype"));
            stkVos.add(stkVo);
        }
        return stkVos;
    }


    /**
     * An empty or null body reports loadFailed(null). Otherwise it reads result.data; a missing
     * object or any parse exception is converted by ApiException.handleException and reported with
     * that message.
     */
    private void parseData(String s) {
        if (TextUtils.isEmpty(s)) {
            view.loadFailed(null);
            return;
        }
        try {
            // 解析数据
            JSONObject jsonObject = new JSONObject(s);
            JSONObject result = jsonObject.optJSONObject("result");
            JSONArray data = result.optJSONArray("data");
            List<JFHotStkVo> list = getJFStkVos(data);
            view.updateView(list);
        } catch (Exception e) {
            Exception exception = ApiException.handleException(e);
            exception.printStackTrace();
            view.loadFailed(exception.getMessage());
        }
    }

    public void loadEtfHkStk()
    {
        // Asks for HK market ETFs sorted by changePct in direction "D", page 1 with 3 rows, tied
        // to the user's session id. The raw response string goes to parseData.
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "market", EMarketType.HK.toString());
        ReqParamUtils.putValue(reqObj, "sortField", "changePct");
        ReqParamUtils.putValue(reqObj, "sortDir", "D");
        ReqParamUtils.putValue(reqObj, "page", 1);
        ReqParamUtils.putValue(reqObj, "count", 3);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(appContext));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/mktinfo_api/find_etf_List";

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(palteUrl), reqParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException ex) {
                view.loadFailed(ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                parseData(data);
            }
        });
    }

    public void loadQuotation() {
        fetchMarketIndex(appContext,false,1, new HttpResponseListener<HKQuotationVO>(){

            @Override
            public void onErrorCode(ApiException ex) {
                view.loadFailed(ex.getMessage());
            }

            @Override
            public void onSuccess(HKQuotationVO data) {
                // A null argument centre reports loadFailed(""), but the CBBC block is still
                // checked afterwards, so one response can trigger both a failure and updateTime.
                // Exceptions, including a null data object, go through
                // ApiException.handleException.
                try {
                    if (data.getArgumentCenter() != null) {
                        view.updatePie(data.getArgumentCenter());
                    } else {
                        view.loadFailed("");
                    }
                    if (data.getCbbcUpDowns() != null)
                    {
                        view.updateTime(data.getCbbcUpDowns());
                    }

                } catch (Exception e) {
                    Exception ex = ApiException.handleException(e);
                    view.loadFailed(ex.getMessage());
                }
            }
        });
    }
}
