package com.valbetor.usercenter.vo;

/**
 * A saved news item of the second favourites list; date in milliseconds as text.
 */
public class FavoVo {

    private long newsId;
    private String title;
    private String date;

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
