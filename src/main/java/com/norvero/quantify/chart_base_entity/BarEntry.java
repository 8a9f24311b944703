package com.norvero.quantify.chart_base_entity;

/**
 * One bar of a histogram series (e.g. the MACD bar).
 */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
