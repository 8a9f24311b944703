// Stand-in for MPAndroidChart 3.x BarChartRenderer: draws each bar from 0 to its value, its value text above it,
// and a translucent cover over highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.function.Supplier;

public class BarChartRenderer extends DataRenderer {

    private final BarLineChartBase<?> chart;
    private final Supplier<BarData> data;
    private boolean valueAboveBar = true;

    public BarChartRenderer(BarLineChartBase<?> chart, Supplier<BarData> data, ChartAnimator animator,
                            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        this.data = data;
    }

    public void setValueAboveBar(boolean above) {
        valueAboveBar = above;
    }

    private float density() {
        return chart.getResources().getDisplayMetrics().density;
    }

    private float[] barRect(Transformer t, BarEntry e, float barWidth) {
        MPPointD leftTop = t.getPixelForValues(e.getX() - barWidth / 2f, e.getY() * b.getPhaseY());
        MPPointD rightBottom = t.getPixelForValues(e.getX() + barWidth / 2f, 0f);
        float top = (float) Math.min(leftTop.y, rightBottom.y);
        float bottom = (float) Math.max(leftTop.y, rightBottom.y);
        return new float[]{(float) leftTop.x, top, (float) rightBottom.x, bottom};
    }

    @Override
    public void drawData(Canvas canvas) {
        BarData barData = data.get();
        if (barData == null) {
            return;
        }
        c.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : barData.getDataSets()) {
            Transformer t = chart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] r = barRect(t, set.getEntryForIndex(i), barData.getBarWidth());
                c.setColor(set.getColor(i));
                canvas.drawRect(r[0], r[1], r[2], r[3], c);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        BarData barData = data.get();
        if (barData == null) {
            return;
        }
        valuePaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < barData.getDataSetCount(); s++) {
            IBarDataSet set = barData.getDataSetByIndex(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer t = chart.getTransformer(set.getAxisDependency());
            valuePaint.setTextSize(set.getValueTextSize() * density());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = barRect(t, e, barData.getBarWidth());
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : String.valueOf(e.getY());
                valuePaint.setColor(set.getValueTextColor(i));
                boolean up = e.getY() >= 0;
                float y = valueAboveBar == up ? r[1] - 3 * density() : r[3] + valuePaint.getTextSize();
                canvas.drawText(text, (r[0] + r[2]) / 2f, y, valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        BarData barData = data.get();
        if (barData == null) {
            return;
        }
        c.setStyle(Paint.Style.FILL);
        c.setColor(0x55000000);
        for (Highlight h : indices) {
            IBarDataSet set = barData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            float[] r = barRect(chart.getTransformer(set.getAxisDependency()), e, barData.getBarWidth());
            h.setDraw((r[0] + r[2]) / 2f, r[1]);
            canvas.drawRect(r[0], r[1], r[2], r[3], c);
        }
    }
}
