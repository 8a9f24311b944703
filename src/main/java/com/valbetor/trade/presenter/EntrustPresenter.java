/*
 * Sends order-related trade requests and reports each outcome through a CallBack. There are three
 * requests: amending an order by its first entrust number, loading the day's order list, and
 * amending or cancelling an order through an id that is fetched first. Each request builds a
 * JSONObject of session, station and account fields, runs it through TradeUtil.enPwd and
 * ReqParamUtils.getReqTradeParam, and posts it with the shared HttpServer. Each listener parses
 * the body into a ResultTrade and treats only code "0" as success. The amend-or-cancel path first
 * looks up an id under the key "update_order", and it posts only once that id is non-empty.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class EntrustPresenter {
    /**
     * Continuation of fetchWithdraw once the id lookup answers. A null or empty apiId is reported
     * as code "-1" with the id-error string, and no request is sent. Any other value becomes
     * updateOrders' updateOrderId.
     */
    private void updateOrderById(Context context, String fundAccount, String symbol, String price, String orderNo,
                                 String isRepair, String qty, String type, CallBack presentCallBack, String apiId) {
        if (!TextUtils.isEmpty(apiId)) {
            updateOrders(context, apiId, fundAccount, symbol, price, orderNo, isRepair, qty, type, presentCallBack);
        } else {
            presentCallBack.onErrorId("-1", context.getString(R.string.trade_id_is_error));
        }
    }

    /**
     * 改单
     */
    public static void fetchReOrder(Context context, String fundAccount, String stockCode, String entrustPrice, String entrustNoFirst, String entrustType
            , String entrustAmount, String exchangeType, String newEntrustPrice, String newEntrustAmount, String entrustProp, String sessionType, String entrustBs, final CallBack callBack) {
        // This method is static, so it needs no presenter instance. The request carries both the
        // original price and amount and the new ones, and it is posted to /api/reorder under
        // function id EF01100304.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "functionId", "EF01100304");
        ReqParamUtils.putValue(jsonObject, "fundAccount", fundAccount);
        ReqParamUtils.putValue(jsonObject, "exchangeType", exchangeType);
        ReqParamUtils.putValue(jsonObject, "entrustAmount", entrustAmount);
        ReqParamUtils.putValue(jsonObject, "stockCode", stockCode);
        ReqParamUtils.putValue(jsonObject, "entrustPrice", entrustPrice);
        ReqParamUtils.putValue(jsonObject, "entrustNoFirst", entrustNoFirst);
        ReqParamUtils.putValue(jsonObject, "entrustType", entrustType);
        ReqParamUtils.putValue(jsonObject, "newEntrustAmount", newEntrustAmount);
        ReqParamUtils.putValue(jsonObject, "newEntrustPrice", newEntrustPrice);
        ReqParamUtils.putValue(jsonObject, "entrustProp", entrustProp);
        ReqParamUtils.putValue(jsonObject, "sessionType", sessionType);
        ReqParamUtils.putValue(jsonObject, "entrustBs", entrustBs);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        // enPwd runs after every field is set and before getReqTradeParam wraps the object, so the
        // wrapped params include whatever it adds; the other two requests keep the same order.
        TradeUtil.enPwd(jsonObject, context);
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");

        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/reorder"), params, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    // An empty body goes straight to callBack as code "-1" with the reorder-fail
                    // text, so no error dialog is shown for it.
                    if (TextUtils.isEmpty(json)) {
                        callBack.onErrorId("-1", context.getString(R.string.tra_reorder_fail));
                        return;
                    }
                    Type resultVOType = new TypeToken<ResultTrade<Object>>() {
                    }.getType();
                    ResultTrade<Object> result = GsonManager.getInstance().fromJson(json, resultVOType);
                    // Nothing from the result is passed on; a success hands the callback null.
                    if ("0".equals(result.getCode())) {
                        callBack.onSuccessCode(null);

                    } else {
                        // Non-zero codes go to the onErrorId(Context, ResultTrade) helper
                        // inherited from HttpTradeResponseListener.
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and the callback is not invoked on this
                    // path.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                // Transport errors are forwarded with the numeric code turned into a string and,
                // unlike onErrorId below, show no dialog.
                callBack.onErrorId(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onErrorId(String code, String msg) {
                // The callback is told first, then an ErrorDialog titled with the reorder-fail
                // string shows the server message.
                callBack.onErrorId(code, msg);
                // 弹窗提示错误信息
                new ErrorDialog.Builder(context)
                        .setTitle(context.getString(R.string.tra_reorder_fail))
                        .setMessage(msg)
                        .show();
            }
        });
    }

    /***
     * 获取当日委托列表
     */
    public void fetchTodayEntrust(Context context, int type, CallBack presentCallBack) {
        // The session, trade account and fund account are read from STKUserInfoManager at call
        // time rather than passed in.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        // type picks the exchangeType code: 2 sends "K", 1 sends "P" and 0 sends "tv". Any other
        // value sends no exchangeType field at all.
        if (type == 2) {
            ReqParamUtils.putValue(jsonObject, "exchangeType", "K");
        } else if (type == 1) {
            ReqParamUtils.putValue(jsonObject, "exchangeType", "P");
        } else if (type == 0) {
            ReqParamUtils.putValue(jsonObject, "exchangeType", "tv");
        }
        TradeUtil.enPwd(jsonObject, context);
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");

        // This request uses TradeAPIConfig's base URL, while fetchReOrder uses APIConfig's.
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_journal_orders"), params, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    Type resultVOType = new TypeToken<ResultTrade<List<EF01100806VO>>>() {
                    }.getType();
                    ResultTrade<List<EF01100806VO>> result = GsonManager.getInstance().fromJson(json.toString(), resultVOType);
                    if ("0".equals(result.getCode())) {
                        // A successful reply may still carry a message. When it is non-empty it is
                        // shown in a dialog with the cancel button hidden and left-aligned text,
                        // and the list is still delivered afterwards.
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            new CommonDialog.Builder(context)
                                    .setRightButton(com.valbetor.openmodule.R.string.btn_ok)
                                    .setShowCancel(false)
                                    .setMsgLeft(true)
                                    .setMessage(result.getMessage())
                                    .show();
                        }
                        List<EF01100806VO> listBaseList = result.getResult();
                        // The list goes through as returned, null included, and a null callback is
                        // skipped here.
                        if (presentCallBack != null) {
                            presentCallBack.onSuccessCode(listBaseList);
                        }
                    } else {
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here a parse error is reported to the caller as code "-1" with the no-data
                    // string, unlike the other two requests in this class.
                    presentCallBack.onErrorId("-1", context.getString(R.string.no_data_available));
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                presentCallBack.onErrorId(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onErrorId(String code, String msg) {
                presentCallBack.onErrorId(code, msg);
            }
        });
    }

    /**
     * 撤单/改单
     */
    public void fetchWithdraw(final Context context, final String fundAccount, final String symbol, final String price, final String orderNo,
                              final String isRepair, final String qty, final String type, final CallBack presentCallBack) {
        // The request waits until TradeUtil.getParamsId delivers an id for "update_order"; the
        // lambda then forwards every argument unchanged, plus that id.
        TradeUtil.getParamsId(context, "update_order", (apiId) -> updateOrderById(context, fundAccount, symbol, price, orderNo, isRepair, qty, type, presentCallBack, apiId));
    }

    /**
     * Builds one request for either an amendment or a cancellation. isRepair is sent as bsFlag and
     * also picks the endpoint and the error title, and type is sent as exchangeType.
     */
    public void updateOrders(Context context, String updateOrderId, String fundAccount, String symbol, String price, String orderNo,
                             String isRepair, String qty, String type, final CallBack presentCallBack) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", fundAccount);
        ReqParamUtils.putValue(jsonObject, "exchangeType", type);
        ReqParamUtils.putValue(jsonObject, "qty", qty);
        ReqParamUtils.putValue(jsonObject, "stockCode", symbol);
        ReqParamUtils.putValue(jsonObject, "price", price);
        ReqParamUtils.putValue(jsonObject, "bsFlag", isRepair);
        ReqParamUtils.putValue(jsonObject, "id", updateOrderId);
        ReqParamUtils.putValue(jsonObject, "orderNo", orderNo);
        // Only the SZ and SH market codes add the stored bcan code; other exchange types leave the
        // field out.
        if (EMarketType.SZ.toString().equals(type) || EMarketType.SH.toString().equals(type)) {
            ReqParamUtils.putValue(jsonObject, "bcan", STKUserInfoManager.getBcanCode());
        }
        TradeUtil.enPwd(jsonObject, context);
        JSONObject params = ReqParamUtils.getReqTradeParam(jsonObject, "TRADE_PARAM_KEY_PLACEHOLDER");
        //bsFlag为B时改单，否则撤单
        String url = "B".equals(isRepair) ? "/trade_api/update_order" : "/trade_api/cancel_order";
        // For example, isRepair "B" posts to /trade_api/update_order, while "S" or null posts to
        // /trade_api/cancel_order.
        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl(url), params, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    Type resultVOType = new TypeToken<ResultTrade<Object>>() {
                    }.getType();
                    ResultTrade<Object> result = GsonManager.getInstance().fromJson(json, resultVOType);
                    if ("0".equals(result.getCode())) {
                        // Success passes null, so the caller learns only that the server answered
                        // code "0".
                        presentCallBack.onSuccessCode(null);
                    } else {
                        onErrorId(context, result);
                    }
                } catch (Exception e) {
                    // As in fetchReOrder, a parse failure is printed and the callback is not
                    // called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                presentCallBack.onErrorId(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onErrorId(String code, String msg) {
                presentCallBack.onErrorId(code, msg);
                // 弹窗提示错误信息
                String errorTitle;
                // The title uses the same "B" test as the endpoint choice, so the dialog always
                // matches the request that was sent.
                if ("B".equals(isRepair)) { // 改单
                    errorTitle = context.getString(R.string.tra_change_order_fail);
                } else { // 撤单
                    errorTitle = context.getString(R.string.tra_del_order_fail);
                }
                new ErrorDialog.Builder(context)
                        .setTitle(errorTitle)
                        .setMessage(msg)
                        .show();
            }
        });
    }
}
