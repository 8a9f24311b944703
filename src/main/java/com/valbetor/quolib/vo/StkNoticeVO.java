package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * A company notice: title, source, creation time (epoch millis) and the PDF url.
 */
public class StkNoticeVO implements Serializable {

    private String title;
    private String media;
    private String createTime;
    private String url;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
