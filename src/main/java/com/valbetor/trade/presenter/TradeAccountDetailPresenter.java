/*
 * Loads account asset data for an IAccountDetailView through two independent posts to the same
 * /api/ef endpoint, told apart by functionId. fetchEF01110003 passes a list of EF01110003VO
 * records to updateAssetView. fetchEF01110004 passes only the first EF01110004VO record to
 * updateTotalAssetView. Both read the user, fund account and session from STKUserInfoManager, and
 * they touch the view only while mViewRef still returns one. Transport errors and parse exceptions
 * lead to no view call.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.IAccountDetailView;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明:账户资金详情presenter
 */
public class TradeAccountDetailPresenter extends BasePresenter<IAccountDetailView> {

    /**
     * The view is handed to BasePresenter, and this class reads it back through mViewRef.
     */
    public TradeAccountDetailPresenter(IAccountDetailView view) {
        super(view);
    }

    /**
     * Sends function id EF01110108 with moneyType set to an empty string and clientId taken from
     * the user's trade account.
     */
    public void fetchEF01110003(Context context) {

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "functionId", "EF01110108");
        ReqParamUtils.putValue(jsonObject, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "moneyType", "");
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    Type type = new TypeToken<ResultTrade<BaseList<EF01110003VO>>>() {
                    }.getType();
                    ResultTrade<BaseList<EF01110003VO>> result = GsonManager.getInstance().fromJson(json.toString(), type);
                    if ("0".equals(result.getCode())) {
                        // A reply that finds no view is dropped without touching the result.
                        if (mViewRef.get() != null) {
                            // A null result throws here and is caught below, while null data is
                            // passed to the view as null.
                            List<EF01110003VO> accounts = result.getResult().getData();
                            mViewRef.get().updateAssetView(accounts);
                        }
                    } else {
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport errors and error ids are not handled, so the view is not told and keeps
            // whatever it showed before.
            @Override
            public void onErrorCode(ApiException error) {
            }

            @Override
            public void onErrorId(String code, String msg) {
            }
        });
    }

    /**
     * Sends localCurrency as toMoneyType under function id EF01110109, and uses at most one record
     * of the reply.
     */
    public void fetchEF01110004(Context context, String localCurrency) {

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "functionId", "EF01110109");
        ReqParamUtils.putValue(jsonObject, "clientId", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "toMoneyType", localCurrency);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), params, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    Type type = new TypeToken<ResultTrade<BaseList<EF01110004VO>>>() {
                    }.getType();
                    ResultTrade<BaseList<EF01110004VO>> result = GsonManager.getInstance().fromJson(json.toString(), type);
                    if ("0".equals(result.getCode())) {
                        if (mViewRef.get() != null) {
                            // An empty data list makes get(0) throw IndexOutOfBoundsException,
                            // which the catch below prints, so the total view is not updated.
                            // Records after the first are ignored.
                            EF01110004VO account = result.getResult().getData().get(0);
                            mViewRef.get().updateTotalAssetView(account);
                        }
                    } else {
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // As in fetchEF01110003, failures reach no view method.
            @Override
            public void onErrorCode(ApiException error) {
            }

            @Override
            public void onErrorId(String code, String msg) {
            }
        });
    }
}
