/*
 * Presenter for the list of saved strategies, handling loading, renaming and deleting. Each method
 * posts a JSON request that carries the session id to a market API endpoint, and the disposable is
 * registered through addDisposable. Results reach the IStrategyListView held in mViewRef only
 * while that view still exists. Rename and delete both show a loading indicator before posting,
 * and both parse the reply into a ResultDesc whose code 0 means success; any other code shows the
 * server's message as a toast.
 */
package com.valbetor.strategy.presenter;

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
import com.valbetor.strategy.iview.IStrategyListView;
import com.valbetor.strategy.vo.StrategyVo;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.List;

import org.json.JSONObject;

public class StrategyListPresenter extends BasePresenter<IStrategyListView> {
    public StrategyListPresenter(IStrategyListView v) {
        super(v);
    }

    /**
     * Sends only the session id inside the common envelope from getReqParam; the typed reply
     * arrives already parsed.
     */
    public void fetchStrategyList(Context context) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_select_policy_list"),
                reqParam, new HttpResponseListener<StrategyVo>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(StrategyVo strategyVo) {
                        try {
                            hideLoading();
                            // A missing reply or a missing data list ends the callback quietly, so
                            // the view keeps what it showed before.
                            if (strategyVo == null || strategyVo.getData() == null){
                                return;
                            }
                            if (mViewRef.get() != null) {
                                List<StrategyVo.Strategy> mList = strategyVo.getData();
                                mViewRef.get().fetchStrategyListSuccess(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 重命名自选策略
     * @param context
     * @param selectPolicyUserId 选股用户关系
     * @param selectPolicyName 选股名字
     */
    public void fetchRenameStrategy(Context context,long selectPolicyUserId,String selectPolicyName) {
        // Unlike fetchStrategyList, the envelope is built by hand: version, params with the
        // session id, the strategy id, isRename 1 and the new name all sit on the outer object.
        JSONObject requestParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(requestParam, "version","1.0");
        ReqParamUtils.putValue(requestParam, "params",params);
        ReqParamUtils.putValue(requestParam, "selectPolicyUserId",selectPolicyUserId);
        ReqParamUtils.putValue(requestParam, "isRename",1);
        ReqParamUtils.putValue(requestParam, "selectPolicyName",selectPolicyName);
        ReqParamUtils.putValue(requestParam,"id",ReqParamUtils.getRequestId(EasyHttp.getContext()));

        // Shown before posting; both callbacks hide it, except when parsing throws before
        // hideLoading runs.
        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/save_update_select_policy"),
                requestParam, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            hideLoading();
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            // Code 0 notifies the view; any other code shows the server's message
                            // instead of calling the view.
                            if (resultDesc.getCode() == 0) {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().fetchRenameStrategySuccess();
                                }
                            }else {
                                ToastUtil.showToast(context, resultDesc.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * 删除自选策略
     * @param context
     * @param selectPolicyUserId 选股用户关系
     */
    public void fetchDeleteStrategy(Context context,long selectPolicyUserId) {
        // Same envelope as rename but without isRename and a name, sent to the delete endpoint.
        JSONObject requestParam = new JSONObject();
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(requestParam, "version","1.0");
        ReqParamUtils.putValue(requestParam, "params",params);
        ReqParamUtils.putValue(requestParam, "selectPolicyUserId",selectPolicyUserId);
        ReqParamUtils.putValue(requestParam,"id",ReqParamUtils.getRequestId(EasyHttp.getContext()));

        showLoading();
        addDisposable(HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/del_select_policy"),
                requestParam, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        ToastUtil.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            hideLoading();
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            // The view is told of the deletion only on code 0 and can then refresh
                            // its list.
                            if (resultDesc.getCode() == 0) {
                                if (mViewRef.get() != null) {
                                    mViewRef.get().fetchDeleteStrategySuccess();
                                }
                            }else {
                                ToastUtil.showToast(context, resultDesc.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
