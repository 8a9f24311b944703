/*
 * Holds a report's line items: twenty amounts as doubles plus four Strings for currency, report
 * type, report date and report kind, each with a plain getter and setter. Subtotals are not
 * derived from their parts, so grossProfit, operatingProfit, profitBeforeTaxation and netProfit
 * each hold only what their setters received and may disagree with the items around them. Unset
 * doubles read as 0.0, so a missing line item looks like a reported zero. Unlike
 * F10KeyIndicatorsVo, this class does not implement Serializable.
 */
package com.valbetor.quolib.vo;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and every value is filled
 * in through setters after creation.
 */
public class F10PSVo {
  //普通股股息
  private double commonShareDividend;
  //营业额
  private double saleAmount;
  //一般及行政开支
  private double generalAdminExpenses;
  //毛利润
  private double grossProfit;
  //摊销及减值
  private double impairmentChange;
  //持续经营业务目前的溢利
  private double netProfit;
  //营业总开支
  private double totalOperatingExpenses;
  //权益持有人应占溢利
  private double ownersOfTheCom;
  //少数股东权益
  private double nonControllingInterests;
  //每股收益
  private double basicEPS;
  //经营溢利
  private double operatingProfit;
  //营业收入(总收益)
  private double operatingIncome;
  //融资成本
  private double financeCost;
  //经营开支
  private double operatingExpenses;
  //其他运营费用
  private double otherOperatingExpenses;
  //其他
  private double otherNonOperatingItems;
  //除税前溢利
  private double profitBeforeTaxation;
  //汇率
  private double rateHKD;
  //其他收入
  private double otherIncome;
  //帐目货币类型
  private String currency;
  //应占合营企业及联营公司损益
  private double joinContrEntitiesAssociates;
  //报告类型
  private String reportType;
  //报告时间
  private String reportDate;
  /**
   * Nothing ties this to reportType; the two Strings are stored and returned independently.
   */
  private String reportKind;

  public double getBasicEPS() {
    return basicEPS;
  }

  public double getCommonShareDividend() {
    return commonShareDividend;
  }

  public String getCurrency() {
    return currency;
  }

  public double getFinanceCost() {
    return financeCost;
  }

  public double getGeneralAdminExpenses() {
    return generalAdminExpenses;
  }

  public double getGrossProfit() {
    return grossProfit;
  }

  public double getImpairmentChange() {
    return impairmentChange;
  }

  public double getJoinContrEntitiesAssociates() {
    return joinContrEntitiesAssociates;
  }

  public double getNetProfit() {
    return netProfit;
  }

  public double getNonControllingInterests() {
    return nonControllingInterests;
  }

  public double getOperatingExpenses() {
    return operatingExpenses;
  }

  public double getOperatingIncome() {
    return operatingIncome;
  }

  public double getOperatingProfit() {
    return operatingProfit;
  }

  public double getOtherIncome() {
    return otherIncome;
  }

  public double getOtherNonOperatingItems() {
    return otherNonOperatingItems;
  }

  public double getOtherOperatingExpenses() {
    return otherOperatingExpenses;
  }

  public double getOwnersOfTheCom() {
    return ownersOfTheCom;
  }

  public double getProfitBeforeTaxation() {
    return profitBeforeTaxation;
  }

  /**
   * No getter applies this rate. Every amount is returned exactly as set, so any currency
   * conversion is left to the caller.
   */
  public double getRateHKD() {
    return rateHKD;
  }

  public String getReportDate() {
    return reportDate;
  }

  public String getReportKind() {
    return reportKind;
  }

  public String getReportType() {
    return reportType;
  }

  public double getSaleAmount() {
    return saleAmount;
  }

  public double getTotalOperatingExpenses() {
    return totalOperatingExpenses;
  }

  /**
   * Stores the per-share figure as given. It is not recomputed from ownersOfTheCom or from any
   * share count, since none is held here.
   */
  public void setBasicEPS(double basicEPS) {
    this.basicEPS = basicEPS;
  }

  public void setCommonShareDividend(double commonShareDividend) {
    this.commonShareDividend = commonShareDividend;
  }

  /**
   * The currency String is stored as given, and amounts are not tagged or converted when it
   * changes.
   */
  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setFinanceCost(double financeCost) {
    this.financeCost = financeCost;
  }

  public void setGeneralAdminExpenses(double generalAdminExpenses) {
    this.generalAdminExpenses = generalAdminExpenses;
  }

  /**
   * Setting grossProfit does not touch saleAmount or any expense field, and changing those fields
   * later does not update it.
   */
  public void setGrossProfit(double grossProfit) {
    this.grossProfit = grossProfit;
  }

  public void setImpairmentChange(double impairmentChange) {
    this.impairmentChange = impairmentChange;
  }

  public void setJoinContrEntitiesAssociates(double joinContrEntitiesAssociates) {
    this.joinContrEntitiesAssociates = joinContrEntitiesAssociates;
  }

  public void setNetProfit(double netProfit) {
    this.netProfit = netProfit;
  }

  public void setNonControllingInterests(double nonControllingInterests) {
    this.nonControllingInterests = nonControllingInterests;
  }

  /**
   * operatingExpenses, otherOperatingExpenses and totalOperatingExpenses are three separate
   * fields, and no setter keeps the total equal to a sum.
   */
  public void setOperatingExpenses(double operatingExpenses) {
    this.operatingExpenses = operatingExpenses;
  }

  public void setOperatingIncome(double operatingIncome) {
    this.operatingIncome = operatingIncome;
  }

  public void setOperatingProfit(double operatingProfit) {
    this.operatingProfit = operatingProfit;
  }

  public void setOtherIncome(double otherIncome) {
    this.otherIncome = otherIncome;
  }

  public void setOtherNonOperatingItems(double otherNonOperatingItems) {
    this.otherNonOperatingItems = otherNonOperatingItems;
  }

  public void setOtherOperatingExpenses(double otherOperatingExpenses) {
    this.otherOperatingExpenses = otherOperatingExpenses;
  }

  public void setOwnersOfTheCom(double ownersOfTheCom) {
    this.ownersOfTheCom = ownersOfTheCom;
  }

  /**
   * Accepts any double, including negative, NaN or infinite values, and keeps it unchanged.
   */
  public void setProfitBeforeTaxation(double profitBeforeTaxation) {
    this.profitBeforeTaxation = profitBeforeTaxation;
  }

  public void setRateHKD(double rateHKD) {
    this.rateHKD = rateHKD;
  }

  public void setReportDate(String reportDate) {
    this.reportDate = reportDate;
  }

  public void setReportKind(String reportKind) {
    this.reportKind = reportKind;
  }

  public void setReportType(String reportType) {
    this.reportType = reportType;
  }

  public void setSaleAmount(double saleAmount) {
    this.saleAmount = saleAmount;
  }

  public void setTotalOperatingExpenses(double totalOperatingExpenses) {
    this.totalOperatingExpenses = totalOperatingExpenses;
  }
}
