/*
 * Labels each chart value with Java's plain float-to-string form.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class F10ValueFormatter implements IValueFormatter{

    @Override
    public String getFormattedValue(float v, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        // Uses Float.toString rules, so 3.5f gives "3.5" and 2f gives "2.0", with no rounding or
        // grouping.
        return String.valueOf(v);
    }
}
