/*
 * Draws a volume histogram on a chart container over a window of Bean records: drawHistogramIndex
 * is the first visible record and showHistogramNums is how many records are shown. Positive
 * volumes rise from the vertical midline and negative ones fall below it, scaled by maxValue, and
 * each bar is coloured by its isUp value. Single-finger drags (move) slide the window and
 * two-finger pinches (zoom) change its size. After each change calculateData rescales maxValue to
 * the new window, and draw pushes the window to the attached Coordinates so the axis stays
 * aligned. coordinateWidth and coordinateHeight must be set before anything is drawn.
 */
package com.valbetor.quolib.widget.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisHistogram extends ViewContainer {

    private Paint fillPaint = null;
    private boolean isFill = true;
    private List<Bean> dataList = new ArrayList<Bean>();
    /**
     * Index in dataList of the leftmost visible bar.
     */
    private int drawHistogramIndex = 0;
    /**
     * Number of bar slots across the width; zooming keeps it between minHistogramNums and
     * defaultShowHistogramNums.
     */
    private int showHistogramNums = 2;
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;

    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");

    /**
     * Gap on each side of a bar inside its slot, recomputed as pointWidth/7 by the point helpers.
     */
    private float space = 0;
    /**
     * Finger spacing at the last zoom step, the baseline for the next step.
     */
    private float distance = 0;
    /**
     * Data index under the pinch centre, captured when the second finger goes down.
     */
    private int zoomHistogramIndex = 0;
    private boolean isZooming = false;
    private static final int MIN_FINGER_DISTANCE = 10;
    private static final int MIN_MOVE_DISTANCE = 5;

    private boolean isCalculateDataExtremum = true;

    private Coordinates coordinates = null;

    /**
     * Slot width in pixels from the last draw.
     */
    private float pointWidth = 0;

    /**
     * Touch position from the previous drag event, used to measure each drag delta.
     */
    private PointF moveDownHistogramF = new PointF();

    public StockAnalysisHistogram(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Presets the scale range for draws that come before any calculateData.
     */
    public StockAnalysisHistogram(Context context, float maxValue, float minValue) {
        super(context);
        super.maxValue = maxValue;
        super.minValue = minValue;
        initPaint();
    }

    /**
     * Shifts the start index by one when the pinch centre has drifted from zoomHistogramIndex: for
     * action 1 it moves right if the centre is now left of the stored index, and for action -1 it
     * moves left if the centre is now right of it. It then clamps the index to 0..size-1, which
     * gives 0 for an empty list.
     */
    private void calculateDrawHistogramIndex(MotionEvent event, int action) {
        int zoomCenterHistogramIndex = getZoomCenterHistogramIndex(event);
        if (action == 1) {
            if (zoomCenterHistogramIndex - zoomHistogramIndex > 0) {
            } else {
                if (zoomCenterHistogramIndex - zoomHistogramIndex < 0) {
                    drawHistogramIndex++;
                }
            }
        } else if (action == -1) {
            if (zoomCenterHistogramIndex - zoomHistogramIndex > 0) {
                drawHistogramIndex--;
            }
        }
        if (drawHistogramIndex >= dataList.size()) {
            drawHistogramIndex = dataList.size() - 1;
        }
        if (drawHistogramIndex < 0) {
            drawHistogramIndex = 0;
        }
    }

    /**
     * draw calls this inside its try block, so unset dimensions make it skip drawing instead of
     * crashing.
     */
    private void checkParamter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * Each slot is pointWidth wide with a seventh trimmed from each side as a gap. Positive volume
     * rises from the midline coordinateHeight/2 in proportion to volume/maxValue, so volume equal to maxValue reaches the top.
     */
    private PointF getLeftTopPoint(int i, Bean bean) {
        PointF pointF = new PointF();
        space = pointWidth / 7.0f;
        // A slot index past the data yields (0,0); for example, maxValue 200, volume 100 and
        // height 400 give top y = (1-0.5)*200 = 100.
        if (dataList.size() - 1 >= i) {
            float x1 = i * pointWidth + space + leftPadding;
            float y1 = (coordinateHeight / 2f);
            if (bean.getVolume() > 0) {
                y1 = ((1 - bean.volume / maxValue)) * coordinateHeight / 2f;
            }
            pointF.set(x1, y1);
        } else {
            pointF.set(0, 0);
        }
        return pointF;
    }

    /**
     * The right edge is the slot end minus the gap. Only a negative volume moves the bottom below
     * the midline, so volume -100 with max 200 and height 400 gives y = (1+0.5)*200 = 300.
     */
    private PointF getRightBottomPoint(int i, Bean bean) {
        PointF pointF = new PointF();
        float x1 = pointWidth * (i + 1) - (space = pointWidth / 7.0f) + leftPadding;
        float y1 = (coordinateHeight / 2f);
        if (bean.getVolume() < 0) {
            y1 = ((1 - bean.getVolume() / maxValue)) * coordinateHeight / 2f;
        }
        pointF.set(x1, y1);
        return pointF;
    }

    /**
     * Maps both finger x positions to slot indices and returns their midpoint plus the start
     * offset, e.g. coordinateWidth=600, 60 bars, fingers at 100 and 300 give slots 10 and 30, so 20 + start.
     */
    private int getZoomCenterHistogramIndex(MotionEvent event) {
        float firstTouchX = event.getX(0);
        float secondTouchX = event.getX(1);
        float min = firstTouchX < secondTouchX ? firstTouchX : secondTouchX;
        float max = firstTouchX > secondTouchX ? firstTouchX : secondTouchX;
        int minIndex = (int) (min * showHistogramNums / coordinateWidth);
        int maxIndex = (int) (max * showHistogramNums / coordinateWidth);
        int indexDistance = maxIndex - minIndex;
        return minIndex + indexDistance / 2 + drawHistogramIndex;
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private void notifyCoordinateChange() {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawHistogramIndex);
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    /**
     * Euclidean distance between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Each step removes 6 bars and moves the start 3 bars right to keep the view roughly centred,
     * and moves it 6 more if the window would end before the pinch index. The count is then
     * clamped to minHistogramNums and the start to zoomHistogramIndex-3 and to at least 0. For
     * example, 60 bars from index 100 become 54 bars from 103. It returns false when the count is
     * already at the minimum.
     */
    private boolean zoomIn(int num) {
        if (showHistogramNums > minHistogramNums) {
            showHistogramNums -= 6 * num;
            drawHistogramIndex += 3 * num;
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                drawHistogramIndex += 6 * num;
            }
            if (showHistogramNums < minHistogramNums) {
                showHistogramNums = minHistogramNums;
            }
            if (drawHistogramIndex >= zoomHistogramIndex) {
                drawHistogramIndex = zoomHistogramIndex - 3;
            }
            if (drawHistogramIndex < 0) {
                drawHistogramIndex = 0;
            }
            return true;
        } else {
            showHistogramNums = minHistogramNums;
            return false;
        }
    }

    /**
     * Each step adds 6 bars and moves the start 3 bars left, with the count capped at
     * defaultShowHistogramNums and the start kept between 0 and size-default-1. For example, with
     * size 200 and default 60, 54 bars from 103 become 60 bars from 100.
     */
    private boolean zoomOut(int num) {
        if (showHistogramNums < defaultShowHistogramNums) {
            showHistogramNums += 6 * num;
            drawHistogramIndex -= 3 * num;
            if (showHistogramNums > defaultShowHistogramNums) {
                showHistogramNums = defaultShowHistogramNums;
            }
            if (drawHistogramIndex >= dataList.size() - defaultShowHistogramNums - 1) {
                drawHistogramIndex = dataList.size() - defaultShowHistogramNums - 1;
            }
            if (drawHistogramIndex < 0) {
                drawHistogramIndex = 0;
            }
            return true;
        } else {
            showHistogramNums = defaultShowHistogramNums;
            return false;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isEnabled) {
                checkParamter();
                // Slot width is the drawable width after the left offset leftPadding, divided by the visible
                // count.
                pointWidth = (coordinateWidth - leftPadding) / (float) showHistogramNums;
                for (int i = 0; i < showHistogramNums; i++) {
                    if (i >= dataList.size()) {
                        break;
                    }
                    Bean bean = dataList.get(drawHistogramIndex + i);
                    PointF leftTopPoint = getLeftTopPoint(i, bean);
                    PointF rightBottomPoint = getRightBottomPoint(i, bean);

                    // RED is drawn in the up colour and EVEN in the even colour; any other isUp
                    // value is drawn in the down colour.
                    if (bean.getIsUp() == Bean.RED) {
                        fillPaint.setColor(upColor);
                    } else if (bean.getIsUp() == Bean.EVEN) {
                        fillPaint.setColor(evenColor);
                    } else {
                        fillPaint.setColor(downColor);
                    }
                    canvas.drawRect(leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y, fillPaint);
                }
                // Pushes the window drawn here to the coordinates, so the axis uses the same start
                // and count.
                notifyCoordinateChange();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking removes the pointer index bits, so a second finger is seen as
        // ACTION_POINTER_DOWN whichever pointer it is.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the pinch centre and the starting spacing as the baseline for the MOVE
                // steps.
                isZooming = true;
                zoomHistogramIndex = getZoomCenterHistogramIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float newDistance = 0;
                if (event.getPointerCount() >= 2) {
                    newDistance = spacing(event) - distance;
                    // Each full 10 px of spacing change is one step, so spreading the fingers by
                    // 25 px gives zoomIn(2), which shows 12 fewer bars; pinching together zooms
                    // out. The baseline is then reset so the steps add up incrementally.
                    if (Math.abs(newDistance) >= MIN_FINGER_DISTANCE) {
                        int changeDistance = (int) Math.abs(newDistance) / MIN_FINGER_DISTANCE;
                        if (changeDistance < 1) {
                            changeDistance = 1;
                        }
                        distance = spacing(event);
                        if (newDistance < 0) {
                            zoomOut(changeDistance);
                        } else {
                            zoomIn(changeDistance);
                        }
                        calculateData();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // Ends the pinch; move ignores events while isZooming is set.
                isZooming = false;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
    }

    @Override
    public void move(MotionEvent event) {
        if (!isZooming) {
            // The unmasked action is used here, so pointer-down and pointer-up events match no
            // case.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A positive delta means the finger moved left and brings later data into
                    // view; for example, a 23 px drag gives num 2. The anchor resets on every
                    // MOVE, so a delta under 5 px is dropped rather than carried into the next
                    // event.
                    float movemax = moveDownHistogramF.x - event.getX();
                    int num = (int) Math.abs(movemax) / MIN_FINGER_DISTANCE;
                    if (num < 1) {
                        num = 1;
                    }
                    if (Math.abs(movemax) >= MIN_MOVE_DISTANCE) {
                        move(movemax, num);
                        calculateData();
                    }
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
            }
        }
    }

    /**
     * Advances the start only while data remains beyond the window, then clamps it to the last
     * full window and to at least 0. For example, with size 100 and 60 bars shown, start 38 plus 3
     * becomes 41 and is clamped to 40.
     */
    private void move(float movemax, int num) {
        if (movemax > 0) {
            if (drawHistogramIndex + showHistogramNums <= dataList.size() - 1) {
                drawHistogramIndex += num * 1;
            }
        } else if (movemax < 0) {
            if (drawHistogramIndex > 0) {
                drawHistogramIndex -= num * 1;
            }
        }
        if (drawHistogramIndex >= dataList.size() - showHistogramNums) {
            drawHistogramIndex = dataList.size() - showHistogramNums;
        }
        if (drawHistogramIndex < 0) {
            drawHistogramIndex = 0;
        }
    }

    /**
     * When extremum calculation is on, the scale maxValue is taken from the callback if one is set.
     * Otherwise it is the largest volume in the visible window.
     * minValue is always set to 0.
     */
    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (calculateInterface != null) {
                maxValue = calculateInterface.onCalculateMax(drawHistogramIndex, showHistogramNums);
                minValue = 0;
            } else {
                // The scan starts from the first visible volume and covers at most
                // showHistogramNums records. If the start lies past the data, maxValue keeps its
                // previous value.
                if (dataList.size() > drawHistogramIndex) {
                    float tempMin = dataList.get(drawHistogramIndex).getVolume();
                    float tempMax = dataList.get(drawHistogramIndex).getVolume();
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums; i++) {
                        if (i >= dataList.size()) {
                            break;
                        }
                        float temp = dataList.get(i).getVolume();
                        if ((temp < tempMin) && (temp > 0)) {
                            tempMin = temp;
                        }
                        if (tempMax <= temp) {
                            tempMax = temp;
                        }
                    }
                    maxValue = tempMax;
                    minValue = 0;
                }
            }
        }
    }

    /**
     * The parameter order is up, even, down.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * Switches the bars between solid fill and outline.
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Stores the list without rescaling, so callers should call calculateData before the next
     * draw.
     */
    public void setDataList(List<Bean> dataList) {
        this.dataList = dataList;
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

    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public List<Bean> getDataList() {
        return dataList;
    }

    public int getMinHistogramNums() {
        return minHistogramNums;
    }

    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums;
    }

    /**
     * Also resets the current count, so the view returns to the default zoom.
     */
    public void setDefaultShowHistogramNums(int defaultShowHistogramNums) {
        this.defaultShowHistogramNums = defaultShowHistogramNums;
        this.showHistogramNums = defaultShowHistogramNums;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    /**
     * No clamping is done here; move and zoom clamp the start on their next step.
     */
    public void setDrawHistogramIndex(int drawHistogramIndex) {
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public boolean isFill() {
        return isFill;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremum = isCalculateDataExtremum;
    }

    /**
     * Returns 0 until the first draw computes the slot width.
     */
    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    /**
     * isUp is compared against RED and EVEN to pick the bar colour, and the sign of volume decides
     * whether the bar sits above or below the midline.
     */
    public static class Bean {
        public static final double RED = 1;
        public static final double GREEN = -1;
        public static final double EVEN = 0;
        private double isUp = EVEN;
        private float volume = 0;

        public Bean() {
            super();
        }

        public Bean(double isUp, float volume) {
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
