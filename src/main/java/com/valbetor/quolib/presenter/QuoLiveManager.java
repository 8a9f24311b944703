/*
 * Keeps the live-quotation socket open for users who hold Hong Kong or US live-quote rights, and
 * reacts to server pushes that end or change those rights. registerQuotationLive attaches the
 * inner handler and connects. The handler's pushes are parsed into the stored user info, which is
 * saved back, and then announced on the event bus as a QuoLiveEvent whose code is the protocol ID.
 * requestResetL2 separately asks the market-manager API to restore trial rights and reports the
 * outcome to the IQuoLiveView. unRegisterQuotationLive detaches the handler and drops the
 * connection.
 */
package com.valbetor.quolib.presenter;

import android.app.Activity;
import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.QuotationLiveSocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.event.QuoLiveEvent;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IQuoLiveView;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoLiveManager {


    private Activity context;
    private IQuoLiveView view;

    /**
     * One handler instance per manager, so the same object passed to regist can later be passed to
     * unregist.
     */
    private QuotationLiveSocketHandler quotationLiveSocketHandler = new QuotationLiveSocketHandler();

    public QuoLiveManager(Activity context, IQuoLiveView view) {
        this.context = context;
        this.view = view;
    }

    class QuotationLiveSocketHandler extends SimpleSocketResponseHandler {
        @Override
        public void onSocketReadResponse(Context context, String serverIp, TcpPackage tcpPackage) {
            // Only protocol 99 (rights ended) and 98 (rights changed) are handled; every other
            // push is ignored. Both read the body as a JSON string.
            short protocolId = tcpPackage.getHeadPackage().getProtocolCode();
            if (protocolId == 99) {
                String bodyData = tcpPackage.getBodyPackage().toString();
                parseNONLineQuoLive(bodyData, protocolId);
            } else if (protocolId == 98) {
                String bodyData = tcpPackage.getBodyPackage().toString();
                parseOverdueQuoLive(bodyData, protocolId);
            }
        }
    }

    /**
     * 解析过期行情
     */
    private void parseOverdueQuoLive(String bodyData, int protocolId) {
        // Starts as null, so the event carries a null message if the body cannot be parsed as
        // JSON.
        String desc = null;
        try {
            JSONObject jsonObject = new JSONObject(bodyData);
            desc = jsonObject.optString("desc");
            // If the body has no such object, the next line throws. The catch swallows it and the
            // stored flags stay as they were, but the event below is still posted.
            JSONObject liveRights = jsonObject.optJSONObject("ef07000001VO");
            boolean hkLive = liveRights.optBoolean("hkLive");
            boolean usLive = liveRights.optBoolean("usLive");
            // Reads, updates and writes back the whole user record, so the new flags persist
            // beyond this object.
            JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
            userInfoVo.getEf07000001VO().setHkLive(hkLive);
            userInfoVo.getEf07000001VO().setUsLive(usLive);
            STKUserInfoManager.saveMyInfo(context, userInfoVo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so subscribers hear of every 98 push even when parsing or saving
        // fails.
        postOverdueQuoMsg(desc, protocolId);
    }

    /**
     * 解析行情行情权限终止
     */
    private void parseNONLineQuoLive(String bodyData, int protocolId) {
        // Starts as an empty string, unlike the 98 path, so a failed parse still posts a non-null
        // message.
        String desc = "";
        try {
            JSONObject jsonObject = new JSONObject(bodyData);
            desc = jsonObject.optString("desc");
            JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
            // Protocol 99 clears both market rights whatever the body contains.
            userInfoVo.getEf07000001VO().setHkLive(false);
            userInfoVo.getEf07000001VO().setUsLive(false);
            STKUserInfoManager.saveMyInfo(context, userInfoVo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postOverdueQuoMsg(desc, protocolId);
    }

    /***post event to view**/
    private void postOverdueQuoMsg(String msg, int protocolId) {
        // The event code is the protocol ID (98 or 99), which is how subscribers tell the two
        // cases apart.
        QuoBaseEvent quoLiveEvent = new QuoLiveEvent();
        quoLiveEvent.setCode(protocolId);
        quoLiveEvent.setMsg(msg);
        EventBusUtil.post(quoLiveEvent);
    }

    /**
     * 注册行情直播
     */
    public void registerQuotationLive() {
        // Each guard below returns quietly. No user, no rights object, or neither Hong Kong nor US
        // rights means no connection is opened.
        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
        if (userInfoVo == null) {
            return;
        }
        if (userInfoVo.getEf07000001VO() == null) {
            return;
        }
        if (!userInfoVo.getEf07000001VO().getHkLive() && !userInfoVo.getEf07000001VO().getUsLive()) {
            return;
        }
        QuotationLiveSocketUtil quotationLiveSocketUtil = QuotationLiveSocketUtil.getInstance(context);
        // An already open connection is left as is, and the handler is not registered again.
        if (quotationLiveSocketUtil.isConnect()) {
            return;
        }
        // The handler is registered before connecting so that the first pushes after connect are
        // delivered to it.
        quotationLiveSocketUtil.regist(quotationLiveSocketHandler);
        quotationLiveSocketUtil.connectSocketServer(HTTPAPIConfig.QUO_LIVE_SERVER_IP, HTTPAPIConfig.QUO_LIVE_SERVER_PORT);
    }

    /**
     * 取消行情行情直播
     */
    public void unRegisterQuotationLive() {
        // Uses the same shared instance as registerQuotationLive. The handler is removed first, so
        // no pushes reach it while the socket closes.
        QuotationLiveSocketUtil quotationLiveSocketUtil = QuotationLiveSocketUtil.getInstance(context);
        quotationLiveSocketUtil.unregist(quotationLiveSocketHandler);
        quotationLiveSocketUtil.disconnectSocket();
    }

    /***重新请求免费体验行情的权限**/
    public void requestResetL2(Context context) {
        JSONObject paramObj = new JSONObject();
        ReqParamUtils.putValue(paramObj, "sessionId", STKUserInfoManager.getSessionId(context));
        // ReqParamUtils wraps the sessionId object into the final request; "src" is then added to
        // that wrapper, not to paramObj.
        JSONObject tmpParam = ReqParamUtils.getReqParam(paramObj);
        try {
            tmpParam.put("src", "App");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Transport errors go straight to the view. A received body is handed to parseL2Data, and
        // any exception it throws becomes a failure with code -1 and a localized message.
        HttpServer.getInstance().post(HTTPAPIConfig.getMarketManagerApiUrl("/mktmgr_api/quote_login"), tmpParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException apiException) {
                view.requestL2Failed(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    parseL2Data(context, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.requestL2Failed(-1, context.getString(R.string.quo_request_l2_failed));
                }
            }
        });
    }

    /***解析体验行情权限数据**/
    private void parseL2Data(Context context, String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        int code = jsonObject.optInt("code");
        // Code 0 is success; 889 and any other code report failure with the server's "message"
        // text.
        if (code == 889) {
            view.requestL2Failed(code, jsonObject.optString("message"));
        } else if (code == 0) {
            // The preference flag is written before the result is read, so it stays set even if a
            // missing "result" object makes the lines below throw.
            SharePreferencesUtils.putBoolean(context, "sp_data", "is_reset_l2", true);
            JSONObject result = jsonObject.optJSONObject("result");
            // Missing keys default to false, so a result without them removes that market's live
            // rights.
            boolean hkLive = result.optBoolean("hkLive", false);
            boolean usLive = result.optBoolean("usLive", false);
            JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(context);
            userInfoVo.getEf07000001VO().setHkLive(hkLive);
            userInfoVo.getEf07000001VO().setUsLive(usLive);
            // Success also turns the L2 setting off in the stored record before the view is told.
            userInfoVo.getEf07000001VO().setL2OnOff(false);
            STKUserInfoManager.saveMyInfo(context, userInfoVo);
            this.view.requestL2Success(code, context.getString(R.string.quo_request_l2_success));
        } else {
            view.requestL2Failed(code, jsonObject.optString("message"));
        }
    }

}
