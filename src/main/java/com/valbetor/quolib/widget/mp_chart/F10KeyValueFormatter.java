/*
 * Formats a chart value label from the entry's attached data, not from its plotted float.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valbetor.common.utils.NumberUtils;

public class F10KeyValueFormatter implements IValueFormatter{


    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The float value is ignored. The label comes only from the data object stored on the
        // entry.
        Object data = entry.getData();

        // The cast requires getData() to hold a String or null; any other type throws
        // ClassCastException.
        return NumberUtils.formatPercent((String) data,2,true,false);
    }
}
