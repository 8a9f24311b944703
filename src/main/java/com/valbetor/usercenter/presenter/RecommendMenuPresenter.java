/*
 * Asks the user API whether the recommend-friends menu should be shown and reports the answer to
 * the view as a boolean. The session id is the only input, and the raw response string is parsed
 * here rather than by the HTTP layer.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IRecommendMenuView;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class RecommendMenuPresenter {

    /**
     * A strong reference, which the callback calls without a null check.
     */
    private IRecommendMenuView view;

    public RecommendMenuPresenter(IRecommendMenuView view) {
        this.view = view;
    }

    /**
     * 推荐好友菜单是否显示
     *
     * @Return {"code": 0, "result": { "is_show": 1 } }
     */
    public void recommendFriendsIsShow(Context context) {
        JSONObject jsonObject = new JSONObject();
        // This getReqParam overload takes the session id as its own argument instead of reading it
        // from the params.
        jsonObject = ReqParamUtils.getReqParam(jsonObject, STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/is_media_show"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int resultCode = jsonObject.optInt("code");
                    // Any nonzero code leaves the view untouched, so the menu keeps whatever state
                    // it had.
                    if (resultCode != 0) {
                        return;
                    }
                    JSONObject resultJson = jsonObject.optJSONObject("result");
                    // A missing is_show defaults to 0, and only the exact value 1 maps to true;
                    // e.g. 2 gives false.
                    int is_show = resultJson.optInt("is_show", 0);
                    boolean flag = is_show == 1;
                    view.isRcommendMenuShow(flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
}
