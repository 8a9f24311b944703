/*
 * Turns x-axis positions 1, 2, 3 (and 4) into localized bucket names. The constructor's flag picks
 * one of two resource-backed label arrays, and the formatter reads that array by position.
 */
package com.valbetor.quolib.widget.mp_chart;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.quolib.R;

public class CapitalTrendXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] labels = null;

    /**
     * Builds the four-label form, the same as passing false.
     */
    public CapitalTrendXAxisValueFormatter(Context context) {
        this(context, false);

    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Positions count from 1, so v = 1f maps to labels[0]. v must lie between 1 and
        // labels.length, which is 3 or 4 depending on the constructor flag.
        return labels[(int) v - 1];
    }

    public CapitalTrendXAxisValueFormatter(Context context, boolean isStreet) {
        // The three-label set leaves out the first label of the four-label set, so the same
        // position points to a different bucket in each mode.
        if (isStreet) {
            labels = new String[]{
                    context.getString(R.string.quo_cash_big),
                    context.getString(R.string.quo_cash_middle),
                    context.getString(R.string.quo_cash_small)
            };
        } else {
            labels = new String[]{
                    context.getString(R.string.quo_cash_large),
                    context.getString(R.string.quo_cash_big),
                    context.getString(R.string.quo_cash_middle),
                    context.getString(R.string.quo_cash_small)
            };
        }
    }
}
