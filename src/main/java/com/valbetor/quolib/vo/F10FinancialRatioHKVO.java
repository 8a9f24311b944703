/*
 * Holds Hong Kong per-share and margin ratios as text. Each of the ten fields is a String with a
 * plain getter and setter, and nothing here parses, validates or derives one value from another.
 * Because no conversion happens, units, formatting and the meaning of an empty or null value are
 * exactly what the code that fills the object puts in.
 */
package com.valbetor.quolib.vo;

public class F10FinancialRatioHKVO {
    /**
     * Every field starts as null and stays so until its setter runs, so a reader must handle a
     * missing value for each ratio on its own.
     */
    private String cashFlowPerShare;//每股经营现金流-TTM(hk.)
    private String dividendPayout;//股息支付率-TTM
    private String dps;//每股派息-TTM(hk.)
    private String eps;//每股盈润TTM (hk.)
    private String inventoryTurnover;//存货周转率-TTM(hk.)
    private String nav;//每股净资产
    private String netProfitMargin;//净利润率(hk.)
    private String operatingProfitMargin;//营业利润率(hk.)
    private String returnOnTotalAssets;//总资产回报率-TTM(hk.)
    /**
     * Kept as raw text with no date parsing, so its format is exactly what the setter received.
     */
    private String yearEnd;//年结日(hk.)

    public String getCashFlowPerShare() {
        return cashFlowPerShare;
    }

    public String getDividendPayout() {
        return dividendPayout;
    }

    public String getDps() {
        return dps;
    }

    public String getEps() {
        return eps;
    }

    public String getInventoryTurnover() {
        return inventoryTurnover;
    }

    public String getNav() {
        return nav;
    }

    public String getNetProfitMargin() {
        return netProfitMargin;
    }

    public String getOperatingProfitMargin() {
        return operatingProfitMargin;
    }

    public String getReturnOnTotalAssets() {
        return returnOnTotalAssets;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public void setCashFlowPerShare(String cashFlowPerShare) {
        this.cashFlowPerShare = cashFlowPerShare;
    }

    public void setDividendPayout(String dividendPayout) {
        this.dividendPayout = dividendPayout;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public void setInventoryTurnover(String inventoryTurnover) {
        this.inventoryTurnover = inventoryTurnover;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNetProfitMargin(String netProfitMargin) {
        this.netProfitMargin = netProfitMargin;
    }

    public void setOperatingProfitMargin(String operatingProfitMargin) {
        this.operatingProfitMargin = operatingProfitMargin;
    }

    public void setReturnOnTotalAssets(String returnOnTotalAssets) {
        this.returnOnTotalAssets = returnOnTotalAssets;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }
}
