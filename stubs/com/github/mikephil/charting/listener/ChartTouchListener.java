// Stand-in for MPAndroidChart 3.x ChartTouchListener: names the gesture last performed on a chart.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
