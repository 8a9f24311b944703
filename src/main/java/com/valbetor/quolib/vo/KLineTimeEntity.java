package com.valbetor.quolib.vo;

import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.MacdHistogram;

import java.io.Serializable;
import java.util.List;

/**
 * Time-sharing chart data: price, average and volume per point with their times and bounds; the
 * stock analysis charts add MACD bars, short-selling ratios and holding cost and profit.
 */
public class KLineTimeEntity implements Serializable {

    private List<String> priceList;
    private List<String> avList;
    private List<Histogram.HistogramBean> turnoverList;
    private List<Long> timeMills;
    private String maxPrice;
    private String minPrice;
    private String yesterdayClose;
    private String maxTurnover;
    private String minTurnover;
    private List<MacdHistogram.MacdBean> macdBeans;
    private List<String> shortSellingRatio;
    private String maxSellRatio;
    private String minSellRatio;
    private String avgCost;
    private String profitRatio;

    public List<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<String> priceList) {
        this.priceList = priceList;
    }

    public List<String> getAvList() {
        return avList;
    }

    public void setAvList(List<String> avList) {
        this.avList = avList;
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

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public String getMaxTurnover() {
        return maxTurnover;
    }

    public void setMaxTurnover(String maxTurnover) {
        this.maxTurnover = maxTurnover;
    }

    public String getMinTurnover() {
        return minTurnover;
    }

    public void setMinTurnover(String minTurnover) {
        this.minTurnover = minTurnover;
    }

    public List<MacdHistogram.MacdBean> getMacdBeans() {
        return macdBeans;
    }

    public void setMacdBeans(List<MacdHistogram.MacdBean> macdBeans) {
        this.macdBeans = macdBeans;
    }

    public List<String> getShortSellingRatio() {
        return shortSellingRatio;
    }

    public void setShortSellingRatio(List<String> shortSellingRatio) {
        this.shortSellingRatio = shortSellingRatio;
    }

    public String getMaxSellRatio() {
        return maxSellRatio;
    }

    public void setMaxSellRatio(String maxSellRatio) {
        this.maxSellRatio = maxSellRatio;
    }

    public String getMinSellRatio() {
        return minSellRatio;
    }

    public void setMinSellRatio(String minSellRatio) {
        this.minSellRatio = minSellRatio;
    }

    public String getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(String avgCost) {
        this.avgCost = avgCost;
    }

    public String getProfitRatio() {
        return profitRatio;
    }

    public void setProfitRatio(String profitRatio) {
        this.profitRatio = profitRatio;
    }
}
