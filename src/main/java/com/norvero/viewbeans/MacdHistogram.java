/*
 * Draws MACD values as bars around a horizontal middle line, one slot per value, for a window of
 * the data list that starts at drawHistogramIndex and spans showHistogramNums slots. Bars above
 * zero rise from the middle and bars below zero hang from it, scaled by maxValue, and each bar is
 * colored by its sign. One-finger drags shift the window start and two-finger pinches resize the
 * window; both then call calculateData so maxValue follows what is visible. A pinch sets
 * isZooming, which blocks dragging until ACTION_UP, and each draw pushes the window to the linked
 * Coordinates.
 */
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
 * MACD的柱状图，能对自己进行缩放平移
 */
public class MacdHistogram extends ViewContainer {

    private static final int MIN_MOVE_DISTANCE = 5;//能够响应平移事件的最小移动距离
    /**
     * Also the pixel divisor that turns a drag or pinch distance into a step count, so a 30-pixel
     * change gives a coefficient of 3.
     */
    private static final int MIN_FINGER_DISTANCE = 10;//平移和缩放的灵敏度，越小越灵敏

    private Paint fillPaint = null;
    private boolean isFill = true;
    private List<MacdBean> dataList = new ArrayList<>();//MACD数据的列表
    private int drawHistogramIndex = 0;//当前从数据列表的第几个柱状图开始绘制
    /**
     * Changed by zooming between minHistogramNums and defaultShowHistogramNums; draw divides the
     * usable width by it to get each slot's width.
     */
    private int showHistogramNums = 2;//屏幕上最多能显示多少个柱状图

    private int minHistogramNums = 1;//当柱状图数量缩放到最少时，可显示柱状图的数量
    /**
     * Upper bound that zoomOut grows showHistogramNums to; setDefaultShowHistogramNums2 forces it
     * to 250.
     */
    private int defaultShowHistogramNums = 2;//默认能显示的柱状图数量

    /**
     * The value getDefaultShowHistogramNums reports; only setDefaultShowHistogramNums2 sets it,
     * and the zoom logic does not read it.
     */
    private int defaultShowHistogramNums2 = 2;//默认能显示的柱状图数量

    private int upColor = Color.parseColor("#ff322e");//柱状图大于0时，即MACD上涨的颜色
    private int downColor = Color.parseColor("#2eff2e");//柱状图小于0时，即MACD下跌的颜色
    private int evenColor = Color.parseColor("#656565");//柱状图等于0时，即MACD持平的颜色

    /**
     * Gap on the right of each bar, recomputed as one seventh of pointWidth for every bar.
     */
    private float space = 0;//柱状图之间的间隙
    /**
     * Finger spacing at the last pinch step that crossed the threshold; each move compares the
     * current spacing against it.
     */
    private float distance = 0;//两手指间的距离
    /**
     * Set once when the second finger goes down; zoomIn keeps the window start below it.
     */
    private int zoomHistogramIndex = 0;//当前缩放的顶点所在的柱状图的索引 基本等于 缩放中心点对应的柱状图索引

    /**
     * True from the second finger going down until ACTION_UP; while it is set, move ignores
     * events.
     */
    private boolean isZooming = false;
    /**
     * When false, calculateData leaves maxValue and minValue as they are, for example as the
     * constructor set them.
     */
    private boolean isCalculateDataExtremum = true;//是否自动计算数据的极值
    private Coordinates coordinates = null;
    /**
     * Width of one slot, the usable width divided by showHistogramNums; zero until the first draw.
     */
    private float pointWidth = 0;

    /**
     * Updated on every move event, so each step measures only the distance since the previous
     * event.
     */
    private PointF moveDownHistogramF = new PointF();//记录手指按下时的位置，平移的时候用到

    /**
     * Starts with a fixed scale, but calculateData still replaces it while auto extremum stays on,
     * which is the default.
     */
    public MacdHistogram(Context context,float maxValue,float minValue) {
        super(context);
        this.maxValue = maxValue;
        this.minValue = minValue;
        initPaint();
    }

