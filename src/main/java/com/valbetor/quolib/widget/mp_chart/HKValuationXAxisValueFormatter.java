/*
 * Labels an axis's start, middle and end, where setTimes can move the middle and end to fit any
 * axis length.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HKValuationXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] timeLabels = {"9:30", "12:00/13:00", "16:00"};

    /**
     * Kept as a double so an odd size gives a half-step middle. setTimes(labels, 331) sets it to
     * 165.5, which only an exact 165.5f tick matches.
     */
    double middlePos = 150;
    int endPos = 330;

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Positions other than the three markers return "".
        String timeStr = "";
        if (v == 0) {
            timeStr = timeLabels[0];
        } else if (v == this.middlePos) {
            timeStr = timeLabels[1];
        } else if (v == this.endPos) {
            timeStr = timeLabels[2];
        }
        return timeStr;
    }

    /**
     * size is the axis length in steps, so setTimes(labels, 240) puts the middle label at 120.0
     * and the end label at 240. timeLabels must hold three entries.
     */
    public void setTimes(String[] timeLabels, int size) {

        this.timeLabels = timeLabels;

        middlePos = size / 2.0;
        this.endPos = size;
    }
}
