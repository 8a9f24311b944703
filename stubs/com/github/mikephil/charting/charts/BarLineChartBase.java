// Stand-in for MPAndroidChart 3.x BarLineChartBase: a chart with an x axis and left/right y axes. Fits the axes
// to the data (or to ranges set on them), draws grid lines, axis lines and labels, then the data, values,
// highlights and marker; a touch selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis axisLeft;
    protected YAxis axisRight;
    protected Transformer leftTransformer;
    protected Transformer rightTransformer;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void d() {
        super.d();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        leftTransformer = new Transformer(p);
        rightTransformer = new Transformer(p);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public float getYChartMin() {
        return Math.min(axisLeft.getAxisMinimum(), axisRight.getAxisMinimum());
    }

    public float getYChartMax() {
        return Math.max(axisLeft.getAxisMaximum(), axisRight.getAxisMaximum());
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Extra x range on each side of the data, e.g. half a bar. */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the y range must include 0, as bars start there. */
    protected boolean yFromZero() {
        return false;
    }

    protected void calcMinMax() {
        float pad = xPadding();
        xAxis.calculate(b.getXMin() - pad, b.getXMax() + pad);
        calcAxis(axisLeft);
        calcAxis(axisRight);
        if (isEmptyAxis(YAxis.AxisDependency.LEFT)) {
            axisLeft.calculate(axisRight.getAxisMinimum(), axisRight.getAxisMaximum());
        }
        if (isEmptyAxis(YAxis.AxisDependency.RIGHT)) {
            axisRight.calculate(axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        }
    }

    private boolean isEmptyAxis(YAxis.AxisDependency dependency) {
        for (IDataSet<? extends Entry> set : b.getDataSets()) {
            if (set.getAxisDependency() == dependency && set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    private void calcAxis(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : b.getDataSets()) {
            if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0;
            max = 0;
        }
        if (yFromZero()) {
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        axis.calculate(min, max);
    }

    private void calcOffsets() {
        float left = dp(extraLeft);
        float top = dp(extraTop) + dp(5);
        float right = dp(extraRight) + dp(5);
        float bottom = dp(extraBottom) + dp(5);
        axisPaint.setTextSize(dp(axisLeft.getTextSize()));
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += axisPaint.measureText(label(axisLeft, axisLeft.getAxisMaximum())) + dp(axisLeft.getYOffset());
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()
                && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += axisPaint.measureText(label(axisRight, axisRight.getAxisMaximum())) + dp(axisRight.getYOffset());
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            axisPaint.setTextSize(dp(xAxis.getTextSize()));
            float labelHeight = axisPaint.getTextSize() + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        p.setContentRect(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private static String label(AxisBase axis, float value) {
        String text = axis.getValueFormatter().getFormattedValue(value, axis);
        return text == null ? "" : text;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calcOffsets();
        leftTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.getAxisRange(),
                axisLeft.getAxisRange(), axisLeft.getAxisMinimum());
        rightTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.getAxisRange(),
                axisRight.getAxisRange(), axisRight.getAxisMinimum());
        RectF content = p.getContentRect();
        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(0xfff0f0f0);
            canvas.drawRect(content, bg);
        }
        drawYAxis(canvas, axisLeft, content);
        drawYAxis(canvas, axisRight, content);
        drawXAxis(canvas, content);
        n.drawData(canvas);
        if (b.getEntryCount() < maxVisibleValueCount) {
            n.drawValues(canvas);
        }
        if (highlighted != null) {
            n.drawHighlighted(canvas, highlighted);
            drawMarkers(canvas);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (marker == null) {
            return;
        }
        for (Highlight h : highlighted) {
            IDataSet<? extends Entry> set = b.getDataSetByIndex(h.getDataSetIndex());
            Entry e = entryFor(h);
            if (set == null || e == null) {
                continue;
            }
            MPPointD px = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            marker.refreshContent(e, h, set.getValues().indexOf(e));
            marker.draw(canvas, (float) px.x, (float) px.y);
        }
    }

    private void prepareLinePaint(AxisBase axis, boolean grid) {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(grid ? axis.getGridColor() : axis.getAxisLineColor());
        axisPaint.setStrokeWidth(grid ? axis.getGridLineWidth() : axis.getAxisLineWidth());
        axisPaint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
    }

    private void prepareTextPaint(AxisBase axis, Paint.Align align) {
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setPathEffect(null);
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextSize(dp(axis.getTextSize()));
        axisPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        for (int i = 0; i < axis.mEntryCount; i++) {
            float value = axis.mEntries[i];
            float y = content.bottom - content.height() * (value - axis.getAxisMinimum()) / axis.getAxisRange();
            if (axis.isDrawGridLinesEnabled()) {
                prepareLinePaint(axis, true);
                canvas.drawLine(content.left, y, content.right, y, axisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
                Paint.Align align = left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT;
                prepareTextPaint(axis, align);
                float x = left ? (inside ? content.left + dp(2) : content.left - dp(2))
                        : (inside ? content.right - dp(2) : content.right + dp(2));
                canvas.drawText(label(axis, value), x, y - dp(2), axisPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() < 0 && axis.getAxisMaximum() > 0) {
            prepareLinePaint(axis, false);
            float y = content.bottom + content.height() * axis.getAxisMinimum() / axis.getAxisRange();
            canvas.drawLine(content.left, y, content.right, y, axisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            prepareLinePaint(axis, false);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float step = xAxis.mEntryCount > 1 ? xAxis.mEntries[1] - xAxis.mEntries[0] : 0f;
        float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        for (int i = 0; i < xAxis.mEntryCount; i++) {
            float value = xAxis.mEntries[i];
            float x = content.left + (value - xAxis.getAxisMinimum()) / xAxis.getAxisRange() * content.width();
            if (xAxis.isDrawGridLinesEnabled()) {
                prepareLinePaint(xAxis, true);
                canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
            }
            float labelValue = value + shift;
            if (xAxis.isDrawLabelsEnabled() && labelValue <= xAxis.getAxisMaximum()) {
                prepareTextPaint(xAxis, Paint.Align.CENTER);
                float lx = content.left + (labelValue - xAxis.getAxisMinimum()) / xAxis.getAxisRange() * content.width();
                float ly = bottom ? content.bottom + dp(xAxis.getYOffset()) + axisPaint.getTextSize()
                        : content.top - dp(xAxis.getYOffset());
                canvas.drawText(label(xAxis, labelValue), lx, ly, axisPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            prepareLinePaint(xAxis, false);
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, axisPaint);
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty() || p.contentWidth() <= 0) {
            return null;
        }
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < b.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = b.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            MPPointD value = t.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            MPPointD px = t.getPixelForValues(e.getX(), e.getY());
            double distance = Math.hypot(px.x - x, px.y - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }
}
