/*
 * Puts fixed time labels at axis positions 0, 150 and 330 and returns an empty string for every
 * other position.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HKTimeXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] timeLabels = {"9:30", "12:00/13:00", "16:00"};

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // An empty default hides tick text at every other position.
        String timeStr = "";
        if (v == 0) {
            timeStr = timeLabels[0];
        } else if (v == 150) {
            timeStr = timeLabels[1];
        } else if (v == 330) {
            timeStr = timeLabels[2];
        }
        return timeStr;
    }
}
