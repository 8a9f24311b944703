/*
 * A crosshair that converts a touch x into a data index and reports it to moveListener. A touch
 * left of leftPadding is pulled to it, and one beyond the last item snaps to the left edge of the
 * last slot. ACTION_DOWN computes the slot width and ACTION_MOVE reuses it, so moves depend on an
 * earlier down. Lifting or cancelling reports a dismiss even when the crosshair is disabled.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class StockAnalysisCrossLine extends CrossLine {

    public StockAnalysisCrossLine(Context context,int yoffset) {
        super(context);
        setYoffset(yoffset);
    }

    public StockAnalysisCrossLine(Context context) {
        super(context);
    }

    @Override
    public void move(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.x = event.getX();
                touchPoint.x = touchPoint.x < leftPadding ? leftPadding : touchPoint.x;
                pointWidth = (coordinateWidth - leftPadding) / pointCount;
                // Example: width 500, no padding and 50 points give 10-pixel slots, so x 125 maps
                // to index 12.
                int index = (int) ((touchPoint.x - leftPadding) / pointWidth);//通过下标才能判断是属于哪个蜡烛图上的十字线
                // On an empty list nothing is clamped and the raw index is passed on.
                if (!dataList.isEmpty() && index > dataList.size() - 1) {
                    touchPoint.x = leftPadding + (dataList.size() - 1) * pointWidth;
                    index = dataList.size() - 1;
                }
                touchPoint.y = event.getY();
                if (moveListener != null && isEnabled) {
                    moveListener.onCrossLineDown(index, lineIndex, touchPoint.x, touchPoint.y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.x = event.getX();
                touchPoint.x = touchPoint.x < leftPadding ? leftPadding : touchPoint.x;
                index = (int) ((touchPoint.x - leftPadding) / pointWidth);//通过下标才能判断是属于哪个蜡烛图上的十字线
                if (!dataList.isEmpty() && index > dataList.size() - 1) {
                    touchPoint.x = leftPadding + (dataList.size() - 1) * pointWidth;
                    index = dataList.size() - 1;
                }
                touchPoint.y = event.getY();
                if (moveListener != null && isEnabled) {
                    moveListener.onCrossLineMove(index, lineIndex, touchPoint.x, touchPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moveListener != null) {
                    moveListener.onCrossLineDismiss();
                }
                break;
        }
    }
}
