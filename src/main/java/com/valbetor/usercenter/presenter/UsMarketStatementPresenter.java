/*
 * Posts the three US-market investor statement requests: fetching the statement, asking whether it
 * must be shown, and saving the user's answers. The stored Context is used only to read the
 * session id. Each request body is passed through ReqParamUtils.getReqParam before posting, and
 * every reply goes straight to the caller's HttpResponseListener without being parsed here.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * 美股投资者声明相关请求
 */
public class UsMarketStatementPresenter {

    private Context mContext;

    public UsMarketStatementPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 查询投资者声明
     *
     * @param callback
     */
    public void getStateRef(final HttpResponseListener callback) {

        JSONObject userReqObj = new JSONObject();
        userReqObj = ReqParamUtils.getReqParam(userReqObj);
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(mContext));
        userReqObj = ReqParamUtils.getReqParam(userReqObj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/find_investor_stmt/"), userReqObj, callback);
    }

    /**
     * 查询是否需要展示投资者声明
     *
     * @param callback
     */
    public void isShowUsMarketState(final HttpResponseListener callback) {

        JSONObject userReqObj = new JSONObject();
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(mContext));
        // The statement type is fixed at 1 for this check.
        ReqParamUtils.putValue(userReqObj, "investorStmtType", 1);
        userReqObj = ReqParamUtils.getReqParam(userReqObj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/is_investor_stmt/"), userReqObj, callback);
    }


    /**
     * 保存投资者声明答卷
     *
     * @param goldCodeInfoJson
     * @param postType
     * @param companyName
     * @param vocation
     * @param postLevel
     * @param callback
     */
    public void saveUsMarketStatement(String goldCodeInfoJson, int postType, String companyName, int vocation, int postLevel,
                                      final HttpResponseListener callback) {

        JSONObject userReqObj = new JSONObject();
        ReqParamUtils.putValue(userReqObj, "sessionId", STKUserInfoManager.getSessionId(mContext));

        // postType decides which job fields are sent. Values up to 2 add companyName and vocation,
        // and only 1 also adds postLevel. For example, postType 2 sends companyName and vocation
        // but no postLevel, while postType 3 sends neither.
        ReqParamUtils.putValue(userReqObj, "postType", postType);
        if (postType <= 2) {
            ReqParamUtils.putValue(userReqObj, "companyName", companyName);
            ReqParamUtils.putValue(userReqObj, "vocation", vocation);
        }
        if (postType == 1) {
            ReqParamUtils.putValue(userReqObj, "postLevel", postLevel);
        }
        // The answer JSON string is sent as given under "answer".
        ReqParamUtils.putValue(userReqObj, "answer", goldCodeInfoJson);
        userReqObj = ReqParamUtils.getReqParam(userReqObj);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/save_investor_stmt/"), userReqObj, callback);
    }
}
