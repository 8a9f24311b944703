package com.valbetor.trade.vo;

import java.io.Serializable;

public class StockHoldingVO implements Serializable {

    private String assetId;
    private String stockName;
    private int secSType;
    private String marketValue;
    private int mOrderIndex;
    private String incomeBalance;
    private String enableQty;
    private String costPrice;
    private String lastPrice;
    private String incomeRatio;

    public String getAssetId() {
        return assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public int getSecSType() {
        return secSType;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public int getmOrderIndex() {
        return mOrderIndex;
    }

    public void setmOrderIndex(int mOrderIndex) {
        this.mOrderIndex = mOrderIndex;
    }

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public String getEnableQty() {
        return enableQty;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getIncomeRatio() {
        return incomeRatio;
    }
}
