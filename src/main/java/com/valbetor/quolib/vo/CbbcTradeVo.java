/*
 * Holds one time-labelled set of trading figures: three amount and percentage pairs, one for all
 * types together and one each for the B and D classes, plus the whole market's amount. All figures
 * are primitive doubles, so unset values read as 0. The class does no arithmetic: each percentage
 * is stored as supplied, not derived from its amount and marketAmount.
 */
package com.valbetor.quolib.vo;

public class CbbcTradeVo {

    /**
     * time is the only text field and is not parsed here.
     */
    private String time;
    /**沽空成交股数占市场成交股数比例(所有类型)*/
    private double warrantPercentALl;

    //沽空成交股数(所有类型)
    private double warrantAmountAll;
    //沽空成交股数占市场成交股数比例(B类)
    private double warrantPercentB;
    //沽空成交股数(B类)
    private double warrantAmountB;
    //沽空成交股数占市场成交股数比例(D类)
    private double warrantPercentD;
    //沽空成交股数(D类)
    private double warrantAmountD;
    // 成交股数(全市场)
    private double marketAmount;

    public double getMarketAmount() {
        return marketAmount;
    }

    public String getTime() {
        return time;
    }

    public double getWarrantAmountAll() {
        return warrantAmountAll;
    }

    public double getWarrantAmountB() {
        return warrantAmountB;
    }

    public double getWarrantAmountD() {
        return warrantAmountD;
    }

    /**
     * Accessor names follow the field spelling warrantPercentALl exactly, so JSON or bean mapping
     * keyed by that name must use the same case.
     */
    public double getWarrantPercentALl() {
        return warrantPercentALl;
    }

    public double getWarrantPercentB() {
        return warrantPercentB;
    }

    public double getWarrantPercentD() {
        return warrantPercentD;
    }

    public void setMarketAmount(double marketAmount) {
        this.marketAmount = marketAmount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWarrantAmountAll(double warrantAmountAll) {
        this.warrantAmountAll = warrantAmountAll;
    }

    public void setWarrantAmountB(double warrantAmountB) {
        this.warrantAmountB = warrantAmountB;
    }

    public void setWarrantAmountD(double warrantAmountD) {
        this.warrantAmountD = warrantAmountD;
    }

    public void setWarrantPercentALl(double warrantPercentALl) {
        this.warrantPercentALl = warrantPercentALl;
    }

    public void setWarrantPercentB(double warrantPercentB) {
        this.warrantPercentB = warrantPercentB;
    }

    public void setWarrantPercentD(double warrantPercentD) {
        this.warrantPercentD = warrantPercentD;
    }
}
