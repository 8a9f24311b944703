/*
 * Handles the anpan check response before a TradeModulePresenter trade goes ahead. Outside trade
 * time it shows a one-button notice and stops. During trade time, an agreed response calls
 * prepareTrade at once. A not-agreed response opens TradeModuleAgreeDialog, whose right button
 * prepares the same stored trade. Transport errors only show a toast.
 */
package com.valbetor.trade.presenter;

import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.AnpanVo;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.userlib.util.GlobalUtil;

class TradeModuleAnpanListener extends HttpResponseListener<AnpanVo> {

    /**
     * Provides mContext for toasts and dialogs, and is the target of the calls made after the
     * check; TradeModuleAgreeDialog reads it through this listener.
     */
    final TradeModulePresenter presenter;
    /**
     * This is the trade being prepared, as opposed to the AnpanVo response that onSuccess
     * receives.
     */
    final TradeTypeVO tradeVo;

    TradeModuleAnpanListener(TradeModulePresenter presenter, TradeTypeVO tradeVo) {
        this.presenter = presenter;
        this.tradeVo = tradeVo;
    }

    @Override
    public void onErrorCode(ApiException exception) {
        ToastUtil.showToast(presenter.mContext, exception.getMessage());
    }

    @Override
    public void onSuccess(AnpanVo anpanVo) {
        // A null response does nothing: no trade, no dialog and no message.
        if (anpanVo == null) {
            return;
        }
        try {
            if (anpanVo.isTradeTime()) {
                if (!anpanVo.isAgree()) {
                    // Passes this listener so that the dialog can reach both the presenter and
                    // tradeVo. The agree text comes from the global info, and outCancel and disLog
                    // are both false.
                    new TradeModuleAgreeDialog(TradeModuleAnpanListener.this,
                            presenter.mContext, presenter.mContext.getString(R.string.tra_anpan_agree_title),
                            GlobalUtil.getGlobalInfoVo(presenter.mContext).getAnpanAgree(), 2,
                            presenter.mContext.getString(R.string.tra_anpan_agree_left),
                            presenter.mContext.getString(R.string.tra_anpan_agree_right),
                            false, false).show();
                } else {
                    // The trade being prepared, not the AnpanVo response.
                    presenter.prepareTrade(tradeVo);

                }
            } else {
                //不是交易时间
                new JFPopDialog(presenter.mContext, presenter.mContext.getString(R.string.tra_no_trade_time_title), presenter.mContext.getString(R.string.tra_no_trade_time_content), 1, presenter.mContext.getString(R.string.tra_no_trade_time_btn), "", false) {

                    // Only the left button does anything here; the right button is given an empty
                    // label and an empty handler.
                    @Override
                    public void left() {
                        dismiss();
                    }

                    @Override
                    public void right() {

                    }
                }.show();
            }
        } catch (Exception e) {
            // An exception while building either dialog is only printed, so the trade is not
            // prepared.
            e.printStackTrace();
        }
    }
}
