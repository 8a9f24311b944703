package com.valbetor.trade.vo;

import java.io.Serializable;

public class HoldProfitVO implements Serializable {

    private HoldIpoInfo ipoBuyMoney;

    public HoldIpoInfo getIpoBuyMoney() {
        return ipoBuyMoney;
    }
}
