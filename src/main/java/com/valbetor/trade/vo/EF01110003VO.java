package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01110003VO implements Serializable {

    public String moneyType;
    public String fetchBalance;
    public String frozenBalance;
    public String asset;
    public String marketValue;
    public String ipoApplyingBalance;
    public String creditLine;
    public String marginValue;
    public String maxExposure;
}
