/*
 * Requests the IPO detail of one asset, then shows the IPO view on success or dismisses it on
 * error. The view is held through a WeakReference, so this presenter does not keep it alive. After
 * detach, or once the view has been collected, replies are dropped.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IIPOView;
import com.valbetor.quolib.vo.IpoVO;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class IPOPresenter {
    private static final String TAG = "IPOPresenter";
    /**
     * Public and weak; each callback checks get() for null before using it.
     */
    public WeakReference<IIPOView> mView;

    public IPOPresenter(IIPOView mView) {
        this.mView = new WeakReference<>(mView);
    }

    public void detach() {
        this.mView.clear(); // 断开view
    }

    /**
     * Posts to the web API base, not the regular API base. requestSrc is added to the wrapped
     * request returned by getReqParam, not to the params object. The listener is typed to IpoVO,
     * so onSuccess receives that type.
     */
    public void requestIpoTime(Context context, String ipoNo) {
        JSONObject paramsObj = new JSONObject();
        ReqParamUtils.putValue(paramsObj, "assetId", ipoNo);
        JSONObject req = ReqParamUtils.getReqParam(paramsObj);
        ReqParamUtils.putValue(req, "requestSrc", "android");
        String apiUrl = HTTPAPIConfig.getWebApiUrl("/ipo_api/stock_detail");
        HttpServer.getInstance().post(apiUrl, req, new HttpResponseListener<IpoVO>() {
            @Override
            public void onSuccess(IpoVO ipoVO) {
                try {
                    if (mView.get() != null) {
                        mView.get().showIpoView(ipoVO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // An error dismisses the IPO view and shows no message.
                if (mView.get() != null)
                    mView.get().dismissIpoView();
            }
        });
    }
}
