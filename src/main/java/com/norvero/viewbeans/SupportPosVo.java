/*
 * A plain data holder for one instrument's support and resistance record, with a field and a
 * get/set pair per value and no logic. Both levels, the code, market, term and date are kept as
 * text, while the id is an int and the two timestamps are longs. Nothing is validated or
 * converted, so unset strings stay null and unset numbers stay 0.
 */
package com.norvero.viewbeans;

/**
 * 支撑压力线数据实体类
 */

public class SupportPosVo {

    /**
     * 代码
     */
    private String symbolCode;
    /**
     * 市场
     */
    private String market;
    /**
     * 周期
     */
    private String term;
    /**
     * 支撑位
     */
    private String support;
    /**
     * 压力位
     */
    private String resistance;
    /**
     * id
     */
    private int id;
    /**
     * 日期
     */
    private String date;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 获取代码
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * 设置代码
     */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * 获取市场
     */
    public String getMarket() {
        return market;
    }

    /**
     * 设置市场
     */
    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * 获取周期
     */
    public String getTerm() {
        return term;
    }

    /**
     * 设置周期
     */
    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * 获取支撑位
     */
    public String getSupport() {
        // Returned exactly as stored, so a caller that needs a number must parse it and may get
        // null.
        return support;
    }

    /**
     * 设置支撑位
     */
    public void setSupport(String support) {
        this.support = support;
    }

    /**
     * 获取压力位
     */
    public String getResistance() {
        return resistance;
    }

    /**
     * 设置压力位
     */
    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    /**
     * 获取id
     */
    public int getId() {
        return id;
    }

    /**
     * 设置id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取日期
     */
    public String getDate() {
        return date;
    }

    /**
     * 设置日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 获取创建时间
     */
    public long getCreateTime() {
        // No unit is applied here; the value is whatever the setter was given.
        return createTime;
    }

    /**
     * 设置创建时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取更新时间
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 设置更新时间
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
