package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01110150VO implements Serializable {

    private String tradeDate;
    private String businessTime;
    private String sequenceNo;
    private String businessAmount;
    private String businessPrice;
    private String businessBalance;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public String getBusinessBalance() {
        return businessBalance;
    }
}
