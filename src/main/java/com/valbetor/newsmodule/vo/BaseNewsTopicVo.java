package com.valbetor.newsmodule.vo;

import java.util.List;

/**
 * The result of the topic list request.
 */
public class BaseNewsTopicVo {

    private List<NewsTopicVo> data;

    public List<NewsTopicVo> getData() {
        return data;
    }
}
