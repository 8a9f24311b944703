package com.valbetor.trade.vo;

import java.io.Serializable;

public class AnpanVo implements Serializable {

    private boolean tradeTime;
    private boolean agree;

    public boolean isTradeTime() {
        return tradeTime;
    }

    public boolean isAgree() {
        return agree;
    }
}
