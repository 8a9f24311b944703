/*
 * Holds one day's point of the Hong Kong Stock Connect holding analysis: buy total, holding ratio
 * and holding total, prices, change percentage and the two up/down flags. Each field is stored and
 * returned exactly as set; no value is derived from another.
 */
package com.valbetor.quolib.vo;

/**
 * description：港股通增减分析
 */
public class StockAnalysisHKGTHoldRatioVO {
    //买入总量
    private double buyTotal;
    //涨跌幅
    private String changePct;
    //收盘价
    private float closePrice;
    //时间
    private String date;
    //持股比例
    private double holdRatio;
    //持股总额
    private double holdTotal;
    //柱赋值,1表示收涨,0表示收跌,为false的时候,买入才是红色
    private String isCloseUp;
    //价格赋值,1表示收涨,0表示收跌,为true的时候才是红色
    private String isUp;
    //开盘价
    private double openPrice;

    public double getBuyTotal() {
        return buyTotal;
    }

    public String getChangePct() {
        return changePct;
    }

    /**
     * The close price is a float while the open price is a double, so a close value keeps only
     * about seven significant digits. Keep that in mind when comparing it with the open price.
     */
    public float getClosePrice() {
        return closePrice;
    }

    /**
     * Unlike the numeric dates in the other analysis classes, the date here is a string, so it is
     * returned exactly as it was set.
     */
    public String getDate() {
        return date;
    }

    public double getHoldRatio() {
        return holdRatio;
    }

    public double getHoldTotal() {
        return holdTotal;
    }

    public String getIsCloseUp() {
        return isCloseUp;
    }

    public String getIsUp() {
        return isUp;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setBuyTotal(double buyTotal) {
        this.buyTotal = buyTotal;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
    }

    public void setHoldTotal(double holdTotal) {
        this.holdTotal = holdTotal;
    }

    public void setIsCloseUp(String isCloseUp) {
        this.isCloseUp = isCloseUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }
}
