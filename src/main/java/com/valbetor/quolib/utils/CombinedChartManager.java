package com.valbetor.quolib.utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.valbetor.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars with a line on one combined chart, bars drawn first (the chart's default order). Bars and
 * line share the left axis (the line's values already mapped onto the bars' range), while the
 * right axis is labelled with the line's real range.
 */
public class CombinedChartManager {

    private final CombinedChart chart;
    private final int textColor;

    public CombinedChartManager(CombinedChart chart, int textColor) {
        this.chart = chart;
        this.textColor = textColor;
    }

    /**
     * @param xValues    one label per bar
     * @param barValues  bar heights, on the left axis
     * @param lineValues line points mapped onto the left axis
     * @param realValues the line's real values, kept as each point's data
     * @param middleType 0 formats the left axis as amounts, 1 as percentages
     */
    public void showCombinedChart(final List<String> xValues, List<Float> barValues, List<Float> lineValues,
                                  List<Float> realValues, String barName, String lineName, int barColor, int lineColor,
                                  double minLeft, double maxLeft, double minRight, double maxRight, final int middleType) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setTextColor(textColor);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xValues.size() - 0.5f);
        xAxis.setValueFormatter((value, axis) -> {
            int index = Math.round(value);
            return index >= 0 && index < xValues.size() ? xValues.get(index) : "";
        });

        YAxis left = chart.getAxisLeft();
        left.setTextColor(textColor);
        left.setAxisMinimum((float) Math.min(0, minLeft));
        left.setAxisMaximum((float) maxLeft);
        left.setValueFormatter((value, axis) -> middleType == 0
                ? NumberUtils.formatToKM(value, 2, false)
                : NumberUtils.format(value, 2, false) + "%");

        YAxis right = chart.getAxisRight();
        right.setTextColor(textColor);
        right.setAxisMinimum((float) minRight);
        right.setAxisMaximum((float) maxRight);
        right.setValueFormatter((value, axis) -> NumberUtils.format(value, 2, false) + "%");

        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < barValues.size(); i++) {
            bars.add(new BarEntry(i, barValues.get(i)));
        }
        BarDataSet barSet = new BarDataSet(bars, barName);
        barSet.setColor(barColor);
        barSet.setDrawValues(false);
        barSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData barData = new BarData(barSet);
        barData.setBarWidth(0.5f);

        List<Entry> points = new ArrayList<>();
        for (int i = 0; i < lineValues.size(); i++) {
            Entry entry = new Entry(i, lineValues.get(i));
            if (i < realValues.size()) {
                entry.setData(realValues.get(i));
            }
            points.add(entry);
        }
        LineDataSet lineSet = new LineDataSet(points, lineName);
        lineSet.setColor(lineColor);
        lineSet.setCircleColor(lineColor);
        lineSet.setLineWidth(1f);
        lineSet.setDrawValues(false);
        lineSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData = new LineData(lineSet);

        CombinedData data = new CombinedData();
        data.setData(barData);
        data.setData(lineData);
        chart.setData(data);
        chart.invalidate();
    }
}
