/*
 * Bundles the two data sets of the broker holding-ratio analysis: table rows grouped under string
 * keys, and the top brokers used for the line chart. Neither field has a default, so both read as
 * null until set.
 */
package com.valbetor.quolib.vo;

import java.util.List;
import java.util.Map;

/**
 * description：经纪商集合佣金分析
 */
public class StockAnalysisBrokerHoldRatioVO {
    //表中数据
    private Map<String,List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo;
    //折线图数据
    private List<StockAnalysisBrokerVO> topBroker;

    public Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> getItemInfo() {
        return itemInfo;
    }

    public List<StockAnalysisBrokerVO> getTopBroker() {
        return topBroker;
    }

    public void setItemInfo(Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setTopBroker(List<StockAnalysisBrokerVO> topBroker) {
        this.topBroker = topBroker;
    }
}
