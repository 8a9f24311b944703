/*
 * Sends a new nickname for the current session to the user API. Result code 0 reaches the weakly
 * held view as fetchNickNameSuccess; network failures and other codes reach it as
 * fetchNickNameError with the message.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.INickNameView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class NickNamePresenter {

    /**
     * Held weakly so a slow reply does not keep the view alive; each callback checks get() and
     * does nothing if the view is gone.
     */
    private WeakReference<INickNameView> mReference;

    public NickNamePresenter(INickNameView mView) {
        this.mReference = new WeakReference<INickNameView>(mView);
    }

    public void fetchNickNameData(final Context context, String nickName) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", STKUserInfoManager.getSessionId(context));
            // Surrounding whitespace is trimmed before sending. A null nickName throws here and is
            // logged by the catch, and the request then goes without a nickname field.
            json.put("nickname", nickName.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject mJson = ReqParamUtils.getReqParam(json);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_nick_name"),
                mJson, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().fetchNickNameError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A body that cannot be parsed into ResultDesc is swallowed by the
                            // empty catch, so the view gets neither callback in that case.
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            if (resultDesc.getCode() == 0) {
                                if (mReference != null && mReference.get() != null) {
                                    mReference.get().fetchNickNameSuccess();
                                }

                            } else {
                                if (mReference != null && mReference.get() != null) {
                                    mReference.get().fetchNickNameError(resultDesc.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
