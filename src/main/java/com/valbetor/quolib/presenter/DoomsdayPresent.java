/*
 * Presenter that fetches one page of a derivative list and pushes it to an IDoomsDayView. A single
 * request call builds a JSON body and posts it to the derivative-list endpoint. The TurboVo
 * reply's derivative list goes to putDatas, and every other outcome goes to loadFailure. Apart
 * from the caller's sort and paging choices, the request always fixes funcId 0, type 1 and 20 rows
 * per page.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IDoomsDayView;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class DoomsdayPresent {
    private IDoomsDayView view;
    private Context context;

    public DoomsdayPresent(Context context, IDoomsDayView view) {
        this.context = context;
        this.view = view;
    }

    /**
     *
     * @param direction 方向
     * @param sortField 筛选字段
     * @param sortDir 排序方向
     * @param page 页码
     */
    public void request(final int direction, String sortField, int sortDir, int page)
    {
        // Only direction, sortField, sortDir and page come from the caller, and the session id is
        // read from the stored context on every call.
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "funcId", 0);
        ReqParamUtils.putValue(reqObj, "direction", direction);
        ReqParamUtils.putValue(reqObj, "sortField", sortField);
        ReqParamUtils.putValue(reqObj, "sortDir", sortDir);
        ReqParamUtils.putValue(reqObj, "page", page);
        ReqParamUtils.putValue(reqObj, "type", 1);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(this.context));
        ReqParamUtils.putValue(reqObj, "count", 20);

        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);
        String palteUrl = "/mktinfo_api/fetch_derivative_list";

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(palteUrl), reqParam, new HttpResponseListener<TurboVo>(){
            @Override
            public void onErrorCode(ApiException ex){
                view.loadFailure(ex.getDisplayMessage());
            }

            @Override
            public void onSuccess(TurboVo data) {
                // A null body or a missing derivative list is reported with an empty message. An
                // exception thrown while handing data to the view is first converted by
                // ApiException.handleException.
                try {
                    if (data != null && data.getDerivative() != null) {
                        view.putDatas(data.getDerivative());
                    } else {
                        view.loadFailure("");
                    }

                } catch (Exception e) {
                    Exception ex = ApiException.handleException(e);
                    view.loadFailure(ex.getMessage());
                }
            }
        });
    }
}
