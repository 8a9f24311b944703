package com.valbetor.strategy.vo;

/**
 * One simulated buy: the stock, the price and the quantity.
 */
public class SimuTradeVo {

    private final String assetId;
    private final String price;
    private final String qty;

    public SimuTradeVo(String assetId, String price, String qty) {
        this.assetId = assetId;
        this.price = price;
        this.qty = qty;
    }
}
