package com.valbetor.trade.vo;

import java.io.Serializable;

public class ConditionListVo implements Serializable {

    private int orderState;
    private String assetId;
    private String stkName;
    private String secStype;
    private String id;

    public int getOrderState() {
        return orderState;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public String getSecStype() {
        return secStype;
    }

    public String getId() {
        return id;
    }
}
