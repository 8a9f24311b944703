/*
 * Holds one stock's identity, quote strings, ordering and chart data, read and written through
 * plain accessors with no formatting. Identity rests on assetId alone: equals, hashCode and
 * toString use only that field. Sets and maps therefore treat two objects with the same assetId as
 * one entry, whatever their prices. Most fields start at "" or -1, so their getters return those
 * values rather than null before any setter runs.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.Objects;

public class OptionalStockVO implements Serializable {

    /**
     * Defaults to false until setIsSaveCloud is called.
     */
    private boolean isSaveCloud;
    private Long mUserId = -1L;// 用户ID,可能为-1
    private String mStockName = "";// 股票名称
    private String mStockCode = "";// 股票代码
    private String mStockMarket = "";// 交易所代码
    private int mStockType = -1;// 证券类型，KBaseStockType
    private String mPrice = "";// 最新价
    private String mChange = "";// 涨跌额
    private String mChangePercent = "";// 涨跌幅
    private String mMarketValue = "";// 市值
    private int mOrderIndex = -1;// 自定义顺序
    private String assetId = "";// 唯一标示
    private long ts = -1L; // 分时图 ts
    /**
     * Null until setEntity runs, unlike the string fields above, which start as "".
     */
    private KLineTimeEntity entity;
    private String mChangeOld = "";
    protected String adrDatas; // ADR数据

    /**
     * These three fields and adrDatas have no default, so their getters return null until set.
     */
    private String riskStks;  // 风险强度异动
    private int mStockStatus; // 报主/妖股状态
    private String afterHours; // 美股盘前盘后数据

    /**
     * Package-private and false by default, so classes in this package can read or set it directly
     * as well as through isFlash and setFlash.
     */
    boolean isFlash = false;

    public String getRiskStks() {
        return riskStks;
    }

    public void setRiskStks(String riskStks) {
        this.riskStks = riskStks;
    }

    public int getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(int mStockStatus) {
        this.mStockStatus = mStockStatus;
    }

    public String getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(String afterHours) {
        this.afterHours = afterHours;
    }

    /**
     * Two objects are equal when their assetIds match, including when both are null. Other fields,
     * such as price or order index, are ignored, so updating a quote does not change identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionalStockVO that = (OptionalStockVO) o;
        return Objects.equals(assetId, that.assetId);
    }

    /**
     * Agrees with equals by hashing only assetId and using 0 for null. An assetId must not change
     * while the object sits in a HashSet or serves as a HashMap key.
     */
    @Override
    public int hashCode() {
        return assetId != null ? assetId.hashCode() : 0;
    }

    public String getAdrDatas() {
        return adrDatas;
    }

    public void setAdrDatas(String adrDatas) {
        this.adrDatas = adrDatas;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getChange() {
        return mChange;
    }

    public void setChange(String mChange) {
        this.mChange = mChange;
    }

    public String getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(String mChangePercent) {
        this.mChangePercent = mChangePercent;
    }

    public String getMarketValue() {
        return mMarketValue;
    }

    public void setMarketValue(String mMarketValue) {
        this.mMarketValue = mMarketValue;
    }

    public int getOrderIndex() {
        return mOrderIndex;
    }

    public void setOrderIndex(int mOrderIndex) {
        this.mOrderIndex = mOrderIndex;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }

    public String getStockMarket() {
        return mStockMarket;
    }

    public void setStockMarket(String mStockMarket) {
        this.mStockMarket = mStockMarket;
    }

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String mStockName) {
        this.mStockName = mStockName;
    }

    public int getStockType() {
        return mStockType;
    }

    public void setStockType(int mStockType) {
        this.mStockType = mStockType;
    }

    /**
     * Returns the boxed Long. setUserId accepts null, so unboxing the result to long needs a null
     * check.
     */
    public Long getUserId() {
        return mUserId;
    }

    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public KLineTimeEntity getEntity() {
        return entity;
    }

    public void setEntity(KLineTimeEntity entity) {
        this.entity = entity;
    }

    public String getmChangeOld() {
        return mChangeOld;
    }

    public void setmChangeOld(String mChangeOld) {
        this.mChangeOld = mChangeOld;
    }

    public boolean isSaveCloud() {
        return isSaveCloud;
    }

    public void setIsSaveCloud(boolean isSaveCloud) {
        this.isSaveCloud = isSaveCloud;
    }

    public boolean isFlash() {
        return isFlash;
    }

    public void setFlash(boolean flash) {
        isFlash = flash;
    }

    /**
     * Returns just the assetId, so logs and string concatenation show the id alone, or "null" if
     * assetId was set to null.
     */
    @Override
    public String toString() {
        return assetId;
    }
}
