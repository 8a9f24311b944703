// Stand-in for MPAndroidChart 3.x LineChartRenderer: draws each line data set as a polyline (with fill and
// circles as set), its values, and for highlights a cross of lines and a circle at the value.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    /** The chart drawn. */
    protected LineDataProvider g;
    /** The paint of circle holes. */
    protected Paint h;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.g = chart;
        h = new Paint(Paint.ANTI_ALIAS_FLAG);
        h.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas canvas) {
        LineData data = g.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = g.getTransformer(set.getAxisDependency());
            Path path = new Path();
            float firstX = 0;
            float lastX = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = t.getPixelForValues(e.getX(), e.getY() * b.getPhaseY());
                if (i == 0) {
                    path.moveTo((float) p.x, (float) p.y);
                    firstX = (float) p.x;
                } else {
                    path.lineTo((float) p.x, (float) p.y);
                }
                lastX = (float) p.x;
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, g) : g.getYChartMin();
                float fillPx = (float) t.getPixelForValues(0, fillY).y;
                Path fill = new Path(path);
                fill.lineTo(lastX, fillPx);
                fill.lineTo(firstX, fillPx);
                fill.close();
                c.setStyle(Paint.Style.FILL);
                c.setColor(set.getFillColor());
                c.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, c);
            }
            c.setStyle(Paint.Style.STROKE);
            c.setColor(set.getColor());
            c.setStrokeWidth(set.getLineWidth() * density());
            canvas.drawPath(path, c);
            if (set.isDrawCirclesEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    MPPointD p = t.getPixelForValues(e.getX(), e.getY() * b.getPhaseY());
                    c.setStyle(Paint.Style.FILL);
                    c.setColor(set.getCircleColor(i));
                    canvas.drawCircle((float) p.x, (float) p.y, set.getCircleRadius() * density(), c);
                    if (set.getCircleHoleRadius() > 0) {
                        h.setColor(set.getCircleHoleColor());
                        canvas.drawCircle((float) p.x, (float) p.y, set.getCircleHoleRadius() * density(), h);
                    }
                }
            }
        }
    }

    private float density() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void drawValues(Canvas canvas) {
        LineData data = g.getLineData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer t = g.getTransformer(set.getAxisDependency());
            valuePaint.setTextSize(set.getValueTextSize() * density());
            valuePaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = t.getPixelForValues(e.getX(), e.getY() * b.getPhaseY());
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : String.valueOf(e.getY());
                valuePaint.setColor(set.getValueTextColor(i));
                canvas.drawText(text, (float) p.x, (float) p.y - 5 * density(), valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {
        LineData data = g.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!c(e, set)) {
                continue;
            }
            MPPointD p = g.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * b.getPhaseY());
            high.setDraw((float) p.x, (float) p.y);
            e(canvas, (float) p.x, (float) p.y, set);
        }
    }

    /** Whether the entry is in the set's x range. */
    protected boolean c(Entry e, ILineDataSet set) {
        return e != null && set.getEntryCount() > 0 && e.getX() >= set.getXMin() && e.getX() <= set.getXMax();
    }

    /** Draws the highlight's vertical line and, if the set allows it, its horizontal line. */
    protected void e(Canvas canvas, float x, float y, ILineDataSet set) {
        RectF content = viewPortHandler.getContentRect();
        highlightPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, content.top, x, content.bottom, highlightPaint);
        if (!(set instanceof LineDataSet) || ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, highlightPaint);
        }
    }

    /** Nothing is cached in a bitmap here, so there is nothing to free. */
    public void releaseBitmap() {
    }
}
