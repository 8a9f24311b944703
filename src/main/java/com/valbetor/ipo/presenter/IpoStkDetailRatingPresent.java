/*
 * Fetches rating data for one IPO asset and shows it in an IIpoStkRatingView. The reply is parsed
 * into IpoStkRatingVo, which nests a second result carrying its own code. The inner result reaches
 * putData only when both the outer and inner codes are 0.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoStkRatingView;
import com.valbetor.ipo.vo.IpoStkRatingVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoStkDetailRatingPresent {
    private IIpoStkRatingView view;
    private Context mContext;

    public IpoStkDetailRatingPresent(Context mContext, IIpoStkRatingView view){
        this.mContext = mContext;
        this.view = view;
    }


    public void getRatingData(String assetId) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "assetId", assetId);
        json = ReqParamUtils.getReqParam(json);
        // requestSrc is put after getReqParam, on the object that call returned, so getReqParam
        // does not see it when it runs.
        ReqParamUtils.putValue(json, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/find_rate_stock"), json, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException displayMessage) {
                view.loadFeild(displayMessage.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    IpoStkRatingVo ipoStkRatingVo = GsonManager.getInstance().fromJson(data,IpoStkRatingVo.class);
                    // Outer 0 and inner 0 sends the inner result to putData. Outer 0 with a
                    // nonzero inner code reports an empty message. A nonzero outer code reports
                    // the inner message, or the ipo_load_error string resource when that message
                    // is empty.
                    if(ipoStkRatingVo.getCode() == 0){
                        if(ipoStkRatingVo.getResult().getCode() == 0){
                            view.putData(ipoStkRatingVo.getResult().getResult());
                        }else {
                            view.loadFeild("");
                        }
                    }else {
                        view.loadFeild(TextUtils.isEmpty(ipoStkRatingVo.getResult().getMessage()) ? mContext.getString(R.string.ipo_load_error):ipoStkRatingVo.getResult().getMessage());
                    }
                } catch (Exception e) {
                    // Parse errors and any exception from reading the nested result are reported
                    // through loadFeild via ApiException.handleException.
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }

            }
        });
    }
}
