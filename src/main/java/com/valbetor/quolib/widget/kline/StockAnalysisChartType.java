package com.valbetor.quolib.widget.kline;

/**
 * The charts of the stock analysis page, with the number of points the chart shows.
 */
public enum StockAnalysisChartType {
    /** Short selling. */
    SHORT_STOCK,
    /** Stock Connect holdings. */
    HKGT_HOLD,
    /** Broker holdings. */
    BROKER_HOLD;

    private int pointNum;

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }
}
