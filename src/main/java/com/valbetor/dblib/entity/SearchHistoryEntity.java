/*
 * Records one search history entry: an assetId and stkName, a Long time, an Integer type and a
 * userCode. All five are nullable and stored without checks.
 */
package com.valbetor.dblib.entity;

public class SearchHistoryEntity {
    private String assetId;
    private String stkName;
    /**
     * A Long here, unlike the String time in StockNoticesEntity, so values can't move between the
     * two without conversion.
     */
    private Long time;
    private Integer type;
    private String userCode;

    public SearchHistoryEntity(String assetId, String stkName, Long time, Integer type, String userCode) {
        this.assetId = assetId;
        this.stkName = stkName;
        this.time = time;
        this.type = type;
        this.userCode = userCode;
    }

    /**
     * Leaves all five fields null.
     */
    public SearchHistoryEntity() {
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getStkName() {
        return this.stkName;
    }

    public Long getTime() {
        return this.time;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
