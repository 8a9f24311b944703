/*
 * Y-axis formatter that passes each axis value, with the Context given at construction, to
 * NumberUtils.formatToChinese.
 */
package com.valbetor.quolib.widget.mp_chart;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.common.utils.NumberUtils;

import java.text.DecimalFormat;

public class UnitMvalueFomatter  implements IAxisValueFormatter {

    // 设置值显示两位数
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");

    private Context context;

    /**
     * Leaves context null, so formatToChinese then gets null as its Context.
     */
    public UnitMvalueFomatter() {

    }

    public UnitMvalueFomatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Only the float is used. The axis argument is ignored.
        return NumberUtils.formatToChinese(context, v);
    }
}
