package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The axes of a chart: the horizontal grid lines (latitudes) with the left and right y labels and
 * the vertical grid lines (longitudes) with the x labels below. The label texts come from a
 * CoordinateScaleAdapter, given the data list and the visible window.
 */
public class Coordinates extends ViewContainer {

    protected CoordinateScaleAdapter scaleAdapter = null;
    /** The data the labels are made from. */
    protected List stockData = new ArrayList();
    /** First visible data index. */
    protected int period = 0;
    /** Number of visible data points. */
    protected int extra = 0;
    /** Number of horizontal lines / y labels. */
    protected int yScaleCount = 5;
    /** Number of vertical lines / x labels. */
    protected int xScaleCount = 5;
    /** Inset of the label texts from the edges. */
    protected float offsetX;
    /** Room left below the plot for the x labels. */
    protected float xLabelMargin;
    protected boolean showBottomScale = true;

    protected Paint linePaint;
    protected Paint xPaint;
    protected Paint yLeftPaint;
    protected Paint yRightPaint;

    public Coordinates(Context context) {
        super(context);
        offsetX = KLineUtils.dp2px(context, 2);
        xLabelMargin = 0;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        xPaint = textPaint(context);
        yLeftPaint = textPaint(context);
        yRightPaint = textPaint(context);
    }

    public Coordinates(Context context, CoordinateScaleAdapter scaleAdapter) {
        this(context);
        this.scaleAdapter = scaleAdapter;
    }

    private static Paint textPaint(Context context) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#999999"));
        p.setTextSize(KLineUtils.getSP(context, 9));
        return p;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0) {
            return;
        }
        drawLongitudes(canvas);
        drawYScales(canvas);
        if (showBottomScale) {
            drawXScales(canvas);
        }
    }

    /** Vertical grid lines, evenly spaced from the left to the right edge. */
    protected void drawLongitudes(Canvas canvas) {
        if (xScaleCount < 2) {
            return;
        }
        float step = (coordinateWidth - leftPadding) / (xScaleCount - 1);
        Path path = new Path();
        for (int i = 0; i < xScaleCount; i++) {
            float x = leftPadding + i * step;
            x = Math.min(Math.max(x, 0.5f), coordinateWidth - 0.5f);
            path.moveTo(x, 0);
            path.lineTo(x, coordinateHeight);
        }
        canvas.drawPath(path, linePaint);
    }

    /** Horizontal grid lines with the left labels inside on the left and right labels on the right. */
    protected void drawYScales(Canvas canvas) {
        if (yScaleCount < 2) {
            return;
        }
        float step = coordinateHeight / (yScaleCount - 1);
        Paint.FontMetrics fm = yLeftPaint.getFontMetrics();
        float fontHeight = Math.abs(fm.ascent);
        Path path = new Path();
        for (int i = 0; i < yScaleCount; i++) {
            float y = i * step;
            y = Math.min(Math.max(y, 0.5f), coordinateHeight - 0.5f);
            path.moveTo(leftPadding, y);
            path.lineTo(coordinateWidth, y);
            String left = "";
            String right = "";
            if (scaleAdapter != null) {
                left = scaleAdapter.getYLeftScaleString(stockData, period, extra, i, yScaleCount);
                right = scaleAdapter.getYRightScaleString(stockData, period, extra, i, yScaleCount);
            }
            // The top label hangs below its line, the others sit above theirs.
            float textY = i == 0 ? y + fontHeight + offsetX : y - offsetX;
            if (left != null && left.length() > 0) {
                canvas.drawText(left, leftPadding + offsetX, textY, yLeftPaint);
            }
            if (right != null && right.length() > 0) {
                canvas.drawText(right, coordinateWidth - yRightPaint.measureText(right) - offsetX, textY, yRightPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /** X labels below the plot, under the vertical lines; the outer ones are kept inside. */
    protected void drawXScales(Canvas canvas) {
        if (xScaleCount < 2 || scaleAdapter == null) {
            return;
        }
        float step = (coordinateWidth - leftPadding) / (xScaleCount - 1);
        Paint.FontMetrics fm = xPaint.getFontMetrics();
        float fontHeight = Math.abs(fm.ascent);
        for (int i = 0; i < xScaleCount; i++) {
            String text = scaleAdapter.getXBottomScaleString(stockData, period, extra, i, xScaleCount);
            if (text == null || text.length() == 0) {
                continue;
            }
            float w = xPaint.measureText(text);
            float x = leftPadding + i * step - w / 2;
            x = Math.max(leftPadding + offsetX, Math.min(x, coordinateWidth - w - offsetX));
            canvas.drawText(text, x, coordinateHeight + fontHeight + offsetX, xPaint);
        }
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.period = drawPointIndex;
    }

    public void setShowPointNums(int showPointNums) {
        this.extra = showPointNums;
    }

    public void setDataList(List dataList) {
        this.stockData = dataList == null ? new ArrayList() : dataList;
    }

    public void setScaleAdapter(CoordinateScaleAdapter scaleAdapter) {
        this.scaleAdapter = scaleAdapter;
    }

    public int getLatitudeNums() {
        return yScaleCount;
    }

    public void setLatitudeNums(int num) {
        this.yScaleCount = num;
    }

    public void setLongitudeNums(int num) {
        this.xScaleCount = num;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setLineEffect(PathEffect effect) {
        linePaint.setPathEffect(effect);
    }

    public void setBottomTextColor(int color) {
        xPaint.setColor(color);
    }

    public void setBottomTextSize(float size) {
        xPaint.setTextSize(size);
    }

    public void setLeftTextColor(int color) {
        yLeftPaint.setColor(color);
    }

    public void setLeftTextSize(float size) {
        yLeftPaint.setTextSize(size);
    }

    public void setRightTextColor(int color) {
        yRightPaint.setColor(color);
    }

    public void setRightTextSize(float size) {
        yRightPaint.setTextSize(size);
    }

    public void setShowBottomScale(boolean show) {
        this.showBottomScale = show;
    }

    /** Height of the x label band below the plot. */
    public float getXLabelHeight() {
        Paint.FontMetrics fm = xPaint.getFontMetrics();
        return Math.max(xLabelMargin, Math.abs(fm.ascent) + Math.abs(fm.descent) + 2 * offsetX);
    }

    /**
     * Makes the label texts: datas is the chart's data, startIndex the first visible index,
     * showNums the visible count, position the label's number and count the number of labels.
     */
    public static abstract class CoordinateScaleAdapter<T> {
        public abstract String getXBottomScaleString(List<T> datas, int startIndex, int showNums, int position, int count);

        public abstract String getYLeftScaleString(List<T> datas, int startIndex, int showNums, int position, int count);

        public abstract String getYRightScaleString(List<T> datas, int startIndex, int showNums, int position, int count);
    }
}
