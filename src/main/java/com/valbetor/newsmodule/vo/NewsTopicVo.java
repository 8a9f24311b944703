package com.valbetor.newsmodule.vo;

import java.io.Serializable;

/**
 * A news topic: a titled collection of news items.
 */
public class NewsTopicVo implements Serializable {

    private int topicId;
    private String title;
    private String tpDesc;
    private String tpImg;
    /** Creation day, "yyyy-MM-dd". */
    private String createTime;
    /** "NEW", another recommendation tag, or empty. */
    private String rcdTag;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getTpDesc() {
        return tpDesc;
    }

    public String getTpImg() {
        return tpImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRcdTag() {
        return rcdTag;
    }
}
