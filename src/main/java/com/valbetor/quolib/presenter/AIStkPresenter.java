/*
 * Fetches the user's AI-recommended stock list for an IAIStkView, and separately asks whether the
 * AI entry may be shown. Both calls send only the session id, wrapped by
 * ReqParamUtils.getReqParam, and post through the shared HttpServer to market-info endpoints. Only
 * fetchAIStkList reports back to the view, through updateAIStkView or onFetchAIFailed.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IAIStkView;
import com.valbetor.quolib.vo.AIStkVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

import org.json.JSONObject;

public class AIStkPresenter {
    private IAIStkView view;

    public AIStkPresenter(IAIStkView view){
        this.view = view;
    }


    /**
     *
     *  获取用户的AI自选股入口是否可显示
     *
     * @param context
     */
    public void fetchAIBtnShow(Context context) {
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));

        JSONObject jsonObject = ReqParamUtils.getReqParam(reqBody);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_self_defined_status"), jsonObject, new HttpResponseListener<String>() {
            // Errors are swallowed here, so a failed status request has no visible effect on the
            // view.
            @Override
            public void onErrorCode(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject response = new JSONObject(s);
                    int code = response.optInt("code");
                    // A non-zero code ends handling silently, and JSON parse errors are printed
                    // and dropped.
                    if(code != 0){
                        return;
                    }
                    response.optJSONObject("result");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 获取AI自选股数据
     *
     * @param context
     */
    public void fetchAIStkList(Context context) {
        JSONObject reqBody = new JSONObject();
        ReqParamUtils.putValue(reqBody, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(reqBody);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_ai_recommend"), jsonObject,
                new HttpResponseListener<AIStkVO>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.onFetchAIFailed(e.getCode(),e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(AIStkVO stkVO) {
                        try {
                            List<AIStkVO.AIStkVOItem> result = stkVO.assets;
                            // Null and empty asset lists are treated alike: the view gets the
                            // response's own code with the localized no-data text. updateAIStkView
                            // is reached only with at least one item.
                            if(result == null || result.size() == 0){
                                view.onFetchAIFailed(stkVO.getCode(), context.getString(R.string.quo_ai_stk_no_data));
                                return;
                            }
                            view.updateAIStkView(stkVO.assets);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions fall back to code -1 but reuse the same no-data text, so
                            // the view shows one message for both the empty and the failed case.
                            view.onFetchAIFailed(-1, context.getString(R.string.quo_ai_stk_no_data));
                        }
                    }
                });
    }
}
