/*
 * Holds a symbol's profit figures as Strings, along with an id and two year-end Strings, each
 * behind a plain getter and setter.
 */
package com.valbetor.quolib.vo;

/**
 * 美股盈利预测
 */
public class F10ProfitVO{
    /**
     * This is a primitive long, so an instance whose setId was never called reports 0 rather than
     * null.
     */
    private long id;
    private String netIncome;//净利润
    private String profitBeforeTaxation;//税前净利 (us.)
    private String symbol;//证券代码
    private String yearEnd;//日期 (us.)
    /**
     * Stored independently of yearEnd; nothing here orders, compares or parses the two values.
     */
    private String yearEnd1;//日期 (us.)

    public long getId() {
        return id;
    }

    public String getNetIncome() {
        return netIncome;
    }

    public String getProfitBeforeTaxation() {
        return profitBeforeTaxation;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public String getYearEnd1() {
        return yearEnd1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNetIncome(String netIncome) {
        this.netIncome = netIncome;
    }

    public void setProfitBeforeTaxation(String profitBeforeTaxation) {
        this.profitBeforeTaxation = profitBeforeTaxation;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }

    public void setYearEnd1(String yearEnd1) {
        this.yearEnd1 = yearEnd1;
    }
}
