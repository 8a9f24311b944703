package com.valbetor.chartslibrary.event;

import android.graphics.PointF;

import java.util.List;

/**
 * Touches on a chart: the values under the finger while it moves or after a long press, and
 * the finger leaving.
 */
public interface OnTouchEventListener {
    void onMove(List<Float> values, PointF point);

    void onLongPress(List<Float> values, PointF point);

    void onLeave();
}
