/*
 * Puts three time labels at the axis start, a middle position and an end position, leaving all
 * other positions blank. The setters swap the labels and move the two marker positions to fit
 * shorter axes.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HKNoDataXAxisValueFormatter implements IAxisValueFormatter {
    /**
     * Defaults cover a 330-step axis, with the middle label at step 150.
     */
    int middlePos = 150;
    int endPos = 330;
    protected String[] timeLabels = {"9:30", "12:00/13:00", "16:00"};

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Any position not matched below returns "", so only three ticks carry text.
        String timeStr = "";
        if (v == 0) {
            timeStr = timeLabels[0];
        } else if (v == middlePos) {
            timeStr = timeLabels[1];
        } else if (v == endPos) {
            timeStr = timeLabels[2];
        }
        return timeStr;
    }

    /**
     * Replaces the labels and moves the markers to 30 and 60. The array must hold at least three
     * entries.
     */
    public void setTimes(String[] timeLabels) {
        this.timeLabels = timeLabels;
        this.middlePos = 30;
        this.endPos = 60;
    }

    /**
     * Same as setTimes but for a 20-step axis, with markers at 10 and 20.
     */
    public void setTimes2(String[] timeLabels) {
        this.timeLabels = timeLabels;
        this.middlePos = 10;
        this.endPos = 20;

    }
}
