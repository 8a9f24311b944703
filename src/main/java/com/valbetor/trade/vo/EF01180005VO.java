package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01180005VO implements Serializable {

    private String price;
    private String assetId;
    private String stockName;
    private String qty;
    private String touchPrice;
    private String orderNo;
    private String bsFlag;
    private String strategyEnddate;
    private String businessQty;
    private String strategyStatus;
    private String orderStatus;
    private String modifiable;
    private String cancelable;
    private String currency;
    private String exchangeType;
    private String secSType;
    private String stockCode;
    private String conditionType;

    public String getPrice() {
        return price;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getQty() {
        return qty;
    }

    public String getTouchPrice() {
        return touchPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public String getStrategyEnddate() {
        return strategyEnddate;
    }

    public String getBusinessQty() {
        return businessQty;
    }

    public String getStrategyStatus() {
        return strategyStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getModifiable() {
        return modifiable;
    }

    public String getCancelable() {
        return cancelable;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public String getSecSType() {
        return secSType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getConditionType() {
        return conditionType;
    }
}
