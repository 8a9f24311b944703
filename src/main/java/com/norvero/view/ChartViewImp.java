package com.norvero.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart pane: draws its elements (lines, candles, bars) in the order they were added, each
 * telling the coordinates the window it shows, then the coordinates with their labels, then the
 * cross line. Before drawing, each element that computes its own value range gets the range of
 * its visible window; the others take the range set on the pane.
 */
public class ChartViewImp extends View {

    private final List<ViewContainer> children = new ArrayList<>();
    private Coordinates coordinates;
    private CrossLine crossLine;

    private int bgColor = Color.TRANSPARENT;
    private int bgColor2 = Color.TRANSPARENT;
    private int margin = 0;
    private boolean hasBottomScaleBlack = true;

    private boolean hasRange = false;
    private float yMax = 0;
    private float yMin = 0;
    private float dataMax = 0;
    private float dataMin = 0;

    private boolean snapshootOpen = false;
    private Bitmap snapshoot = null;

    public ChartViewImp(Context context) {
        super(context);
        init(context);
    }

    public ChartViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        coordinates = new Coordinates(context);
        crossLine = new CrossLine(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (snapshootOpen && snapshoot != null) {
            canvas.drawBitmap(snapshoot, 0, 0, null);
            return;
        }
        drawChart(canvas);
    }

    private void drawChart(Canvas canvas) {
        canvas.drawColor(bgColor);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float plotHeight = hasBottomScaleBlack ? height - coordinates.getXLabelHeight() : height;
        if (plotHeight <= 0) {
            return;
        }
        if (bgColor2 != Color.TRANSPARENT) {
            canvas.drawColor(bgColor2);
        }
        coordinates.setShowBottomScale(hasBottomScaleBlack);
        layout(coordinates, width, plotHeight);
        layout(crossLine, width, plotHeight);
        for (ViewContainer child : children) {
            layout(child, width, plotHeight);
        }
        // Twice, so elements whose range follows another element added later see its new range.
        calculateRanges();
        calculateRanges();
        for (ViewContainer child : new ArrayList<>(children)) {
            child.draw(canvas);
        }
        coordinates.draw(canvas);
        crossLine.draw(canvas);
    }

    private void layout(ViewContainer element, float width, float height) {
        element.setLeftPadding(margin);
        element.setCoordinateWidth(width - margin);
        element.setCoordinateHeight(height);
    }

    private void calculateRanges() {
        for (ViewContainer child : children) {
            if (child instanceof CandleLine) {
                CandleLine candle = (CandleLine) child;
                if (candle.isCalculateDataExtremum()) {
                    candle.calculateData();
                } else {
                    applyPaneRange(child);
                }
            } else if (child instanceof Histogram) {
                Histogram histogram = (Histogram) child;
                if (histogram.isCalculateDataExtremum()) {
                    histogram.calculateData();
                } else {
                    applyPaneRange(child);
                }
            } else if (child instanceof MacdHistogram) {
                MacdHistogram macd = (MacdHistogram) child;
                if (macd.isCalculateDataExtremum()) {
                    macd.calculateData();
                } else {
                    applyPaneRange(child);
                }
            } else if (child instanceof BrokenLine) {
                BrokenLine line = (BrokenLine) child;
                if (line.isCalculateDataExtremum()) {
                    calculateLineRange(line);
                } else {
                    applyPaneRange(child);
                }
            }
        }
        if (fallbackNeeded()) {
            for (ViewContainer child : children) {
                if (child.getYMax() == child.getYMin() && dataMax != dataMin) {
                    child.setYMax(dataMax);
                    child.setYMin(dataMin);
                }
            }
        }
    }

    private boolean fallbackNeeded() {
        return dataMax != 0 || dataMin != 0;
    }

    private void applyPaneRange(ViewContainer child) {
        if (hasRange) {
            child.setYMax(yMax);
            child.setYMin(yMin);
        }
    }

