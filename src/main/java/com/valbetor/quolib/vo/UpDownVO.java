package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Numbers of rising, unchanged and falling stocks of a market section, with the update time (yyyy-MM-dd HH:mm:ss).
 */
public class UpDownVO implements Serializable {

    private int upCount;
    private int noUpDownCount;
    private int downCount;
    private String updateTime;

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getNoUpDownCount() {
        return noUpDownCount;
    }

    public void setNoUpDownCount(int noUpDownCount) {
        this.noUpDownCount = noUpDownCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
