/*
 * Pairs a userCode and an assetId with a primitive isClose flag, stored and returned without
 * checks.
 */
package com.valbetor.dblib.entity;

public class StkStrategyClose {
    private String userCode;
    private String assetId;
    private boolean isClose;

    public StkStrategyClose(String userCode, String assetId, boolean isClose) {
        this.userCode = userCode;
        this.assetId = assetId;
        this.isClose = isClose;
    }

    /**
     * Leaves both strings null and isClose false. Because the flag is primitive, it reads false
     * rather than null when never set.
     */
    public StkStrategyClose() {
    }

    public String getAssetId() {
        return this.assetId;
    }

    public boolean getIsClose() {
        return this.isClose;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
