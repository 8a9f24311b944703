package com.valbetor.trade.vo;

import java.io.Serializable;

public class ShowVo implements Serializable {

    private boolean show;

    public boolean isShow() {
        return show;
    }
}
