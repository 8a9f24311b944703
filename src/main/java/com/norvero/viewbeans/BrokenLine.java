/*
 * Draws one series of string-encoded values as a polyline inside a chart area, mapping each value
 * linearly between yMin and yMax onto the height and giving each visible entry an equal-width
 * slot. The visible window is drawPointIndex plus showPointNums entries; horizontal drags shift
 * that window, and two-finger pinches resize it between minPointNums and defaultShowPointNums.
 * After each move or zoom, calculateData refits yMax and yMin to the window. draw then rebuilds,
 * from that shared state, the line, a gradient fill under it, per-point circles in SAR mode, an
 * optional trend segment and an optional dashed reference line. At the end it pushes the window to
 * the attached Coordinates.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.norvero.utils.KLineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 坐标系内的折线类.
 */
public class BrokenLine extends ViewContainer {

    private Context context = null;
    /**
     * linePaint strokes the main polyline, and TCLinePaint strokes the trend segment built when
     * lineModel is on.
     */
    private Paint linePaint = null,TCLinePaint=null,TCLinePaint2=null;
    private Paint backgroundPaint = null;
    private boolean isFill = true;
    /**
     * Values are kept as strings; empty or "null" entries are gaps that draw and calculateData
     * skip, and every other entry must parse as a float.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Circle colors for SAR mode, indexed by absolute data index, so the list must cover every
     * index that gets drawn.
     */
    List<Integer> colos = new ArrayList<>();

    /**
     * Reference price; when non-empty, draw adds a dashed horizontal line at its height and no
     * longer strokes the main polyline.
     */
    private String yestoday = "";


    /**
     * 折线从第几个点开始画.
     */
    private int drawPointIndex = 0;
    /**
     * 默认显示的点的个数.
     */
    private int showPointNums = 2, minPointNums = 2, defaultShowPointNums=0, defaultShowPointNums2 =0;
    /**
     * 最小手指间距，小于这个间距不触发缩放.
     */
    private static final int MIN_FINGER_DISTANCE = 10;
    /**
     * A drag shorter than this many pixels between two events does not scroll.
     */
    private static final int MIN_MOVE_DISTANCE = 5;


    /**
     * When true, each point is drawn as a circle of radius 5 instead of being joined into a line.
     */
    private boolean isSAR;
    /**
     * 开始渐变色.
     */
    private int startColor = Color.WHITE;
    /**
     * 结束渐变色.
     */
    private int endColor = Color.BLACK;
    /**
     * 正在缩放时不触发手势移动事件.
     */
    private boolean isZooming = false;
    /**
     * 记录两个手指距离.
     */
    private float distance = 0f;
    /**
     * 缩放的点index.
     */
    private int zoomPointIndex = 0;
    /**
     * 是否需要计算dataList中的最大最小值.
     */
    private boolean isCalculateDataExtremum = true;

    /**
     * Closed area under the line, filled through backgroundPaint and its gradient shader.
     */
    private Path backgroundPath = null;
    private Path linePath = null;
    private Path TCLinePath = null;
    private Coordinates coordinates = null;
    private Paint mPaintCircle = null;
    private Paint mPaintSAR = null;

    /**
     * Horizontal line at the yestoday price, spanning the same x range as the polyline.
     */
    private Path yastodayPath=null;

    private Paint textPaint=null;

    protected boolean lineModel = false;
    /**
     * Width of one slot, recomputed on each draw and returned by getPxWidth.
     */
    private float pointWidth = 0;

    private LineModel lineModelDatas;
    /**
     * 折线末端显示的文字.
     */
    private String suportText;
    /**
     * Absolute indices where the line is lifted and restarted, which leaves a gap before that
     * point.
     */
    private List<Integer> breakIndex = new ArrayList<>();
    /**
     * Entries whose absolute index is below this are not drawn, yet they still take up their
     * slots.
     */
    private int xOffIndex;
    /**
     * startZero moves the first point's x half a slot to the left; endFullView extends the last
     * point half a slot to the right, for both the line and the fill.
     */
    private boolean startZero = false;
    private boolean endFullView =  false;
    /**
     * Added to every y from getCoordinatePoint, but not to the yestoday line from getCloseLine.
     */
    private int yoffset;

