package com.valbetor.common.vo;

/**
 * A stock analysis card: the quote card plus the broker-holding figures.
 */
public class StockAnalysisShareInfo extends ShareStockInfo {

    private String holdRatio;
    private String stockShortSelling;
    private String isShowBrokerHold;
    private String isShowBeforeTenBroker;

    public String getHoldRatio() {
        return holdRatio;
    }

    public void setHoldRatio(String holdRatio) {
        this.holdRatio = holdRatio;
    }

    public String getStockShortSelling() {
        return stockShortSelling;
    }

    public void setStockShortSelling(String stockShortSelling) {
        this.stockShortSelling = stockShortSelling;
    }

    public String getIsShowBrokerHold() {
        return isShowBrokerHold;
    }

    public void setIsShowBrokerHold(String isShowBrokerHold) {
        this.isShowBrokerHold = isShowBrokerHold;
    }

    public String getIsShowBeforeTenBroker() {
        return isShowBeforeTenBroker;
    }

    public void setIsShowBeforeTenBroker(String isShowBeforeTenBroker) {
        this.isShowBeforeTenBroker = isShowBeforeTenBroker;
    }
}
