/*
 * Queries the placing result for one asset. It uses the typed SimpleHttpRep callback, so success
 * receives an IpoPlacingVo and error a message string. What the request carries depends on whether
 * trading is unlocked.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoPlacingView;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * 配售
 */

public class IpoPlacingPresent {
    private IIpoPlacingView view;
    private Context mContext;

    public IpoPlacingPresent(Context context, IIpoPlacingView view) {

        mContext = context;
        this.view = view;
    }

    public void getPlacing(String assetId) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        // When trading is unlocked, the flag is 1 and enPwdIpo adds its fields. Otherwise the flag
        // is 0 and no password fields are sent.
        if (TradeUtil.isUnlockTrade(mContext)) {
            ReqParamUtils.putValue(jsonObject, "tradeUnlock", 1);
            TradeUtil.enPwdIpo(jsonObject, mContext);
        } else {
            ReqParamUtils.putValue(jsonObject, "tradeUnlock", 0);
        }
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(mContext));
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/find_placing_result"), objectreqParam, new SimpleHttpRep<IpoPlacingVo>() {
            @Override
            public void success(IpoPlacingVo data) {
                // The try guards view.putData, so an exception thrown by the view is turned into a
                // loadFeild message.
                try {
                    view.putData(data);
                } catch (Exception e) {
                    Exception excption = ApiException.handleException(e);
                    view.loadFeild(excption.getMessage());

                }
            }

            @Override
            public void error(String msg) {
                // The error text is forwarded unchanged.
                view.loadFeild(msg);

            }
        });

    }
}
