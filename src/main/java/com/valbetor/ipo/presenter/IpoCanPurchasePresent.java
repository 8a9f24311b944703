/*
 * Loads the IPOs open for subscription and hands the Gson-parsed IpoCanPurchaseVo to the view. The
 * request carries only the session id and, unlike the other presenters, gets no requestSrc.
 * isApplyDo and validApply do no work of their own: they forward to the IpoManager singleton with
 * this presenter's context.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.view.IIpoCanPurchaseView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * 可申购ipo
 */

public class IpoCanPurchasePresent {
    public String LOG_TAG = "IIpoCanPurchaseView";
    private IIpoCanPurchaseView view;
    private Context mContext;
    private int PAGESIZE = 20;

    public IpoCanPurchasePresent(IIpoCanPurchaseView view, Context context) {

        this.view = view;
        mContext = context;

    }

    /**
     * 拉取可申购数据
     */
    public void getCanPurchaseList() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/new_ipo_api/can_apply"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // The exception message is only logged, and the view gets a fixed localized
                // message.
                LogUtil.d(LOG_TAG, e.getMessage());
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Exceptions thrown inside putData, such as a Gson parse failure, are
                    // converted by handleException here, and their message is shown.
                    putData(data);
                } catch (Exception e) {
                    Exception e1 = ApiException.handleException(e);
                    view.loadFeild(e1.getMessage());

                }
            }

        });
    }

    /**
     * 处理可申购数据
     *
     * @param data
     */
    private void putData(String data) {

        // Only null is checked; the reply's code is not, so an error reply that still parses
        // reaches putPurChaseData.
        IpoCanPurchaseVo vo = GsonManager.getInstance().fromJson(data, IpoCanPurchaseVo.class);

        if (vo != null) {
            view.putPurChaseData(vo);
        } else {
            view.loadFeild(mContext.getString(R.string.ipo_load_error));
        }
    }

    /**
     * 判定申购是否将要开始
     */

    public void isApplyDo() {
        // Returns nothing here; any outcome is reported by IpoManager, not by this presenter's
        // view.
        IpoManager.getInstance().isApplyDo(mContext);
    }

    /**
     * 申请权限验证
     *
     * @param assetId
     * @param admitNeedPrepare
     * @param needCheckApp
     */
    public void validApply(String assetId, IIpoVaildApply admitNeedPrepare, boolean needCheckApp) {
        // The IIpoVaildApply argument is passed straight to IpoManager, and this presenter's view
        // is not involved.
        IpoManager.getInstance().validApply(mContext, assetId, admitNeedPrepare, needCheckApp);
    }
}
