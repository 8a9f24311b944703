/*
 * Holds key indicators for a report. A currency, a report date and a report type are Strings, and
 * eight metrics are doubles, each paired with a YoY counterpart such as eps with epsYoY. Every
 * member is a plain getter or setter, so no YoY value is computed from the others here; each comes
 * in through its own setter. Numeric fields default to 0.0, so an indicator the source never set
 * reads the same as a reported zero. The class is Serializable without a serialVersionUID, so Java
 * derives one from the class shape, and adding or renaming a field breaks reading instances
 * serialized before the change.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * f10 - 关键指标界面
 */
public class F10KeyIndicatorsVo implements Serializable {
  //币种
  private String currency;
  //资产负债率
  private double debtAssetRatio;
  //资产负债率(同比)
  private double debtAssetRatioYoY;
  //每股盈利
  private double eps;
  //每股盈利(同比)
  private double epsYoY;
  //毛利率
  private double grossProfitMargin;
  //毛利率(同比)
  private double grossProfitMarginYoY;
  //每股净资产
  private double netAssetsPS;
  //每股净资产(同比)
  private double netAssetsPsYoY;
  //净利润
  private double netProfit;
  //净利润(同比)
  private double netProfitYoY;
  //营业收入
  private double operatingIncome;
  //营业收入(同比)
  private double operatingIncomeYoY;
  //报告日期
  private String reportDate;
  //报表类型
  private String reportType;
  //净资产收益率
  private double returnOnEquity;
  //净资产收益率(同比)
  private double returnOnEquityYoY;
  //总资产收益率
  private double returnOnTotalAssets;
  //总资产收益率(同比)
  private double returnOnTotalAssetsYoY;

  public String getCurrency() {
    return currency;
  }

  /**
   * Paired with getDebtAssetRatioYoY. The two are set independently, and nothing checks that they
   * belong to the same report.
   */
  public double getDebtAssetRatio() {
    return debtAssetRatio;
  }

  public double getDebtAssetRatioYoY() {
    return debtAssetRatioYoY;
  }

  public double getEps() {
    return eps;
  }

  public double getEpsYoY() {
    return epsYoY;
  }

  public double getGrossProfitMargin() {
    return grossProfitMargin;
  }

  public double getGrossProfitMarginYoY() {
    return grossProfitMarginYoY;
  }

  /**
   * The field and accessor spell PS in capitals here but Ps in getNetAssetsPsYoY, so code that
   * builds accessor names from a pattern must handle both spellings.
   */
  public double getNetAssetsPS() {
    return netAssetsPS;
  }

  public double getNetAssetsPsYoY() {
    return netAssetsPsYoY;
  }

  public double getNetProfit() {
    return netProfit;
  }

  public double getNetProfitYoY() {
    return netProfitYoY;
  }

  public double getOperatingIncome() {
    return operatingIncome;
  }

  public double getOperatingIncomeYoY() {
    return operatingIncomeYoY;
  }

  /**
   * Returns the raw String given to the setter; no date parsing or formatting happens in this
   * class.
   */
  public String getReportDate() {
    return reportDate;
  }

  public String getReportType() {
    return reportType;
  }

  public double getReturnOnEquity() {
    return returnOnEquity;
  }

  public double getReturnOnEquityYoY() {
    return returnOnEquityYoY;
  }

  public double getReturnOnTotalAssets() {
    return returnOnTotalAssets;
  }

  public double getReturnOnTotalAssetsYoY() {
    return returnOnTotalAssetsYoY;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  /**
   * Stores the double as given with no range check, so negative, NaN and infinite values are kept
   * unchanged.
   */
  public void setDebtAssetRatio(double debtAssetRatio) {
    this.debtAssetRatio = debtAssetRatio;
  }

  public void setDebtAssetRatioYoY(double debtAssetRatioYoY) {
    this.debtAssetRatioYoY = debtAssetRatioYoY;
  }

  public void setEps(double eps) {
    this.eps = eps;
  }

  public void setEpsYoY(double epsYoY) {
    this.epsYoY = epsYoY;
  }

  public void setGrossProfitMargin(double grossProfitMargin) {
    this.grossProfitMargin = grossProfitMargin;
  }

  public void setGrossProfitMarginYoY(double grossProfitMarginYoY) {
    this.grossProfitMarginYoY = grossProfitMarginYoY;
  }

  public void setNetAssetsPS(double netAssetsPS) {
    this.netAssetsPS = netAssetsPS;
  }

  public void setNetAssetsPsYoY(double netAssetsPsYoY) {
    this.netAssetsPsYoY = netAssetsPsYoY;
  }

  public void setNetProfit(double netProfit) {
    this.netProfit = netProfit;
  }

  public void setNetProfitYoY(double netProfitYoY) {
    this.netProfitYoY = netProfitYoY;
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

  public void setReturnOnEquity(double returnOnEquity) {
    this.returnOnEquity = returnOnEquity;
  }

  public void setReturnOnEquityYoY(double returnOnEquityYoY) {
    this.returnOnEquityYoY = returnOnEquityYoY;
  }

  public void setReturnOnTotalAssets(double returnOnTotalAssets) {
    this.returnOnTotalAssets = returnOnTotalAssets;
  }

  public void setReturnOnTotalAssetsYoY(double returnOnTotalAssetsYoY) {
    this.returnOnTotalAssetsYoY = returnOnTotalAssetsYoY;
  }
}
