package com.valbetor.trade.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.IConditionView;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01180005VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import org.json.JSONObject;

/**
 * Conditional orders of the fund account on the trade server's /api/ef: list (EF01180005),
 * cancel (EF01180003) and modify (EF01180004).
 */
public class ConditionPresenter {

    private final IConditionView view;

    public ConditionPresenter(IConditionView view) {
        this.view = view;
    }

    public void fetchConditionSheet(Context context, String startDate, String endDate) {
        JSONObject body = base(context, "EF01180005", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(body, "startDate", startDate);
        ReqParamUtils.putValue(body, "endDate", endDate);
        post(context, body, true);
    }

    public void fetchCancelConditionOrder(Context context, String fundAccount, String price, String orderNo,
                                          String conditionType, String qty, String exchangeType) {
        JSONObject body = base(context, "EF01180003", fundAccount);
        ReqParamUtils.putValue(body, "entrustPrice", price);
        ReqParamUtils.putValue(body, "orderNo", orderNo);
        ReqParamUtils.putValue(body, "conditionType", conditionType);
        ReqParamUtils.putValue(body, "entrustAmount", qty);
        ReqParamUtils.putValue(body, "exchangeType", exchangeType);
        post(context, body, false);
    }

    public void fetchModifyConditionSheet(Context context, String fundAccount, String stockCode, String price, String orderNo,
                                          String conditionType, String amount, String exchangeType, String endDate) {
        JSONObject body = base(context, "EF01180004", fundAccount);
        ReqParamUtils.putValue(body, "stockCode", stockCode);
        ReqParamUtils.putValue(body, "entrustPrice", price);
        ReqParamUtils.putValue(body, "orderNo", orderNo);
        ReqParamUtils.putValue(body, "conditionType", conditionType);
        ReqParamUtils.putValue(body, "entrustAmount", amount);
        ReqParamUtils.putValue(body, "exchangeType", exchangeType);
        ReqParamUtils.putValue(body, "strategyEnddate", endDate);
        post(context, body, false);
    }

    private JSONObject base(Context context, String functionId, String fundAccount) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(body, "functionId", functionId);
        ReqParamUtils.putValue(body, "fundAccount", fundAccount);
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(context));
        TradeUtil.enPwd(body, context);
        return body;
    }

    private void post(Context context, JSONObject body, boolean isList) {
        final String functionId = body.optString("functionId");
        JSONObject params = ReqParamUtils.getReqTradeParam(body, "TRADE_PARAM_KEY_PLACEHOLDER");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String json) {
                ResultTrade<BaseList<EF01180005VO>> result = GsonManager.getInstance().fromJson(json,
                        new TypeToken<ResultTrade<BaseList<EF01180005VO>>>() {
                        }.getType());
                if (!"0".equals(result.getCode())) {
                    onErrorId(context, result);
                } else if (isList) {
                    view.onFetchOrderSuccess(result.getResult() == null ? null : result.getResult().getData());
                } else if ("EF01180003".equals(functionId)) {
                    view.onCancelSuccess();
                } else {
                    view.onModifySuccess();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.onConditionFailed(e.getCode(), e.getMessage());
            }

            @Override
            public void onErrorId(String code, String msg) {
                view.onConditionFailed(JFUtils.parseInt(code), msg);
            }
        });
    }
}
