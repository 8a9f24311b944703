package com.valbetor.newsmodule.vo;

import java.util.List;

/**
 * One topic with its news items, newest first.
 */
public class NewsOfTopicVo {

    private NewsTopicVo topic;
    private List<NewsInfoVo> data;

    public NewsTopicVo getTopic() {
        return topic;
    }

    public List<NewsInfoVo> getData() {
        return data;
    }
}
