/*
 * Fetches a sorted, paged list of derivatives for an underlying asset and delivers the parsed
 * TurboVo to ITurboView. The view is held through a WeakReference. Both callbacks end the view's
 * load-more state before delivering data or an error. Calling cancelAll clears the reference, so
 * pending responses return without touching the view.
 */
package com.valbetor.quolib.presenter;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ITurboView;
import com.valbetor.quolib.vo.TurboVo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TurboPresenter {
    
    private static final String TAG = "TurboPresenter";
    
    /**
     * Callbacks check get() for null before use, because the view can be collected or cleared.
     */
    public WeakReference<ITurboView> mView;
    
    public TurboPresenter(ITurboView view) {
        mView = new WeakReference<>(view);
    }
    
    /**
     * Clears the view reference; it does not stop requests already sent.
     */
    public void cancelAll() {
        mView.clear();
    }
    
    /**
     * Maps the arguments to server keys as written: callOrPut becomes direction, lowerBound
     * becomes page and higherBound becomes count, with funcId fixed at 0.
     */
    public void request(int marketType, String futuOptCode, int callOrPut, String futuOptIssuerCode, int expiryMonth, int beginMonth, String sortField, int sortDir, int lowerBound, int higherBound, String sessionId) {
        JSONObject param = new JSONObject();
        try{
            param.put("funcId",0);
            param.put("type",marketType);
            param.put("assetId",futuOptCode);
            param.put("direction",callOrPut);
            param.put("publisher",futuOptIssuerCode);
            param.put("expireDate",expiryMonth);
            param.put("issueDate",beginMonth);
            param.put("sortField",sortField);
            param.put("sortDir",sortDir);
            param.put("page",lowerBound);
            param.put("count",higherBound);
            param.put("sessionId",sessionId);
            // The wrapped request replaces the raw param only when every put succeeded.
            param = ReqParamUtils.getReqParam(param);
        } catch (JSONException e) {
            mView.get().onError("");
        }
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_derivative_list"), param, new HttpResponseListener<TurboVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                // A missing view drops the response; otherwise the load-more spinner is stopped
                // before the error or data is shown.
                if (mView.get() == null) {
                    return;
                }
                mView.get().stopLoadMore();
                mView.get().onError(e.getDisplayMessage());

            }

            @Override
            public void onSuccess(TurboVo result) {
                try {
                    if (mView.get() == null) {
                        return;
                    }
                    mView.get().stopLoadMore();
                    mView.get().setData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
