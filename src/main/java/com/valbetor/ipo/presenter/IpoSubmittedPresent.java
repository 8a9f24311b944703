/*
 * Drives a paged list of IPO applications for an IIpoSubmittedView, plus the detail and sponsor
 * history for one entry. getSubmittedList posts the filters and paging values and hands the result
 * of the parsed IpoNewSubmittedListVo to putSubmittedData. getSubmittedDetail posts a company name
 * and delivers the raw reply to a listener the caller supplies. getRecPj shows a sponsor history
 * dialog. Each request carries the session id and passes through ReqParamUtils.getReqParam.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoSubmittedView;
import com.valbetor.ipo.vo.IpoNewSubmittedListVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class IpoSubmittedPresent {
    /**
     * Public and non-final, so callers can change it; getSubmittedList reads it each time it
     * builds a request.
     */
    public int PAGESIZE = 20;
    public String LOG_TAG = "IpoSubmittedPresent";
    private IIpoSubmittedView view;
    private Context mContext;

    public IpoSubmittedPresent(IIpoSubmittedView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Checks only for a null parse result and does not inspect any reply code. A null result sends
     * the ipo_load_error string resource to loadFeild.
     */
    private void putListData(String data) {
        IpoNewSubmittedListVo ipoNewSubmittedListVo = GsonManager.getInstance().fromJson(data, IpoNewSubmittedListVo.class);
        if (ipoNewSubmittedListVo != null) {
            view.putSubmittedData(ipoNewSubmittedListVo.getResult());
        } else {
            view.loadFeild(mContext.getString(R.string.ipo_load_error));
        }
    }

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
                        // putSubmittedData is called with null after the dialog instead of with
                        // list data.
                        view.putSubmittedData(null);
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
     * code is sent as companyName. The listener receives the reply directly, so parsing it and
     * showing errors are left to the caller.
     */
    public void getSubmittedDetail(String code, HttpResponseListener listener) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "companyName", code);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/find_application_listing_details"), json, listener);
    }

    /**
     * symbolType is sent as selStatus, and page is sent as pageIndex with PAGESIZE rows; for
     * example, page 2 requests pageIndex 2 with pageSize 20. jlSession and jlUid are sent as empty
     * strings.
     */
    public void getSubmittedList(int selType, int symbolType, int page) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "selType", selType);
        ReqParamUtils.putValue(json, "selStatus", symbolType);
        ReqParamUtils.putValue(json, "pageSize", PAGESIZE);
        ReqParamUtils.putValue(json, "pageIndex", page);
        ReqParamUtils.putValue(json, "jlSession", "");
        ReqParamUtils.putValue(json, "jlUid", "");
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/find_application_listing"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException displayMessage) {
                // Any network or server error shows the generic ipo_load_error string resource
                // rather than the server's message.
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Exceptions thrown while parsing or by putSubmittedData are reported through
                    // loadFeild.
                    putListData(data);
                } catch (Exception e) {
                    ApiException apiException = ApiException.handleException(e);
                    view.loadFeild(apiException.getMessage());
                }
            }
        });

    }
}
