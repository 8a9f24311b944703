/*
 * Holds seven US financial ratios as Strings, each reached through a plain getter and setter with
 * no parsing or checks. It reuses two property names of the Hong Kong ratio class, netProfitMargin
 * and operatingProfitMargin, but the two classes share no type, so values must be copied between
 * them field by field.
 */
package com.valbetor.quolib.vo;

/**
 * 美股财务指标
 */
public class F10FinancialRatioUSVO {
    private String afterTaxROE;//税后股本回报率-TTM(us)
    private String currentRatio;//流动比率-TTM(us)
    private String grossMargin;//毛利率-TTM(us)
    private String netProfitMargin;//净利润率-TTM(us)
    private String operatingProfitMargin;//营业利润率-TTM(us)
    /**
     * Stored separately from afterTaxROE; nothing here computes one from the other or checks that
     * they agree.
     */
    private String preTaxROE;//税前股本回报率-TTM(us)
    private String quickRatio;//速动比率-TTM(us)

    public String getAfterTaxROE() {
        return afterTaxROE;
    }

    public String getCurrentRatio() {
        return currentRatio;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public String getNetProfitMargin() {
        return netProfitMargin;
    }

    public String getOperatingProfitMargin() {
        return operatingProfitMargin;
    }

    public String getPreTaxROE() {
        return preTaxROE;
    }

    public String getQuickRatio() {
        return quickRatio;
    }

    public void setAfterTaxROE(String afterTaxROE) {
        this.afterTaxROE = afterTaxROE;
    }

    public void setCurrentRatio(String currentRatio) {
        this.currentRatio = currentRatio;
    }

    public void setGrossMargin(String grossMargin) {
        this.grossMargin = grossMargin;
    }

    public void setNetProfitMargin(String netProfitMargin) {
        this.netProfitMargin = netProfitMargin;
    }

    public void setOperatingProfitMargin(String operatingProfitMargin) {
        this.operatingProfitMargin = operatingProfitMargin;
    }

    public void setPreTaxROE(String preTaxROE) {
        this.preTaxROE = preTaxROE;
    }

    public void setQuickRatio(String quickRatio) {
        this.quickRatio = quickRatio;
    }
}
