/*
 * Connects the stock detail screen to the quotation service. It subscribes and unsubscribes pushes
 * for one asset, using function IDs collected from the screen's fragments, and it loads the
 * rolling notices and queries or saves the anpan agreement status. The socket login listener
 * subscribes again using the stored stockVo and the fragments added through addPushFragments. A
 * login therefore resubscribes only after setStockVo has been called, with whatever fragments
 * exist by then. onDestroy sets the listener to null. HTTP results go to IStockDetailView, except
 * anpan query failures, which are shown as toasts.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.utils.NetUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 类描述：个股的逻辑处理
 *
 */
public class StockDetailPresenter {

    /**
     * Context from the constructor, used only by the login listener's broker call.
     */
    private Context context;
    private IStockDetailView view;
    /**
     * Fragments registered through addPushFragments, with duplicates kept. The login listener
     * subscribes using this list.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * The notices last loaded by loadRollNotices. It stays null until a load succeeds.
     */
    private StockRollNoticesVO noticesVO;
    /**
     * Set through setStockVo. While it is null, the login listener subscribes nothing.
     */
    private JFStockVo stockVo;

    public StockDetailPresenter(Context context, IStockDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 添加需要请求网络的fragment
     */
    public void addPushFragments(BaseFragment fragment) {
        fragments.add(fragment);
    }

    /**
     * 订阅推送定频
     */
    public void broker(final Context ctx, String assetID, List<BaseFragment> baseFragments) {

        // Without a network it shows the error and returns, so nothing is subscribed. cancelBroker
        // has no such check.
        if (!NetUtil.isNetworkAvailable(ctx)) {
            JFUtils.showNetWorkErro(ctx);
            return;
        }

        List<String> assetIds = new ArrayList<>();
        assetIds.add(assetID);
        QuotationBrokerUtils.broker(ctx, assetIds, getFunctionID(baseFragments));

        LogUtil.d("Rowan", "订阅个股详情assetId=" + assetID + ",getFunctionID=" + getFunctionID(baseFragments));
    }

    /**
     * 获取需要定频的functionIDs
     */
    private List<Integer> getFunctionID(List<BaseFragment> fragments) {
        // Concatenates, in list order, the IDs of each fragment that implements IObtainFunctionID,
        // skipping the others and keeping duplicates. For example, fragments giving [1, 2] and [2,
        // 3] yield [1, 2, 2, 3]. An empty list, or one with no matching fragment, yields an empty
        // list.
        List<Integer> ids = new ArrayList<>();

        for (BaseFragment fragment : fragments) {
            if (fragment instanceof IObtainFunctionID) {
                IObtainFunctionID id = (IObtainFunctionID) fragment;
                ids.addAll(id.obtainFunctionID());
            }
        }
        return ids;
    }

    /**
     * 取消订阅
     */
    public void cancelBroker(final Context ctx, String assetID, List<BaseFragment> baseFragments) {

        List<String> assetIds = new ArrayList<>();
        assetIds.add(assetID);
        QuotationBrokerUtils.cancelBroker(ctx, assetIds, getFunctionID(baseFragments));

        LogUtil.d("Rowan", "取消订阅个股详情assetId=" + assetID + ",getFunctionID=" + getFunctionID(baseFragments));
    }

    /**
     * Returns the live field itself, so any change the caller makes affects later subscriptions.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public StockRollNoticesVO getNoticesVO() {
        return noticesVO;
    }

    /**
     * 获取滚动通知显示数据
     */
    public void loadRollNotices(final Context ctx, String assetId, int marketType) {

        // Index markets get no request, and the view is not told anything.
        if (MarketUtils.isIndex(marketType)) {
            return;
        }

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", assetId);

        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParam);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/getStkData"),
                json, new HttpResponseListener<StockRollNoticesVO>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        view.closeNotices(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(StockRollNoticesVO stockRollNoticesVO) {
                        // An exception from showNotices is reported as closeNotices(-1, ""), but
                        // by then noticesVO has already been replaced.
                        try {
                            noticesVO = stockRollNoticesVO;
                            view.showNotices(noticesVO);
                        } catch (Exception e) {
                            view.closeNotices(-1, "");
                        }
                    }
                });
    }

    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (null == stockVo) return;
            broker(context, stockVo.getAssetId(), getFragments());
        }
    };

    /**
     * Registers the login listener. onDestroy sets it back to null.
     */
    public void setSocketListener(Context context){
        LogUtil.d("Rowan", "设置个股socket监听");
        SocketUtil.getInstance(context).setListener(socketLoginListener);
    }

    public void setStockVo(JFStockVo stockVo) {
        this.stockVo = stockVo;
    }

    /**
     * 查询是否已同意暗盘协议
     */
    public void queryAnpanStatue(final boolean isClickAnpan, final Context ctx, String assetId) {
        // isClickAnpan is not sent to the server. It is handed unchanged to view.anpanAgree along
        // with the result.
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", assetId);
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/find_is_confidential"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Service failures only show a toast, and the view is not called.
                ToastUtil.showToast(ctx, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    parseAnpanStatueData(ctx, s, isClickAnpan);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ctx, R.string.quo_request_fail);
                }
            }
        });

    }


    private void parseAnpanStatueData(final Context ctx, String response, boolean isClickAnpan) throws JSONException {
        // 解析数据
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        if (code != 0) {
            ToastUtil.showToast(ctx, jsonObject.optString("message"));
            return;
        }

        JSONObject result = jsonObject.optJSONObject("result");
        // optBoolean yields false when isAgree is missing. A missing result throws, and the caller
        // reports that with the quo_request_fail toast.
        boolean isAgree = result.optBoolean("isAgree");


        view.anpanAgree(isAgree, isClickAnpan);
    }

    /**
     * 更新暗盘交易同意状态
     */
    public void updateAgreeStatue(final Context ctx) {

        // Sends only the session ID, with no asset. Both callbacks are empty, so the caller never
        // learns whether the save succeeded.
        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));
        JSONObject json = ReqParamUtils.getReqParam(reqParam);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/save_cf_protocol"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });

    }

    /**
     * Sets the socket login listener to null, undoing setSocketListener.
     */
    public void onDestroy(Context context) {
        SocketUtil.getInstance(context).setListener(null);
    }
}
