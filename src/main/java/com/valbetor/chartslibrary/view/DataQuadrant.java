package com.valbetor.chartslibrary.view;

/**
 * The area of a GridChart where the data is drawn, and its inner padding.
 */
public class DataQuadrant {
    private final GridChart chart;
    float paddingTop;
    float paddingBottom;
    float paddingLeft;
    float paddingRight;

    DataQuadrant(GridChart chart) {
        this.chart = chart;
    }

    public float getQuadrantStartX() {
        return chart.chartMargin + chart.borderWidth + (chart.axisYPosition == GridChart.AXIS_Y_POSITION_LEFT ? chart.latitudeTitleWidth : 0);
    }

    public float getQuadrantEndX() {
        return chart.getWidth() - chart.chartMargin - chart.borderWidth - (chart.axisYPosition == GridChart.AXIS_Y_POSITION_LEFT ? 0 : chart.latitudeTitleWidth);
    }

    public float getQuadrantStartY() {
        return chart.chartMargin + chart.borderWidth;
    }

    public float getQuadrantEndY() {
        return chart.getHeight() - chart.chartMargin - chart.borderWidth - chart.longitudeTitleHeight;
    }

    public float getQuadrantWidth() {
        return getQuadrantEndX() - getQuadrantStartX();
    }

    public float getQuadrantHeight() {
        return getQuadrantEndY() - getQuadrantStartY();
    }

    public float getQuadrantPaddingStartX() {
        return getQuadrantStartX() + paddingLeft;
    }

    public float getQuadrantPaddingEndX() {
        return getQuadrantEndX() - paddingRight;
    }

    public float getQuadrantPaddingStartY() {
        return getQuadrantStartY() + paddingTop;
    }

    public float getQuadrantPaddingEndY() {
        return getQuadrantEndY() - paddingBottom;
    }

    public float getQuadrantPaddingWidth() {
        return getQuadrantPaddingEndX() - getQuadrantPaddingStartX();
    }

    public float getQuadrantPaddingHeight() {
        return getQuadrantPaddingEndY() - getQuadrantPaddingStartY();
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }
}
