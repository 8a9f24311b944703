/*
 * Two-button agree dialog opened by TradeModuleAnpanListener when isAgree is false. The left
 * button only closes it. The right button calls fetchAgreeStatue, then prepareTrade with the
 * listener's pending trade, and then closes the dialog.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.common.widget.dialog.JFPopDialog;

class TradeModuleAgreeDialog extends JFPopDialog {

    final TradeModuleAnpanListener listener;

    TradeModuleAgreeDialog(TradeModuleAnpanListener listener, Context context, String title, String content, int type, String left, String right, boolean outCancel, boolean disLog) {
        super(context, title, content, type, left, right, outCancel, disLog);
        this.listener = listener;
    }

    @Override
    public void left() {
        dismiss();
    }

    @Override
    public void right() {
        listener.presenter.fetchAgreeStatue();
        listener.presenter.prepareTrade(listener.tradeVo);
        dismiss();
    }


}
