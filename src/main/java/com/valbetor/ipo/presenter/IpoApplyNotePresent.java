/*
 * Handles subscription records. getNotes loads the records between two dates, and applyCancel
 * cancels one record. Both build a request from session, trade account and station id, wrap it
 * with getReqParam, add requestSrc and post it. Results go to putData/loadFeild for the list and
 * to cancelSuccess/cancelFeild for the cancellation. No state is shared between the calls, so a
 * successful cancel does not reload the list by itself. APPLYSTATUS maps status names to integer
 * codes.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoNotesView;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

/**
 * 申请记录
 */

public class IpoApplyNotePresent {
    private IIpoNotesView view;
    private Context mContext;

    public IpoApplyNotePresent(Context context, IIpoNotesView view) {
        mContext = context;
        this.view = view;
    }

    /**
     * 拉取申请列表
     *
     * @param fromDate： String	Y	申请开始日期,格式：YYYYMMDD
     * @param toDate：   String	Y	申请结束日期,格式：YYYYMMDD
     */
    public void getNotes(String fromDate, String toDate) {
        JSONObject jsonObject = new JSONObject();

        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(jsonObject, "startDate", fromDate);
        ReqParamUtils.putValue(jsonObject, "endDate", toDate);
        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/get_apply_record"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {

                try {
                    IpoApplyNoteVo vo = GsonManager.getInstance().fromJson(data, IpoApplyNoteVo.class);
                    // Only code 0 counts as success. Otherwise the server message is shown, or the
                    // localized load-error text when that message is null or empty.
                    if (vo.getCode() == 0) {
                        view.putData(vo);
                    } else {
                        String message = TextUtils.isEmpty(vo.getMessage()) ? mContext.getString(R.string.ipo_load_error) : vo.getMessage();
                        view.loadFeild(message);
                    }


                } catch (Exception e) {
                    Exception excption = ApiException.handleException(e);
                    view.loadFeild(excption.getMessage());
                }
            }

        });

    }

    /**
     * 申购取消
     *
     * @param bean
     */
    public void applyCancel(IpoApplyNoteVo.ResultBean bean) {
        // Sends the record's assetId, applyQty and type back together with the account data, with
        // the exchange type fixed at "K".
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", bean.getAssetId());
        ReqParamUtils.putValue(jsonObject, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        // Runs on jsonObject before getReqParam, so whatever it adds is included in the wrapped
        // request.
        TradeUtil.enPwdIpo(jsonObject, mContext);
        ReqParamUtils.putValue(jsonObject, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(jsonObject, "applyQty", bean.getApplyQty());
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(jsonObject, "tradeAccount", STKUserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(jsonObject, "type", bean.getType());
        ReqParamUtils.putValue(jsonObject, "exchangeType", "K");

        JSONObject objectreqParam = ReqParamUtils.getReqParam(jsonObject);
        ReqParamUtils.putValue(objectreqParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/apply_cancel"), objectreqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.cancelFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // This local shadows the request object and holds the parsed reply.
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        view.cancelSuccess();
                    } else {
                        // The fallback applies only when "message" is missing; an empty message is
                        // shown as is. Unlike getNotes, the fallback here is quo_load_error, not
                        // ipo_load_error.
                        String message = jsonObject.optString("message", mContext.getString(R.string.quo_load_error));
                        view.cancelFeild(message);
                    }
                } catch (Exception e) {
                    Exception excption = ApiException.handleException(e);
                    view.cancelFeild(excption.getMessage());
                }

            }

        });

    }

    /**
     * The codes run from -1 to 7. No lookup from a code to a constant exists here, so callers
     * compare getStatus() values.
     */
    public enum APPLYSTATUS { //申請狀態
        HANDLE(-1),//正在处理
        SUBMIT(0), //申购提交
        ACCEPT(1), //已接受
        REFUSE(2), //已拒绝
        WAIT(3),//等待结果
        WIN(4),  //赢得申购
        UNWIN(5), //未赢得申购
        CANCEL(6),//已取消
        FAILURE(7); //申购失败

        /**
         * The -1 initializer is always overwritten by the constructor.
         */
        private int status = -1;

        APPLYSTATUS(int state) {
            this.status = state;
        }

        public int getStatus() {
            return status;
        }

    }


}
