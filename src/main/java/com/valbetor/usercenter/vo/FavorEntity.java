package com.valbetor.usercenter.vo;

/**
 * A saved news item (my_favorite_news); check is the edit mode's tick, kept on the phone only.
 */
public class FavorEntity {

    private long newsId;
    private String title;
    private String media;
    private String imgUrl;
    /** Time saved, the paging key of the next request. */
    private String date;
    private String showDate;
    private transient boolean check;

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getMedia() {
        return media;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDate() {
        return date;
    }

    public String getShowDate() {
        return showDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
