/*
 * Holds a half-day flag and an int status beside the base fields. They default to false and 0, and
 * the flag's getter is named getIsHalfDay.
 */
package com.valbetor.quolib.event;

public class StockChartEvent extends QuoBaseEvent {

    private boolean isHalfDay;

    private int stockStatue;

    public StockChartEvent() {

    }

    public boolean getIsHalfDay() {
        return isHalfDay;
    }

    public int getStockStatue() {
        return stockStatue;
    }

    public void setIsHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setStockStatue(int stockStatue) {
        this.stockStatue = stockStatue;
    }
}
