package com.valbetor.trade.vo;

import java.io.Serializable;

public class OrderVO implements Serializable {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
