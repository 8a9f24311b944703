/*
 * Backs the IPO subscription screen. toApply loads the subscription details for an asset and type,
 * appluSub submits a subscription for the chosen level, and fetchOpenType asks for the bank type
 * used for deposits. Each method posts a JSON request and routes the outcome to the view:
 * putData/loadFeild, applySuccess/applyFeild or toDeposit. In appluSub, type 0 selects amount and
 * handlingCharge, while any other type selects useAmount and finHandlingCharge and sends
 * financingInterest as depositRate.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoPurchaseView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * ipo申购详情
 */

public class IpoPurchasePresent {
    private IIpoPurchaseView view;
    private Context mContext;

    public IpoPurchasePresent(Context context, IIpoPurchaseView view) {

        mContext = context;
        this.view = view;
    }

    /**
     * 请求获取申购信息
     *
     * @param assetId
     * @param type
     */
    public void toApply(String assetId, int type) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "type", type);
        // The language is fixed at zh_CN whatever the device locale.
        ReqParamUtils.putValue(jsonObject, "lang", "zh_CN");
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/to_apply"), objectreqParam, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    int code = jsonObject.optInt("code");
                    // On a non-zero code, optString yields an empty string when "message" is
                    // missing, so the view can receive an empty text.
                    if (code != 0) {
                        view.loadFeild(jsonObject.optString("message"));
                        return;
                    }
                    // If "result" is missing, this is null and toString throws. The catch below
                    // then passes e.getMessage(), which may itself be null.
                    JSONObject resultObject = jsonObject.optJSONObject("result");


                    IpoPurchaseVo vo = GsonManager.getInstance().fromJson(resultObject.toString(), IpoPurchaseVo.class);
                    view.putData(vo);

                } catch (Exception e) {
                    // Unlike the other handlers, the raw exception message is used without going
                    // through handleException.
                    e.printStackTrace();
                    view.loadFeild(e.getMessage());
                }


            }

        });

    }

    /**
     * 提交申购
     *
     * @param purchaseVo
     * @param levelVo
     */
    public void appluSub(IpoPurchaseVo purchaseVo, IpoLevelVo levelVo, IpoCanPurchaseVo.ResultBean resultBean,
                         int financingInterest, int type,String ruleId) {
        IpoUtils.getInterest(levelVo.getFinancingAmount(), purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate());

        double calCulateInterest = JFUtils.parseDouble("0");

        // Type 0 takes the level's amount and any other type takes useAmount; handlingCharge
        // follows the same split on the next line.
        double amount = type == 0 ? levelVo.getAmount() : levelVo.getUseAmount();

        double handlingCharge = type == 0 ? JFUtils.parseDouble(purchaseVo.getHandlingCharge()) : purchaseVo.getFinHandlingCharge();

        // Because calCulateInterest is 0, type 0 with amount 10000 and handling charge "50.5"
        // gives a frozen amount of 10050.5.
        double frozeAmount = calCulateInterest + amount + handlingCharge;


        JSONObject jsonObject = new JSONObject();
        // applyAmount is always the level's amount, even for non-zero types where frozenAmount was
        // built from useAmount.
        ReqParamUtils.putValue(jsonObject, "applyAmount", levelVo.getAmount());
        ReqParamUtils.putValue(jsonObject, "assetId", resultBean.getAssetId());
        ReqParamUtils.putValue(jsonObject, "financeInterest", "0");
        ReqParamUtils.putValue(jsonObject, "frozenAmount", frozeAmount);
        ReqParamUtils.putValue(jsonObject, "handlingCharge", type == 0 ? JFUtils.parseDouble(purchaseVo.getHandlingCharge()) : purchaseVo.getFinHandlingCharge());
        // Runs before getReqParam so that its fields are part of the wrapped request.
        TradeUtil.enPwdIpo(jsonObject, mContext);
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(jsonObject, "applyQty", levelVo.getQty());
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "stkName", resultBean.getStkName());
        ReqParamUtils.putValue(jsonObject, "id", ruleId);
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "exchangeType", "K");
        ReqParamUtils.putValue(jsonObject, "type", type);
        // depositRate carries financingInterest only for non-zero types, and 0 for type 0.
        if (type != 0) {
            ReqParamUtils.putValue(jsonObject, "depositRate", financingInterest);
        } else {
            ReqParamUtils.putValue(jsonObject, "depositRate", 0);
        }
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);




        ReqParamUtils.putValue(objectreqParam, "requestSrc", "android");

        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/apply_commit"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.applyFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);

                    int code = jsonObject.optInt("code");
                    // The message is read before the code check, so the same text serves both
                    // failure paths: a non-zero code and a false success flag.
                    String message = jsonObject.optString("message", mContext.getString(R.string.quo_load_error));

                    if (code != 0) {
                        view.applyFeild(message);
                        return;
                    }
                    JSONObject resultObject = jsonObject.optJSONObject("result");

                    // Code 0 alone is not enough; result.success must also be true. A missing
                    // result throws, and the catch reports it through applyFeild.
                    boolean isSuccess = resultObject.optBoolean("success");

                    if (isSuccess) {
                        view.applySuccess();
                    } else {
                        view.applyFeild(message);
                    }

                } catch (Exception e) {
                    Exception excption = ApiException.handleException(e);
                    view.applyFeild(excption.getMessage());
                }


            }

        });
    }


    //获取充值方式

    public void fetchOpenType(Context context) {
        // Uses the context passed in rather than mContext, and the HTTPAPIConfig base URL instead
        // of IpoAPIConfig.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "Android");
        HttpServer.getInstance().post(HTTPAPIConfig.getWebApiUrl("/open_api/get_open_bank_type"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");

                    if (code != 0) {
                        // A non-zero code is reported through applyFeild, while transport errors
                        // and exceptions use loadFeild.
                        view.applyFeild(message);
                        return;
                    }
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    // bankType becomes 0 when absent and is passed to toDeposit unchanged.
                    int resultType = resultObject.optInt("bankType");
                    view.toDeposit(resultType);
                } catch (Exception e) {
                    Exception excption = ApiException.handleException(e);
                    excption.printStackTrace();
                    view.loadFeild(excption.getMessage());
                }
            }
        });

    }
}
