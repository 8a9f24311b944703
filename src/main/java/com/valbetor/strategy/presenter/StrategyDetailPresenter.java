/*
 * Presenter for the strategy result screen. fetchStrategyStock builds a two-level request (an
 * outer object with version, request id and flags, wrapping a params object with the session and
 * paging) and posts it to the policy stock endpoint. The typed reply goes to the
 * IStrategyStockView held in mViewRef. A saved strategy is chosen by its id; otherwise the
 * caller's condition map is sent field by field.
 */
package com.valbetor.strategy.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.iview.IStrategyStockView;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StrategyDetailPresenter extends BasePresenter<IStrategyStockView> {

    public StrategyDetailPresenter(IStrategyStockView v) {
        super(v);
    }

    /**
     * 获取策略结果列表
     * @param context
     * @param selectPolicyUserId 自选策略
     * @param conditionMap 自定义策略
     * @param count 每页个数
     * @param page 页数
     */
    public void fetchStrategyStock(Context context,long selectPolicyUserId, Map<String,String> conditionMap, int count, int page) {
        JSONObject requestParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(params, "count",count);
        ReqParamUtils.putValue(params, "page",page);
        // A positive id takes precedence and conditionMap is ignored; with an id of 0 or less
        // every map entry is copied into params, and a null map sends only the session and paging
        // fields.
        if (selectPolicyUserId > 0) {
            // The saved strategy id goes on the outer object, while custom conditions go inside
            // params.
            ReqParamUtils.putValue(requestParam, "selectPolicyUserId",selectPolicyUserId);
        } else {
            if (conditionMap != null) {
                Set<String> keys = conditionMap.keySet();
                for (String key : keys) {
                    ReqParamUtils.putValue(params, key,conditionMap.get(key));
                }
            }
        }

        ReqParamUtils.putValue(requestParam, "version","1.0");
        ReqParamUtils.putValue(requestParam, "params",params);
        // isQueryCount is always 0 from this method.
        ReqParamUtils.putValue(requestParam, "isQueryCount",0);
        // The request id is built from the EasyHttp context, not from the context argument.
        ReqParamUtils.putValue(requestParam,"id",ReqParamUtils.getRequestId(EasyHttp.getContext()));


        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_select_policy"),
                requestParam, new HttpResponseListener<StrategyStkVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(StrategyStkVo strategyStkVo) {
                        try {
                            hideLoading();
                            // Only the reply object is null-checked, so getData may pass null to
                            // the view.
                            if (strategyStkVo != null && mViewRef.get() != null){
                                mViewRef.get().getStrategyStockSuccess(strategyStkVo.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public void fetchSimuAccount(Context context, String userId) {
    }
    
    public void createSimuAccount(Context context, String userId) {
    }
}
