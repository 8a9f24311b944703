/*
 * Holds one day's point of the short-selling analysis: short volume, sell ratio, total volume,
 * prices, change percentage and the two up/down flags. Volumes and the date are longs. The ratio
 * is stored as given and is not computed here from the two volumes.
 */
package com.valbetor.quolib.vo;

/**
 * description：做空分析
 */
public class StockAnalysisShortVO {
    //涨跌幅
    private String changePct;
    //收盘价
    private double closePrice;
    //时间
    private long date;
    //柱赋值,1表示收涨,0表示收跌,为false的时候,买入才是红色
    private String isCloseUp;
    //价格赋值,1表示收涨,0表示收跌,为true的时候才是红色
    private String isUp;
    //开盘价
    private double openPrice;
    //卖出比率
    private double sellRatio;
    //沽空量
    private long sellTotal;
    //交易量
    private long volume;

    public String getChangePct() {
        return changePct;
    }

    public double getClosePrice() {
        return closePrice;
    }

    /**
     * The date is a long with no unit fixed in this class; it is returned unchanged.
     */
    public long getDate() {
        return date;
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

    /**
     * Returns the ratio exactly as it was set. Changing sellTotal or volume does not update it.
     */
    public double getSellRatio() {
        return sellRatio;
    }

    public long getSellTotal() {
        return sellTotal;
    }

    public long getVolume() {
        return volume;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setDate(long date) {
        this.date = date;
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

    public void setSellRatio(double sellRatio) {
        this.sellRatio = sellRatio;
    }

    public void setSellTotal(long sellTotal) {
        this.sellTotal = sellTotal;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
