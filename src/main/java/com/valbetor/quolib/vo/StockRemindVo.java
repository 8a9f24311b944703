/*
 * Holds one stock alert setting: price and change-percentage thresholds upward and downward, a
 * reminder rate, a reminder type and an update time. The thresholds are strings, so no numeric
 * check or conversion happens here.
 */
package com.valbetor.quolib.vo;

/**
 * 提醒Vo类
 */
public class StockRemindVo {
    private String priceUpTo;
    private String priceDownTo;
    private String changePctUpTo;
    private String changePctDownTo;
    private String reminderRate;
    /**
     * reminderType is an int and reads 0 until set, while the string fields read null.
     */
    private int reminderType;
    private String updateTime;

    public String getChangePctDownTo() {
        return changePctDownTo;
    }

    public String getChangePctUpTo() {
        return changePctUpTo;
    }

    public String getPriceDownTo() {
        return priceDownTo;
    }

    public String getPriceUpTo() {
        return priceUpTo;
    }

    public String getReminderRate() {
        return reminderRate;
    }

    public int getReminderType() {
        return reminderType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setChangePctDownTo(String changePctDownTo) {
        this.changePctDownTo = changePctDownTo;
    }

    public void setChangePctUpTo(String changePctUpTo) {
        this.changePctUpTo = changePctUpTo;
    }

    public void setPriceDownTo(String priceDownTo) {
        this.priceDownTo = priceDownTo;
    }

    public void setPriceUpTo(String priceUpTo) {
        this.priceUpTo = priceUpTo;
    }

    public void setReminderRate(String reminderRate) {
        this.reminderRate = reminderRate;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a dump of every field in which only updateTime is wrapped in single quotes. Unset
     * thresholds print as null, and a time of "10:00" prints as updateTime='10:00'. Example:
     * StockRemindVo{priceUpTo=12.5, priceDownTo=null, ...}.
     */
    @Override
    public String toString() {
        return "StockRemindVo{" +
                "priceUpTo=" + priceUpTo +
                ", priceDownTo=" + priceDownTo +
                ", changePctUpTo=" + changePctUpTo +
                ", changePctDownTo=" + changePctDownTo +
                ", reminderRate=" + reminderRate +
                ", reminderType=" + reminderType +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
