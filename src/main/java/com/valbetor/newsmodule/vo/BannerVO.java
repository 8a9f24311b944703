package com.valbetor.newsmodule.vo;

/**
 * A banner of the news tabs: the stored banner plus where a click leads.
 */
public class BannerVO extends com.valbetor.dblib.entity.BannerVO {

    private String customUrl;
    /** 1 opens the news detail page of adId; otherwise customUrl is opened. */
    private int showType;
    /** 1 opens customUrl with header and close button. */
    private int jumpMode;

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }
}
