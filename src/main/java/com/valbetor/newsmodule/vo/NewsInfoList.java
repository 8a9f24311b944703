package com.valbetor.newsmodule.vo;

import java.util.List;

/**
 * The result of a news list request.
 */
public class NewsInfoList {

    private List<NewsInfoVo> data;

    public List<NewsInfoVo> getData() {
        return data;
    }
}
