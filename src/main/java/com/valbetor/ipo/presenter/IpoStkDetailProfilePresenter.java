/*
 * Backs an IPO profile view (IIpoStkProfileView). getProfile fetches the stock detail for an
 * asset, while getIndusreyHis and getRecPj fetch past projects for an industry code or a sponsor
 * name and show them in a dialog through DialogManager. Each method adds the session id, passes
 * the body through ReqParamUtils.getReqParam, posts it, and parses the string reply with
 * GsonManager in its own HttpResponseListener. A reply code of 0 selects the success path, while
 * any other code, a network error or a thrown exception ends in loadFeild. On the history path the
 * view receives null in putData after the dialog is shown.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;
import android.util.Log;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoStkProfileView;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoStkDetailProfilePresenter {
    private String LOG_TAG = "IpoStkDetailProfilePresenter";
    private IIpoStkProfileView view;
    private Context mContext;

    public IpoStkDetailProfilePresenter(Context mContext, IIpoStkProfileView view) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * id is sent as industryCode without conversion. name is used only locally for the dialog, and
     * it is final so the anonymous callback can capture it.
     */
    public void getIndusreyHis(String id, final String name) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "industryCode", id);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/industry_his_projects"), json, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException displayMessage) {
                view.loadFeild(displayMessage.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    IpoRecHisVo ipoRecHisVo = GsonManager.getInstance().fromJson(data, IpoRecHisVo.class);
                    // Code 0: show the history dialog with the caller's name, then call putData
                    // with null. Otherwise pass the reply's message to loadFeild.
                    if (ipoRecHisVo.getCode() == 0) {
                        DialogManager.showRecHisDialog(mContext, name, ipoRecHisVo);
                        view.putData(null);
                    } else {
                        view.loadFeild(ipoRecHisVo.getMessage());
                    }
                } catch (Exception e) {
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }
        });
    }

    /**
     * Posts the asset id to stock_detail. The whole IpoStkProfileVo goes to putData only when its
     * code is 0; otherwise its message goes to loadFeild.
     */
    public void getProfile(String asseId) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "assetId", asseId);
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/stock_detail"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException displayMessage) {
                // The raw exception message is only logged, while the display message is what the
                // view shows.
                Log.d(LOG_TAG, displayMessage.getMessage());
                view.loadFeild(displayMessage.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    IpoStkProfileVo ipoStkProfileVo = GsonManager.getInstance().fromJson(data, IpoStkProfileVo.class);
                    if (ipoStkProfileVo.getCode() == 0) {
                        view.putData(ipoStkProfileVo);
                    } else {
                        view.loadFeild(ipoStkProfileVo.getMessage());
                    }
                } catch (Exception e) {
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }

            }
        });
    }

    /**
     * Same flow as getIndusreyHis but keyed by sponsor. The name is converted with changeS2t
     * before sending and hisProjectType is 0, while the dialog receives the original name.
     */
    public void getRecPj(final String name) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "sponsor",
                MultiLanguageUtils.getInstance(mContext).changeS2t(name));
        //保荐人
        ReqParamUtils.putValue(json, "hisProjectType", 0);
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
                    if (ipoRecHisVo.getCode() == 0) {
                        DialogManager.showRecHisDialog(mContext, name, ipoRecHisVo);
                        view.putData(null);
                    } else {
                        view.loadFeild(ipoRecHisVo.getMessage());
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, the dialog or putData are converted by
                    // ApiException.handleException and reported through loadFeild.
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }
        });
    }
}
