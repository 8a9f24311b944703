/*
 * Draws one or more series of dated values on a GridChart, as gradient-filled areas or as
 * polylines, over a sliding window of displayNumber points that starts at displayFrom. The values
 * are treated as fractions and labelled as percentages. Each onDraw first recomputes the value
 * range from the visible points (updateValueRange, then adjustValueRange, then
 * symmetricValueRange) and builds the latitude and longitude titles; only then does it plot, so
 * values are always mapped with the freshly rounded minValue and maxValue. Plotting stores each
 * point's screen position on its entity, and the crosshair code reads those positions back to snap
 * to the nearest point and report the values under it. The slip and zoom callbacks only move or
 * resize the window and request a redraw.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.valbetor.chartslibrary.entity.DateValueEntity;
import com.valbetor.chartslibrary.entity.LineEntity;
import com.valbetor.chartslibrary.event.ISlipable;
import com.valbetor.chartslibrary.event.IZoomable;
import com.valbetor.chartslibrary.event.OnSlipGestureListener;
import com.valbetor.chartslibrary.event.OnZoomGestureListener;
import com.valbetor.chartslibrary.event.SlipGestureDetector;
import com.valbetor.chartslibrary.view.GridChart;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shares axis, title and crosshair state with GridChart through inherited fields such as
 * dataQuadrant, touchPoint and showCrossLine. Every line is read over the window with get, so each
 * needs at least displayFrom + displayNumber points or an IndexOutOfBoundsException follows.
 * Titles, crosshair snapping and the move and zoom limits all use the first line's data for every
 * line.
 */
public class JFLineAreaChartView extends GridChart implements IZoomable, ISlipable{
    private static final String LOG_TAG = "LineAreaChart";

    private static final boolean DEBUG = true;
    /**
     * Number of x slots in real-time mode. Align type 0 makes each slot width / 241 wide with the
     * point in its middle. Align type 1 divides by 240 instead, so 241 points run from the left
     * edge to the right edge.
     */
    private static final int DEFAULT_REALTIME_LINE_SIZE = 241;
    public static final int DEFAULT_DISPLAY_NUMBER = 50;
    public static final int DEFAULT_DISPLAY_FROM = 0;
    public static final int DEFAULT_MIN_DISPLAY_NUMBER = 20;
    public static final int DEFAULT_ZOOM_BASE_LINE = 0;
    public static final int DEFAULT_DATA_MULTIPLE = 1;
    public static final int DEFAULT_LINE_ALIGN_TYPE = 1;
    public static final String DEFAULT_AXIS_Y_DECIMAL_FORMAT = "#0.00%";
    public static final String DEFAULT_TITLE_Y_DECIMAL_FORMAT = "#0%";
    public static final String DEFAULT_AXIS_X_DATE_TARGET_FORMAT = "MM-dd";
    public static final String DEFAULT_AXIS_X_DATE_SOURCE_FORMAT = "yyyyMMdd";


    /**
     * prepareAxisRange, called from every onDraw once lines are set, recomputes both from the
     * visible points, which replaces any values given through the setters.
     */
    protected double minValue;
    protected double maxValue;
    /**
     * The visible window covers indices displayFrom through displayFrom + displayNumber - 1 of
     * each line's data; the move and zoom methods keep it inside the first line's data.
     */
    protected int displayFrom = DEFAULT_DISPLAY_FROM;
    protected int displayNumber = DEFAULT_DISPLAY_NUMBER;
    protected int minDisplayNumber = DEFAULT_MIN_DISPLAY_NUMBER;
    /**
     * Sets which part of the window zoomIn and zoomOut hold still. 0 moves displayFrom by half of
     * the 4-point step, so the window shrinks or grows around its centre. 1 keeps displayFrom
     * fixed. 2 moves displayFrom by the full step, so the right edge stays put.
     */
    protected int zoomBaseLine = DEFAULT_ZOOM_BASE_LINE;
    protected int dataMultiple = DEFAULT_DATA_MULTIPLE;
    protected int lineWidth = 2;
    /**
     * The area fill's gradient runs vertically from the view's top (beginColor) to its bottom
     * (endColor).
     */
    protected int beginColor = Color.parseColor("#99ffbf70");
    protected int endColor = Color.parseColor("#00ffbf70");

    protected String axisYDecimalFormat = DEFAULT_AXIS_Y_DECIMAL_FORMAT;
    protected String axisXDateTargetFormat = DEFAULT_AXIS_X_DATE_TARGET_FORMAT;
    protected String axisXDateSourceFormat = DEFAULT_AXIS_X_DATE_SOURCE_FORMAT;
    /**
     * Format for the latitude titles. drawLatitudeLine finds the zero grid line by comparing
     * titles with "0%", so a format that prints zero differently leaves that line undrawn.
     */
    protected String titleYDecimalFormat = DEFAULT_TITLE_Y_DECIMAL_FORMAT;
    protected List<LineEntity<DateValueEntity>> displayLinesData;
    protected List<LineEntity<DateValueEntity>> linesData;

    /**
     * 0 centres each point in its own slot of width / displayNumber. Any other value puts the
     * first point on the quadrant's left edge and the last on its right edge, spaced width /
     * (displayNumber - 1) apart.
     */
    protected int lineAlignType = DEFAULT_LINE_ALIGN_TYPE;

    protected OnZoomGestureListener zoomGestureListener = new OnZoomGestureListener();

