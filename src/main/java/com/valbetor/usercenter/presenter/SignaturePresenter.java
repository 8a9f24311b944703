/*
 * Sends a new personal signature to the user API and reports success or an error message to a
 * weakly held view. Both a transport error and a server code other than 0 end in
 * fetchSignatureError, so the view has one error path. The message comes from the ApiException or
 * from the ResultDesc body.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.ISignatureView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SignaturePresenter {

    private WeakReference<ISignatureView> mReference;

    public SignaturePresenter(ISignatureView view) {
        this.mReference = new WeakReference<>(view);
    }

    public void fetchSignature(Context context, String signature) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sessionId", STKUserInfoManager.getSessionId(context));
            // The signature is sent as given, and a null value makes JSONObject.put remove the
            // key, so newSignature is then absent.
            paramsJson.put("newSignature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_user_signature"), jsonObject,
                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        // The null checks let a response that arrives after the view is collected
                        // be dropped without a call.
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().fetchSignatureError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(s, ResultDesc.class);
                            // Only code 0 counts as saved; e.g. a body with code 1006 passes its
                            // message to fetchSignatureError.
                            if (resultDesc.getCode() == 0) {
                                if (mReference != null && mReference.get() != null) {
                                    mReference.get().fetchSignatureSuccess();
                                }
                            } else {
                                if (mReference != null && mReference.get() != null) {
                                    mReference.get().fetchSignatureError(resultDesc.getMessage());
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