    /** The line's visible window range: from its callback, else its visible values. */
    private void calculateLineRange(BrokenLine line) {
        int start = line.getDrawPointIndex();
        int count = line.getShowPointNums();
        ViewContainer.zoomAndmoveCalculateInterface calc = line.getZoomAndmoveCalculateInterface();
        if (calc != null) {
            line.setYMax(calc.onCalculateMax(start, count));
            line.setYMin(calc.onCalculateMin(start, count));
            return;
        }
        List<String> data = line.getDataList();
        boolean found = false;
        float max = 0, min = 0;
        for (int i = Math.max(0, start); data != null && i < start + count && i < data.size(); i++) {
            float v;
            try {
                v = Float.parseFloat(data.get(i));
            } catch (RuntimeException e) {
                continue;
            }
            if (!found) {
                max = min = v;
                found = true;
            } else {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        if (found) {
            line.setYMax(max);
            line.setYMin(min);
        }
    }

    public void addChild(ViewContainer child) {
        children.add(child);
        child.setCoordinate(coordinates);
    }

    public void removeAllChildren() {
        children.clear();
    }

    public List<ViewContainer> getChildren() {
        return children;
    }

    public CrossLine getCrossLine() {
        return crossLine;
    }

    public void setCrossLine(CrossLine crossLine) {
        this.crossLine = crossLine;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
        for (ViewContainer child : children) {
            child.setCoordinate(coordinates);
        }
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        coordinates.setScaleAdapter(adapter);
    }

    public void setCoordinateDataList(List dataList) {
        coordinates.setDataList(dataList);
    }

    public void setCoordinateLatitudeNum(int num) {
        coordinates.setLatitudeNums(num);
    }

    public void setCoordinateLongitudeNum(int num) {
        coordinates.setLongitudeNums(num);
    }

    public void setCoordinateLineColor(int color) {
        coordinates.setLineColor(color);
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        coordinates.setLineEffect(effect);
    }

    public void setBottomTextColor(int color) {
        coordinates.setBottomTextColor(color);
    }

    public void setBottomTextSize(float size) {
        coordinates.setBottomTextSize(size);
    }

    public void setLeftTextColor(int color) {
        coordinates.setLeftTextColor(color);
    }

    public void setLeftTextSize(float size) {
        coordinates.setLeftTextSize(size);
    }

    public void setRightTextColor(int color) {
        coordinates.setRightTextColor(color);
    }

    public void setRightTextSize(float size) {
        coordinates.setRightTextSize(size);
    }

    /** Colour of all axis labels. */
    public void setTextColor(int color) {
        coordinates.setBottomTextColor(color);
        coordinates.setLeftTextColor(color);
        coordinates.setRightTextColor(color);
    }

    /** Background of the whole pane. */
    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /** Background painted over the pane's background. */
    public void setBgColor2(int color) {
        this.bgColor2 = color;
        invalidate();
    }

    /** Left inset of the plot, in pixels. */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /** Whether room is left below the plot for the x labels. */
    public void setHasBottomScaleBlack(boolean hasBottomScaleBlack) {
        this.hasBottomScaleBlack = hasBottomScaleBlack;
    }

    /** Value range for the elements that don't compute their own. */
    public void setYMax(float yMax) {
        this.yMax = yMax;
        this.hasRange = true;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
        this.hasRange = true;
    }

    /** Overall data range, used by elements left without a range. */
    public void setDataMax(float dataMax) {
        this.dataMax = dataMax;
    }

    public void setDataMin(float dataMin) {
        this.dataMin = dataMin;
    }

    public boolean isSnapshootOpen() {
        return snapshootOpen;
    }

    /** Freezes the pane on its current picture (true) or goes back to live drawing (false). */
    public void snapshootSwitch(boolean open) {
        if (open && getWidth() > 0 && getHeight() > 0) {
            snapshoot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            drawChart(new Canvas(snapshoot));
        } else if (!open) {
            snapshoot = null;
        }
        snapshootOpen = open;
        invalidate();
    }
}
