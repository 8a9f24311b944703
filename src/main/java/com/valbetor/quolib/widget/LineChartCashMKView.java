/*
 * A chart marker popup that shows large, big, medium, small and total capital-flow values for the
 * highlighted point. setOriginalData must supply the full series list before any highlight,
 * because refreshContent reads each series' entry at the highlighted x position. draw places the
 * popup beside the touch point and moves it to the left when it would run past the right edge.
 * updaTheme applies theme colors to the titles, the date and the card.
 */
package com.valbetor.quolib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.CapitalFlowsVo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 描述：大单资金流向提示框
 *
 */

public class LineChartCashMKView extends com.github.mikephil.charting.components.MarkerView {

    private IAxisValueFormatter xAxisValueFormatter;
    private List<CapitalFlowsVo> originalData;
    private DecimalFormat format = new DecimalFormat(".00");
    private TextView tvDate;
    private TextView tvLarge;
    private TextView tvBig;
    private TextView tvMiddle;
    private TextView tvSmall;
    private TextView tvAll;
    private TextView tvDateTitle;
    private TextView tvAllTitle;
    private TextView tvLargeTitle;
    private TextView tvBigTitle;
    private TextView tvMiddleTitle;
    private TextView tvSmallTitle;
    /**
     * The card whose background updaTheme sets.
     */
    private CardView rootView;

    public LineChartCashMKView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        // The superclass inflates the layout into this view, so the findViewById calls below can
        // find the fields.
        super(context, R.layout.cash_mkv_layout_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDateTitle = findViewById(R.id.tv_date_title);
        tvAllTitle = findViewById(R.id.tv_all_title);
        tvLargeTitle = findViewById(R.id.tv_large_title);
        tvBigTitle = findViewById(R.id.tv_big_title);
        tvMiddleTitle = findViewById(R.id.tv_middle_title);
        tvSmallTitle = findViewById(R.id.tv_small_title);

        tvDate = findViewById(R.id.tv_date);
        tvAll = findViewById(R.id.tv_all);
        tvLarge = findViewById(R.id.tv_large);
        tvBig = findViewById(R.id.tv_big);
        tvMiddle = findViewById(R.id.tv_middle);
        tvSmall = findViewById(R.id.tv_small);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        MPPointF offset = new MPPointF();
        ViewGroup chartView = getChartView();
        float markViewWidth = getWidth();
        float chartWidth = chartView.getWidth();
        float chartHeight = chartView.getHeight();

        // When posx plus the popup width exceeds the chart width, the popup's right edge is placed
        // 5dp right of the touch point. With a 1000px chart, a 300px popup and posx 800, 1100 >
        // 1000, so the left edge is at 800 + 5dp − 300. Otherwise the left edge sits 5dp left of
        // the touch point.
        if ((chartWidth < markViewWidth + posx)) {
            offset.x = UIUtils.dip2px(chartView.getContext(), 5) - getWidth();
            offset.y = -getHeight() + UIUtils.dip2px(chartView.getContext(), 5);
        } else {
            offset.x = -UIUtils.dip2px(chartView.getContext(), 5);
            offset.y = -getHeight() + UIUtils.dip2px(chartView.getContext(), 5);
        }

        // Saving and restoring keeps the translation from affecting later chart drawing.
        int saveId = canvas.save();
        // translate to the correct position and draw

        canvas.translate(posx + offset.x, chartHeight / 40f);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffset() {
        // The integer division truncates, so a 301px-wide popup gives an x offset of -150.
        return new MPPointF(-(getWidth() / 2), getHeight());
    }

    public List<CapitalFlowsVo> getOriginalData() {
        return originalData;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight, int dataSetIndex) {

        // originalData must be set before this runs. Each series must have an entry at the
        // highlighted x position, and a series with a null name makes the String switch throw.
        // Names other than L, B, M, S and T are ignored.
        for (CapitalFlowsVo capitalFlowsVo : originalData) {
            switch (capitalFlowsVo.getName()) {
                case "L":
                    BaseEntry entry = capitalFlowsVo.getEntries().get((int) e.getX());
                    tvLarge.setText(NumberUtils.formatToChinese(getContext(), entry.getY()));
                    break;
                case "B":
                    BaseEntry entry1 = capitalFlowsVo.getEntries().get((int) e.getX());
                    tvBig.setText(NumberUtils.formatToChinese(getContext(), entry1.getY()));
                    break;
                case "M":
                    BaseEntry entry2 = capitalFlowsVo.getEntries().get((int) e.getX());
                    tvMiddle.setText(NumberUtils.formatToChinese(getContext(), entry2.getY()));
                    break;
                case "S":
                    BaseEntry entry3 = capitalFlowsVo.getEntries().get((int) e.getX());
                    tvSmall.setText(NumberUtils.formatToChinese(getContext(), entry3.getY()));
                    break;
                case "T":
                    BaseEntry entry4 = capitalFlowsVo.getEntries().get((int) e.getX());
                    tvAll.setText(NumberUtils.formatToChinese(getContext(), entry4.getY()));
                    break;
            }
        }
        // The entry's data object must be a String, or null, for this cast to succeed.
        tvDate.setText((String) e.getData());
        // Called last, so the superclass works with the marker after all its text is updated.
        super.refreshContent(e, highlight, dataSetIndex);
    }

    public void setOriginalData(List<CapitalFlowsVo> originalData) {
        this.originalData = originalData;
    }

    /**
     * Titles get one color and the date value gets another, while the five value fields keep their
     * own colors. The card color uses UIUtils.getTheme() with no argument, whereas the text colors
     * use IpoUtils.getTheme(themeManager).
     */
    public void updaTheme(Context context, ThemeManager themeManager) {
        int titleColor = themeManager.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager));
        int purchaType = themeManager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        tvDateTitle.setTextColor(titleColor);
        tvDate.setTextColor(purchaType);

        tvLargeTitle.setTextColor(titleColor);
        tvAllTitle.setTextColor(titleColor);
        tvBigTitle.setTextColor(titleColor);
        tvMiddleTitle.setTextColor(titleColor);
        tvSmallTitle.setTextColor(titleColor);
        rootView.setCardBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme()));
    }
}
