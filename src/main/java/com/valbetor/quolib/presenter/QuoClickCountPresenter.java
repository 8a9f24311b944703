/*
 * Reports a view of an asset's quote to the market-manager click-count API and stores the
 * remaining count that comes back. The request is skipped when isHkLive is true or when the user
 * info has no delay quotation record. On success, the cached record is updated and saved, and then
 * the view is notified. Errors are ignored.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IQuoClickCountView;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONObject;

public class QuoClickCountPresenter {
    private IQuoClickCountView view;

    public QuoClickCountPresenter(IQuoClickCountView view) {
        this.view = view;
    }

    public void updateCount(final Context context, final String assetId) {
        // No request is sent in this case, and the view is not called.
        if(STKUserInfoManager.isHkLive(context)){
            return;
        }
        final JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(context);
        // Without this record there is no package id or session to send, so the method returns.
        final DelayQuotationVo delayVo = userInfo.getEf07000001VO();
        if(delayVo == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "userPackageId", delayVo.getHkId());
        ReqParamUtils.putValue(jsonObject, "efSessionId", delayVo.getSessionId());
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        JSONObject reqJSON = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getMarketManagerApiUrl("/mktmgr_api/clickCount"), reqJSON, new HttpResponseListener<DelayQuotationVo>() {

            @Override
            public void onSuccess(DelayQuotationVo vo) {
                try{
                    // Only the remaining count is copied into the cached record. The full response
                    // object is passed to the view but not stored.
                    delayVo.setHkRemainDjNum(vo.getHkRemainDjNum());
                    userInfo.setEf07000001VO(delayVo);
                    STKUserInfoManager.saveMyInfo(context, userInfo);
                    // view may be null, in which case the stored count is still saved.
                    if(view != null){
                        view.updateClickCountView(vo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
}
