/*
 * Fetches one page of line models from the line-model server by posting the session id and a page
 * number. Each object in the reply's "result" array is converted to a LineModelListVo.ResultBean
 * through GsonManager, and the list goes to ILineModelView.updateLineListData. The stored Context
 * is used only to look up the session id.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ILineModelView;
import com.valbetor.quolib.vo.LineModelListVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the line-model list page by page for its view.
 */
public class LineModelPresent {
    private ILineModelView view;
    private Context context;


    public LineModelPresent(Context context, ILineModelView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Loads page "version" (from 1) of the line models; the rows go to updateLineListData, a
     * failure to loadFailed.
     */
    public void getLinemoelList(int version) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "pageNum", version);
        String url = HTTPAPIConfig.getLineModelServer() + HTTPAPIConfig.API_LINEMODEL_LIST;
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(param), new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray res = new JSONObject(result).optJSONArray("result");
                    List<LineModelListVo.ResultBean> rows = new ArrayList<>();
                    // The reply's "code" is not checked here. A missing "result" array produces an
                    // empty list, which is passed to updateLineListData rather than to loadFailed.
                    for (int i = 0; res != null && i < res.length(); i++) {
                        rows.add(GsonManager.getInstance().fromJson(res.optJSONObject(i).toString(), LineModelListVo.ResultBean.class));
                    }
                    view.updateLineListData(rows);
                } catch (JSONException e) {
                    // Only a JSONException reaches this branch, for example when the body is not a
                    // JSON object; the view then gets code -1 with an empty message.
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }


    private String getLanType() {
        return "";
    }

}
