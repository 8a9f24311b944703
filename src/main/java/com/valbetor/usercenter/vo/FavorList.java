package com.valbetor.usercenter.vo;

import java.util.List;

/**
 * One page of saved news.
 */
public class FavorList {

    private List<FavorEntity> data;

    public List<FavorEntity> getData() {
        return data;
    }
}
