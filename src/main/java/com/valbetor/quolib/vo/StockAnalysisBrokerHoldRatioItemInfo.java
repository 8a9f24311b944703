/*
 * Holds one broker's row for one date in the broker holding-ratio analysis: prices, change
 * percentage, holding ratio and two up/down flags. Equality rests on the broker id alone, so
 * collections that rely on equals treat all rows of the same broker as one.
 */
package com.valbetor.quolib.vo;

import android.text.TextUtils;

/**
 * description：经纪商集合佣金分析
 */
public class StockAnalysisBrokerHoldRatioItemInfo {
    //经纪商编号
    private String brokerId;
    //经纪商名称
    private String brokerName;
    //涨跌幅
    private String changePct;
    //收盘价
    private double closePrice;
    //时间
    private long date;
    //持股比例
    private double holdRatio;
    //柱赋值,1表示收涨,0表示收跌,为false的时候,买入才是红色
    private String isCloseUp;
    //价格赋值,1表示收涨,0表示收跌,为true的时候才是红色
    private String isUp;
    //开盘价
    private double openPrice;

    /**
     * Two instances are equal when their broker ids match under TextUtils.equals, which also
     * counts two null ids as equal; dates, prices and ratios are ignored. For example, rows for
     * broker "B1" on two different dates compare equal, so List.indexOf returns the first of them.
     * For any other argument, including null or another type, the result falls back to Object
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StockAnalysisBrokerHoldRatioItemInfo && TextUtils.equals(((StockAnalysisBrokerHoldRatioItemInfo) obj).getBrokerId(),brokerId)){
            return true;
        }
        return super.equals(obj);
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getChangePct() {
        return changePct;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public long getDate() {
        return date;
    }

    public double getHoldRatio() {
        return holdRatio;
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

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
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

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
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
