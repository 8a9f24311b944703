package com.valbetor.trade.vo;

import java.io.Serializable;

public class HoldIpoInfo implements Serializable {

    private int totalBuyCount;
    private String totalBuyMoney;

    public int getTotalBuyCount() {
        return totalBuyCount;
    }

    public String getTotalBuyMoney() {
        return totalBuyMoney;
    }
}
