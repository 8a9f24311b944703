package com.valbetor.strategy.presenter;

import android.app.Activity;
import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.iview.IStrategyNewView;
import com.valbetor.strategy.vo.PolicyVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter of the new/edit strategy page: loads the conditions, counts the stocks the chosen
 * conditions match, and saves the strategy. Requests are built as in StrategyDetailPresenter.
 */
public class StrategyNewPresenter extends BasePresenter<IStrategyNewView> {

    public StrategyNewPresenter(IStrategyNewView v) {
        super(v);
    }

    private JSONObject request(Context context, long selectPolicyUserId, Map<String, String> conditions) {
        JSONObject requestParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        if (conditions != null) {
            for (Map.Entry<String, String> entry : conditions.entrySet()) {
                ReqParamUtils.putValue(params, entry.getKey(), entry.getValue());
            }
        }
        if (selectPolicyUserId > 0) {
            ReqParamUtils.putValue(requestParam, "selectPolicyUserId", selectPolicyUserId);
        }
        ReqParamUtils.putValue(requestParam, "version", "1.0");
        ReqParamUtils.putValue(requestParam, "params", params);
        ReqParamUtils.putValue(requestParam, "id", ReqParamUtils.getRequestId(EasyHttp.getContext()));
        return requestParam;
    }

    /**
     * Loads the conditions, with those chosen in the saved strategy when the id is above 0, then
     * counts the stocks they match.
     */
    public void fetchStrategyCondition(Context context, long selectPolicyUserId) {
        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl(APIConfig.API_SELECT_POLICY_DETAIL),
                request(context, selectPolicyUserId, null), new HttpResponseListener<PolicyVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(PolicyVo policyVo) {
                        hideLoading();
                        if (policyVo != null && mViewRef.get() != null) {
                            mViewRef.get().fetchPolicySuccess(policyVo);
                            fetchQueryStrategy(context, policyVo.getSelectedSelectPolicy());
                        }
                    }
                }));
    }

    /**
     * Counts the stocks the conditions match (isQueryCount 1: the count only, no stocks).
     */
    public void fetchQueryStrategy(Context context, Map<String, String> conditions) {
        JSONObject requestParam = request(context, 0, conditions);
        ReqParamUtils.putValue(requestParam, "isQueryCount", 1);
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl(APIConfig.API_SELECT_POLICY),
                requestParam, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject reply = new JSONObject(result);
                            if (reply.optInt("code", -1) != 0) {
                                ToastUtil.showToast(context, reply.optString("message"));
                                return;
                            }
                            JSONObject data = reply.optJSONObject("result");
                            if (data != null && mViewRef.get() != null) {
                                mViewRef.get().queryNumSuccess(data.optInt("count"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Saves the conditions under the name: a new strategy when the id is 0, else the saved one.
     * On success the page closes.
     */
    public void fetchSaveStrategy(Context context, long selectPolicyUserId, String selectPolicyName,
                                  Map<String, String> conditions, int resultNum) {
        JSONObject requestParam = request(context, selectPolicyUserId, conditions);
        ReqParamUtils.putValue(requestParam, "isRename", 0);
        ReqParamUtils.putValue(requestParam, "selectPolicyName", selectPolicyName);
        ReqParamUtils.putValue(requestParam, "selectPolicyCount", resultNum);
        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl(APIConfig.API_SAVE_UPDATE_SELECT_POLICY),
                requestParam, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                        if (resultDesc.getCode() != 0) {
                            ToastUtil.showToast(context, resultDesc.getMessage());
                        } else if (context instanceof Activity && mViewRef.get() != null) {
                            ((Activity) context).finish();
                        }
                    }
                }));
    }
}
