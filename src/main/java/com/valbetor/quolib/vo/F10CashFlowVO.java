/*
 * Carries a year label, a second year label, an operating cash-flow figure and one further value,
 * all as Strings, through getters and setters. No parsing is done, and unlike F10CFVo this class
 * does not implement Serializable.
 */
package com.valbetor.quolib.vo;

public class F10CashFlowVO {
    //年度
    private String yearEnd;
    private String yearEnd1;
    //主要经营活动
    private String netCashFlowOperating;
    private String idce;

    public String getIdce() {
        return idce;
    }

    public String getNetCashFlowOperating() {
        return netCashFlowOperating;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public String getYearEnd1() {
        return yearEnd1;
    }

    public void setIdce(String idce) {
        this.idce = idce;
    }

    /**
     * The figure is stored as text, so no numeric conversion or check happens here.
     */
    public void setNetCashFlowOperating(String netCashFlowOperating) {
        this.netCashFlowOperating = netCashFlowOperating;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }

    public void setYearEnd1(String yearEnd1) {
        this.yearEnd1 = yearEnd1;
    }
}
