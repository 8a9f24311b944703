// Stand-in for MPAndroidChart 3.x Transformer: maps chart values to pixels in the content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float minX;
    private float rangeX = 1f;
    private float minY;
    private float rangeY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        minX = xChartMin;
        rangeX = deltaX == 0 ? 1f : deltaX;
        minY = yChartMin;
        rangeY = deltaY == 0 ? 1f : deltaY;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF r = viewPortHandler.getContentRect();
        double px = r.left + (x - minX) / rangeX * r.width();
        double py = r.bottom - (y - minY) / rangeY * r.height();
        return new MPPointD(px, py);
    }

    public MPPointD getValuesByTouchPoint(float px, float py) {
        RectF r = viewPortHandler.getContentRect();
        double x = r.width() == 0 ? minX : minX + (px - r.left) / r.width() * rangeX;
        double y = r.height() == 0 ? minY : minY + (r.bottom - py) / r.height() * rangeY;
        return new MPPointD(x, y);
    }
}
