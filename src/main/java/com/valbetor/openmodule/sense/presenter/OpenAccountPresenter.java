/*
 * Uploads an image to the save-image user API. Either overload turns a byte array or a Bitmap into
 * base64 with a JPEG data URI prefix, then builds a JSON request holding the session id, the
 * image, a location and a type. post sends the request, showing the view's wait indicator during
 * the call. On success with a non-empty path the view gets next with that path and the caller's
 * tag; on failure errors go to onError.
 */
package com.valbetor.openmodule.sense.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.BitmapUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.camera.ImageUtility;
import com.valbetor.openmodule.config.APIConfig;
import com.valbetor.openmodule.sense.UploadPictureVO;
import com.valbetor.openmodule.sense.view.IOpenAccountView;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class OpenAccountPresenter {

    private final static String TAG = "OpenAccountPresenter";

    public IOpenAccountView mView;

    public OpenAccountPresenter(IOpenAccountView view) {
        mView = view;
    }

    /**
     * After detach, every callback finds mView null and skips all view updates, so a request still
     * in flight finishes without reaching the view.
     */
    public void detach() {
        mView = null;
    }

    public void uploadPicture(Context context, byte[] bytes, int location, int type, String tag) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        // The data URI prefix is added here, so byteToBase64 must return bare base64 with no
        // header of its own.
        ReqParamUtils.putValue(json, "imgBase64", "data:image/jpeg;base64," + ImageUtility.byteToBase64(bytes));
        ReqParamUtils.putValue(json, "location", location);
        ReqParamUtils.putValue(json, "type", type);
        post(context, ReqParamUtils.getReqParam(json), tag);
    }


    public void uploadPicture(Context context,Bitmap bitmap, int location, int type, String tag) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "imgBase64", "data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(bitmap));
        ReqParamUtils.putValue(json, "location", location);
        ReqParamUtils.putValue(json, "type", type);
        post(context, ReqParamUtils.getReqParam(json), tag);
    }

    /**
     * The tag goes both to the listener through setTag and back to the view in next, so one view
     * can tell several uploads apart.
     */
    private void post(Context context, JSONObject jsonObject, String tag) {
        if (mView != null) mView.showWait();

        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_USER_SAVE_IMG), jsonObject, new HttpResponseListener<UploadPictureVO>() {
            @Override
            public void onSuccess(UploadPictureVO uploadPictureVO) {
                if (mView != null) mView.dismissWait();
                // A null body or an empty path ends the request with only the wait indicator
                // dismissed; the view gets neither next nor onError.
                if (uploadPictureVO == null) {
                    return;
                }
                if (uploadPictureVO != null && !TextUtils.isEmpty(uploadPictureVO.getPath())) {
                    if (mView != null) mView.next(uploadPictureVO.getPath(), tag);
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                // dismissWait runs before onError so the indicator is already gone when the error
                // message is shown.
                if (mView != null) {
                    mView.dismissWait();
                    mView.onError(exception.getDisplayMessage());
                }
            }
        }.setTag(tag));

    }

}
