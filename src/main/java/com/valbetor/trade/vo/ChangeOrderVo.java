package com.valbetor.trade.vo;

import java.io.Serializable;

public class ChangeOrderVo implements Serializable {

    private String entrustStyle;
    private String bsFlag;
    private String entrustPrice;
    private String dealAmount;
    private String assetId;
    private String stockName;
    private String moneyType;
    private String entrustAmount;
    private String entrustNo;
    private String sessionType;
    private String businessQty;

    public String getEntrustStyle() {
        return entrustStyle;
    }

    public String getBsFlag() {
        return bsFlag;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getBusinessQty() {
        return businessQty;
    }


    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setEntrustStyle(String entrustStyle) {
        this.entrustStyle = entrustStyle;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setBusinessQty(String businessQty) {
        this.businessQty = businessQty;
    }
}
