package com.valbetor.trade.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.IConditionListView;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

/**
 * "My conditional orders" by page, and cancelling one by id; the answers go to the view as JSON text.
 */
public class ConditionListPresenter {

    private final Context context;
    private final IConditionListView view;

    public ConditionListPresenter(Context context, IConditionListView view) {
        this.context = context;
        this.view = view;
    }

    public void getList(int page) {
        JSONObject body = base();
        ReqParamUtils.putValue(body, "page", page);
        post(APIConfig.API_CONDITION_LIST, body, true);
    }

    public void cancel(String id) {
        JSONObject body = base();
        ReqParamUtils.putValue(body, "id", id);
        post(APIConfig.API_CONDITION_CANCEL, body, false);
    }

    private JSONObject base() {
        JSONObject body = new JSONObject();
        ReqParamUtils.putValue(body, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(body, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(body, "sessionId", STKUserInfoManager.getSessionId(context));
        return body;
    }

    private void post(String path, JSONObject body, boolean isList) {
        JSONObject params = ReqParamUtils.getReqParam(body);
        HttpServer.getInstance().post(APIConfig.getWebApiUrl(path), params, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String json) {
                if (isList) {
                    view.putData(json);
                } else {
                    view.cancel(json);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.err(e.getMessage());
            }
        });
    }
}
