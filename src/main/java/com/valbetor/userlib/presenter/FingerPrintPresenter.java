/*
 * Binds and unbinds biometric login for the attached IFeatureView. Each call builds a JSON body
 * with the session id and a device id, wraps it with ReqParamUtils.getReqParam, shows a loader and
 * posts it. The subscription is registered with addDisposable. Responses always hide the loader
 * first and report to the view only if the weak view reference still holds a view.
 */
package com.valbetor.userlib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.TokenVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.ivew.IFeatureView;
import com.valbetor.userlib.util.ComTradeUtil;

import org.json.JSONObject;

public class FingerPrintPresenter extends BasePresenter<IFeatureView> {

    public FingerPrintPresenter(IFeatureView view) {
        super(view);
    }

    /**
     * 绑定指纹登录
     */
    public void bindFeatureLogin(Context context, String pwd, int type) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(json, "type", type);
        // ComTradeUtil.enPwd gets the JSON and the password before the body is wrapped, so
        // anything it adds is part of the request.
        ComTradeUtil.enPwd(json, pwd, context);
        JSONObject reqParam = ReqParamUtils.getReqParam(json);
        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/bind_biological_feature"), reqParam,
                new HttpResponseListener<TokenVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        if (mViewRef.get() != null) {
                            mViewRef.get().bindFeatureFail();
                        }
                    }

                    @Override
                    public void onSuccess(TokenVo vo) {
                        // Exceptions thrown here, including those from the view callbacks, are
                        // swallowed after the loader has been hidden.
                        try {
                            hideLoading();
                            // A response counts as success only when it carries a non-empty token;
                            // a null body or a blank token both go to bindFeatureFail.
                            if (null != vo && !TextUtils.isEmpty(vo.getToken())) {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().bindFeatureSuccess(vo);
                                }
                            } else {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().bindFeatureFail();
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }));
    }

    /**
     * 解绑指纹登录
     */
    public void unbindFeatureLogin(Context context, String token) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(json, "token", token);
        JSONObject reqParam = ReqParamUtils.getReqParam(json);
        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/unbind_biological_feature"), reqParam,
                new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        if (mViewRef.get() != null) {
                            // Transport or API errors pass the exception's message to the view.
                            mViewRef.get().unbindFeatureFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            hideLoading();
                            // Success depends on the parsed ResultDesc code: 0 means unbound, and
                            // any other code sends the server's message to unbindFeatureFail. If
                            // parsing throws, the exception is swallowed and the view hears
                            // nothing, though the loader was already hidden.
                            ResultDesc desc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            if (desc.getCode() == 0) {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().unbindFeatureSuccess();
                                }
                            } else {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().unbindFeatureFail(desc.getMessage());
                                }
                            }
                        } catch (Exception err) {

                        }
                    }
                }));
    }
}
