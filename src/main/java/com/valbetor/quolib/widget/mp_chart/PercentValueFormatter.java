/*
 * Shows each chart value as a number with two decimals and comma grouping, followed by a percent
 * sign.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatter implements IValueFormatter{

    // 设置值显示两位数
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The value is not scaled: 1234.5f gives "1,234.50%" and 0.5f gives "0.50%". Rounding uses
        // DecimalFormat's default, half-even.
        return mFormat.format(value)+"%";
    }
}
