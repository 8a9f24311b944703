package com.valbetor.userserver.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userserver.iview.IEBankAuthView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 登录前的匿名token和图形验证码
 */
public class EBankAuthPresenter {

    private final WeakReference<IEBankAuthView> mReference;
    private String anonymousToken = "";

    public EBankAuthPresenter(IEBankAuthView view) {
        mReference = new WeakReference<>(view);
    }

    /** Gets a new anonymous token; a failure keeps the old one. */
    public void fetchAnonymousToken(Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "deviceCode", CommonUtils.getUUID(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_GET_ANONYMOUS_TOKEN),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject result = new JSONObject(body).optJSONObject("result");
                            if (result != null) {
                                anonymousToken = result.optString("token");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    /** The anonymous token and the scene it is used for, sent with the login. */
    public JSONObject getTokenInfo(String scene) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "token", anonymousToken);
        ReqParamUtils.putValue(json, "scene", scene);
        return json;
    }

    /** Loads the image code for the anonymous token (a Base64 picture in "image"). */
    public void fetchImageCode(Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "token", anonymousToken);
        ReqParamUtils.putValue(params, "deviceCode", CommonUtils.getUUID(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_GET_IMAGE_CODE),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        IEBankAuthView view = mReference.get();
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(body);
                            JSONObject result = json.optJSONObject("result");
                            if (json.optInt("code", -1) != 0 || result == null) {
                                view.loadAdditionalCode(json.optInt("code", -1), json.optString("message"), null);
                                return;
                            }
                            byte[] bytes = Base64.decode(result.optString("image"), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            view.loadAdditionalCode(0, "", bitmap);
                        } catch (Exception e) {
                            view.loadAdditionalCode(-1, e.getMessage(), null);
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        IEBankAuthView view = mReference.get();
                        if (view != null) {
                            view.loadAdditionalCode(e.getCode(), e.getDisplayMessage(), null);
                        }
                    }
                });
    }
}
