/*
 * Value-label formatter that passes each plotted value, with the Context given at construction, to
 * NumberUtils.formatToChinese.
 */
package com.valbetor.quolib.widget.mp_chart;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valbetor.common.utils.NumberUtils;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    // 设置值显示两位数
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");

    private Context context;

    /**
     * Leaves context null, so formatToChinese then gets null as its Context.
     */
    public MyValueFormatter() {

    }

    public MyValueFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Only the float value is used. The entry, data-set index and view port are ignored.
        return NumberUtils.formatToChinese(context, value);
    }
}