    /**
     * Nudges the window start by one when the pinch center has moved relative to
     * zoomHistogramIndex: type 1 moves it forward if the center moved left, and type -1 moves it
     * back if the center moved right. The result is clamped to 0 through the last list index; on
     * an empty list that bound is -1, and the lower clamp, applied second, leaves 0.
     */
    private void calculateDrawHistogramIndex(MotionEvent event,int type){
        int index = getZoomCenterHistogramIndex(event);
        if (type==1){
            //判断中心点位置是否有左移
            if (index-zoomHistogramIndex<0){
                drawHistogramIndex++;
            }

        }else if (type==-1){
            if (index-zoomHistogramIndex>0){
                drawHistogramIndex--;
            }
        }

        if(drawHistogramIndex>=dataList.size()){
            drawHistogramIndex = dataList.size()-1;
        }
        if (drawHistogramIndex<0){
            drawHistogramIndex = 0;
        }
    }

    /**
     * Rejects a zero or negative drawing area before any slot width is derived from it.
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
     * Gives the bar's left edge at slot i and its top, which is the scaled height above the middle
     * line for a positive value and otherwise the middle line itself. Example: height 200,
     * maxValue 4 and macd 2 give top 100 × (1 − 0.5) = 50. It reads pointWidth as draw or the
     * previous getRightBottomPoint left it, and returns (0, 0) when i is past the last list index.
     */
    private PointF getLeftTopPoint(int i, MacdBean macdBean){
        PointF pointF = new PointF();
        space = pointWidth/7;
        if (((dataList.size()-1)>=i)){
            float left = i*pointWidth+ leftPadding;
            float top = 0;
            if (macdBean.getMacd()>0){
                top = coordinateHeight/2*(1-macdBean.getMacd()/maxValue);
            }else {
                top = coordinateHeight/2;
            }
            pointF.set(left,top);
        }else {
            pointF.set(0,0);
        }
        return pointF;
    }

    /**
     * Gives the bar's right edge and bottom, recomputing pointWidth first. The right edge stops
     * one seventh of a slot short of the next slot: width 700, no padding and 7 slots give
     * 100-pixel slots, and bar 0 spans 0 to about 85.7. A negative value extends below the middle,
     * so macd −2 with maxValue 4 and height 200 gives bottom 100 × 1.5 = 150; otherwise the bottom
     * is the middle line.
     */
    private PointF getRightBottomPoint(int i, MacdBean macdBean){
        PointF pointF = new PointF();
        pointWidth = (coordinateWidth - leftPadding)/showHistogramNums;
        space = pointWidth/7;
        float right = (i+1)*pointWidth-space+ leftPadding;
        float bottom = 0;
        if (macdBean.getMacd()<0){
            bottom = coordinateHeight/2*(1-macdBean.getMacd()/maxValue);
        }else {
            bottom = coordinateHeight/2;
        }
        pointF.set(right,bottom);
        return pointF;
    }

    /**
     * 计算缩放中心点的位置所对应的数据列表的索引
     */
    private int getZoomCenterHistogramIndex(MotionEvent event){
        int index = 0;
        float minX = 0;
        float maxX = 0;
        if (event.getX(0)<event.getX(1)){
            minX = event.getX(0);
        }else {
            minX = event.getX(1);
        }
        if (event.getX(0)>event.getX(1)){
            maxX = event.getX(0);
        }else {
            maxX = event.getX(1);
        }

        int minIndex = (int) (minX*showHistogramNums/coordinateWidth);
        int maxIndex = (int) (maxX*showHistogramNums/coordinateWidth);
        index = (maxIndex-minIndex)/2+minIndex;
        return index+=drawHistogramIndex;

    }

