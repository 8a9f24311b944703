/*
 * Handles an AnpanVo reply for a TradeConditionModulePresenter by either letting the trade go
 * ahead or showing a dialog in its place. When the reply reports trading time and the agreement is
 * already accepted, prepareTrade runs at once. If the agreement is not accepted, the user must
 * confirm it in a dialog first, and confirming also calls fetchAgreeStatue. Outside trading time
 * only a notice dialog appears and the trade is not prepared.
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

class TradeConditionAnpanListener extends HttpResponseListener<AnpanVo> {
    /**
     * The presenter supplies the Context for toasts and dialogs, along with the prepareTrade and
     * fetchAgreeStatue steps; tradeType is the trade to prepare once it is allowed.
     */
    final TradeConditionModulePresenter presenter;
    final TradeTypeVO tradeType;

    TradeConditionAnpanListener(TradeConditionModulePresenter presenter, TradeTypeVO tradeType) {
        this.presenter = presenter;
        this.tradeType = tradeType;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // An error only shows a toast, and the trade is not prepared.
        ToastUtil.showToast(presenter.mContext, e.getMessage());
    }

    @Override
    public void onSuccess(AnpanVo anpanVo) {
        // A null body does nothing: no dialog appears and no trade is prepared.
        if (anpanVo == null) return;
        try {
            if (anpanVo.isTradeTime()) {
                if (!anpanVo.isAgree()) {
                    // The dialog body is the agreement text from GlobalUtil's global info. If
                    // getGlobalInfoVo returns null, the exception is caught below and no dialog
                    // appears.
                    new JFPopDialog(presenter.mContext,
                            presenter.mContext.getString(R.string.tra_anpan_agree_title),
                            GlobalUtil.getGlobalInfoVo(presenter.mContext).getAnpanAgree(),
                            2, presenter.mContext.getString(R.string.tra_anpan_agree_left),
                            presenter.mContext.getString(R.string.tra_anpan_agree_right),
                            false, false) {
                        @Override
                        public void left() {
                            dismiss();
                        }

                        @Override
                        public void right() {
                            // 确认
                            presenter.fetchAgreeStatue();
                            // fetchAgreeStatue is called before prepareTrade, and both run before
                            // the dialog is dismissed. The left button only closes the dialog, so
                            // declining leaves the trade unprepared.
                            presenter.prepareTrade(tradeType);
                            dismiss();
                        }
                    }.show();

                } else {
                    presenter.prepareTrade(tradeType);
                }
            } else {
                //非交易时段弹窗
                new JFPopDialog(presenter.mContext,
                        presenter.mContext.getString(R.string.tra_no_trade_time_title),
                        presenter.mContext.getString(R.string.tra_no_trade_time_content),
                        1, presenter.mContext.getString(R.string.tra_no_trade_time_btn), "",
                        false) {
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
            // Any exception while building or showing a dialog is printed and swallowed, so the
            // trade is not prepared.
            e.printStackTrace();
        }
    }
}
