/*
 * Presenter for the simulation screen. fetchSimuStkQuo posts the session id and a list of asset
 * ids to the market quote endpoint, parses the reply with Gson and passes the quotes to the
 * ISimulationView held in mViewRef. The request is registered through addDisposable, and the
 * callbacks check that the view is still present before calling it. showSumuDialog shows a
 * one-button confirmation dialog, but only while the host activity is still alive.
 */
package com.valbetor.strategy.presenter;

import android.app.Activity;
import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.strategy.iview.ISimulationView;
import com.valbetor.strategy.vo.SimuStkQuotVo;
import com.valbetor.strategy.vo.SimuTradeVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimulationPresenter extends BasePresenter<ISimulationView> {

    public SimulationPresenter(ISimulationView v) {
        super(v);
    }
    
    public void fetchSimuBuy(Context context, List<SimuTradeVo> stkList) {
    }

    /**
     * The request body holds sessionId and an assetIds array in the order given, and
     * ReqParamUtils.getReqParam wraps it in the common request envelope.
     */
    public void fetchSimuStkQuo(Context context, List<String> assetIds) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < assetIds.size(); i++) {
            jsonArray.put(assetIds.get(i));
        }

        ReqParamUtils.putValue(jsonObject, "assetIds", jsonArray);
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        // The subscription returned by post is registered with addDisposable, and the reply comes
        // back as a raw string parsed below.
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_base_quot_list"),
                reqParam, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            hideLoading();
                            SimuStkQuotVo simuStkQuotVo = GsonManager.getInstance().fromJson(result, SimuStkQuotVo.class);
                            // The view is notified only when code is 0 and the result list has at
                            // least one entry, so an empty result or a non-zero code leaves the
                            // screen unchanged without any message.
                            if (simuStkQuotVo.getCode() == 0) {
                                if (simuStkQuotVo.getResult() != null && simuStkQuotVo.getResult().size() > 0 && mViewRef.get() != null) {
                                    mViewRef.get().getStkQuotSuccess(simuStkQuotVo.getResult());
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures, including a null object from fromJson, are caught
                            // here and only logged.
                            e.printStackTrace();
                        }
                    }
                }));
    }
    
    /**
     * Returns early when the activity is finishing or destroyed, because Android cannot show a
     * dialog on a window that is going away.
     */
    private void showSumuDialog(Context context) {
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()) {
                return ;
            }
        }

        // Both the left and right callbacks only dismiss the dialog.
        CenterPopDialog dialog = new CenterPopDialog(context, context.getString(R.string.subscribe_simulation_success_title), context.getString(R.string.subscribe_simulation_success_desc), 1, context.getString(R.string.btn_sure), "", false) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                dismiss();
            }
        };
        dialog.show();
    }
}
