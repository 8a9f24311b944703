/*
 * Gives fixed clock labels to three x positions of a time-axis chart and shows every other x as
 * its float text.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class ATimeXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] timeLabels = {"9:30", "11:30/13:00", "15:00"};

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // This default covers every position without a label, so x = 60 gives "60.0" and never an
        // empty string.
        String timeStr = v + "";
        // Float equality works here because the axis asks for exact whole-number positions such as
        // 0f, 120f and 240f.
        if (v == 0) {
            timeStr = timeLabels[0];
        } else if (v == 120) {
            timeStr = timeLabels[1];
        } else if (v == 240) {
            timeStr = timeLabels[2];
        }
        return timeStr;
    }
}
