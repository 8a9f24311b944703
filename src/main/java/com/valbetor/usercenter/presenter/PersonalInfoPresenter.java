/*
 * Updates two profile fields for the current session and reports back to a weakly held view.
 * fetchGender posts the new gender through HttpServer. On result code 0 it passes that same
 * requested value to fetchGenderSuccess, while other codes and network failures go to
 * fetchGenderError. uploadFile posts a file with version, session id and file name through
 * EasyHttp. The library parses the reply into a UserIconVo, whose icon goes to
 * uploadHeaderSuccess; on failure the error message goes to uploadHeaderError.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.body.UIProgressResponseCallBack;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.request.PostRequest;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IPersonalInfoView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.UserIconVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PersonalInfoPresenter {

    /**
     * Weak reference, so each callback checks get() before calling the view and skips it when the
     * view is gone.
     */
    private WeakReference<IPersonalInfoView> mReference;

    public PersonalInfoPresenter(IPersonalInfoView mView) {
        this.mReference = new WeakReference<IPersonalInfoView>(mView);
    }

    public void fetchGender(final Context context, final int newGender) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", STKUserInfoManager.getSessionId(context));
            json.put("newGender", newGender);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject mJson = ReqParamUtils.getReqParam(json);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_user_gender"),
                mJson, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().fetchGenderError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            if (resultDesc.getCode() == 0) {
                                if (mReference != null && mReference.get() != null) {
                                    // The view receives the value it asked for, not one read from
                                    // the response.
                                    mReference.get().fetchGenderSuccess(newGender);
                                }

                            } else {
                                if (mReference != null && mReference.get() != null) {
                                    mReference.get().fetchGenderError(resultDesc.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void uploadFile(final Context context, File file) {

        // Progress events arrive here and are ignored, so the view sees no upload progress.
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(final long bytesWrite, final long contentLength, final boolean done) {
            }
        };
        PostRequest postRequest = EasyHttp.post(APIConfig.getUserApiUrl("/user_api/upload_user_icon"));
        // The file goes as the fileData part, named after the file itself; a null file throws on
        // file.getName() before any request is made.
        postRequest.params("version", "1.0")
                .params("sessionId", STKUserInfoManager.getSessionId(context))
                .params("fileName", file.getName())
                .params("fileData", file, file.getName(), progressResponseCallBack);
        // Before onSuccess runs, the library parses the reply into UserIconVo. onStart and onDo do
        // nothing, and onCompleted only logs.
        postRequest.execute(new CallBack<UserIconVo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                LogUtil.d("TAG", "onCompleted");
            }

            @Override
            public void onError(ApiException e) {
                if (mReference != null && mReference.get() != null) {
                    mReference.get().uploadHeaderError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(UserIconVo userIconVo) {
                try {
                    if (mReference != null && mReference.get() != null) {
                        // A null userIconVo throws here and is swallowed, so the view then gets
                        // neither success nor error.
                        mReference.get().uploadHeaderSuccess(userIconVo.getUserIcon());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDo(UserIconVo userIconVo) {

            }
        });
    }

}
