package com.valbetor.userlib.bean;

/**
 * Holds one user's membership state. firstSts and vipDate are kept as yyyyMMdd strings and ctime
 * as yyyyMMddHHmmssSSS, so they compare as text and are never parsed here.
 */
public class VipInfo {

    /**
     * @param firstSts 最初会员到期时间yyyyMMdd
     * @param vipDate  会员到期时间yyyyMMdd
     * @param ctime    登录时间：yyyyMMddHHmmssSSS
     */
    private boolean open;
    /**
     * Separate from open, so both flags have to be read to know the member's state.
     */
    private boolean vip;
    private String firstSts;
    private String vipDate;
    private String ctime;

    public String getCtime() {
        return ctime;
    }

    public String getFirstSts() {
        return firstSts;
    }

    public String getVipDate() {
        return vipDate;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFirstSts(String firstSts) {
        this.firstSts = firstSts;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

}
