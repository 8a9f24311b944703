/*
 * Links a userId and stockCode to a newsId, with a time string and an Integer delTag. Values are
 * stored and returned unchanged.
 */
package com.valbetor.dblib.entity;

public class StockNoticesEntity {
    private Long userId;
    private String stockCode;
    private String newsId;
    /**
     * Kept as text with no format parsed or checked. String compareTo is lexical, so "9" sorts
     * after "10".
     */
    private String time;
    /**
     * Integer, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer delTag;

    public StockNoticesEntity(Long userId, String stockCode, String newsId, String time, Integer delTag) {
        this.userId = userId;
        this.stockCode = stockCode;
        this.newsId = newsId;
        this.time = time;
        this.delTag = delTag;
    }

    /**
     * Leaves all five fields null.
     */
    public StockNoticesEntity() {
    }

    public Integer getDelTag() {
        return this.delTag;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getTime() {
        return this.time;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setDelTag(Integer delTag) {
        this.delTag = delTag;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