    /**
     * The stroke width only matters once setFill(false) switches the paint to outlines.
     */
    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(KLineUtils.dp2px(context, 1));
    }

    /**
     * Keeps the linked axes showing the same window as the bars; it does nothing before
     * setCoordinate is called.
     */
    private void notifyCoordinateChange() {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawHistogramIndex);
            coordinates.setShowPointNums(showHistogramNums);
        }
    }

    /**
     * 计算两手指间的间距
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 放大
     *
     * @return true 表示成功放大，false表示已经不能再放大
     */
    private boolean zoomIn(int coefficient) {
        if (showHistogramNums > minHistogramNums) {
            int temp = 6 * coefficient;
            showHistogramNums -= temp;
            drawHistogramIndex += 3 * coefficient;

            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex){//缩放的时候，只能向后移
                drawHistogramIndex = drawHistogramIndex+ temp;
            }
            showHistogramNums = showHistogramNums < minHistogramNums ? minHistogramNums : showHistogramNums;
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            showHistogramNums = minHistogramNums;
            return false;
        }
    }

    /**
     * 缩小
     *
     * @return true 表示成功缩小，false表示已经不能再缩小
     */
    private boolean zoomOut(int coefficient) {
        if (showHistogramNums < defaultShowHistogramNums) {
            showHistogramNums += 6 * coefficient;
            drawHistogramIndex -= 3 * coefficient;

            showHistogramNums = showHistogramNums > defaultShowHistogramNums ? defaultShowHistogramNums : showHistogramNums;
            // Keeps the start low enough that the current window still fits before the
            // end of the list.
            drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums - 1 ? dataList.size() - showHistogramNums - 1 : drawHistogramIndex;
            drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
            return true;
        } else {
            showHistogramNums = defaultShowHistogramNums;
            return false;
        }
    }

    /**
     * 计算MACD柱状图的极值
     */
    public void calculateData() {
        if (isCalculateDataExtremum) {
            if (calculateInterface != null) {
                maxValue = calculateInterface.onCalculateMax(drawHistogramIndex,showHistogramNums);
                minValue = 0;
            } else {
                if (dataList.size() > drawHistogramIndex) {
                    float currentMin = dataList.get(drawHistogramIndex).getMacd();
                    float currentMax = Math.abs(dataList.get(drawHistogramIndex).getMacd());
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                        float macd = dataList.get(i).getMacd();
                        if (macd < currentMin && macd > 0) {
                            currentMin = macd;
                        }
                        if (currentMax <= Math.abs(macd)) {
                            currentMax = Math.abs(macd);
                        }
                    }
                    maxValue = currentMax;
                    minValue = 0;
                }
            }
        }
    }

    /**
     * 仅绘制部分在当前窗口可见的柱状图
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (isEnabled) {
                checkParamter();
                // Set before the loop because getLeftTopPoint reads it before getRightBottomPoint
                // recomputes it.
                pointWidth = (coordinateWidth - leftPadding) / showHistogramNums;
                // The loop is bounded by the list size minus the start index. Any
                // exception while drawing, including the size check in checkParamter, is
                // swallowed, so that frame draws nothing further.
                for (int i = 0; i < showHistogramNums && i + drawHistogramIndex < dataList.size(); i++) {
                    MacdBean macdBean = dataList.get(i + drawHistogramIndex);
                    PointF leftTop = getLeftTopPoint(i,macdBean);
                    PointF rightBottom = getRightBottomPoint(i,macdBean);
                    // Zero gets its own color; its bar has both top and bottom on the middle line.
                    if (macdBean.getMacd()>0){
                        fillPaint.setColor(upColor);
                    }else if(macdBean.getMacd()<0){
                        fillPaint.setColor(downColor);
                    }else {
                        fillPaint.setColor(evenColor);
                    }
                    canvas.drawRect(leftTop.x,leftTop.y,rightBottom.x,rightBottom.y,fillPaint);
                }
                // Runs after the bars so the axes pick up the window this frame used.
                notifyCoordinateChange();
            }
        }catch (Exception e){

        }

    }

    public List<MacdBean> getDataList() {
        return dataList;
    }

    /**
     * Returns the value from setDefaultShowHistogramNums2, not the zoom-out limit that
     * setDefaultShowHistogramNums sets.
     */
    public int getDefaultShowHistogramNums() {
        return defaultShowHistogramNums2;
    }

    public int getDrawHistogramIndex() {
        return drawHistogramIndex;
    }

    public int getMinHistogramNums() {
        return minHistogramNums;
    }

    /**
     * The slot width from the most recent layout, 0 before the first draw.
     */
    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public boolean isFill() {
        return isFill;
    }

    /**
     * 平移
     */
    @Override
    public void move(MotionEvent event) {
        if (!isZooming) {
            PointF tempPointF = new PointF();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    tempPointF.x = moveDownHistogramF.x - event.getX();
                    int coefficient = (int) Math.abs(tempPointF.x) / MIN_FINGER_DISTANCE;
                    coefficient = coefficient < 1 ? 1 : coefficient;
                    if (Math.abs(tempPointF.x) >= MIN_MOVE_DISTANCE) {
                        move(tempPointF.x, coefficient);
                        calculateData();
                    }
                    moveDownHistogramF.x = event.getX();
                    moveDownHistogramF.y = event.getY();
                    break;
            }
        }
    }

    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        isCalculateDataExtremum = calculateDataExtremum;
    }

    /**
     * The argument order is up, even, down.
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
     * Keeps the caller's list rather than a copy, so later changes to it appear on the next draw;
     * the window indices are not adjusted.
     */
    public void setDataList(List<MacdBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Sets both the zoom-out limit and the current slot count; the start index is left as it is.
     */
    public void setDefaultShowHistogramNums(int defaultShowHistogramNums) {
        this.defaultShowHistogramNums = defaultShowHistogramNums;
        this.showHistogramNums = defaultShowHistogramNums;
    }

    /**
     * Sets the zoom-out limit to 250 whatever the argument is, and sets the reported default and
     * the current slot count to the argument.
     */
    public void setDefaultShowHistogramNums2(int defaultShowHistogramNums2) {
        this.defaultShowHistogramNums = 250;
        this.defaultShowHistogramNums2 = defaultShowHistogramNums2;
        this.showHistogramNums = defaultShowHistogramNums2;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    /**
     * Not clamped here; only the zoom and drag paths clamp the start.
     */
    public void setDrawHistogramIndex(int drawHistogramIndex) {
        this.drawHistogramIndex = drawHistogramIndex;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    /**
     * False switches the paint to outlines drawn with its 1dp stroke; the same rectangles are
     * drawn either way.
     */
    public void setFill(boolean fill) {
        isFill = fill;
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Lower bound for zoomIn; the current count stays unchanged until the next pinch.
     */
    public void setMinHistogramNums(int minHistogramNums) {
        this.minHistogramNums = minHistogramNums;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    /**
     * 缩放
     */
    @Override
    public void zoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                zoomHistogramIndex = getZoomCenterHistogramIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                    int coefficient = 1;
                    if (event.getPointerCount() >= 2) {
                        float newDistance = spacing(event);
                        float offset = newDistance - distance;
                        if (Math.abs(offset) >= MIN_FINGER_DISTANCE) {
                            coefficient = (int) Math.abs(offset) / MIN_FINGER_DISTANCE;
                            coefficient = coefficient >= 1 ? coefficient : 1;
                            distance = spacing(event);
                            if (offset < 0) {
                                zoomOut(coefficient);
                            } else {
                                zoomIn(coefficient);
                            }
                            calculateData();
                        }
                    }
                    break;
        }
    }

    /**
     * 整体平移整个柱状图序列
     *
     * @param distance 平移距离
     * @param factor   乘系数
     */
    private void move(float distance, int factor) {
        if (distance > 0) {
            if (drawHistogramIndex + showHistogramNums <= dataList.size() - 1) {
                drawHistogramIndex += 1 * factor;
            }
        } else if (distance < 0) {
            if (drawHistogramIndex > 0) {
                drawHistogramIndex -= 1 * factor;
            }
        }
        drawHistogramIndex = drawHistogramIndex >= dataList.size() - showHistogramNums ? dataList.size() - showHistogramNums : drawHistogramIndex;
        drawHistogramIndex = drawHistogramIndex < 0 ? 0 : drawHistogramIndex;
    }

    /**
     * Leaves maxValue and minValue as ViewContainer set them until calculateData runs.
     */
    public MacdHistogram(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 用来描述每一个MACD的值
     */
    public static class MacdBean{
        private float macd = 0;

        public MacdBean(float macd){
            this.macd = macd;
        }

        public float getMacd() {
            return macd;
        }

        public void setMacd(float macd) {
            this.macd = macd;
        }
    }
}
