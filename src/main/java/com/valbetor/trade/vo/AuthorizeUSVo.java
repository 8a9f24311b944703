package com.valbetor.trade.vo;

import java.io.Serializable;

public class AuthorizeUSVo implements Serializable {

    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
