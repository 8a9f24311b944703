package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars rising from the bottom of the plot (volume and the like): showHistogramNums bars from
 * drawHistogramIndex on, coloured by the sign of each bar's isUp, with pan and pinch zoom.
 */
public class Histogram extends ViewContainer {

    private static final int MIN_MOVE_DISTANCE = 5;
    private static final int MIN_FINGER_DISTANCE = 10;

    private List<HistogramBean> dataList = new ArrayList<>();
    private int drawHistogramIndex = 0;
    private int showHistogramNums = 2;
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;
    private int defaultShowHistogramNums2 = 2;

    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");

    private boolean isCalculateDataExtremum = true;
    private float pointWidth = 0;
    private boolean isZooming = false;
    private float distance = 0;
    private final PointF moveDownPoint = new PointF();
    private Coordinates coordinates = null;
    private final Paint fillPaint;

    public Histogram(Context context) {
        super(context);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0 || showHistogramNums <= 0) {
            return;
        }
        pointWidth = (coordinateWidth - leftPadding) / showHistogramNums;
        float space = pointWidth / 7;
        float range = yMax - yMin;
        for (int i = 0; i < showHistogramNums && drawHistogramIndex + i < dataList.size(); i++) {
            if (drawHistogramIndex + i < 0) {
                continue;
            }
            HistogramBean bean = dataList.get(drawHistogramIndex + i);
            fillPaint.setColor(bean.getIsUp() > 0 ? upColor : bean.getIsUp() < 0 ? downColor : evenColor);
            float top = range <= 0 ? coordinateHeight : (1 - (bean.getVolume() - yMin) / range) * coordinateHeight;
            top = Math.max(0, Math.min(top, coordinateHeight));
            float left = leftPadding + i * pointWidth + space;
            float right = leftPadding + (i + 1) * pointWidth - space;
            if (right - left < 1) {
                right = left + 1;
            }
            canvas.drawRect(left, top, right, coordinateHeight, fillPaint);
        }
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawHistogramIndex);
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    /** Sets yMax to the largest visible value (or the callback's) and yMin to 0. */
    public void calculateData() {
        if (!isCalculateDataExtremum) {
            return;
        }
        if (calculateInterface != null) {
            yMax = calculateInterface.onCalculateMax(drawHistogramIndex, showHistogramNums);
            yMin = calculateInterface.onCalculateMin(drawHistogramIndex, showHistogramNums);
            return;
        }
        float max = 0;
        for (int i = Math.max(0, drawHistogramIndex); i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
            max = Math.max(max, dataList.get(i).getVolume());
        }
        yMax = max;
        yMin = 0;
    }

    @Override
    public void move(MotionEvent event) {
        if (isZooming) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = moveDownPoint.x - event.getX();
                int steps = Math.max(1, (int) Math.abs(dx) / MIN_FINGER_DISTANCE);
                if (Math.abs(dx) >= MIN_MOVE_DISTANCE) {
                    drawHistogramIndex += dx > 0 ? steps : -steps;
                    clampIndex();
                    calculateData();
                }
                moveDownPoint.set(event.getX(), event.getY());
                break;
        }
    }

    private void clampIndex() {
        if (drawHistogramIndex > dataList.size() - showHistogramNums) {
            drawHistogramIndex = dataList.size() - showHistogramNums;
        }
        if (drawHistogramIndex < 0) {
            drawHistogramIndex = 0;
        }
    }

    @Override
    public void zoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    isZooming = true;
                    distance = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float offset = spacing(event) - distance;
                    if (Math.abs(offset) >= MIN_FINGER_DISTANCE) {
                        int steps = Math.max(1, (int) Math.abs(offset) / MIN_FINGER_DISTANCE);
                        distance = spacing(event);
                        if (offset < 0) {
                            showHistogramNums = Math.min(defaultShowHistogramNums, showHistogramNums + 6 * steps);
                            drawHistogramIndex -= 3 * steps;
                        } else {
                            showHistogramNums = Math.max(minHistogramNums, showHistogramNums - 6 * steps);
                            drawHistogramIndex += 3 * steps;
                        }
                        clampIndex();
                        calculateData();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                isZooming = false;
                if (event.getPointerCount() >= 2) {
                    // The finger left down pans on from where it is, not from before the pinch.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    moveDownPoint.set(event.getX(stay), event.getY(stay));
                }
                break;
        }
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public List<HistogramBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HistogramBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<HistogramBean>() : dataList;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    public void setDrawHistogramIndex(int drawHistogramIndex) {
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums2;
    }

    public void setDefaultShowHistogramNums(int num) {
        this.defaultShowHistogramNums = num;
        this.defaultShowHistogramNums2 = num;
        this.showHistogramNums = num;
    }

    /** Opens with num bars; zooming out reaches 250. */
    public void setDefaultShowHistogramNums2(int num) {
        this.defaultShowHistogramNums = 250;
        this.defaultShowHistogramNums2 = num;
        this.showHistogramNums = num;
    }

    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        isCalculateDataExtremum = calculateDataExtremum;
    }

    public void setFill(boolean fill) {
        fillPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.evenColor = evenColor;
        this.downColor = downColor;
    }

    /** One bar: isUp > 0 rising, < 0 falling, 0 flat. */
    public static class HistogramBean {
        private double isUp;
        private float volume;

        public HistogramBean() {
        }

        public HistogramBean(double isUp, float volume) {
            this.isUp = isUp;
            this.volume = volume;
        }

        public double getIsUp() {
            return isUp;
        }

        public void setIsUp(double isUp) {
            this.isUp = isUp;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }
}
