package com.norvero.quantify.chart_base_entity;

/**
 * One point of an indicator series: x is the bar index, y the value.
 */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
