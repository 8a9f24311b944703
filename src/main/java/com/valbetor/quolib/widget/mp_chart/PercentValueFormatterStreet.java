/*
 * Prefixes value labels with names taken in call order from a fixed array, using a counter that
 * wraps around. The name used depends on how many times this formatter has been called, not on the
 * entry.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatterStreet implements IValueFormatter {
    /**
     * Must not be null, because getFormattedValue reads its length on every call.
     */
    private String[] name;
    // 设置值显示两位数
    private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0.00");

    public PercentValueFormatterStreet(String[] name) {
        this.name = name;
    }

    /**
     * Starts at -1 so the first call, after the pre-increment, uses name[0].
     */
    private int index = -1;

    @Override
    public String getFormattedValue(float v, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Wraps after the last name: with three names the calls use 0, 1, 2, 0, 1 and so on. Names
        // match entries only when the chart asks for each value once per pass, in entry order.
        if (++index > name.length - 1) {
            index = 0;
        }
        // With an empty array the index resets to 0 on every call and the plain form is returned,
        // for example "3.00%".
        if (name.length > 0 && index < name.length) {
            return name[index] + ":" + mFormat.format(v) + "%";
        } else {
            return mFormat.format(v) + "%";
        }
    }
}
