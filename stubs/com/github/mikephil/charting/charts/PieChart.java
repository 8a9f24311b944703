// Stand-in for MPAndroidChart 3.x PieChart: draws its one data set as slices (in the set's colours, optionally as
// percentages), with a hole, centre text and value texts; a tap selects the slice under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private final RectF circle = new RectF();
    private float offsetX;
    private float offsetY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void d() {
        super.d();
        n = new DataRenderer(q, p) {
            @Override
            public void drawData(Canvas canvas) {
                drawSlices(canvas, c);
            }

            @Override
            public void drawValues(Canvas canvas) {
                drawSliceValues(canvas, valuePaint);
            }

            @Override
            public void drawHighlighted(Canvas canvas, Highlight[] indices) {
                drawHighlightedSlices(canvas, c, indices);
            }
        };
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Moves the pie by these pixels from the centre of the view. */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    private void layoutCircle() {
        float left = dp(extraLeft);
        float top = dp(extraTop);
        float w = getWidth() - left - dp(extraRight);
        float h = getHeight() - top - dp(extraBottom);
        float shift = b.getDataSet() == null ? 0 : dp(b.getDataSet().getSelectionShift());
        float radius = Math.max(0, Math.min(w, h) / 2f - shift);
        float cx = left + w / 2f + offsetX;
        float cy = top + h / 2f + offsetY;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        p.setContentRect(left, top, left + w, top + h);
    }

    /** Start angle and sweep of each slice, scaled by the animation phase. */
    private float[][] angles() {
        PieDataSet set = b.getDataSet();
        float sum = b.getYValueSum();
        float[][] result = new float[set.getEntryCount()][2];
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * q.getPhaseY();
            result[i][0] = angle;
            result[i][1] = sweep;
            angle += sweep;
        }
        return result;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        layoutCircle();
        n.drawData(canvas);
        if (highlighted != null) {
            n.drawHighlighted(canvas, highlighted);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawHole) {
            float cx = circle.centerX();
            float cy = circle.centerY();
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, circle.width() / 2f * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, circle.width() / 2f * holeRadiusPercent / 100f, paint);
        }
        n.drawValues(canvas);
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = paint.getTextSize() * 1.2f;
            float y = circle.centerY() - lineHeight * (lines.length - 1) / 2f + paint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, circle.centerX(), y, paint);
                y += lineHeight;
            }
        }
    }

    private void drawSlices(Canvas canvas, Paint paint) {
        PieDataSet set = b.getDataSet();
        float[][] angles = angles();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            paint.setColor(set.getColor(i));
            float space = angles[i][1] > set.getSliceSpace() ? set.getSliceSpace() : 0;
            canvas.drawArc(circle, angles[i][0] + space / 2f, angles[i][1] - space, true, paint);
        }
    }

    private void drawHighlightedSlices(Canvas canvas, Paint paint, Highlight[] indices) {
        PieDataSet set = b.getDataSet();
        float[][] angles = angles();
        float shift = dp(set.getSelectionShift());
        RectF larger = new RectF(circle.left - shift, circle.top - shift, circle.right + shift, circle.bottom + shift);
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (i < 0 || i >= angles.length) {
                continue;
            }
            paint.setColor(set.getColor(i));
            canvas.drawArc(larger, angles[i][0], angles[i][1], true, paint);
        }
    }

    private void drawSliceValues(Canvas canvas, Paint paint) {
        PieDataSet set = b.getDataSet();
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        float[][] angles = angles();
        float sum = b.getYValueSum();
        float radius = circle.width() / 2f;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float textRadius = drawHole ? radius * (1 + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
        paint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = usePercentValues && sum != 0 ? Math.abs(e.getY()) / sum * 100f : e.getY();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value, e, 0, p) : String.valueOf(value);
            double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            paint.setColor(set.getValueTextColor(i));
            if (outside) {
                // A line from inside the slice out past the edge, then sideways to the text.
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1 + set.getValueLinePart1Length());
                float x1 = circle.centerX() + cos * r1;
                float y1 = circle.centerY() + sin * r1;
                float x2 = circle.centerX() + cos * r2;
                float y2 = circle.centerY() + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3, y2 + paint.getTextSize() / 3f, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, circle.centerX() + cos * textRadius, circle.centerY() + sin * textRadius, paint);
            }
        }
    }

    /** The slice under the point (x is the slice's index), or null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty() || circle.width() <= 0) {
            return null;
        }
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        if (Math.hypot(dx, dy) > circle.width() / 2f) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] angles = angles();
        for (int i = 0; i < angles.length; i++) {
            float rel = ((angle - angles[i][0]) % 360f + 360f) % 360f;
            if (rel < angles[i][1]) {
                return new Highlight(i, b.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected com.github.mikephil.charting.data.Entry entryFor(Highlight h) {
        return b == null || b.getDataSet() == null ? null : b.getDataSet().getEntryForIndex((int) h.getX());
    }
}
