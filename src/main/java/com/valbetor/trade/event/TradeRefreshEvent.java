package com.valbetor.trade.event;

/**
 * Asks the trade tab to refresh: code 1 refreshes the page, 2 refreshes it and unlocks trading.
 */
public class TradeRefreshEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
