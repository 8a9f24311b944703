/*
 * Holds one row of an income breakdown: a segment's name and type, its operating income,
 * year-over-year change and share of the total, plus a display colour and the report's currency,
 * date and type. Every field is a plain slot set and read independently, with no computation or
 * validation.
 */
package com.valbetor.quolib.vo;

public class F10FinanceMainIncomeVo {
    /**
     * An int with no format or range check, so any value set is returned as is. It defaults to 0
     * until setColor is called.
     */
    private int color; // 颜色
    private String currency; // 货币
    /**
     * Stored as given, never derived here from operatingIncome, so it does not change when
     * operatingIncome is reset.
     */
    private double incomeRatio; // 占比
    private String name; // 名称
    private double operatingIncome; // 经营收入
    private double operatingIncomeYoY; // 经营收入同比
    private String reportDate; // 报表日期
    private String reportType; // 报表类型
    private String segmentType; // 分部类型

    public int getColor() {
        return color;
    }

    public String getCurrency() {
        return currency;
    }

    public double getIncomeRatio() {
        return incomeRatio;
    }

    public String getName() {
        return name;
    }

    public double getOperatingIncome() {
        return operatingIncome;
    }

    public double getOperatingIncomeYoY() {
        return operatingIncomeYoY;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getReportType() {
        return reportType;
    }

    public String getSegmentType() {
        return segmentType;
    }

    /**
     * Assigns the int directly without checking its range.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIncomeRatio(double incomeRatio) {
        this.incomeRatio = incomeRatio;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatingIncome(double operatingIncome) {
        this.operatingIncome = operatingIncome;
    }

    public void setOperatingIncomeYoY(double operatingIncomeYoY) {
        this.operatingIncomeYoY = operatingIncomeYoY;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Any String, including null, is accepted for the segment type.
     */
    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }
}
