/*
 * Holds one symbol's broker lists, split into a buy side and a sell side, each a list of BrokerVo
 * entries, plus an update time string. Every field is a plain holder filled through its setter;
 * nothing checks the lists, so a side that was never set reads as null.
 */
package com.valbetor.quolib.vo;

import java.util.List;

/**
 * 经济人bean
 */
public class StkBrokerVo {
    private List<BrokerVo> buy;
    private List<BrokerVo> sell;
    private String symbol;
    private String updateTime;

    public List<BrokerVo> getBuy() {
        return buy;
    }

    public List<BrokerVo> getSell() {
        return sell;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBuy(List<BrokerVo> buy) {
        this.buy = buy;
    }

    public void setSell(List<BrokerVo> sell) {
        this.sell = sell;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * One broker entry. It is a static nested class, so it can be built on its own without an
     * enclosing StkBrokerVo.
     */
    public static class BrokerVo{
        private String brokerId;
        private String brokerName;
        private long netVolume;
        private String time;

        public String getBrokerId() {
            return brokerId;
        }

        public String getBrokerName() {
            return brokerName;
        }

        /**
         * Drops the sign on read: a stored net volume of -300 is returned as 300. Callers
         * therefore cannot tell a negative net volume from a positive one through this getter;
         * only the field keeps the signed value.
         */
        public long getNetVolume() {
            return Math.abs(netVolume);
        }

        public String getTime() {
            return time;
        }

        public void setBrokerId(String brokerId) {
            this.brokerId = brokerId;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public void setNetVolume(long netVolume) {
            this.netVolume = netVolume;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
