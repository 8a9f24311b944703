/*
 * Describes one broker line in the holding-ratio chart: id, name, date interval, line colour,
 * current and earlier holding ratios, trade status and volume. It implements Serializable, and
 * every field it holds is a primitive or a String. Its equality rests on the broker id only.
 */
package com.valbetor.quolib.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class StockAnalysisBrokerVO implements Serializable{
    //经纪商编号
    private String brokerId;
    //经纪商名称
    private String brokerName;
    //日期间隔
    private String dateInterval;
    //折线颜色
    private int lineColor;
    //当前持股比例
    private double nowHoldRatio;
    //历史持股比例
    private double oldHoldRatio;
    //买卖状态
    private String tradeStatus; // buy sell none
    //交易量
    private double volume;

    /**
     * Returns true when the other object is a StockAnalysisBrokerVO whose broker id matches under
     * TextUtils.equals, where two nulls also match; colour, ratios, status and volume are not
     * compared. So a list lookup with a fresh instance that carries only an id finds the stored
     * entry. For any other argument the result falls back to Object identity, which makes null
     * unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StockAnalysisBrokerVO){
            StockAnalysisBrokerVO otherInfo = (StockAnalysisBrokerVO) obj;
            if (TextUtils.equals(this.brokerId,otherInfo.getBrokerId())){
                return true;
            }
        }
        return super.equals(obj);
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getDateInterval() {
        return dateInterval;
    }

    public int getLineColor() {
        return lineColor;
    }

    public double getNowHoldRatio() {
        return nowHoldRatio;
    }

    public double getOldHoldRatio() {
        return oldHoldRatio;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public double getVolume() {
        return volume;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setDateInterval(String dateInterval) {
        this.dateInterval = dateInterval;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setNowHoldRatio(double nowHoldRatio) {
        this.nowHoldRatio = nowHoldRatio;
    }

    public void setOldHoldRatio(double oldHoldRatio) {
        this.oldHoldRatio = oldHoldRatio;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
