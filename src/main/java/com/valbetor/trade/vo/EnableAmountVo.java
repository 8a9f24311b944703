package com.valbetor.trade.vo;

import java.io.Serializable;

public class EnableAmountVo implements Serializable {

    private long enableQty;

    public long getEnableQty() {
        return enableQty;
    }
}
