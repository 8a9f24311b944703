package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01100806VO implements Serializable {

    private String bsFlag;
    private String assetId;
    private String stockName;
    private String qty;
    private String businessQty;
    private String price;
    private String orderType;
    private int sortIndex;
    private int sortStatusIndex;
    private String orderStatus;
    private String orderTime;
    private String businessPrice;
    private String cancelable;
    private String sessionType;
    private String modifiable;
    private String orderNo;
    private String currency;
    private String stockCode;
    private String exchangeType;
    private String commissionCharge;
    private String otherFees;

    public String getBsFlag() {
        return bsFlag;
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

    public String getBusinessQty() {
        return businessQty;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortStatusIndex() {
        return sortStatusIndex;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public String getCancelable() {
        return cancelable;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getModifiable() {
        return modifiable;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public String getCommissionCharge() {
        return commissionCharge;
    }

    public String getOtherFees() {
        return otherFees;
    }
}
