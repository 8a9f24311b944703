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
 * The cross line shown on a long press: a vertical line (longitude) through the touched data
 * slot and a horizontal line (latitude) through the touched point, with a dot where they meet.
 * It reports the touched slot to an OnCrossLineMoveListener.
 */
public class CrossLine extends ViewContainer {

    protected PointF touchPoint = new PointF();
    /** Visible slots; each is (coordinateWidth - leftPadding) / pointCount wide. */
    protected int pointCount = 1;
    /** First visible data index. */
    protected int lineIndex = 0;
    protected float pointWidth = 0;
    /** Half a slot width, as the chart gives it. */
    protected float pxWidth = 0;
    protected List<String> dataList = new ArrayList<>();
    protected OnCrossLineMoveListener moveListener = null;
    protected int yoffset = 0;
    protected boolean showLatitude = true;
    protected boolean showPoint = true;
    /** Data index under the cross line (first visible index plus slot). */
    private int touchedDataIndex = 0;

    private final Paint linePaint;
    private final Paint pointPaint;

    public CrossLine(Context context) {
        super(context);
        isShow = false;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(KLineUtils.dp2px(context, 0.5f));
        linePaint.setColor(Color.parseColor("#999999"));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#999999"));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShow || coordinateWidth <= 0 || coordinateHeight <= 0) {
            return;
        }
        float x = touchPoint.x;
        if (pxWidth > 0) {
            // Centre of the slot under the finger.
            x = x + pxWidth;
        }
        float y = touchPoint.y;
        int index = touchedDataIndex;
        if (dataList != null && index >= 0 && index < dataList.size() && yMax != yMin) {
            try {
                float value = Float.parseFloat(dataList.get(index).replace(",", ""));
                y = (1 - (value - yMin) / (yMax - yMin)) * coordinateHeight + yoffset;
            } catch (NumberFormatException ignored) {
                // not a number: keep the finger's height
            }
        }
        y = Math.max(0, Math.min(y, coordinateHeight + yoffset));
        canvas.drawLine(x, 0, x, coordinateHeight + yoffset, linePaint);
        if (showLatitude) {
            canvas.drawLine(leftPadding, y, coordinateWidth, y, linePaint);
        }
        if (showPoint) {
            canvas.drawCircle(x, y, KLineUtils.dp2px(context, 3), pointPaint);
        }
    }

    /** Maps the touch to a slot (reported while shown); up and cancel hide the line. */
    @Override
    public void move(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int slots = pointCount > 0 ? pointCount : 1;
                pointWidth = (coordinateWidth - leftPadding) / slots;
                float tx = Math.max(leftPadding, Math.min(event.getX(), coordinateWidth - 1));
                int item = pointWidth > 0 ? (int) ((tx - leftPadding) / pointWidth) : 0;
                if (item > slots - 1) {
                    item = slots - 1;
                }
                // Not past the last data point.
                if (dataList != null && !dataList.isEmpty() && lineIndex + item > dataList.size() - 1) {
                    item = Math.max(0, dataList.size() - 1 - lineIndex);
                }
                touchPoint.x = leftPadding + item * pointWidth;
                touchPoint.y = event.getY();
                touchedDataIndex = lineIndex + item;
                if (moveListener != null && isEnabled && isShow) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        moveListener.onCrossLineDown(lineIndex, item, touchPoint.x, touchPoint.y);
                    } else {
                        moveListener.onCrossLineMove(lineIndex, item, touchPoint.x, touchPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isShow) {
                    isShow = false;
                    if (moveListener != null) {
                        moveListener.onCrossLineDismiss();
                    }
                }
                break;
        }
    }

    public List<String> getData() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public int getTouchedDataIndex() {
        return touchedDataIndex;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.lineIndex = drawPointIndex;
    }

    public void setMaxPointNums(int maxPointNums) {
        this.pointCount = maxPointNums;
    }

    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public void setYoffset(int yoffset) {
        this.yoffset = yoffset;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void setShowLatitude(boolean showLatitude) {
        this.showLatitude = showLatitude;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Touch reports: drawIndex is the first visible data index and itemIndex the slot inside the
     * window, so the data index is their sum.
     */
    public interface OnCrossLineMoveListener {
        void onCrossLineMove(int drawIndex, int itemIndex, float x, float y);

        void onCrossLineDismiss();

        void onCrossLineDown(int drawIndex, int itemIndex, float x, float y);
    }
}
