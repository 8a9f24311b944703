/*
 * Carries one news record (id, title, media source and date), all as strings.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 新闻实体类
 */

public class StkNewsVO implements Serializable{
    /**
     * Every field starts as an empty string, so a getter returns empty rather than null unless a
     * setter was given null.
     */
    private String newsId = "";
    private String title = "";
    private String media = "";
    private String date = "";

    public String getDate() {
        return date;
    }

    public String getMedia() {
        return media;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
