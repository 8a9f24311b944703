package com.valbetor.trade.dialog;

import android.content.Context;

import com.valbetor.common.widget.dialog.JFPopDialog;

/**
 * Notice shown before trading an HK derivative: title, text and two buttons (left declines, right goes on).
 */
public abstract class HkDerivativeDialog extends JFPopDialog {

    public HkDerivativeDialog(Context context, String title, String content, String left, String right) {
        super(context, title, content, 2, left, right, false);
    }
}
