/*
 * Makes line-chart fills reach down to the chart's lowest visible Y value. The area under every
 * line is then shaded to the bottom of the plot, whatever the data set.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 目前项目上使用的主要是某一个数值的实时动态数据，只要返回一个填充区域的线即可
 * 如果是需要多个数值填充区域，则继承IFillFormatter，实现getFillLinePosition方法
 */

public class MyFillformatter implements IFillFormatter {
    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        // Taken from the provider on each call, so the fill follows the current Y-axis minimum
        // when the axis range changes.
        float position = dataProvider.getYChartMin();
        return position;
    }
}
