/*
 * Requests margin information for one IPO asset and forwards it to an IIpoStkMarginView. The
 * request body carries the session id and the asset id. The SimpleHttpRep callback then passes
 * either the parsed IpoStkMarginVo to putData or a message to loadFeild.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.R;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoStkMarginView;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoStkDetailMarginPresent {
    private String LOG_TAG = "IpoStkDetailMarginPresent";
    private Context mContext;
    private IIpoStkMarginView view;

    public IpoStkDetailMarginPresent(Context mContext, IIpoStkMarginView view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * Asynchronous: posts to margin_info and returns at once, and the view is updated later from
     * the callback.
     */
    public void getMrginData(String assetId) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "assetId", assetId);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/margin_info"), json, new SimpleHttpRep<IpoStkMarginVo>() {
            @Override
            public void error(String msg) {
                // A message equal to the loading_fail_200008 string resource reaches the view as
                // an empty string; any other message is passed on unchanged.
                if(!TextUtils.equals(EasyHttp.getContext().getString(R.string.loading_fail_200008), msg)){
                    view.loadFeild(msg);
                }else{
                    view.loadFeild("");
                }
            }

            @Override
            public void success(IpoStkMarginVo mIpoStkMarginVo) {
                // An exception thrown by putData is turned into an ApiException, and its message
                // is reported through loadFeild.
                try {
                    view.putData(mIpoStkMarginVo);
                } catch (Exception e) {
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }

        });
    }

}
