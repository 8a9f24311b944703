/*
 * Supplies MPAndroidChart x-axis labels showing only three strings from xValues: at the tick with
 * value 0, at the middle tick and at the last tick. Every other tick gets an empty string. The
 * middle and last positions are computed lazily on the first call and then cached for the
 * formatter's lifetime.
 */
package com.valbetor.quolib.utils.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class FinTechTrendXAxisValueFormatter implements IAxisValueFormatter {

    private String[] xValues;
    private float[] xAxis;

    public FinTechTrendXAxisValueFormatter(String[] xValues) {
        this.xValues = xValues;
    }

    // 取首、中、尾三个刻度位置，刻度不足三个时全部置为 -1
    private void calcXAxis(AxisBase axes) {
        // mEntryCount is used as the true count, since the mEntries array may be longer than the
        // filled part.
        int count = axes.mEntryCount;
        float[] entries =  axes.mEntries;
        // With fewer than three ticks, every position is -1, so the middle and last branches only
        // match a value of exactly -1.
        if(count<3){
            xAxis[0] = -1.0f;
            xAxis[1] = -1.0f;
            xAxis[2] = -1.0f;
        }else{
            xAxis[0] = entries[0];
            xAxis[2] = entries[count-1];
            // For entries 0, 60, 120, 180, 240, count 5 gives middle index 2, so 120 gets
            // xValues[1] and 240 gets xValues[2].
            xAxis[1] = entries[count/2];
        }
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The check makes calcXAxis run once; later changes to the axis entries are not re-read.
        if(null==xAxis||xAxis.length==0){
            xAxis = new float[3];
            calcXAxis(axis);
        }

        String str = "";
        // The first label matches the literal value 0 rather than xAxis[0], so xValues must hold
        // at least three strings.
        if(value == 0) {
            str = xValues[0];
        }else if(value == xAxis[1]) {
            str = xValues[1];
        }else if(value == xAxis[2]){
            str = xValues[2];
        }
        return str;
    }
}
