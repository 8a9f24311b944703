package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01110004VO implements Serializable {

    public String enableBalance;
    public String asset;
    public String marketValue;
    public String fetchBalance;
    public String frozenBalance;
    public String ledgerBalance;
    public String accruedInterest;
    public String marginValue;
    public String marginRatio;
}
