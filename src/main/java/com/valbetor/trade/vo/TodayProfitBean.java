package com.valbetor.trade.vo;

import java.io.Serializable;

public class TodayProfitBean implements Serializable {

    private String stkProfitAmount;
    private String stkProfitRatio;

    public String getStkProfitAmount() {
        return stkProfitAmount;
    }

    public String getStkProfitRatio() {
        return stkProfitRatio;
    }
}
