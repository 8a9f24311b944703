/*
 * Y-axis formatter that turns each axis value into a percentage string through
 * NumberUtils.formatPercent.
 */
package com.valbetor.quolib.widget.mp_chart;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.common.utils.NumberUtils;

import java.text.DecimalFormat;

public class PercentValueFomatter implements IAxisValueFormatter {

    // 设置值显示两位数
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");
    private Context context;

    /**
     * Context is not needed for formatting, so either constructor gives the same labels.
     */
    public PercentValueFomatter() {

    }

    public PercentValueFomatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // The float is first turned into text with String.valueOf, so 12.5f reaches formatPercent
        // as "12.5". 2 and the two flags are passed through unchanged.
        return NumberUtils.formatPercent(String.valueOf(v),2,true,false);
    }
}
