package com.valbetor.trade.vo;

import java.io.Serializable;

public class ConditionVo implements Serializable {

    private int stkType;
    private String assetId;
    private String name;
    private String strategyAmount;
    private int day;
    private String dayString;
    private int entrustType;
    private String orderQty;
    private String orderPrice;
    private String inputPrice;
    private int strategyAction;
    private int orderAction;

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrategyAmount() {
        return strategyAmount;
    }

    public void setStrategyAmount(String strategyAmount) {
        this.strategyAmount = strategyAmount;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDayString() {
        return dayString;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public int getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(int entrustType) {
        this.entrustType = entrustType;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getInputPrice() {
        return inputPrice;
    }

    public void setInputPrice(String inputPrice) {
        this.inputPrice = inputPrice;
    }

    public int getStrategyAction() {
        return strategyAction;
    }

    public void setStrategyAction(int strategyAction) {
        this.strategyAction = strategyAction;
    }

    public int getOrderAction() {
        return orderAction;
    }

    public void setOrderAction(int orderAction) {
        this.orderAction = orderAction;
    }
}
