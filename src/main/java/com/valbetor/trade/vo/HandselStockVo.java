package com.valbetor.trade.vo;

import java.io.Serializable;

public class HandselStockVo implements Serializable {

    private String handselStockUrl;
    private boolean show;

    public String getHandselStockUrl() {
        return handselStockUrl;
    }

    public boolean isShow() {
        return show;
    }
}
