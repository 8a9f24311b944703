/*
 * Supplies MPAndroidChart y-axis labels, mapping six chosen tick positions to the six strings in
 * yValues and giving every other tick an empty string. The positions are computed lazily from the
 * axis on the first call and cached after that. Matching uses exact float equality, so only the
 * exact tick values get a label.
 */
package com.valbetor.quolib.utils.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class FinTechTrendYAxisValueFormatter implements IAxisValueFormatter {

    private String[] yValues;
    private float[] yAxis;
    private DecimalFormat mDf = new DecimalFormat("###,###,###,##0.00");

    public FinTechTrendYAxisValueFormatter(String[] yValues) {
        this.yValues = yValues;
    }

    // 按六等分取刻度位置，最后一个取末尾刻度
    private void calcYAxis(AxisBase axes) {
        int count = axes.mEntryCount;
        // Integer division sets the step: count 13 gives idx 2, so the picked indices are 0, 2, 4,
        // 6, 8 and 12.
        int idx = count/6;
        float[] entries =  axes.mEntries;
        yAxis[0] = entries[0];
        yAxis[1] = entries[idx];
        yAxis[2] = entries[idx*2];
        yAxis[3] = entries[idx*3];
        yAxis[4] = entries[idx*4];
        // The last slot always takes the final tick, not idx*5, so remainder ticks are skipped in
        // the middle instead of at the top.
        yAxis[5] = entries[count-1];
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if(null==yAxis||yAxis.length==0){
            yAxis = new float[6];
            calcYAxis(axis);
        }

        String str = "";
        // When count is below 6, idx is 0 and the first five slots all equal entries[0]. The first
        // branch then wins and yValues[0] is shown.
        if(value == yAxis[0]) {
            str = yValues[0];
        }else if(value == yAxis[1]){
            str = yValues[1];
        }else if(value == yAxis[2]){
            str = yValues[2];
        }else if(value == yAxis[3]){
            str = yValues[3];
        }else if(value == yAxis[4]){
            str = yValues[4];
        }else if(value == yAxis[5]){
            str = yValues[5];
        }
        return str;
    }
}
