package com.valbetor.newsmodule.vo;

import java.io.Serializable;

/**
 * One news item of a news list; date is "yyyy-MM-dd HH:mm:ss", summary may hold HTML.
 */
public class NewsInfoVo implements Serializable {

    private int newsId;
    private String title;
    private String summary;
    private String date;
    private String media;
    private String imgUrl;
    private String customUrl;
    private int showType;
    private int jumpMode;
    private boolean isTop;
    /** Set on the client when the item has been opened. */
    private transient boolean read;
    // The stock the item is about
    private String assetId;
    private String stkCode;
    private String stkName;
    private String mktCode;
    private int secSType;
    private String changePct;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMedia() {
        return media;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public int getShowType() {
        return showType;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkCode() {
        return stkCode;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getMktCode() {
        return mktCode;
    }

    public void setMktCode(String mktCode) {
        this.mktCode = mktCode;
    }

    public int getSecSType() {
        return secSType;
    }

    public void setSecSType(int secSType) {
        this.secSType = secSType;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }
}
