/*
 * Fetches the list of IPOs waiting to list for an IIpoWaitListingView. The request carries only
 * the session id, and the reply is parsed into IpoWaitListingVo and handed to putData.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoWaitListingView;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoWaitListingPresent {
    private String LOG_TAG = "IpoWaitListingPresent";
    private Context mContext;
    private IIpoWaitListingView view;

    public IpoWaitListingPresent(Context mContext, IIpoWaitListingView view){
        this.mContext = mContext;
        this.view = view;
    }


    public void getWaitListing() {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/wait_listing"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException displayMessage) {
                // The server's message is only logged; the view gets the generic ipo_load_error
                // string resource.
                LogUtil.d(LOG_TAG, displayMessage.getDisplayMessage());
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // No reply code is checked here, so whatever parses, including a reply with a
                    // nonzero code, goes to putData and is left to the view.
                    IpoWaitListingVo mIpoWaitListingVo = GsonManager.getInstance().fromJson(data, IpoWaitListingVo.class);
                    view.putData(mIpoWaitListingVo);
                } catch (Exception e) {
                    // Exceptions from parsing or from putData are converted by
                    // ApiException.handleException and shown via loadFeild.
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }

        });
    }
}
