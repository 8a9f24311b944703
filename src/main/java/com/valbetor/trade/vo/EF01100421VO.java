package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01100421VO implements Serializable {

    private int sortStatusIndex;
    private int sortIndex;
    private String bsFlag;
    private String orderStatus;
    private String stockName;
    private String assetId;
    private String qty;
    private String businessQty;
    private String orderTime;
    private String price;
    private String businessPrice;
    private String orderType;
    private String currency;
    private String stockNamegb;
    private String businessTime;

    public int getSortStatusIndex() {
        return sortStatusIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStockName() {
        return stockName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getQty() {
        return qty;
    }

    public String getBusinessQty() {
        return businessQty;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrice() {
        return price;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStockNamegb() {
        return stockNamegb;
    }

    public String getBusinessTime() {
        return businessTime;
    }
}
