package com.valbetor.trade.vo;

import java.io.Serializable;

public class StockJourRecord implements Serializable {

    private String businessTime;
    private String businessName;
    private String amount;
    private String averagePrice;
    private String assetId;
    private String stockName;

    public String getBusinessTime() {
        return businessTime;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getAmount() {
        return amount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getStockName() {
        return stockName;
    }
}
