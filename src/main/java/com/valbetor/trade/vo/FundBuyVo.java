package com.valbetor.trade.vo;

import java.io.Serializable;

public class FundBuyVo implements Serializable {

    private int fundBuyPowerFlag;

    public int getFundBuyPowerFlag() {
        return fundBuyPowerFlag;
    }
}
