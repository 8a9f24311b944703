package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Candlesticks in a coordinate system: showCandleNums candles from drawCandleIndex on, each in
 * an equal slot of the plot width, with pan and pinch zoom. The highest high and lowest low of
 * the window are marked with their prices.
 */
public class CandleLine extends ViewContainer {

    private static final int MIN_MOVE_DISTANCE = 5;
    private static final int MIN_FINGER_DISTANCE = 10;

    private List<CandleLineBean> dataList = new ArrayList<>();
    private int drawCandleIndex = 0;
    private int showCandleNums = 2;
    private int minCandleNums = 2;
    /** Zoom-out limit. */
    private int defaultShowCandleNums = 2;
    /** The count the chart opens with. */
    private int defaultShowCandleNums2 = 2;

    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");

    private boolean isFill = true;
    private boolean isCalculateDataExtremum = true;
    private float maxDataValue = 0;
    private float minDataValue = 0;
    private float pointWidth = 0;

    private boolean isZooming = false;
    private float distance = 0;
    private int zoomCandleIndex = 0;
    private final PointF moveDownPoint = new PointF();

    private Coordinates coordinates = null;
    private final Paint candlePaint;
    private final Paint textPaint;

    public CandleLine(Context context) {
        super(context);
        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(KLineUtils.dp2px(context, 1));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(KLineUtils.getSP(context, 9));
    }

