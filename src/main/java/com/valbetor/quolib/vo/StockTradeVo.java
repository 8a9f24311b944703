/*
 * Carries the quote and trading details of one stock for a trade: identity (asset id, code, name),
 * price, change, lot size, currency, exchange, state and trade direction. Values pass through
 * setters and getters unchanged. Prices and changes are strings, so no numeric formatting happens
 * here.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 交易实体类
 */
public class StockTradeVo implements Serializable{
   private String assetId;
   private String changePrc;
   private String changePrice;
   private String code;
   private String exchangeType;
   private boolean isHalfDay;
   /**
    * lotSize and stockState default to 0, and time to 0L, until set.
    */
   private int lotSize;
   private String moneyType;
   private String price;
   private String priceStepType;
   private String riskStk;
   private String stockName;
   private int stockState;
   private long time;
   /**
    * type starts at -1, outside the 0 and 1 listed in its comment, so a value that was never set
    * can be told apart from a buy.
    */
   private int type = -1; // 0 买入 1卖出
    public String getAssetId() {
        return assetId;
    }

    public String getChangePrc() {
        return changePrc;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public String getCode() {
        return code;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public int getLotSize() {
        return lotSize;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceStepType() {
        return priceStepType;
    }

    public String getRiskStk() {
        return riskStk;
    }

    public String getStockName() {
        return stockName;
    }

    public int getStockState() {
        return stockState;
    }

    public long getTime() {
        return time;
    }

    /**
     * The getter is isHalfDay and the setter is setHalfDay, the JavaBeans pattern for a boolean
     * property named halfDay; only the field itself keeps the is prefix.
     */
    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChangePrc(String changePrc) {
        this.changePrc = changePrc;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceStepType(String priceStepType) {
        this.priceStepType = priceStepType;
    }

    public void setRiskStk(String riskStk) {
        this.riskStk = riskStk;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockState(int stockState) {
        this.stockState = stockState;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints only assetId, price, type, changePrice, changePrc, lotSize, moneyType and stockName,
     * with the string fields in single quotes. code, exchangeType, isHalfDay, priceStepType,
     * riskStk, stockState and time are left out. A trade whose type was never set shows type=-1.
     */
    @Override
    public String toString() {
        return "StockTradeVo{" +
                "assetId='" + assetId + '\'' +
                ", price='" + price + '\'' +
                ", type=" + type +
                ", changePrice='" + changePrice + '\'' +
                ", changePrc='" + changePrc + '\'' +
                ", lotSize=" + lotSize +
                ", moneyType='" + moneyType + '\'' +
                ", stockName='" + stockName + '\'' +
                '}';
    }
}
