package com.valbetor.trade.vo;

import java.io.Serializable;

public class TradeTypeVO implements Serializable {

    public String tradeName;
    public String tradeType;
}
