/*
 * Decides whether a subscribe prompt is shown for an asset by posting the asset id and session to
 * the IPO-record endpoint. The presenter holds the view only weakly, so a finished screen can be
 * collected. Once detach is called, late responses find no view and are dropped.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.view.ISubscribeView;
import com.valbetor.quolib.vo.IsSubscibeVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SubscribePresenter {

    private static final String TAG = "SubscribePresenter";

    /**
     * Each callback re-reads get(), because the view may be collected or detached between the
     * request and the response.
     */
    public WeakReference<ISubscribeView> mView;

    public SubscribePresenter(ISubscribeView view) {
        mView = new WeakReference<>(view);
    }

    /**
     * Clears the reference so that responses arriving later do nothing.
     */
    public void detach() {
        mView.clear();
    }

    public void requestIporecInfo(Context context, String assetid) {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(param, "assetId", assetid);
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_iporec_info"),
                reqParam, new HttpResponseListener<IsSubscibeVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        // On a request error the prompt is hidden, not left in its previous state.
                        if (mView.get() != null) {
                            mView.get().dismissSubscribeView();
                        }
                    }

                    @Override
                    public void onSuccess(IsSubscibeVo result) {
                        // A null body changes nothing on screen.
                        if (result == null) {
                            return;
                        }
                        try {
                            // The prompt is shown only when is_show is 1 and is_subsribe is 0; any
                            // other combination hides it.
                            if (result.getIs_show() == 1 && result.getIs_subsribe() == 0) {
                                if (!(mView.get() == null)) {
                                    mView.get().showSubscribeView();
                                }
                            } else {
                                if (!(mView.get() == null)) {
                                    mView.get().dismissSubscribeView();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