    /**
     * Sets the value range used by the y mapping until calculateData replaces it after a move or
     * zoom.
     */
    public BrokenLine(Context context, float yMax, float yMin) {
        super(context);
        this.context = context;
        this.yMax = yMax;
        this.yMin = yMin;
        initPaint();
        initPath();
    }

    public BrokenLine(Context context) {
        super(context);
        this.context = context;
        initPaint();
        initPath();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.BLACK);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(Color.parseColor("#E1B825"));
        textPaint.setTextSize(KLineUtils.getSP(context,11));

        TCLinePaint = new Paint();
        TCLinePaint.setAntiAlias(true);
        TCLinePaint.setStyle(Paint.Style.STROKE);
        TCLinePaint.setStrokeWidth(5);
        TCLinePaint.setColor(Color.RED);

        TCLinePaint2 = new Paint();
        TCLinePaint2.setAntiAlias(true);
        TCLinePaint2.setStyle(Paint.Style.STROKE);
        TCLinePaint2.setStrokeWidth(30);
        TCLinePaint2.setColor(Color.parseColor("#10FC744C"));


        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStrokeWidth(4);
        mPaintCircle.setColor(Color.parseColor("#FC724C"));
        mPaintCircle.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));


        mPaintSAR = new Paint();
        mPaintSAR.setStyle(Paint.Style.STROKE);
        mPaintSAR.setAntiAlias(true);
        mPaintSAR.setStrokeWidth(1.5f);
        mPaintSAR.setColor(Color.parseColor("#5A29B7"));
        mPaintCircle.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));

        // Plain white until setCoordinateHeight installs a vertical gradient shader.
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void initPath() {
        backgroundPath = new Path();
        linePath = new Path();
        TCLinePath = new Path();
        yastodayPath = new Path();
    }

    /**
     * Any exception here, including the size check in checkParamter or a bad number string, is
     * printed and ends the frame, so nothing more gets drawn.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (!isShow)
                return;
            checkParamter();

            // Example: width 1000, leftMargin 100 and 50 points give slots 18 px wide, with point
            // centres at 109, 127, and so on.
            pointWidth = (coordinateWidth - leftMargin) / showPointNums;
            backgroundPath.reset();
            linePath.reset();
            TCLinePath.reset();
            yastodayPath.reset();
            // Holds the last non-empty entry, even one the later checks skip; the fill and the end
            // text are anchored to it.
            PointF lastPoint = null;
            boolean isFirstPoint = true;
            boolean isEndPoint = false;
            float startTime = 0;
            int endTime = 0;
            // i is the slot on screen and drawPointIndex + i is the index in dataList; the loop
            // stops at whichever limit comes first.
            for (int i = 0; i < showPointNums && i < dataList.size(); i++) {
                    if ((drawPointIndex + i ) <= dataList.size()-1 && !TextUtils.isEmpty(dataList.get(drawPointIndex + i)) &&
                            !TextUtils.equals("null", dataList.get(drawPointIndex + i))) {
                        PointF point = getCoordinatePoint(drawPointIndex + i, i);
                        lastPoint = point;
                        // getCoordinatePoint returns (0,0) for an index past the list end, so that
                        // result is treated as no data.
                        if (point.x == 0 && point.y == 0)
                            continue;

                        if ((drawPointIndex + i ) < getxOffIndex())
                            continue;

                        // In SAR mode the paths stay empty, so only the circles appear.
                        if (isSAR) {
                            mPaintSAR.setColor(colos.get(drawPointIndex + i));
                            canvas.drawCircle(point.x, point.y, 5, mPaintSAR);
                        } else {
                            // The first drawn point opens the line, the reference line and the
                            // fill; the fill rises from the bottom edge at the same x.
                            if (isFirstPoint) {
                                float sx = startZero ? (point.x - pointWidth / 2) : point.x;
                                linePath.moveTo(sx, point.y);
                                if (!TextUtils.isEmpty(yestoday))
                                    yastodayPath.moveTo(sx, getCloseLine(yestoday));
                                if (isFill) {
                                    backgroundPath.moveTo(sx, coordinateHeight);
                                    backgroundPath.lineTo(sx, point.y);
                                }
                                isFirstPoint = false;
                            }
                            // The last slot closes the line, adding the endFullView extension, but
                            // it adds nothing to the fill here; the fill is finished after the
                            // loop from lastPoint.
                            if (i == showPointNums - 1) {
                                float sx = endFullView  ?  (point.x + pointWidth / 2) : point.x;
                                linePath.lineTo(sx, point.y);
                                if (!TextUtils.isEmpty(yestoday))
                                    yastodayPath.lineTo(sx, getCloseLine(yestoday));
                                isEndPoint = true;
                            } else {
                                // Starting a new subpath leaves a gap in the stroke, but the fill
                                // still joins straight across it.
                                if (breakIndex != null && breakIndex.contains(drawPointIndex + i))
                                    linePath.moveTo(point.x, point.y);
                                else
                                    linePath.lineTo(point.x, point.y);

                                if (isFill)
                                    backgroundPath.lineTo(point.x, point.y);
                            }

                            if (lineModel) {
                                // The start and end indices are passed as slot arguments, so their
                                // x values are taken as slot offsets from the left edge of the
                                // window.
                                PointF maxpoint = getCoordinatePoint(lineModelDatas.getEndPrice(), lineModelDatas.getEndIndex());
                                PointF firstPoint = getCoordinatePoint(lineModelDatas.getStartPrice(), lineModelDatas.getStartIndex());

                                if ((drawPointIndex + i ) == lineModelDatas.getStartIndex()) {
                                    TCLinePath.moveTo(point.x, firstPoint.y);
                                    // startTime is used only as a non-zero flag that the start
                                    // point has been seen.
                                    startTime = (point.x + firstPoint.y);
                                }

                                // endTime is 0 until the right end is placed; it takes endIndex
                                // when that point is reached and becomes 1 once the segment is
                                // finished.
                                if (endTime == 0) {
                                    if ((drawPointIndex + i ) == lineModelDatas.getEndIndex())
                                        endTime = lineModelDatas.getEndIndex();

                                    if ((drawPointIndex + i ) == endTime && endTime != 0) {
                                        if (startTime == 0) {
                                            // When the start has scrolled off, the segment begins
                                            // at x = 0 at the interpolated height: startPro is 1
                                            // when drawPointIndex equals startIndex, which gives
                                            // firstPoint.y, and 0 when it equals endIndex, which
                                            // gives maxpoint.y.
                                            float startPro = (float) (lineModelDatas.getEndIndex() - drawPointIndex) / (float) (lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                            float startYY = maxpoint.y + startPro * (firstPoint.y - maxpoint.y);
                                            TCLinePath.moveTo(0, startYY);
                                        }

                                        TCLinePath.lineTo(point.x, maxpoint.y);
                                        endTime = 1;
                                    }

                                    // An end index of 9999 is replaced, permanently, by
                                    // dataList.size() plus getLimitDays().
                                    if (lineModelDatas.getEndIndex() == 9999)
                                        lineModelDatas.setEndIndex(dataList.size() + lineModelDatas.getLimitDays());

                                    // When the end lies past the right edge, the segment ends at
                                    // the last visible slot, at the height interpolated for that
                                    // index.
                                    if (i == showPointNums - 1 && endTime == 0 && (drawPointIndex + i ) < lineModelDatas.getEndIndex()) {
                                        if (startTime == 0) {
                                            if ((drawPointIndex + showPointNums) > lineModelDatas.getStartIndex()){
                                                float startPro = (float) (lineModelDatas.getEndIndex() - drawPointIndex) / (float) (lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                                float startYY = maxpoint.y + startPro * (firstPoint.y - maxpoint.y);
                                                TCLinePath.moveTo(0, startYY);

                                            }else {
                                                // The whole window ends before the start index, so
                                                // no segment is drawn.
                                                continue;
                                            }

                                        }

                                        // This simplifies to (index − start) / (end − start); for
                                        // start 10, end 20 and index 15 it is 0.5, which puts the
                                        // height halfway between the two prices.
                                        float sectionfraction = (float) ((lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex())
                                                - (lineModelDatas.getEndIndex() - (drawPointIndex + i ))) / (float) (lineModelDatas.getEndIndex() - lineModelDatas.getStartIndex());
                                        float showPrice = firstPoint.y - sectionfraction * (firstPoint.y - maxpoint.y);
                                        TCLinePath.lineTo(point.x, showPrice);
                                        endTime = 1;
                                    }

                                }
                            }
                        }
                    }
            }
            // The fill goes across to the last point, then down to the bottom, and closes back
            // along the bottom edge.
            if (isFill && lastPoint != null) {
                float ex = endFullView && isEndPoint ?  (lastPoint.x + pointWidth / 2) : lastPoint.x;
                backgroundPath.lineTo(ex, lastPoint.y);
                backgroundPath.lineTo(ex, coordinateHeight);
                backgroundPath.close();
                canvas.drawPath(backgroundPath, backgroundPaint);
            }
            if (lineModel) {
                canvas.drawPath(TCLinePath,TCLinePaint);
            }

            // When a reference price is set, only the dashed line is stroked here; otherwise the
            // polyline is stroked unless SAR or lineModel is on.
            if (!TextUtils.isEmpty(yestoday)){
                canvas.drawPath(yastodayPath,mPaintCircle);
            }else  if (!isSAR && !lineModel) {
                canvas.drawPath(linePath, linePaint);
            }

            // The text ends near the last point, shifted 16 px to the left for each character and
            // 10 px down.
            if (!TextUtils.isEmpty(suportText)) {
                float ex = endFullView && isEndPoint ?  (lastPoint.x + pointWidth / 2) : lastPoint.x;
                linePaint.setTextSize(20);
                canvas.drawText(suportText,ex-suportText.length()*16,lastPoint.y+10,textPaint);
            }
            // Keeps the attached Coordinates on the same window, so axis labels follow scrolling
            // and zooming.
            notifyCoordinateChange();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as the point y, without yoffset; for yMin 10, yMax 20, price 15 and height 200
     * it gives 100.
     */
    private float getCloseLine(String price) {
        return (1 - (Float.parseFloat(price) - yMin) / (yMax - yMin)) * this.coordinateHeight;
    }

    private void notifyCoordinateChange() {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawPointIndex);
            coordinates.setShowPointNums(showPointNums);
        }
    }

    /**
     * 计算获取折线的坐标点.
     */
    private PointF getCoordinatePoint(int index, int showIndex) {
        // x is the centre of slot showIndex; y is 0 at yMax and coordinateHeight at yMin, plus
        // yoffset; for an index past the end, the point stays (0,0).
        PointF pointF = new PointF();
        if (dataList.size() - 1 >= index) {
            String data = dataList.get(index);
            float x = pointWidth * showIndex + pointWidth / 2 + this.leftMargin;
            float y = (1 - (Float.parseFloat(data) - this.yMin) / (this.yMax - this.yMin)) * this.coordinateHeight;
            pointF.set(x, y+yoffset);
        }
        return pointF;
    }

    /**
     * 同getCoordinatePoint方法，传入显示的比例.
     */
    private PointF getCoordinatePoint(String data, int showIndex) {
        // Same mapping for an explicit value; it has no bounds check, and the string must parse as
        // a float.
        PointF pointF = new PointF();
        float x = pointWidth * showIndex + pointWidth / 2 + this.leftMargin;
        float y = (1 - (Float.parseFloat(data) - this.yMin) / (this.yMax - this.yMin)) * this.coordinateHeight;
        pointF.set(x, y+yoffset);
        return pointF;
    }

    /**
     * 检查传入的参数是否符合要求.
     */
    private void checkParamter() {
        // Runs before each draw; a zero size would make the slot width and the y mapping
        // meaningless.
        if(coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if(coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * Drags are ignored while a pinch is active, so the two gestures do not fight over
     * drawPointIndex.
     */
    @Override
    public void move(MotionEvent event) {
        if(!isZooming) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distanceX = moveDownPointF.x - event.getX();
                    // One index per 10 px of travel, but at least one; a 25 px drag moves 2
                    // indices.
                    int moveIndex = (int) Math.abs(distanceX) / MIN_FINGER_DISTANCE;
                    if(moveIndex < 1) {
                        moveIndex = 1;
                    }
                    if(Math.abs(distanceX) >= MIN_MOVE_DISTANCE) {
                        move(distanceX, moveIndex);
                        calculateData();
                    }

                    // The reference point is reset on every move event, so each step measures only
                    // the latest movement.
                    moveDownPointF.x = event.getX();
                    moveDownPointF.y = event.getY();
                    break;
            }
        }
    }


    private PointF moveDownPointF = new PointF();

    /**
     * 移动.
     */
    private void move(float distanceX, int moveIndex) {
        // A positive distance means the finger moved left, which shows later data; the window only
        // advances while entries remain beyond it.
        if(distanceX > 0) {
            if (drawPointIndex + showPointNums <= dataList.size() - 1)
                drawPointIndex += moveIndex * 1;
        } else if(distanceX < 0) {
            if(drawPointIndex > 0) {
                drawPointIndex -= moveIndex * 1;
            }
        }

        // Clamps the window start to [0, size − showPointNums]; the upper clamp runs first, so a
        // list shorter than the window ends at 0.
        drawPointIndex = drawPointIndex >= dataList.size() - showPointNums ? dataList.size() - showPointNums : drawPointIndex;
        drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
    }

    /**
     * The gradient is built from startColor and endColor at this moment, so setLineFillColor must
     * be called before this to take effect.
     */
    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
        LinearGradient mShader =
                new LinearGradient(0, 0, 0, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(mShader);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    @Override
    public void zoom(MotionEvent event) {

        // Masking the action is needed so that ACTION_POINTER_DOWN is recognised for the second
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                zoomPointIndex = getZoomCenterPointIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The spacing change since the last applied step decides the zoom; the baseline is
                // reset only once a step is applied.
                if(event.getPointerCount() >= 2) {
                    float scale = (spacing(event) - distance);
                    int zoomIndex = (int) Math.abs(scale) / MIN_FINGER_DISTANCE;
                    if(zoomIndex < 1) {
                        zoomIndex = 1;
                    }
                    if(Math.abs(scale) >= MIN_FINGER_DISTANCE) {
                        distance = spacing(event);
                        // Fingers moving together show more points, and spreading them shows
                        // fewer.
                        if (scale < 0) {
                            zoomOut(zoomIndex);
                        } else {
                            zoomIn(zoomIndex);
                        }
                        calculateData();
                    }
                }
                break;
            // isZooming is cleared only on ACTION_UP, so drags stay blocked until every finger is
            // lifted.
            case MotionEvent.ACTION_UP:
                isZooming = false;
                break;
        }

    }

    /**
     * 缩小.
     */
    private boolean zoomOut(int  zoomIndex) {
        // Each step adds 6 points and moves the start back 3 to keep the centre; for 40 shown, a
        // maximum of 60 and a step of 2, it becomes 52 points starting 6 earlier.
        if(showPointNums < defaultShowPointNums) {
            showPointNums += zoomIndex * 6;
            drawPointIndex -= zoomIndex * 3;
            showPointNums = showPointNums > defaultShowPointNums ? defaultShowPointNums : showPointNums;
            // The start is kept at or below size − showPointNums − 1, then at or above 0.
            drawPointIndex = drawPointIndex >= dataList.size() - showPointNums - 1 ? dataList.size() - showPointNums - 1 : drawPointIndex;
            drawPointIndex = drawPointIndex >= 0 ? drawPointIndex : 0;
            return true;
        } else {
            showPointNums = defaultShowPointNums;
        }
        return false;
    }

    /**
     * 放大.
     */
    private boolean zoomIn(int zoomIndex) {
        // Each step removes 6 points and moves the start forward 3, with a floor of minPointNums.
        if(showPointNums > minPointNums) {
            int showPointNumChange = zoomIndex * 6;
            showPointNums -= showPointNumChange;
            drawPointIndex += zoomIndex * 3;

            // If the shrunk window would end before the pinch centre, it is pushed right by the
            // full change.
            if(drawPointIndex + showPointNums < zoomPointIndex) {
                drawPointIndex += showPointNumChange;
            }

            showPointNums = showPointNums >= minPointNums ? showPointNums : minPointNums;
            // A start at or past the centre is pulled back to 3 before it, so the centre stays
            // visible.
            drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
            drawPointIndex = drawPointIndex >= 0 ? drawPointIndex : 0;
            return true;
        } else {
            showPointNums = minPointNums;
        }
        return false;
    }

    /**
     * 计算放大缩小之后的drawPointIndex.
     * @param zoomType {-1:缩小; 0:手指距离+点数不够; 1:放大;}
     */
    private void calculateDrawPointIndex(MotionEvent event, int zoomType) {
        int centerPointIndex = getZoomCenterPointIndex(event);
        if(zoomType == 1) {
            if(centerPointIndex - zoomPointIndex <= 0 && centerPointIndex - zoomPointIndex < 0) {
                drawPointIndex++;
            }
        } else if(zoomType == -1){
            if(centerPointIndex - zoomPointIndex > 0) {
                drawPointIndex--;
            }
        }


        drawPointIndex = drawPointIndex >= dataList.size() ? dataList.size() - 1 : drawPointIndex;
        drawPointIndex = drawPointIndex < 0 ? 0 : drawPointIndex;
    }

    /**
     * 计算手指center对应的点index.
     */
    private int getZoomCenterPointIndex(MotionEvent event) {
        // Both finger x values become slot numbers across coordinateWidth; for width 1000, 50
        // points and fingers at 200 and 600, the slots are 10 and 30, giving 20 + drawPointIndex.
        float leftSide = event.getX(0) < event.getX(1)?event.getX(0):event.getX(1);
        float rightSide = event.getX(0) > event.getX(1)?event.getX(0):event.getX(1);

        int point1Index = (int)(leftSide * showPointNums / coordinateWidth);
        int point2Index = (int)(rightSide * showPointNums / coordinateWidth);

        return point1Index + (point2Index - point1Index) / 2 + drawPointIndex;
    }

    /**
     * 两指间距离.
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 开始渐变色，结束渐变色，透明度.
     * @param startColor
     * @param endColor
     * @param alpha
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {
        // Also turns filling on; the alpha applies to backgroundPaint straight away.
        isFill = true;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(alpha);
    }

    /**
     * 单个颜色的渐变.
     * @param endColor
     * @param alpha
     */
    public void setLineFillColor(int endColor, int alpha) {
        // Uses the same color at both ends, which gives a flat fill with the given alpha.
        setLineFillColor(endColor, endColor, alpha);
    }

    public void setLineColor(int color){
        linePaint.setColor(color);
    }
    public void setTCLinePaintColor(int color){
        TCLinePaint.setColor(color);
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list itself; the range is not recomputed until the next move or zoom.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public int getShowPointNums() {
        return showPointNums;
    }

    /**
     * Returns the initial window size, which can differ from the zoom-out limit after
     * setDefaultShowPointNums2.
     */
    public int getDefaultShowPointNums() {
        return defaultShowPointNums2;
    }

    /**
     * Uses one value as the zoom-out limit, the reported default and the current window size.
     */
    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
        this.defaultShowPointNums2=defaultShowPointNums;
        this.showPointNums=defaultShowPointNums;
    }
    /**
     * Fixes the zoom-out limit at 250 while the initial and reported window size take the given
     * value.
     */
    public void setDefaultShowPointNums2(int defaultShowPointNums2) {
        this.defaultShowPointNums = 250;
        this.defaultShowPointNums2=defaultShowPointNums2;
        this.showPointNums=defaultShowPointNums2;
    }
    /**
     * The dash applies only when isDottedLine is true, but the wider stroke and the end text are
     * set either way.
     */
    public void setDottedLine(boolean isDottedLine,String suportText){
        if (isDottedLine)
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 15, 15, 15}, 5));
        linePaint.setStrokeWidth(4);
        this.suportText = suportText;
    }
    public int getMinPointNums() {
        return minPointNums;
    }

    /**
     * Lower limit on the window size that zoomIn respects.
     */
    public void setMinPointNums(int minPointNums) {
        this.minPointNums = minPointNums;
    }

    @Override
    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    /**
     * No clamping here; draw skips indices past the list end.
     */
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public boolean isFill() {
        return isFill;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    /**
     * When false, yMax and yMin stay fixed through moves and zooms.
     */
    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        isCalculateDataExtremum = calculateDataExtremum;
    }

    /**
     * 计算数据最大最小值.
     */
    private void calculateData() {
        // Called after each applied drag or pinch step, so the next draw uses the refitted range.
        if(isCalculateDataExtremum) {
            if (this.calculateInterface != null) {
                // With a calculateInterface the range comes from it; otherwise it is taken from
                // the visible entries, skipping empty or "null" gaps as draw does.
                yMax = calculateInterface.onCalculateMax(drawPointIndex, showPointNums);
                yMin = calculateInterface.onCalculateMin(drawPointIndex, showPointNums);
            } else {
                // If the window starts past the end of the list, the range stays unchanged.
                if (dataList.size() > drawPointIndex) {
                    float max = 0;
                    float min = 0;
                    boolean found = false;
                    for (int i = drawPointIndex; i < drawPointIndex + showPointNums; i++) {
                        if (i >= dataList.size()) {
                            break;
                        }
                        if (TextUtils.isEmpty(dataList.get(i)) || TextUtils.equals("null", dataList.get(i))) {
                            continue;
                        }

                        // The first valid entry sets both bounds, so a window with a single value
                        // gets yMax equal to yMin.
                        float currPrice = Float.parseFloat(dataList.get(i));
                        if (!found) {
                            max = currPrice;
                            min = currPrice;
                            found = true;
                            continue;
                        }

                        // Only positive values can lower the minimum after the first; for "5",
                        // "null", "3", "8" the result is min 3 and max 8, and a later −2 or 0 is
                        // not taken as the minimum.
                        if (currPrice < min && currPrice >0) {
                            min = currPrice;
                        }

                        if (max > currPrice)
                            continue;

                        max = currPrice;
                    }

                    // A window made only of gaps keeps the previous range.
                    if (found) {
                        yMax = max;
                        yMin = min;
                    }
                }
            }
        }
    }


    public void setFill(boolean fill) {
        isFill = fill;
    }

    public boolean isSAR() {
        return isSAR;
    }

    public void setSAR(boolean SAR) {
        isSAR = SAR;
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public boolean isLineModel() {
        return lineModel;
    }

    /**
     * draw reads lineModelDatas whenever this is true, so the model must be set before the next
     * frame.
     */
    public void setLineModel(boolean lineModel) {
        this.lineModel = lineModel;
    }

    public LineModel getLineModelDatas() {
        return lineModelDatas;
    }

    public void setLineModelDatas(LineModel lineModelDatas) {
        this.lineModelDatas = lineModelDatas;
    }

    public List<Integer> getBreakIndex() {
        return breakIndex;
    }

    public void setBreakIndex(List<Integer> breakIndex) {
        this.breakIndex = breakIndex;
    }

    public void setColos(List<Integer> colos) {
        this.colos = colos;
    }

    public List<Integer> getColos() {
        return colos;
    }

    public void setxOffIndex(int xOffIndex) {
        this.xOffIndex = xOffIndex;
    }


    public int getxOffIndex() {
        return xOffIndex;
    }

    public void setStartZero(boolean startZero) {
        this.startZero = startZero;
    }


    public void setEndFullView(boolean endFullView) {
        this.endFullView = endFullView;
    }

    public void setYoffset(int yoffset) {
        this.yoffset = yoffset;
    }

    public void setYestoday(String yestoday) {
        this.yestoday = yestoday;
    }

    public String getYestoday() {
        return yestoday;
    }
}
