package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Line-model (chart pattern) list reply; each ResultBean is one signal of a stock.
 */
public class LineModelListVo implements Serializable {

    /**
     * A signal: the stock, trade side (S sell, L buy), horizon (I, S, L), K-line period (D, W),
     * event name, close and breakout prices and date.
     */
    public static class ResultBean implements Serializable {
        private String assetsId;
        private String symbolCode;
        private String stockName;
        private String market;
        private int secStype;
        private String tradeType;
        private String tradingHorizon;
        private String pricePeriod;
        private String eventName;
        private String closePrice;
        private String breakoutPrice;
        private String date;

        public String getAssetsId() {
            return assetsId;
        }

        public String getSymbolCode() {
            return symbolCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getMarket() {
            return market;
        }

        public int getSecStype() {
            return secStype;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getTradingHorizon() {
            return tradingHorizon;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public String getEventName() {
            return eventName;
        }

        public String getClosePrice() {
            return closePrice;
        }

        public String getBreakoutPrice() {
            return breakoutPrice;
        }

        public String getDate() {
            return date;
        }
    }
}