    protected OnSlipGestureListener slipGestureListener = new OnSlipGestureListener();
    /**
     * Values of every line at the crosshair's point, refilled by drawVerticalLine in reverse line
     * order and handed to the touch listener.
     */
    private List<Float> currentYield;
    private boolean zoomAble = true;
    /**
     * Switches to a fixed 241-slot x scale, five fixed longitude titles and HH:mm crosshair
     * labels.
     */
    private boolean isRealtimeChart = false;
    private Handler longClickHandler = new Handler();
    //长按后显示十字线
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting longPressed makes the next drawVerticalLine call onLongPress once instead of
            // onMove; postInvalidate requests the redraw that shows the crosshair.
            JFLineAreaChartView.this.setShowCrossLine(true);
            JFLineAreaChartView.this.longPressed = true;
            JFLineAreaChartView.this.postInvalidate();
        }
    };

    public JFLineAreaChartView(Context context) {
        super(context);
        new SlipGestureDetector<>(this);
    }

    public JFLineAreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new SlipGestureDetector<>(this);
    }

    public JFLineAreaChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new SlipGestureDetector<>(this);
    }

    /**
     * The order matters. updateLatitudeTitles runs prepareAxisRange, so minValue and maxValue are
     * final before drawCurves maps values to y, and both title lists are in place before
     * GridChart's own drawing runs after the curves.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /** 更新纬度标题 **/
        updateLatitudeTitles();
        /** 更新经度标题 **/
        updateLongitudeTitles();
        if (displayLinesData != null) {
            drawCurves(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Lifting the finger hides the crosshair and notifies the listener through onLeave. A move
     * while the crosshair is shown updates touchPoint, whose y has the view's on-screen top
     * subtracted, and then redraws. Every event is also passed to gestureDetector, and returning
     * true keeps the view receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCrossLine = false;
            postInvalidate();
            if (onTouchEventListener != null) {
                onTouchEventListener.onLeave();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && showCrossLine) {
            int location[] = new int[2];
            getLocationOnScreen(location);
            if (touchPoint == null) {
                touchPoint = new PointF(event.getX(), event.getY() - location[1]);
            } else {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY() - location[1];
            }
            postInvalidate();
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }



    /**
     * Walks each displayed line. Display mode 0 hands over to drawLines; any other mode fills the
     * area between the curve and the quadrant's bottom edge. Point positions and the screen y of
     * the highest and lowest visible values are stored along the way for the crosshair code.
     */
    protected void drawCurves(Canvas canvas) {
        if (this.displayLinesData == null) {
            return;
        }

        for (int i = 0; i < displayLinesData.size(); i++) {
            LineEntity<DateValueEntity> line = displayLinesData.get(i);
            if (line == null || !line.isDisplay()) {
                continue;
            }
            // drawLines itself walks every displayed line and draws each as a polyline.
            if (line.getLineDisplayMode() == 0) {
                drawLines(canvas);
                continue;
            }
            //渐变面积区域
            List<DateValueEntity> lineData = line.getLineData();
            if (lineData == null) {
                continue;
            }
            Paint backPaint = new Paint();
            backPaint.setColor(line.getLineColor());
            backPaint.setAntiAlias(true);
            // The gradient spans the full view height in view coordinates, so the fill colour at a
            // pixel depends on its y in the view, not on the curve's height.
            backPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), beginColor, endColor, Shader.TileMode.REPEAT));

            float interval;
            float offsetX;
            // Example with a 500-pixel quadrant and displayNumber 50. Align type 0 gives interval
            // 10 and a first x of start + 5. Align type 1 gives interval 500 / 49, about 10.2,
            // with the first x at start and the last at start + 500.
            if (lineAlignType == 0) {
                interval = isRealtimeChart? dataQuadrant.getQuadrantPaddingWidth() / DEFAULT_REALTIME_LINE_SIZE : dataQuadrant.getQuadrantPaddingWidth() / displayNumber ;
                offsetX = dataQuadrant.getQuadrantPaddingStartX() + interval / 2;
            } else {
                interval = isRealtimeChart? dataQuadrant.getQuadrantPaddingWidth() / 240 : dataQuadrant.getQuadrantPaddingWidth() / (displayNumber -1) ;
                offsetX = dataQuadrant.getQuadrantPaddingStartX();
            }
            //区域从底边开始，沿数据点走，再回到底边
            Path path = new Path();
            for (int dataIndex = displayFrom; dataIndex < displayFrom + displayNumber; dataIndex++) {
                final double value = lineData.get(dataIndex).getValue();
                // Maps minValue to the quadrant's bottom and maxValue to its top. Example: range
                // -0.08 to 0.08, padding height 400, startY 10 and value 0.04 give (0.04 + 0.08) /
                // 0.16 = 0.75, so y = 0.25 * 400 + 10 = 110.
                float offsetY = (float) ((1 - (value - minValue) / (maxValue - minValue)) * dataQuadrant.getQuadrantPaddingHeight()) + dataQuadrant.getQuadrantPaddingStartY();
                // The path starts on the bottom edge below the first point and drops back to the
                // bottom edge after the last point. close() then joins the two bottom corners,
                // which encloses the area under the curve.
                if (dataIndex == displayFrom) {
                    path.moveTo(offsetX, dataQuadrant.getQuadrantPaddingEndY());
                    path.lineTo(offsetX, offsetY);
                } else if (dataIndex == displayFrom + displayNumber - 1) {
                    path.lineTo(offsetX, offsetY);
                    path.lineTo(offsetX, dataQuadrant.getQuadrantPaddingEndY());
                } else {
                    path.lineTo(offsetX, offsetY);
                }
                // Positions are written onto the shared entities so that getClosestDataPosition
                // and drawVerticalLine can find the points later.
                lineData.get(dataIndex).setPosition(new PointF(offsetX, offsetY));
                // highestValue and lowestValue are the raw extremes found by updateValueRange,
                // matched within a 1e-6 tolerance. These lines record the screen y that the
                // horizontal crosshair is clamped between.
                if(doubleIsEquals(value, highestValue)) {
                    maxValuePointY = lineData.get(dataIndex).getPosition().y;
                }
                if(doubleIsEquals(value, lowestValue)) {
                    minValuePointY = lineData.get(dataIndex).getPosition().y;
                }
                offsetX += interval;
            }
            path.close();
            canvas.drawPath(path, backPaint);
        }
    }


    /**
     * Draws every displayed line as a polyline joining consecutive visible points, with the same x
     * spacing and y mapping as drawCurves, and records positions and extreme y values the same
     * way.
     */
    protected void drawLines(Canvas canvas) {
        if (this.displayLinesData == null) {
            return;
        }

        for (int i = 0; i < displayLinesData.size(); i++) {
            LineEntity<DateValueEntity> line = displayLinesData.get(i);
            if (line == null || !line.isDisplay()) {
                continue;
            }
            List<DateValueEntity> lineData = line.getLineData();
            if (lineData == null) {
                continue;
            }
            Paint linePaint = new Paint();
            linePaint.setColor(line.getLineColor());
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineWidth);

            float interval = 0;
            float offsetX;
            if (lineAlignType == 0) {
                //labelling, data point will be in the middle of grids
                interval = isRealtimeChart? dataQuadrant.getQuadrantPaddingWidth() / DEFAULT_REALTIME_LINE_SIZE : dataQuadrant.getQuadrantPaddingWidth() / displayNumber ;
                offsetX = dataQuadrant.getQuadrantPaddingStartX() + interval / 2;
            } else {
                interval = isRealtimeChart? dataQuadrant.getQuadrantPaddingWidth() / 240 : dataQuadrant.getQuadrantPaddingWidth() / (displayNumber -1) ;
                //start point is a start of axisX
                offsetX = dataQuadrant.getQuadrantPaddingStartX();
            }
            //just draw lines (Polyline)
            PointF preP = null;
            for (int dataIndex = displayFrom; dataIndex < displayFrom + displayNumber; dataIndex++) {
                final double value = lineData.get(dataIndex).getValue();
                //convert value to point
                float offsetY = (float) ((1 - (value - minValue) / (maxValue - minValue)) * dataQuadrant.getQuadrantPaddingHeight()) + dataQuadrant.getQuadrantPaddingStartY();
                // The first visible point only becomes preP; each later point draws a segment back
                // from the previous one.
                if (dataIndex > displayFrom && preP != null) {
                    canvas.drawLine(preP.x, preP.y, offsetX, offsetY, linePaint);
                }
                //store current point
                PointF p = new PointF(offsetX, offsetY);
                preP = p;
                lineData.get(dataIndex).setPosition(p);
                if(doubleIsEquals(value, highestValue)) {
                    maxValuePointY = lineData.get(dataIndex).getPosition().y;
                }
                if(doubleIsEquals(value, lowestValue)) {
                    minValuePointY = lineData.get(dataIndex).getPosition().y;
                }
                //increase X offset
                offsetX += interval;
            }

        }

    }

    /**
     * Builds the x-axis titles from the first line's timestamps. Real-time mode uses five fixed
     * labels. Otherwise it picks getLongitudeNum() evenly spaced visible points plus the last one,
     * or one title per point when displayNumber is below getLatitudeNum().
     */
    protected void updateLongitudeTitles() {
        List<String> longTitlesValue = new ArrayList<>();
        if (isRealtimeChart) {
            longTitlesValue.add("09:30");
            longTitlesValue.add("10:30");
            longTitlesValue.add("11:30-13:00");
            longTitlesValue.add("14:00");
            longTitlesValue.add("15:00");
            super.setLongitudeTitles(longTitlesValue);
            return;
        }
        if (displayLinesData != null && displayLinesData.size() > 0) {
                // Example: displayNumber 50 and a longitude count of 4 give step 49 / 4 = 12.25,
                // so the offsets round to 0, 12, 25 and 37. The last visible point, offset 49, is
                // then appended, giving five titles. A longitude count of zero makes div throw
                // ArithmeticException.
                double step = div(displayNumber - 1, getLongitudeNum(), 4);
                if (displayNumber >= getLatitudeNum()) {
                    for (int i=0; i < getLongitudeNum(); i++) {
                        int index = (int)Math.round(i * step);
                        // The clamp keeps a rounded offset inside the window before displayFrom
                        // turns it into a data index.
                        if(index > displayNumber-1) {
                            index = displayNumber-1;
                        }
                        index = index + displayFrom;
                        longTitlesValue.add(formatAxisXDegree(displayLinesData.get(0).getLineData().get(index).getTs()));
                    }
                    longTitlesValue.add(formatAxisXDegree(displayLinesData.get(0).getLineData().get(displayFrom + displayNumber - 1).getTs()));
                } else {
                    for(int i=0;i<displayNumber;i++) {
                        longTitlesValue.add(formatAxisXDegree(displayLinesData.get(0).getLineData().get(displayFrom + i).getTs()));
                    }
                }
        }
        super.setLongitudeTitles(longTitlesValue);
    }

    //格外重要 逻辑 和 updateValueRange 自适应比例 息息相关
    protected void updateLatitudeTitles() {
        // The range must be settled first because the titles are evenly spaced values from
        // minValue. Example: a range of -0.08 to 0.08 with four latitudes gives step 0.04 and
        // titles -8%, -4%, 0% and 4%, then maxRate 8% as a fifth. There is always one more title
        // than getLatitudeNum().
        prepareAxisRange();
        List<String> latTitlesValue = new ArrayList<>();
        float step = (float)(maxValue - minValue) / getLatitudeNum();
        for (int i = 0; i < getLatitudeNum(); i++) {
            double value = minValue + i * step;
            String strValue;
            // step is a float, so the middle value can come out as a tiny nonzero number. Forcing
            // it to 0 stops DecimalFormat from printing -0%, which drawLatitudeLine would not
            // match as the zero line.
            if (doubleIsZero(value)) {
                strValue = new DecimalFormat(titleYDecimalFormat).format(0);
            } else {
                strValue = new DecimalFormat(titleYDecimalFormat).format(value);
            }
            // Titles are left-padded with spaces to getLatitudeMaxTitleLength() characters so they
            // line up; longer titles are left as they are.
            if (strValue.length() < super.getLatitudeMaxTitleLength()) {
                while (strValue.length() < super.getLatitudeMaxTitleLength()) {
                    strValue = " " + strValue;
                }
            }
            latTitlesValue.add(strValue);
        }
        String maxRate = new DecimalFormat(titleYDecimalFormat).format(maxValue);
        if (maxRate.length() < super.getLatitudeMaxTitleLength()) {
            while (maxRate.length() < super.getLatitudeMaxTitleLength()) {
                maxRate = " " + maxRate;
            }
        }
        latTitlesValue.add(maxRate);
        super.setLatitudeTitles(latTitlesValue);
    }
    /**
     * Finds the raw minimum and maximum over the visible window of every non-empty line. It keeps
     * them in highestValue and lowestValue for the crosshair clamp and passes them to
     * adjustValueRange for rounding. If every line is skipped, max and min keep their starting
     * values, -Double.MAX_VALUE and Double.MAX_VALUE.
     */
    protected void updateValueRange() {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < displayLinesData.size(); i++) {
            LineEntity<DateValueEntity> line = displayLinesData.get(i);
            if (line == null || line.getLineData().size() <= 0) {
                continue;
            }
            for (int dateValueIndex = displayFrom; dateValueIndex < displayFrom + displayNumber; dateValueIndex++) {
                DateValueEntity dateValueEntity = line.getLineData().get(dateValueIndex);
                if (dateValueEntity.getValue() < min) {
                    min = dateValueEntity.getValue();
                }
                if (dateValueEntity.getValue() > max) {
                    max = dateValueEntity.getValue();
                }
            }
        }
        highestValue=max;
        lowestValue=min;
        maxValue = max;
        minValue = min;
        adjustValueRange();
    }

    /**
     * x of the first longitude line: half a slot in from the quadrant's start for align type 0,
     * which matches where drawCurves puts the first point, otherwise the start itself.
     */
    @Override
    public float longitudeOffset() {
        if (lineAlignType == 0) {
            // Only for labelling, have a half interval gap
            float interval = dataQuadrant.getQuadrantPaddingWidth() / displayNumber;
            return dataQuadrant.getQuadrantPaddingStartX() + interval / 2;
        }
        return dataQuadrant.getQuadrantPaddingStartX();
    }

    /**
     * Spacing between longitude lines, spreading the titles over the quadrant width. For align
     * type 0 it is one slot narrower, so the last line sits half a slot before the end. Example:
     * width 500, displayNumber 50 and five titles give (500 - 10) / 4 = 122.5. It needs at least
     * two titles, and drawLongitudeLine calls it only when there are.
     */
    @Override
    public float longitudePostOffset() {
        if (lineAlignType == 0) {
            float interval = dataQuadrant.getQuadrantPaddingWidth() / displayNumber;
            // Only for labelling, have a half interval gap
            return (dataQuadrant.getQuadrantPaddingWidth() - interval) / (longitudeTitles.size() -1);
        }
        return dataQuadrant.getQuadrantPaddingWidth() / (longitudeTitles.size()  -1);
    }

    /**
     * Runs the rounding chain and then symmetricValueRange, which replaces the adjusted range with
     * plus or minus its larger magnitude. The axis is therefore symmetric about zero whenever the
     * latitude count is even; for example, an adjusted range of -0.04 to 0.08 becomes -0.08 to
     * 0.08.
     */
    protected void prepareAxisRange() {
        if (displayLinesData == null) {
            return;
        }
        if (displayLinesData.size() > 0) {
            updateValueRange();
        }
        symmetricValueRange();
    }

    /**
     * Shifts the window 4 points toward the start, stopping at 0, then pulls it back to end at the
     * data size if it would run past it. Example with size 100 and displayNumber 50: displayFrom
     * 30 becomes 26, and 3 becomes 0. zoomAble does not gate this.
     */
    @Override
    public void moveLeft() {
        int size = displayLinesData.get(0).getLineData().size();
        if (displayFrom <= 4) {
            displayFrom = 0;
        } else if (displayFrom > 4) {
            displayFrom = displayFrom - 4;
        }
        if (displayFrom+displayNumber >= size) {
            displayFrom = size - displayNumber;
        }
        postInvalidate();
    }

    /**
     * Shifts the window 4 points toward the end, or pins it to the last full window when 4 or
     * fewer points remain beyond it. Example with size 100 and displayNumber 50: displayFrom 40
     * becomes 44 because 90 < 96, and 47 becomes 50.
     */
    @Override
    public void moveRight() {
        int size = displayLinesData.get(0).getLineData().size();

        if (displayFrom+displayNumber < size-4) {
            displayFrom = displayFrom + 4;
        } else {
            displayFrom = size - displayNumber;
        }

        if (displayFrom+displayNumber >= size) {
            displayFrom = size - displayNumber;
        }
        postInvalidate();
    }

    @Override
    public void zoomIn() {
        if (!zoomAble) {
            return;
        }
        if (displayNumber > minDisplayNumber) {
            if (zoomBaseLine == 0) {
                displayNumber = displayNumber - 4;
                displayFrom = displayFrom + 2;
            } else if (zoomBaseLine == 1) {
                displayNumber = displayNumber - 4;
            } else if (zoomBaseLine == 2) {
                displayNumber = displayNumber - 4;
                displayFrom = displayFrom + 4;
            }
            if (displayNumber < minDisplayNumber) {
                displayNumber = minDisplayNumber;
            }
            if (displayFrom + displayNumber >= displayLinesData.get(0).getLineData().size()) {
                displayFrom = displayLinesData.get(0).getLineData().size() - displayNumber;
            }
            postInvalidate();
        }
    }

    @Override
    public void zoomOut() {
        if (!zoomAble) {
            return;
        }
        int size = displayLinesData.get(0).getLineData().size();
        if (displayNumber < size - 1) {
            if (displayNumber + 4 > size - 1) {
                displayNumber = size - 1;
                displayFrom = 0;
            } else {
                if (zoomBaseLine == 0) {
                    displayNumber = displayNumber + 4;
                    if (displayFrom > 2) {
                        displayFrom = displayFrom - 2;
                    } else {
                        displayFrom = 0;
                    }
                } else if (zoomBaseLine == 1) {
                    displayNumber = displayNumber + 4;
                } else if (zoomBaseLine == 2) {
                    displayNumber = displayNumber + 4;
                    if (displayFrom > 4) {
                        displayFrom = displayFrom - 4;
                    } else {
                        displayFrom = 0;
                    }
                }
            }
            if (displayFrom + displayNumber >= size) {
                displayNumber = size - displayFrom;
            }
            postInvalidate();
        }
    }

    /**
     * Rounds the raw range away from zero to whole percents. A one-sided range is pinned at 0,
     * with its other end raised to a multiple of the latitude count. For a mixed-sign range whose
     * ends differ by a factor of at least 2 or 5, the smaller side becomes half or one fifth of
     * the larger. Nothing happens when getLatitudeNum() is odd.
     */
    protected void adjustValueRange() {
        if(getLatitudeNum() % 2 != 0) {
            if(DEBUG) Log.d(LOG_TAG, "latitude num must be multiple of 2！");
            return;
        }
        //处理0的问题
        if(minValue>-0.03f&&maxValue<0.03f){
            maxValue = 0.03f;
            minValue = -0.03f;
        }
        //调整精度
        //d1变化后最大值
        double d1;
        //d2变化后最小值
        double d2;
        //调整后d1
        if(maxValue>=0){
            //调整前maxValue
            d1 = mul2(maxValue,100,4);
            // Example: max 0.047 gives 4.7, ceil 5, so 0.05; min -0.012 gives -1.2, floor -2, so
            // -0.02. Using ceil for non-negative values and floor for negative ones always moves
            // the end away from zero.
            d1 = Math.ceil(d1);
        }else{
            d1 = mul2(maxValue,100,4);
            d1 = Math.floor(d1);
        }
        //调整后d2
        if(minValue>=0) {
            d2 = mul2(minValue,100,4);
            d2 = Math.ceil(d2);
        }else{
            d2 = mul2(minValue, 100, 4);
            d2 = Math.floor(d2);
        }
        maxValue = div(d1, 100,2);
        minValue = div(d2, 100, 2);

        //应对特殊情况
        if(minValue>0||doubleIsZero(minValue)) {//minValue是正数或者为0，最小值取0，只需处理maxValue的整除问题
            // Example with four latitudes: 0.05 becomes 0.08, the next whole percent divisible by
            // 4.
            maxValue = divisibleForYiled(round(maxValue,2), getLatitudeNum());
            minValue = 0;
        } else if(maxValue<0||doubleIsZero(maxValue)) {//maxValue是负数或者为0，最大值取0，只需处理minValue的整除问题
            double absMin = round(Math.abs(minValue), 2);
            maxValue = 0;
            minValue = -divisibleForYiled(absMin, getLatitudeNum());
        } else {
            //正负值，先处理数值大小，再处理整除问题
            int intMin = Math.abs((int)mul2(Math.abs(minValue), 100, 0));
            int intMax = Math.abs((int)mul2(Math.abs(maxValue), 100, 0));
            double dMin = Math.abs(minValue);
            double dMax = Math.abs(maxValue);

            if(DEBUG) Log.d(LOG_TAG, "intMin" + intMin + "intMax" + intMax + "dMin" + dMin + "dMax" + dMax);

             if(dMin>dMax){
                 // Example: min -0.23 and max 0.02 give a ratio of 11.5, so intMin 23 is raised to
                 // 25 and the range becomes -0.25 to 0.05.
                 if(div(dMin, dMax, 2)>=5){
                     while(!(intMin%5==0)){
                         intMin++;
                     }

                     int n = intMin / 5;
                     minValue = -div(intMin,100,2);
                     maxValue = div(n,100,2);
                 }else if(div(dMin, dMax, 2)>=2){
                     while(!(intMin%4==0)){
                         intMin++;
                     }
                     int n = intMin / 4;
                     minValue = -div(intMin,100,2);
                     maxValue = mul2(div(n,100,2),2,2);
                 }else{
                     // Below a factor of 2 the ends are made equal instead.
                     symmetricValueRange();
                 }

             }else if(dMin<dMax){
                 // Mirror of the branch above, with the roles of the two ends swapped.
                 if(div(dMax,dMin,2)>=5) {
                     while(!(intMax%5==0)){
                         intMax++;
                     }
                     int n = intMax / 5;

                     minValue = -div(n,100,2);
                     maxValue = div(intMax,100,2);
                 }else if(div(dMax, dMin, 2)>=2){
                     while(!(intMax%4==0)){
                         intMax++;
                     }
                     int n = intMax / 4;

                     minValue = -mul2(div(n,100,2),2,2);
                      maxValue = div(intMax,100,2);
                  } else {
                      symmetricValueRange();
                  }

             }else {
                 symmetricValueRange();
             }
        }
    }

    /**
     * Sets the range to plus or minus the larger end's magnitude, raised in whole percents to a
     * multiple of half the latitude count. Each half then splits into whole-percent steps, and
     * zero falls on the middle latitude. Example with four latitudes: 0.25 is 25, not a multiple
     * of 2, so it becomes 26, giving -0.26 to 0.26 in 13% steps. Nothing happens when the count is
     * odd.
     */
    protected void symmetricValueRange() {
        if(getLatitudeNum() % 2 != 0) {
            if(DEBUG) Log.d(LOG_TAG, "latitude num must be multiple of 2！");
            return;
        }
        double d = round(getRange(maxValue, minValue), 2);
        int di = (int)mul2(d, 100, 0);

        // A latitude count of 0 passes the parity check, and then this modulo throws
        // ArithmeticException.
        while(di % (getLatitudeNum() / 2) != 0) {
            di++;
        }
        d = div(di, 100, 2);
        maxValue = d;
        minValue = -maxValue;
    }

    private double getRange(double maxValue, double minValue) {
        return Math.max(Math.abs(maxValue), Math.abs(minValue));
    }

    /**
     * Draws the horizontal crosshair and its y label only when the crosshair is on, latitude
     * titles and the y crosshair are enabled, and there is both a touch point and data. The label
     * box sits in the title column on whichever side the y axis is.
     */
    @Override
    protected void drawHorizontalLine(Canvas canvas) {
        if(!showCrossLine)
            return;
        if(!displayLatitudeTitle)
            return;
        if(!displayCrossYOnTouch)
            return;
        if(touchPoint==null)
            return;
        if(displayLinesData==null||displayLinesData.size()==0){
            return;
        }
        if (displayLinesData.get(0).getLineData()==null||displayLinesData.get(0).getLineData().size()==0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);
        float stopX = borderWidth+dataQuadrant.getQuadrantWidth()-getDataQuadrantPaddingRight();
        // adjust the real point Y if beyond the max or min value point
        float pointY = touchPoint.y;
        // -1 means no extreme position has been recorded. Otherwise the line is clamped between
        // the screen y of the highest and lowest visible values, so it never leaves the data's
        // span. Example: with extremes at y 110 and 330, a touch at 400 puts the line at 330.
        if(maxValuePointY!=-1&&minValuePointY!=-1){
            if(touchPoint.y > Math.max(maxValuePointY, minValuePointY)) {
                pointY = Math.max(maxValuePointY, minValuePointY);
            }
            if(touchPoint.y < Math.min(maxValuePointY, minValuePointY)) {
                pointY = Math.min(maxValuePointY, minValuePointY);
            }
        }
        //纵轴刻度在左侧
        if(axisYPosition == AXIS_Y_POSITION_LEFT){
            drawAlphaTextBox(new PointF(chartMargin, pointY-latitudeFontSize/2f-2),
                    new PointF(chartMargin + latitudeTitleWidth, pointY+latitudeFontSize/2f+2),
                    getAxisYGraduate(pointY), latitudeFontSize,canvas);
            canvas.drawLine(chartMargin+latitudeTitleWidth,pointY,chartMargin+latitudeTitleWidth+stopX,pointY,paint);
        } else {
            drawAlphaTextBox(new PointF(super.getWidth() - chartMargin - latitudeTitleWidth, pointY-latitudeFontSize/2f-2),
                    new PointF(super.getWidth() - chartMargin, pointY+latitudeFontSize/2f+2),
                    getAxisYGraduate(pointY), latitudeFontSize,canvas);
            canvas.drawLine(chartMargin,pointY,chartMargin+stopX,pointY,paint);
        }
    }

    /**
     * Draws only the grid line whose title, with its padding spaces removed, reads 0%. With the
     * symmetric range and four latitudes, that is title index 2, two steps up from the quadrant's
     * bottom.
     */
    @Override
    protected void drawLatitudeLine(Canvas canvas) {
        if (latitudeTitles == null) {
            return;
        }
        if (!displayLatitude) {
            return;
        }
        if (!displayLatitudeTitle) {
            return;
        }
        if (latitudeTitles.size() <= 1) {
            return;
        }
        if (displayLinesData == null || displayLinesData.size() == 0) {
            return;
        }
        if (displayLinesData.get(0).getLineData() == null || displayLinesData.get(0).getLineData().size() == 0) {
            return;
        }
        float length = dataQuadrant.getQuadrantWidth() - getDataQuadrantPaddingRight();
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(latitudeColor);
        linePaint.setStrokeWidth(latitudeWidth);
        linePaint.setAntiAlias(true);
        if (dashLatitude) {
            linePaint.setPathEffect(dashEffect);
        }
        Paint textPaint = new Paint();
        textPaint.setColor(latitudeFontColor);
        textPaint.setTextSize(latitudeFontSize);
        textPaint.setAntiAlias(true);
        // Titles are spaced evenly over the padded quadrant height, with index 0 at the bottom
        // edge held in offset.
        float postOffset = dataQuadrant.getQuadrantPaddingHeight() / (latitudeTitles.size() - 1);
        float offset = super.getHeight() - chartMargin - longitudeTitleHeight - borderWidth - dataQuadrant.getPaddingBottom();
        float startX;
        if (axisYPosition == AXIS_Y_POSITION_LEFT) {
            startX = chartMargin + latitudeTitleWidth + borderWidth;
        } else {
            startX = chartMargin;
        }
        //只画 0% 的纬线
        for (int i = 0; i < latitudeTitles.size(); i++) {
            if (TextUtils.equals(latitudeTitles.get(i).replaceAll(" ", ""), "0%")) {
                Path path = new Path();
                float offsetY = offset - i * postOffset;
                path.moveTo(startX, offsetY);
                path.lineTo(startX + length, offsetY);
                canvas.drawPath(path, linePaint);
            }
        }
    }

    /**
     * Draws one vertical grid line per longitude title, from chartMargin down to the quadrant
     * height. longitudeOffset and longitudePostOffset place the lines so they match the plotted
     * points' slots.
     */
    @Override
    protected void drawLongitudeLine(Canvas canvas) {
        if (longitudeTitles == null) {
            return;
        }
        if (!displayLongitude) {
            return;
        }
        if (displayLinesData == null || displayLinesData.size() == 0) {
            return;
        }
        if (displayLinesData.get(0).getLineData() == null || displayLinesData.get(0).getLineData().size() == 0) {
            return;
        }
        int counts = longitudeTitles.size();
        float length = dataQuadrant.getQuadrantHeight();
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(longitudeColor);
        linePaint.setStrokeWidth(longitudeWidth);
        linePaint.setAntiAlias(true);
        if (dashLongitude) {
            linePaint.setPathEffect(dashEffect);
        }
        if (counts > 1) {
            float postOffset = longitudePostOffset();
            float offset = longitudeOffset();
            //第一条经线不画
            for (int i = 0; i < counts; i++) {
                if (i != 0) {
                    Path path = new Path();
                    float offsetX = i * postOffset + offset;
                    path.moveTo(offsetX, chartMargin);
                    path.lineTo(offsetX, length);
                    canvas.drawPath(path, linePaint);
                }
            }
        }
    }

    /**
     * Fills the box from from to to with crossLinesColor and centres text horizontally in it, with
     * the baseline textSize below the box top.
     */
    private void drawAlphaTextBox(PointF from, PointF to, String text, int textSize, Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint();
        textPaint.setColor(crossLinesColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        canvas.drawRoundRect(new RectF(from.x, from.y, to.x, to.y), 2, 2, textPaint);
        textPaint.setColor(crossLinesFontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, from.x + (to.x - from.x) / 2, from.y + textSize, textPaint);
    }

    /**
     * Same box, but shifted by half its width at the first and last index of the whole series, not
     * the window, so the label stays in view: right at index 0, left at the last index. Example:
     * longitudeFontSize 20 gives a 60-pixel box shifted 30 pixels.
     */
    private void drawAlphaTextBox(PointF from, PointF to, String text, int textSize, Canvas canvas, int i) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint();
        textPaint.setColor(crossLinesColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        float fromX = from.x;
        float toX = to.x;
        float distance = toX - fromX;
        if(i!=displayLinesData.get(0).getLineData().size()-1&&i!=0){
            fromX = from.x;
            toX = to.x;
        }else {
            if(i==0){
                fromX += distance/2;
                toX +=distance/2;
            }else{
                fromX -=distance/2;
                toX -=distance/2;
            }

        }
        canvas.drawRoundRect(new RectF(fromX, from.y, toX, to.y), 2, 2, textPaint);
        textPaint.setColor(crossLinesFontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, fromX + distance / 2, from.y + textSize, textPaint);
    }



    /**
     * Snaps the vertical crosshair to the visible point nearest the touch x and labels it with its
     * date below the quadrant. It then marks every line at that index with two circles and reports
     * their values to the listener. It returns early unless the crosshair is on, titles and the x
     * crosshair are enabled, touch x is positive and a nearest point is found.
     */
    @Override
    protected void drawVerticalLine(Canvas canvas) {

        if(!showCrossLine)
            return;
        if (!displayLongitudeTitle)
            return;
        if(!displayCrossXOnTouch)
            return;
        if (touchPoint == null) {
            return;
        }
        if (touchPoint.x <= 0) {
            return;
        }
        if (displayLinesData == null||displayLinesData.size()==0) {
            return;
        }

        if (displayLinesData.get(0).getLineData() == null || displayLinesData.get(0).getLineData().size() == 0) {
            return;
        }


         Paint paint = new Paint();
        paint.setColor(crossLinesColor);
        paint.setStrokeWidth(crossLinesWidth);

        float stopY = dataQuadrant.getQuadrantHeight() + borderWidth;
        int position = getClosestDataPosition(touchPoint.x);
        if(position==-1){
            return;
        }
        float pointX = displayLinesData.get(0).getLineData().get(position).getPosition().x;
        // The label box is three font sizes wide, centred on the point.
        float w = longitudeFontSize * 3f / 2;

        drawAlphaTextBox(new PointF(pointX - w, chartMargin + stopY + 6),
                new PointF(pointX + w, chartMargin + stopY + longitudeTitleHeight + 6),
                getAxisXGraduate(pointX), longitudeFontSize, canvas, position);
        canvas.drawLine(pointX, chartMargin, pointX, stopY, paint);

        if(currentYield == null) {
            currentYield = new ArrayList<>();
        }
        currentYield.clear();
        //渲染数据点
        for(int i=displayLinesData.size()-1;i>-1;i--) {
            Paint pointPaint = new Paint();
            pointPaint.setAntiAlias(true);
            pointPaint.setColor(displayLinesData.get(i).getPointColor());
            canvas.drawCircle(displayLinesData.get(i).getLineData().get(position).getPosition().x, displayLinesData.get(i).getLineData().get(position).getPosition().y, 15f,  pointPaint);
            Paint pointPaint2 = new Paint();
            pointPaint2.setAntiAlias(true);
            pointPaint2.setColor(displayLinesData.get(i).getLineColor());
            pointPaint2.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(displayLinesData.get(i).getLineData().get(position).getPosition().x, displayLinesData.get(i).getLineData().get(position).getPosition().y, 8f,  pointPaint2);

            //获取点击点的 yeild

            currentYield.add((float)displayLinesData.get(i).getLineData().get(position).getValue());
        }
        if (onTouchEventListener != null) {
            // A pending long press is reported once through onLongPress; later redraws report
            // onMove.
            if(longPressed) {
                onTouchEventListener.onLongPress(currentYield, touchPoint);
                longPressed = false;
            } else {
                onTouchEventListener.onMove(currentYield, touchPoint);
            }
        }
    }

    private List<Double> getCurrentDataYield() {
        return null;
    }

    public String getAxisYDecimalFormat() {
        return axisYDecimalFormat;
    }

    public void setAxisYDecimalFormat(String axisYDecimalFormat) {
        this.axisYDecimalFormat = axisYDecimalFormat;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getbeginColor() {
        return beginColor;
    }

    public void setBeginColor(int beginColor) {
        this.beginColor = beginColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public int getDisplayFrom() {
        return displayFrom;
    }

    public void setDisplayFrom(int displayFrom) {
        this.displayFrom = displayFrom;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getMinDisplayNumber() {
        return minDisplayNumber;
    }

    public void setMinDisplayNumber(int minDisplayNumber) {
        this.minDisplayNumber = minDisplayNumber;
    }

    public int getZoomBaseLine() {
        return zoomBaseLine;
    }

    public void setZoomBaseLine(int zoomBaseLine) {
        this.zoomBaseLine = zoomBaseLine;
    }

    public int getDataMultiple() {
        return dataMultiple;
    }

    public void setDataMultiple(int dataMultiple) {
        this.dataMultiple = dataMultiple;
    }

    public String getAxisXDateSourceFormat() {
        return axisXDateSourceFormat;
    }

    public void setAxisXDateSourceFormat(String axisXDateSourceFormat) {
        this.axisXDateSourceFormat = axisXDateSourceFormat;
    }

    public String getAxisXDateTargetFormat() {
        return axisXDateTargetFormat;
    }

    public void setAxisXDateTargetFormat(String axisXDateTargetFormat) {
        this.axisXDateTargetFormat = axisXDateTargetFormat;
    }

    public int getLineAlignType() {
        return lineAlignType;
    }

    /**
     * Set how to align lines with axes, 0 for labelling, 1 for staring
     * @param lineAlignType
     */
    public void setLineAlignType(int lineAlignType) {
        this.lineAlignType = lineAlignType;
    }

    public List<LineEntity<DateValueEntity>> getLinesData() {
        return linesData;
    }

    /**
     * Both fields refer to the same list, so the window indexes every line's full data.
     * displayFrom and displayNumber are not reset, so the caller must keep them within the new
     * data before the next draw.
     */
    public void setLinesData(List<LineEntity<DateValueEntity>> linesData) {
        this.linesData = linesData;
        this.displayLinesData = linesData;
    }

    @Override
    public OnZoomGestureListener getOnZoomGestureListener() {
        return zoomGestureListener;
    }

    @Override
    public void setOnZoomGestureListener(OnZoomGestureListener l) {
        zoomGestureListener = l;
    }

    @Override
    public OnSlipGestureListener getOnSlipGestureListener() {
        return slipGestureListener;
    }

    @Override
    public void setOnSlipGestureListener(OnSlipGestureListener l) {
        slipGestureListener = l;
    }

    public boolean getZoomAble() {
        return zoomAble;
    }

    public void setZoomAble(boolean zoomAble) {
        this.zoomAble = zoomAble;
    }

    /**
     * Reads GridChart's graduate string as a fraction of the width, turns it into a slot, clamps
     * the slot to the window and returns that point's date. Example: 0.5 with displayNumber 50
     * gives slot 25, which is index displayFrom + 25. Real-time mode multiplies by 241 slots but
     * still clamps to displayNumber - 1.
     */
    @Override
    public String getAxisXGraduate(Object args) {
        int index = (int) Math.floor(Float.valueOf(super.getAxisXGraduate(args)) * (isRealtimeChart ? DEFAULT_REALTIME_LINE_SIZE : displayNumber));
        if (index >= displayNumber) {
            index = displayNumber - 1;
        } else if (index < 0) {
            index = 0;
        }
        index = index + displayFrom;
        if (displayLinesData == null) {
            return "";
        }
        LineEntity<DateValueEntity> line = displayLinesData.get(0);
        if (line == null) {
            return "";
        }
        if (!line.isDisplay()) {
            return "";
        }
        List<DateValueEntity> lineData = line.getLineData();
        if (lineData == null) {
            return "";
        }
        return formatAxisXDegree(lineData.get(index).getTs());
    }

    /**
     * Reads GridChart's graduate string as a fraction of the range above minValue and formats the
     * result as a percentage. The larger the bigger end, the fewer the decimals: two below 0.1,
     * one below 1, otherwise none. Example: a range of ±0.08 and fraction 0.75 give 0.04, printed
     * 4.00%.
     */
    @Override
    public String getAxisYGraduate(Object args) {
        float offset = Float.valueOf(super.getAxisYGraduate(args));
        double offsetValue = (maxValue - minValue) * offset + minValue;
        String value;
        double absMax = Math.abs(maxValue);
        double absMin = Math.abs(minValue);
        double d = Math.max(absMax,absMin);//常态下的绝对值
            if(d<0.1) {
                value = new DecimalFormat("#0.00%").format(offsetValue);
            }else if(d>=0.1&&d<1){
                value = new DecimalFormat("#0.0%").format(offsetValue);
            }
            else{
                value = new DecimalFormat("#0%").format(offsetValue);
        }
        return value;
    }

    /**
     * ts is milliseconds since the epoch. It is always formatted in the fixed GMT+08 zone: as
     * HH:mm in real-time mode, otherwise with DEFAULT_AXIS_X_DATE_TARGET_FORMAT.
     */
    private String formatAxisXDegree(long ts) {
        SimpleDateFormat sdf;
        if(isRealtimeChart) {
            sdf= new SimpleDateFormat("HH:mm", Locale.CHINA);
        } else {
            sdf= new SimpleDateFormat(DEFAULT_AXIS_X_DATE_TARGET_FORMAT);
        }
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置时区
        return sdf.format(new Date(ts));
    }

    private String formatAxisYDegree(String value) {
        return new DecimalFormat(axisYDecimalFormat).format(Double.valueOf(value));
    }

    /**
     * Scans only the visible window of the first line, whose positions are set on each frame. A
     * visible point not yet drawn has no position, which makes the method return -1.
     */
    private int getClosestDataPosition(float x_offset) {

        if (displayLinesData == null || displayLinesData.size() < 1) {
            Log.e(LOG_TAG, "linesYieldData is empty.");
            return -1;
        }
        List<DateValueEntity> lineData = displayLinesData.get(0).getLineData();
        if (lineData == null || lineData.size() < 1) {
            Log.e(LOG_TAG, "line data is empty.");
            return -1;
        }

        // range -1 marks that no point has been measured yet; the strict comparison keeps the
        // earlier index on ties.
        float range = -1;
        int position = -1;

        for (int i = displayFrom; i < displayFrom + displayNumber; i++) {
            if (lineData.get(i).getPosition() == null) {
                Log.e(LOG_TAG, "empty position");
                return -1;
            }

            if (range > Math.abs(lineData.get(i).getPosition().x - x_offset) || range == -1) {
                range = Math.abs(lineData.get(i).getPosition().x - x_offset);
                position = i;
            }

        }
        return position;
    }

    /**
     * Multiplies the exact decimal forms of the strings, so 0.07 × 100 gives 7 with no binary
     * residue, then rounds half-up to scale decimals through round.
     */
    private  double mul2(double d1, double d2, int scale) {
        // 乘法后,长度取出问题.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return round(b1.multiply(b2).doubleValue(),scale);
    }

    /**
     * Rounds the decimal string form half-up, away from zero on ties: 0.125 becomes 0.13 and
     * -0.125 becomes -0.13. A negative scale throws.
     */
    private  double round(double v, int scale) {
        if(scale<0){
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Exact decimal division rounded half-up to scale decimals, for example div(49, 4, 4) = 12.25;
     * a zero divisor makes BigDecimal throw ArithmeticException.
     */
    private static double div(double d1, double d2, int scale) {
        // 当然在此之前，你要判断分母是否为0，
        // 为0你可以根据实际需求做相应的处理
        if(scale<0){
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Converts the value to whole hundredths and raises it to the next multiple of num: 0.05 with
     * num 4 goes 5, then 8, then 0.08. num must not be 0, since the modulo would throw.
     */
    private double divisibleForYiled(double yiledResource, int num) {
        int yiled = (int)mul2(yiledResource,100,0);

        while (yiled % num !=0) {
            yiled ++;
        }

        return div(yiled,100,2);
    }

    /**
     * True when f lies strictly within 1e-6 of zero; doubleIsEquals applies the same tolerance to
     * the difference of two values.
     */
    private boolean doubleIsZero(double f) {

        return (f-(double)0)< 0.000001&&(f-(double)0)>-0.000001;
    }
    //计算收益率
    private float calcYield(double data, double base) {
        float result = (float) (data - base);
        if (base ==0){
            Log.e(LOG_TAG, "base can not be 0");
            return 0;
        } else{
            result = (float) (result / base);
        }
        return new BigDecimal(result).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    //double类型 比较
    private boolean doubleIsEquals(double f1, double f2) {

        return (f1-f2)< 0.000001&&(f1-f2)>-0.000001;
    }
    private double[] calcValueForAxis(double minValue, double maxValue,double d,int count) {
        double[] value = new double[count];
        return value;
    }
    private void convertIndexToYield(List<LineEntity<DateValueEntity>> linesData) {
        for (int i = 0; i < linesData.size(); i++) {
            LineEntity<DateValueEntity> line = linesData.get(i);
            for (int i1 = 0; i1 < line.getLineData().size(); i1++) {
                line.getLineData().get(i1).setValue(calcYield(line.getLineData().get(i1).getValue(), line.getBaseIndex()));
            }
        }
    }
    public List<Float> getCurrentYield(){
        return currentYield;
    }

    /**
     * drawVerticalLine clears and refills whatever list is set here, creating one only when this
     * is null.
     */
    public void setCurrentYield(List<Float> currentYield) {
        this.currentYield = currentYield;
    }

    public boolean getIsRealtimeChart() {
        return isRealtimeChart;
    }

    public void setIsRealtimeChart(boolean realtimeChart) {
        isRealtimeChart = realtimeChart;
    }
}
