package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of every element drawn in a chart view: holds the plot size, the value range and the
 * visibility, and takes the touch events for pan and zoom.
 */
public class ViewContainer {

    protected Context context;
    /** Value range mapped onto the plot height (lines, candles). */
    protected float yMax = 0;
    protected float yMin = 0;
    /** Value range of the histogram elements. */
    protected float maxValue = 0;
    protected float minValue = 0;
    protected float coordinateWidth = 0;
    protected float coordinateHeight = 0;
    protected float leftMargin = 0;
    protected float leftPadding = 0;
    protected boolean isShow = true;
    protected boolean isEnabled = true;
    protected boolean resetMaxMin = false;
    protected zoomAndmoveCalculateInterface calculateInterface = null;

    public ViewContainer(Context context) {
        this.context = context;
    }

    /** Draws the element; the base draws nothing. */
    public void draw(Canvas canvas) {
    }

    /** Pan; elements that can pan override it. */
    public void move(MotionEvent event) {
    }

    /** Pinch zoom; elements that can zoom override it. */
    public void zoom(MotionEvent event) {
    }

    /** Width of one data slot in pixels. */
    public float getPxWidth() {
        return 0;
    }

    /** Coordinates that follow this element's window. */
    public void setCoordinate(Coordinates coordinates) {
    }

    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public float getCoordinateHeight() {
        return coordinateHeight;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }

    public boolean isShow() {
        return isShow;
    }

    /** Shows or hides the element (histograms check isEnabled, lines isShow). */
    public void setShow(boolean show) {
        this.isShow = show;
        this.isEnabled = show;
    }

    public float getYMax() {
        return yMax;
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
    }

    /** With resetMaxMin the range given by setYMax/setYMin is kept as is. */
    public void setResetMaxMin(boolean resetMaxMin) {
        this.resetMaxMin = resetMaxMin;
    }

    public zoomAndmoveCalculateInterface getZoomAndmoveCalculateInterface() {
        return calculateInterface;
    }

    /** Left inset of the plot (both names the elements use). */
    public void setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
        this.leftMargin = leftPadding;
    }

    public void setZoomAndmoveCalculateInterface(zoomAndmoveCalculateInterface calculateInterface) {
        this.calculateInterface = calculateInterface;
    }

    /**
     * Gives the value range of the window that starts at startIndex and shows the given number of
     * points, after a pan or zoom.
     */
    public interface zoomAndmoveCalculateInterface {
        float onCalculateMax(int startIndex, int showNums);

        float onCalculateMin(int startIndex, int showNums);
    }
}
