package com.valbetor.trade.vo;

import java.io.Serializable;

public class EFEF01110149VO implements Serializable {

    private String fare0;
    private String fare1;
    private String fare2;
    private String fare3;
    private String farex;
    private String platformFee;
    private String entrustBs;
    private String tradeDate;
    private String stockName;
    private String assetId;
    private String totalAmount;
    private String averagePrice;
    private String glossBalance;
    private String allocationId;
    private String sequenceNo;

    public String getFare0() {
        return fare0;
    }

    public String getFare1() {
        return fare1;
    }

    public String getFare2() {
        return fare2;
    }

    public String getFare3() {
        return fare3;
    }

    public String getFarex() {
        return farex;
    }

    public String getPlatformFee() {
        return platformFee;
    }

    public String getEntrustBs() {
        return entrustBs;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getStockName() {
        return stockName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getGlossBalance() {
        return glossBalance;
    }

    public String getAllocationId() {
        return allocationId;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }
}
