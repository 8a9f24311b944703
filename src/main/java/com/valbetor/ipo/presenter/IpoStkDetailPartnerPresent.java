/*
 * Loads two kinds of IPO detail data for an IIpoStkPartnerView. getPartnerList posts the asset id
 * to stock_holder and lets SimpleHttpRep parse the reply into IpoStkPartnerVo. getRecPj posts an
 * institution name, parses the raw JSON itself into IpoRecHisVo and opens a history dialog on
 * success. Both methods include the session id and pass the body through
 * ReqParamUtils.getReqParam, and both report their failures through loadFeild.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoStkPartnerView;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoStkDetailPartnerPresent {

    private String LOG_TAG = "IpoStkDetailPartnerPresent";
    private Context mContext;
    private IIpoStkPartnerView view;

    public IpoStkDetailPartnerPresent(Context mContext, IIpoStkPartnerView view){
        this.mContext = mContext;
        this.view = view;
    }

    public void getPartnerList(String assetId) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "assetId", assetId);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/stock_holder"), json, new SimpleHttpRep<IpoStkPartnerVo>() {
            @Override
            public void error(String msg) {
                // Error text is forwarded to the view without any filtering.
                view.loadFeild(msg);
            }

            @Override
            public void success(IpoStkPartnerVo mIpoStkPartnerVo) {
                try {
                    view.putData(mIpoStkPartnerVo);
                } catch (Exception e) {
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }

        });
    }
    /**
     * The name is converted with changeS2t before it is sent as institutionName, and
     * hisProjectType is fixed at 4; the original, unconverted name is what showRecHisDialog
     * receives.
     */
    public void getRecPj(final String name) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "institutionName",
                MultiLanguageUtils.getInstance(mContext).changeS2t(name));
        ReqParamUtils.putValue(json, "hisProjectType", 4);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/sponsors_his_projects"), json, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException displayMessage) {
                view.loadFeild(displayMessage.getDisplayMessage());
            }
            @Override
            public void onSuccess(String data) {
                try {
                    IpoRecHisVo ipoRecHisVo = GsonManager.getInstance().fromJson(data, IpoRecHisVo.class);
                    // A reply code of 0 means success: the dialog is shown and putData is called
                    // with null rather than with the reply. Any other code sends the reply's
                    // message to loadFeild.
                    if (ipoRecHisVo.getCode() == 0) {
                        DialogManager.showRecHisDialog(mContext, name, ipoRecHisVo);
                        view.putData(null);
                    } else {
                        view.loadFeild(ipoRecHisVo.getMessage());
                    }
                } catch (Exception e) {
                    // Parsing errors and exceptions from the dialog or the view are converted by
                    // ApiException.handleException and reported through loadFeild.
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }
        });
    }
}