    private float toY(float price) {
        if (yMax == yMin) {
            return coordinateHeight / 2;
        }
        return (1 - (price - yMin) / (yMax - yMin)) * coordinateHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0 || showCandleNums <= 0) {
            return;
        }
        pointWidth = (coordinateWidth - leftPadding) / showCandleNums;
        float space = pointWidth / 7;
        int maxIndex = -1, minIndex = -1;
        for (int i = 0; i < showCandleNums && drawCandleIndex + i < dataList.size(); i++) {
            if (drawCandleIndex + i < 0) {
                continue;
            }
            CandleLineBean bean = dataList.get(drawCandleIndex + i);
            float open = bean.getOpenPrice(), close = bean.getClosePrice();
            int color = close > open ? upColor : close < open ? downColor : evenColor;
            candlePaint.setColor(color);
            float left = leftPadding + i * pointWidth + space;
            float right = leftPadding + (i + 1) * pointWidth - space;
            float centre = leftPadding + i * pointWidth + pointWidth / 2;
            canvas.drawLine(centre, toY(bean.getHeightPrice()), centre, toY(bean.getLowPrice()), candlePaint);
            float top = toY(Math.max(open, close));
            float bottom = toY(Math.min(open, close));
            if (bottom - top < 1) {
                bottom = top + 1;
            }
            // Rising candles are hollow unless filled.
            candlePaint.setStyle(isFill || close <= open ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, candlePaint);
            candlePaint.setStyle(Paint.Style.FILL);
            if (maxIndex < 0 || bean.getHeightPrice() > dataList.get(maxIndex).getHeightPrice()) {
                maxIndex = drawCandleIndex + i;
            }
            if (bean.getLowPrice() > 0 && (minIndex < 0 || bean.getLowPrice() < dataList.get(minIndex).getLowPrice())) {
                minIndex = drawCandleIndex + i;
            }
        }
        if (maxIndex >= 0) {
            drawMark(canvas, maxIndex, dataList.get(maxIndex).getHeightPrice(), true);
        }
        if (minIndex >= 0) {
            drawMark(canvas, minIndex, dataList.get(minIndex).getLowPrice(), false);
        }
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawCandleIndex);
            coordinates.setShowPointNums(showCandleNums);
        }
    }

    /** Price text beside the candle, on the side with more room. */
    private void drawMark(Canvas canvas, int index, float price, boolean high) {
        String text = String.valueOf(price);
        float x = leftPadding + (index - drawCandleIndex) * pointWidth + pointWidth / 2;
        float y = toY(price);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        y = high ? Math.max(y + Math.abs(fm.ascent) / 2, Math.abs(fm.ascent)) : Math.min(y + Math.abs(fm.ascent) / 2, coordinateHeight - fm.descent);
        String mark = x > coordinateWidth / 2 ? text + "\u2192" : "\u2190" + text;
        float w = textPaint.measureText(mark);
        canvas.drawText(mark, x > coordinateWidth / 2 ? x - w : x, y, textPaint);
    }

    /** Sets yMax/yMin for the visible window, from the callback if one is set. */
    public void calculateData() {
        if (!isCalculateDataExtremum) {
            return;
        }
        if (calculateInterface != null) {
            yMax = calculateInterface.onCalculateMax(drawCandleIndex, showCandleNums);
            yMin = calculateInterface.onCalculateMin(drawCandleIndex, showCandleNums);
            return;
        }
        int start = Math.max(0, drawCandleIndex);
        if (dataList.size() <= start) {
            return;
        }
        float max = dataList.get(start).getHeightPrice();
        float min = dataList.get(start).getLowPrice();
        for (int i = start + 1; i < drawCandleIndex + showCandleNums && i < dataList.size(); i++) {
            CandleLineBean bean = dataList.get(i);
            max = Math.max(max, bean.getHeightPrice());
            if (bean.getLowPrice() > 0 && bean.getLowPrice() < min) {
                min = bean.getLowPrice();
            }
        }
        maxDataValue = max;
        minDataValue = min;
        yMax = max;
        yMin = min;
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
                    if (dx > 0) {
                        drawCandleIndex += steps;
                    } else {
                        drawCandleIndex -= steps;
                    }
                    clampIndex();
                    calculateData();
                }
                moveDownPoint.set(event.getX(), event.getY());
                break;
        }
    }

    private void clampIndex() {
        if (drawCandleIndex > dataList.size() - showCandleNums) {
            drawCandleIndex = dataList.size() - showCandleNums;
        }
        if (drawCandleIndex < 0) {
            drawCandleIndex = 0;
        }
    }

    @Override
    public void zoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() < 2) {
                    break;
                }
                isZooming = true;
                distance = spacing(event);
                float centreX = (event.getX(0) + event.getX(1)) / 2;
                zoomCandleIndex = drawCandleIndex + (int) (centreX * showCandleNums / coordinateWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float offset = spacing(event) - distance;
                    if (Math.abs(offset) >= MIN_FINGER_DISTANCE) {
                        int steps = Math.max(1, (int) Math.abs(offset) / MIN_FINGER_DISTANCE);
                        distance = spacing(event);
                        if (offset < 0) {
                            // Fingers closer: show more candles.
                            showCandleNums = Math.min(defaultShowCandleNums, showCandleNums + 6 * steps);
                            drawCandleIndex -= 3 * steps;
                        } else {
                            showCandleNums = Math.max(minCandleNums, showCandleNums - 6 * steps);
                            drawCandleIndex += 3 * steps;
                            if (drawCandleIndex > zoomCandleIndex) {
                                drawCandleIndex = zoomCandleIndex - 3;
                            }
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

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public List<CandleLineBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CandleLineBean> dataList) {
        this.dataList = dataList == null ? new ArrayList<CandleLineBean>() : dataList;
    }

    public int getDrawCandleIndex() {
        return drawCandleIndex;
    }

    public void setDrawCandleIndex(int drawCandleIndex) {
        this.drawCandleIndex = drawCandleIndex;
    }

    public int getShowCandleNums() {
        return showCandleNums;
    }

    public int getDefaultShowCandleNums() {
        return defaultShowCandleNums2;
    }

    public void setDefaultShowCandleNums(int num) {
        this.defaultShowCandleNums = num;
        this.defaultShowCandleNums2 = num;
        this.showCandleNums = num;
    }

    /** Opens with num candles; zooming out reaches 250. */
    public void setDefaultShowCandleNums2(int num) {
        this.defaultShowCandleNums = 250;
        this.defaultShowCandleNums2 = num;
        this.showCandleNums = num;
    }

    public void setMinCandleNums(int minCandleNums) {
        this.minCandleNums = minCandleNums;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        isCalculateDataExtremum = calculateDataExtremum;
    }

    public void setMaxDataValue(float maxDataValue) {
        this.maxDataValue = maxDataValue;
    }

    public void setMinDataValue(float minDataValue) {
        this.minDataValue = minDataValue;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.evenColor = evenColor;
        this.downColor = downColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /** One candle. */
    public static class CandleLineBean {
        private int index;
        private float openPrice;
        private float heightPrice;
        private float lowPrice;
        private float closePrice;
        private float volume;
        private float yesterdayPrice;
        private long timeMills;
        private int type;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public float getYesterdayPrice() {
            return yesterdayPrice;
        }

        public void setYesterdayPrice(float yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
