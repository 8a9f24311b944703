/*
 * Carries the result of a stock info sync: rows to add, rows to update, expired asset ids with a
 * delete mode, a row count and a version number. The lists stay null unless set, while lastVersion
 * starts at 0.
 */
package com.valbetor.quolib.vo;

import com.valbetor.dblib.entity.StocksInfo;

import java.io.Serializable;
import java.util.List;

/**
 * description：股票详情更新结果集
 */
public class StockInfoUpdateVo implements Serializable{
    private List<StocksInfo> added;
    private List<JFExpiredStkVo> expired;
    /**
     * Stored as given; it is not computed from the sizes of the three lists.
     */
    private int totalRows;
    private List<StocksInfo> updated;

    private long lastVersion = 0;

    public List<StocksInfo> getAdded() {
        return added;
    }

    public List<JFExpiredStkVo> getExpired() {
        return expired;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public List<StocksInfo> getUpdated() {
        return updated;
    }

    public void setAdded(List<StocksInfo> added) {
        this.added = added;
    }

    public void setExpired(List<JFExpiredStkVo> expired) {
        this.expired = expired;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public void setUpdated(List<StocksInfo> updated) {
        this.updated = updated;
    }

    /**
     * This is an inner, non-static class, so each instance is bound to an enclosing
     * StockInfoUpdateVo and, in plain Java, is built with outer.new JFExpiredStkVo().
     */
    public class JFExpiredStkVo implements Serializable{
        private String assetId;
        //0-软删除 1-硬删除
        private int delLocal;

        public String getAssetId() {
            return assetId;
        }

        public int getDelLocal() {
            return delLocal;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setDelLocal(int delLocal) {
            this.delLocal = delLocal;
        }
    }
}
