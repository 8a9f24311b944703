package com.valbetor.quolib.vo;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;

import java.util.List;

/**
 * K-line chart data: candles, volume bars, their times, price and volume bounds and the MA5, MA10
 * and MA20 lines.
 */
public class KLineDataEntity {

    private List<CandleLine.CandleLineBean> candleLineList;
    private List<Histogram.HistogramBean> turnoverList;
    private List<Long> timeMills;
    private String maxPrice;
    private String minPrice;
    private String maxTurnover;
    private List<String> ma5;
    private List<String> ma10;
    private List<String> ma20;

    public List<CandleLine.CandleLineBean> getCandleLineList() {
        return candleLineList;
    }

    public void setCandleLineList(List<CandleLine.CandleLineBean> candleLineList) {
        this.candleLineList = candleLineList;
    }

    public List<Histogram.HistogramBean> getTurnoverList() {
        return turnoverList;
    }

    public void setTurnoverList(List<Histogram.HistogramBean> turnoverList) {
        this.turnoverList = turnoverList;
    }

    public List<Long> getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxTurnover() {
        return maxTurnover;
    }

    public void setMaxTurnover(String maxTurnover) {
        this.maxTurnover = maxTurnover;
    }

    public List<String> getMa5() {
        return ma5;
    }

    public void setMa5(List<String> ma5) {
        this.ma5 = ma5;
    }

    public List<String> getMa10() {
        return ma10;
    }

    public void setMa10(List<String> ma10) {
        this.ma10 = ma10;
    }

    public List<String> getMa20() {
        return ma20;
    }

    public void setMa20(List<String> ma20) {
        this.ma20 = ma20;
    }
}
