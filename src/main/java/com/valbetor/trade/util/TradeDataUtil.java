package com.valbetor.trade.util;

import android.content.Context;
import android.widget.TextView;

import com.valbetor.quolib.utils.MarketUtils;

/**
 * Signed P&L text of the trade lists, coloured by sign; the market helpers' formatting
 * ({@link MarketUtils#setSigDoubleValueString} scales a fraction to percent).
 */
public class TradeDataUtil extends MarketUtils {

    /** Like setSigDoubleValueString, for a value already in percent: 1.5 gives "+1.50%". */
    public static void setSigDoubleValueString2(Context context, TextView textView, double value, boolean hasSuffix) {
        if (textView == null) {
            return;
        }
        textView.setText(getSigDoubleValueString2(value, hasSuffix));
        textView.setTextColor(getColor2(context, value));
    }
}
