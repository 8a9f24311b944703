/*
 * Sends trade-notice dialog and user-switch requests to the user API and routes the results to an
 * ITradeNoticeView. Each method builds a JSON body carrying the session id from
 * STKUserInfoManager, wraps it with ReqParamUtils.getReqParam and posts it through the shared
 * HttpServer instance. The two trade-notice methods parse the response themselves and call the
 * view only while mViewRef.get() still returns it. The two switch methods hand the caller's
 * listener to the post unchanged, so the caller does all response handling.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.ITradeNoticeView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeNoticePresenter extends BasePresenter<ITradeNoticeView> {

    public TradeNoticePresenter(ITradeNoticeView view) {
        super(view);
    }

    /**
     * Asks for the dialog status of one notice kind; type is sent as "flag". The JSON reply is
     * parsed into a TradeNoticeVo and passed to tradeNoticeHandle. Server errors reach
     * onErrorCode, which does nothing, and parse exceptions are caught and dropped, so on any
     * failure the view gets no call at all.
     */
    public void requestTradeNoticeStatus(Context context, String type) {

        JSONObject userReqObj = new JSONObject();
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(userReqObj, "flag", type);
        JSONObject paramer = ReqParamUtils.getReqParam(userReqObj);

        final String url = APIConfig.getUserApiUrl("/user_api/get_trade_notice_dialog_status");


        HttpServer.getInstance().post(url, paramer, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    //返回的数据
                    TradeNoticeVo noticeVo = GsonManager.getInstance().fromJson(response, new TypeToken<TradeNoticeVo>() {
                    }.getType());
                    if (mViewRef.get() != null) {
                        mViewRef.get().tradeNoticeHandle(noticeVo);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    /**
     * Stores the user's answer for one notice kind: type goes out as "flag" and status as
     * "acceptStatus". The loading indicator is shown before the post, and both the success path
     * and the error path hide it again.
     */
    public void modifyTradeNoticeStatus(final Context context, String type, int status) {

        JSONObject userReqObj = new JSONObject();
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(userReqObj, "flag", type);
        ReqParamUtils.putValue(userReqObj, "acceptStatus", status);
        JSONObject paramer = ReqParamUtils.getReqParam(userReqObj);


        showLoading();

        final String url = APIConfig.getUserApiUrl("/user_api/modify_trade_notice_dialog_status");


        HttpServer.getInstance().post(url, paramer, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    // Hiding comes before parsing so that the indicator is gone even if parsing
                    // throws into the empty catch below.
                    hideLoading();
                    ResultDesc resultDesc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                    // Code 0 means the change was stored and the view is told to switch its
                    // status; any other code shows the server's message as a toast instead.
                    if (resultDesc.getCode() == 0) {
                        if (mViewRef.get() != null) {
                            mViewRef.get().switchStatusHandle();
                        }
                    } else {
                        ToastUtil.showToast(context, resultDesc.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * Writes one user switch, with flag sent as a number and value as a string. A JSONException is
     * only printed, so the request is still posted with whatever fields went in before the
     * failure.
     */
    public void setUserSwitch(Context context, long flag, String value, HttpResponseListener callback) {
        JSONObject userReqObj = new JSONObject();
        try {
            userReqObj.put("sessionId", STKUserInfoManager.getSessionId(context));
            userReqObj.put("flag", flag);
            userReqObj.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramer = ReqParamUtils.getReqParam(userReqObj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), paramer, callback);
    }

    /**
     * Reads user switches for the given flag; the reply goes unparsed to the caller's listener.
     */
    public void getUserSwitch(Context context, long flag, HttpResponseListener callback) {
        JSONObject userReqObj = new JSONObject();
        try {
            userReqObj.put("sessionId", STKUserInfoManager.getSessionId(context));
            userReqObj.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramer = ReqParamUtils.getReqParam(userReqObj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_user_switch"), paramer, callback);
    }

}
