package com.valbetor.trade.event;

import com.valbetor.quolib.vo.StockTradeVo;

/**
 * Switches the order screen to another stock (a holding picked from the list).
 */
public class TradeChangeStkEvent {

    private StockTradeVo stockTradeVo;

    public StockTradeVo getStockTradeVo() {
        return stockTradeVo;
    }

    public void setStockTradeVo(StockTradeVo stockTradeVo) {
        this.stockTradeVo = stockTradeVo;
    }
}
