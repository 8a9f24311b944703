package com.valbetor.quolib.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item: id, title, source, date text and label; the server names the last two "date" and
 * "label".
 */
public class JFNewsVo implements Serializable {

    private long newsId;
    private String title;
    private String media;
    @SerializedName(value = "strDate", alternate = {"date"})
    private String strDate;
    @SerializedName(value = "newType", alternate = {"label"})
    private String newType;

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }
}
