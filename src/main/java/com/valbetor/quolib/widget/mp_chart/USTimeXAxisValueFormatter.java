/*
 * Puts fixed time labels at axis positions 0, 150 and 390 and leaves every other position blank.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class USTimeXAxisValueFormatter  implements IAxisValueFormatter {
    protected String[] timeLabels = {"9:30", "12:00", "16:00"};

    @Override
    public String getFormattedValue(float v, AxisBase axisBase) {
        // Positions other than the three markers return "".
        String timeStr = "";
        if(v == 0){
           timeStr = timeLabels[0];
        }else if(v== 150){
            timeStr =timeLabels[1];
        }else if(v ==390){
            timeStr = timeLabels[2];
        }
        return timeStr;
    }

}
