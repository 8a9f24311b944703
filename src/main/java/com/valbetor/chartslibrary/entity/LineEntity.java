package com.valbetor.chartslibrary.entity;

import java.util.List;

/**
 * A line of a chart: its points, title, colours and display mode (0 line, 1 filled area).
 */
public class LineEntity<T> {
    private List<T> lineData;
    private String title;
    private int lineColor;
    private int pointColor;
    private int lineDisplayMode;
    private boolean display = true;
    /** Value the line's yields are measured against. */
    private double baseIndex;

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public int getLineDisplayMode() {
        return lineDisplayMode;
    }

    public void setLineDisplayMode(int lineDisplayMode) {
        this.lineDisplayMode = lineDisplayMode;
    }

    public double getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(double baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
