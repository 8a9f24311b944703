/*
 * Requests a user's profile details from the user API and hands the parsed UserInfoMoreVO to a
 * view that is held only weakly, so a closed screen can be collected while a request is in flight.
 * Both fetchUserInfo overloads build the same request from the visitor's user code, the session
 * id, the flag and an optional target id. The second overload also carries a caller-supplied
 * JFUserInfoVo through to the view unchanged. A failed request never reaches the view.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IPersonalMoreInfoView;
import com.valbetor.usercenter.vo.UserInfoMoreVO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PersonalMoreInfoPresenter {

    /**
     * Weak so the presenter does not keep the view alive; every success callback checks get()
     * before calling it.
     */
    private WeakReference<IPersonalMoreInfoView> mReference;

    public PersonalMoreInfoPresenter(IPersonalMoreInfoView view) {
        this.mReference = new WeakReference<>(view);
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(Context context, long tarUserId, long flag) {
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putValue(paramsJson, "sessionUserId", STKUserInfoManager.getUserInfo(context).getUserCode());//访问者的用户code
        // -1 means no target, and tarUserId is then left out of the request entirely; e.g.
        // fetchUserInfo(ctx, -1, f) sends only sessionUserId, flag and sessionId.
        if (tarUserId != -1) {
            ReqParamUtils.putValue(paramsJson, "tarUserId", tarUserId);//被访问者的用户code
        }
        ReqParamUtils.putValue(paramsJson, "flag", flag);
        ReqParamUtils.putValue(paramsJson, "sessionId", STKUserInfoManager.getSessionId(context));
        // The flat parameters are wrapped by ReqParamUtils.getReqParam, and the wrapped object,
        // not paramsJson, is what gets posted.
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/find_user_info"), jsonObject,
                new HttpResponseListener<UserInfoMoreVO>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(UserInfoMoreVO userInfoMoreVO) {
                        try {
                            // The view may already be collected when the response arrives, and in
                            // that case the result is dropped.
                            if (mReference.get() != null) {
                                mReference.get().updateUserInfo(userInfoMoreVO);
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(Context context, long tarUserId, long flag, JFUserInfoVo dbUserInfo) {
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putValue(paramsJson, "sessionUserId", STKUserInfoManager.getUserInfo(context).getUserCode());//访问者的用户code
        if (tarUserId != -1) {
            ReqParamUtils.putValue(paramsJson, "tarUserId", tarUserId);//被访问者的用户code
        }
        ReqParamUtils.putValue(paramsJson, "flag", flag);
        ReqParamUtils.putValue(paramsJson, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/find_user_info"), jsonObject,
                new HttpResponseListener<UserInfoMoreVO>() {

                    // Unlike the first overload, errors here are neither printed nor forwarded.
                    @Override
                    public void onErrorCode(ApiException e) {
                    }

                    @Override
                    public void onSuccess(UserInfoMoreVO userInfoMoreVO) {
                        try {
                            if (mReference.get() != null) {
                                // dbUserInfo is the value passed at call time, captured by the
                                // listener and handed back alongside the server result.
                                mReference.get().updateUserInfo(userInfoMoreVO, dbUserInfo);
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
    }
}
