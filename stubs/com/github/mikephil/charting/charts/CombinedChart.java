// Stand-in for MPAndroidChart 3.x CombinedChart: a BarLineChartBase drawing bar data under line data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void d() {
        super.d();
        BarChartRenderer bars = new BarChartRenderer(this, () -> b == null ? null : b.getBarData(), q, p);
        LineChartRenderer lines = new LineChartRenderer(this, q, p);
        n = new DataRenderer(q, p) {
            @Override
            public void drawData(Canvas canvas) {
                bars.drawData(canvas);
                lines.drawData(canvas);
            }

            @Override
            public void drawValues(Canvas canvas) {
                bars.drawValues(canvas);
                lines.drawValues(canvas);
            }

            @Override
            public void drawHighlighted(Canvas canvas, Highlight[] indices) {
                // A vertical line at each highlighted x.
                android.graphics.RectF content = p.getContentRect();
                for (Highlight h : indices) {
                    float x = (float) leftTransformer.getPixelForValues(h.getX(), 0f).x;
                    h.setDraw(x, (float) leftTransformer.getPixelForValues(h.getX(), h.getY()).y);
                    canvas.drawLine(x, content.top, x, content.bottom, highlightPaint);
                }
            }
        };
    }

    @Override
    protected float xPadding() {
        return b == null || b.getBarData() == null ? 0f : b.getBarData().getBarWidth() / 2f;
    }

    @Override
    protected boolean yFromZero() {
        return b != null && b.getBarData() != null;
    }

    @Override
    public LineData getLineData() {
        return b == null ? null : b.getLineData();
    }
}
