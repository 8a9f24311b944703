/*
 * Turns chart x values into date labels by using each value as an index into a list of date
 * strings. An empty entry gives an empty label, and any other entry is reformatted by
 * DateTimeUtils.formatterDate.
 */
package com.valbetor.quolib.adapter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

public class FinancialXAxisAdapter implements IAxisValueFormatter {

    private List<String> xData = new ArrayList<>();

    public FinancialXAxisAdapter(List<String> xData) {
        this.xData = xData;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String date = (String) JFUtils.getItem(xData, (int) value);
        return JFUtils.isEmpty(date) ? "" : DateTimeUtils.formatterDate(date);
    }
}
