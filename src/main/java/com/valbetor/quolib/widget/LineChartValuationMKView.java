package com.valbetor.quolib.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.List;

/**
 * Marker of the valuation (P/E or P/B) line: the touched day and its value.
 */
public class LineChartValuationMKView extends MarkerView {

    private final IAxisValueFormatter xAxisValueFormatter;
    private List<Entry> originalData;
    private boolean isPE;
    private final TextView tvDate;
    private final TextView tvValueTitle;
    private final TextView tvValue;

    public LineChartValuationMKView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.quo_valuation_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValueTitle = findViewById(R.id.tv_value_title);
        tvValue = findViewById(R.id.tv_value);
    }

    /**
     * The entries the line was drawn from (x is the index, data the date) and whether they are P/E.
     */
    public void setOriginalData(List<Entry> originalData, boolean isPE) {
        this.originalData = originalData;
        this.isPE = isPE;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {
        int index = (int) e.getX();
        Entry entry = originalData != null && index >= 0 && index < originalData.size() ? originalData.get(index) : e;
        Object date = entry.getData();
        tvDate.setText(date != null ? String.valueOf(date) : xAxisValueFormatter.getFormattedValue(e.getX(), null));
        tvValueTitle.setText(isPE ? R.string.stk_valuation_title_text_pe : R.string.stk_valuation_title_text_pb);
        tvValue.setText(NumberUtils.format(entry.getY(), 2, false));
        super.refreshContent(e, highlight, dataSetIndex);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight() - UIUtils.dip2px(getContext(), 5));
    }

    public void updaTheme(Context context, ThemeManager themeManager) {
        int theme = UIUtils.getTheme(themeManager);
        setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, theme));
        int color = themeManager.getThemeColor(context, R.attr.com_text_color, theme);
        tvDate.setTextColor(color);
        tvValueTitle.setTextColor(color);
        tvValue.setTextColor(color);
    }
}
