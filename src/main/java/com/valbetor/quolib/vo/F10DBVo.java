package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One balance sheet report of a stock, as the F10 API sends it.
 */
public class F10DBVo implements Serializable {

    private double totalCurrentAssets;
    private double totalCurrentLiabilities;
    private double totalAssets;
    private double totalLiabilities;
    private double totalEquity;
    private double cashAndShortTermInvestments;
    private double shortTermAccountsReceivable;
    private double inventory;
    private double otherCurrentAssets;
    private String currency;
    private String reportDate;
    private String reportType;

    public double getTotalCurrentAssets() {
        return totalCurrentAssets;
    }

    public double getTotalCurrentLiabilities() {
        return totalCurrentLiabilities;
    }

    public double getTotalAssets() {
        return totalAssets;
    }

    public double getTotalLiabilities() {
        return totalLiabilities;
    }

    public double getTotalEquity() {
        return totalEquity;
    }

    public double getCashAndShortTermInvestments() {
        return cashAndShortTermInvestments;
    }

    public double getShortTermAccountsReceivable() {
        return shortTermAccountsReceivable;
    }

    public double getInventory() {
        return inventory;
    }

    public double getOtherCurrentAssets() {
        return otherCurrentAssets;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getReportType() {
        return reportType;
    }
}
