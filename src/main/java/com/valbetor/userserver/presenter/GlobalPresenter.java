package com.valbetor.userserver.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.GlobalUtil;

import org.json.JSONObject;

/**
 * 全局配置：客服电话（港澳台、大陆）、暗盘协议、港股延时、美股投资者链接，按 GlobalUtil 读取的顺序请求
 */
public class GlobalPresenter {

    /** The keys in the order GlobalUtil reads the values back. */
    private static final String KEYS = "servPhoneHK,servPhoneCN,3,1,usInvestorUrl";

    public void fetchGlobalInfo(final Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "keys", KEYS);
        ReqParamUtils.putValue(params, "type", 1);
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getCommonApiUrl(APIConfig.API_LOAD_GLOBAL_SYS_CONFIG),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            if (new JSONObject(body).optInt("code", -1) == 0) {
                                GlobalUtil.saveGlobalInfoVo(context, body);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }
}
