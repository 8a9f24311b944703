/*
 * Fetches the account's fund information for one currency and hands the parsed FundInfoResult to a
 * CallBack. A single shared instance is created lazily through getInstance. Nothing is sent unless
 * trading is unlocked. Transport errors and parse exceptions both end in the listener's onErrorId,
 * which skips a null callback.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.FundInfoResult;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 账户资金管理
 */
public class FundInfoManager {

    private static FundInfoManager instance;

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static FundInfoManager getInstance() {
        if (instance == null) {
            synchronized (FundInfoManager.class) {
                if (instance == null) {
                    instance = new FundInfoManager();
                }
            }
        }
        return instance;
    }


    public void fetchEF01110004(Context context, String moneyType, final CallBack presentCallBack) {
        // Without an unlocked trade session no request is sent, and the caller gets code "-1" with
        // the message "unLocked".
        if (!TradeUtil.isUnlockTrade(context)) {
            if (presentCallBack != null) {
                presentCallBack.onErrorId("-1", "unLocked");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        // moneyType is compared as a string: "2" maps to HKD, "1" to USD, and anything else, null
        // or empty included, maps to CNY. For example, HoldPresenter's int 1 arrives here as "1"
        // and requests USD.
        if (TextUtils.equals(moneyType, String.valueOf(2))) {
            ReqParamUtils.putValue(jsonObject, "currency", "HKD");
        } else if (TextUtils.equals(moneyType, String.valueOf(1))) {
            ReqParamUtils.putValue(jsonObject, "currency", "USD");
        } else {
            ReqParamUtils.putValue(jsonObject, "currency", "CNY");
        }
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        TradeUtil.enPwd(jsonObject, context);
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");

        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_fund_info"), params, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    Type type = new TypeToken<ResultTrade<FundInfoResult>>() {
                    }.getType();
                    ResultTrade<FundInfoResult> result = GsonManager.getInstance().fromJson(json.toString(), type);
                    if ("0".equals(result.getCode())) {
                        if (presentCallBack != null) {
                            // The whole FundInfoResult is passed on as an Object, and callers such
                            // as HoldPresenter cast it back.
                            presentCallBack.onSuccessCode(result.getResult());
                        }
                    } else {
                        // Non-zero codes go to the inherited helper that takes the context and the
                        // whole result.
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Like the success path, the failure paths here check presentCallBack for null,
                    // in onErrorId below.
                    onErrorId("-1", e.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                // Transport errors reuse onErrorId, so the null check on the callback sits in one
                // place.
                onErrorId(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onErrorId(String code, String msg) {
                if (presentCallBack != null) {
                    presentCallBack.onErrorId(code, msg);
                }
            }
        });

    }
}
