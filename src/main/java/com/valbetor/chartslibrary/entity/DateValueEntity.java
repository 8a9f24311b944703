package com.valbetor.chartslibrary.entity;

import android.graphics.PointF;

/**
 * One point of a line chart: the plotted value (e.g. a yield), its time and where it was drawn;
 * rawValue, the value the yield was made from, is not kept.
 */
public class DateValueEntity {
    private float value;
    private long ts;
    private PointF position;

    public DateValueEntity(float value, long ts, double rawValue) {
        this.value = value;
        this.ts = ts;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /** Time of the point in milliseconds. */
    public long getTs() {
        return ts;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }
}
