/*
 * Holds one set of short-selling and trading figures for a symbol on a date, set and read through
 * plain accessors with no derived values. Numbers arrive in mixed forms. Most are primitive
 * doubles that read 0.0 when unset, sellRatio is a boxed Double that can be null, and changeRate,
 * close and sellAmount are kept as strings.
 */
package com.valbetor.quolib.vo;

public class OverSellVo {

    private double shortSellingAmount; // 做空数额
    private double shortSellingRatio; // 做空比例
    private double shortInterest; // 短息
    private String symbol; // 股票代码
    private String tradeDate; // 交易日期

    /**
     * Setters store these values unchanged and getters return them as stored; nothing here
     * converts one field into another.
     */
    private double amount;
    private double avgAmount;
    private double changePct;
    private String changeRate;
    /**
     * close is a String while closePrice is a double. The two are set separately, and nothing
     * keeps them in step.
     */
    private String close;
    private double closePrice;
    private double marketRadio;
    private double open;
    private String reportDate;
    private String sellAmount;
    /**
     * Boxed, unlike the other ratios, so it can hold null, while shortSellingRatio and marketRadio
     * read 0.0 when never set.
     */
    private Double sellRatio;
    private double tradeNumber;

    public double getAmount() {
        return amount;
    }

    public double getAvgAmount() {
        return avgAmount;
    }

    public double getChangePct() {
        return changePct;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public String getClose() {
        return close;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public double getMarketRadio() {
        return marketRadio;
    }

    public double getOpen() {
        return open;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    /**
     * May return null; unboxing it to double without a check throws NullPointerException.
     */
    public Double getSellRatio() {
        return sellRatio;
    }

    public double getShortInterest() {
        return shortInterest;
    }

    public double getShortSellingAmount() {
        return shortSellingAmount;
    }

    public double getShortSellingRatio() {
        return shortSellingRatio;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public double getTradeNumber() {
        return tradeNumber;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAvgAmount(double avgAmount) {
        this.avgAmount = avgAmount;
    }

    public void setChangePct(double changePct) {
        this.changePct = changePct;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setMarketRadio(double marketRadio) {
        this.marketRadio = marketRadio;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    /**
     * sellAmount is stored as text, apart from the numeric shortSellingAmount, so setting one
     * leaves the other unchanged.
     */
    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    /**
     * Accepts null, which getSellRatio then returns as is.
     */
    public void setSellRatio(Double sellRatio) {
        this.sellRatio = sellRatio;
    }

    public void setShortInterest(double shortInterest) {
        this.shortInterest = shortInterest;
    }

    public void setShortSellingAmount(double shortSellingAmount) {
        this.shortSellingAmount = shortSellingAmount;
    }

    public void setShortSellingRatio(double shortSellingRatio) {
        this.shortSellingRatio = shortSellingRatio;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeNumber(double tradeNumber) {
        this.tradeNumber = tradeNumber;
    }
}
