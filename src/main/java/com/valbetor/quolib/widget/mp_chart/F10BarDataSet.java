/*
 * Bar data set whose bar and value-text color for each entry is picked by that entry's sign, using
 * the inherited list a.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class F10BarDataSet extends BarDataSet {
    public F10BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {

        // Strictly positive Y takes a.get(0). Zero or negative Y takes a.get(1), so a must hold at
        // least two colors.
        if (getEntryForIndex(index).getY() > 0)
            return a.get(0);
        else
            return a.get(1);

    }

    @Override
    public int getValueTextColor(int index) {
        // Same sign test as getColor, so each value label takes the color of its bar.
        if (getEntryForIndex(index).getY() > 0)
            return a.get(0);
        else
            return a.get(1);

    }
}
