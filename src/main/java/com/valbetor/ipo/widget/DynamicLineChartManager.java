package com.valbetor.ipo.widget;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws several lines (one per name and colour) on a LineChart, one point per record added, with
 * the record's time on the x axis and a marker that shows the record under the touch.
 */
public class DynamicLineChartManager {

    private final LineChart lineChart;
    private final List<String> names;
    private final List<Integer> colors;
    private final List<List<Entry>> lines = new ArrayList<>();
    private final List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> records = new ArrayList<>();
    private final LineChartMarkView markView;

    public DynamicLineChartManager(LineChart chart, List<String> names, List<Integer> colors) {
        this.lineChart = chart;
        this.names = names;
        this.colors = colors;
        for (int i = 0; i < names.size(); i++) {
            lines.add(new ArrayList<>());
        }
        IAxisValueFormatter timeFormatter = (value, axis) -> {
            int i = (int) value;
            if (i < 0 || i >= records.size()) {
                return "";
            }
            return DateTimeUtils.formatDateFull(records.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        };
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(timeFormatter);
        markView = new LineChartMarkView(chart.getContext(), timeFormatter);
        chart.setMarker(markView);
    }

    /** Adds one point to each line: values.get(i) to line i, at the next x. */
    public void addEntry(List<Float> values, IpoStkMarginVo.MarginHisBean.MargininfoBeanX record) {
        int x = records.size();
        records.add(record);
        for (int i = 0; i < lines.size() && i < values.size(); i++) {
            lines.get(i).add(new Entry(x, values.get(i)));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            LineDataSet set = new LineDataSet(lines.get(i), names.get(i));
            set.setColor(colors.get(i));
            set.setCircleColor(colors.get(i));
            set.setDrawCircles(false);
            set.setDrawValues(false);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            sets.add(set);
        }
        lineChart.setData(new LineData(sets));
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /** Fixes the left axis to [min, max] with count labels. */
    public void setYAxis(float max, float min, int labelCount) {
        YAxis left = lineChart.getAxisLeft();
        left.setAxisMaximum(max);
        left.setAxisMinimum(min);
        left.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    /** The records the marker reads by the index of the touched point. */
    public void setOriginalData(List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> data) {
        markView.setOriginalData(data);
    }

    public void updaTheme(Context context, ThemeManager themeManager) {
        int textColor = themeManager.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        lineChart.getXAxis().setTextColor(textColor);
        lineChart.getAxisLeft().setTextColor(textColor);
        markView.updaTheme(context, themeManager);
        lineChart.invalidate();
    }
}
