/*
 * Holds a flat set of mutable values: date and cutoff strings, amount limits, fees and charges,
 * rates, price bounds, flags and four lists of IpoLevelVo tiers. No method calls another method of
 * the class, and nothing is computed beyond small defaults, so call order does not matter. Most
 * accessors map one-to-one to a field. The exceptions are the financing cutoff accessors, which
 * share finEndTime with getFinEndTime and setFinEndTime; the internet cutoff accessors, which use
 * cashEndTime; and getInterestBearingDays, which is derived from interestDay. A few string getters
 * replace null or empty values with "" or "0".
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import com.valbetor.common.utils.JFUtils;

import java.util.List;

public class IpoPurchaseVo {

    private boolean enableFinancingLot;
    /**
     * finEndTime backs two accessor pairs, getFinEndTime/setFinEndTime and
     * getFinancingCutofftime/setFinancingCutofftime, so a value written through one pair is read
     * back through the other.
     */
    private String finEndTime;
    /**
     * cashEndTime is reached only through getInternetCutofftime and setInternetCutofftime; it has
     * no accessor under its own name.
     */
    private String cashEndTime;
    private String financingCutofftime;
    /**
     * With the wildcard element type, reading yields Object, so callers must cast each element,
     * and nothing but null can be added through this reference.
     */
    private List<?> ipoInfos;
    /**
     * Kept as an int while compFinancingSurplus is a double, so any comparison between the two
     * widens this value to double.
     */
    private int compFinancingAmount;//IPO融资累计已使用金额
    private int maxamountSf;
    private String finHandlingFee;
    private String datebeginsSf;
    private String currency;
    private int multiple;
    private double interestRate;
    private double depositRate;
    private String priceCeiling;
    private double compFinancingSurplus;//IPO融资方剩余金额
    private String lotSize;
    /**
     * Stored as text; getInterestBearingDays parses it into the int that callers use.
     */
    private String interestDay;//计息天
    private int minamountSf;
    private String handlingFee;
    private String handlingCharge;
    private String sysDate;
    private String oldFinHandlingFee;
    private String enableFinanceMinimumAmount;
    private String exchangeType;
    private String dateendsSf;
    private String priceFloor;//最低价格
    /**
     * Four tier lists share one element type and each has its own accessor pair; none defaults to
     * an empty list, so each getter returns null until its setter runs.
     */
    private List<IpoLevelVo> levels;
    private double finHandlingCharge;
    private List<IpoLevelVo> levels10;
    private List<IpoLevelVo> levels4;
    private List<IpoLevelVo> levels2;
    private String oldApplicationfeeSf;
    private String ipoLoanBalance;
    private String oldHandlingFee;
    private String oldHandlingCharge;
    private String quantityMax;//最大额度
    private String enableBalance;
    private boolean enableFinanceApply;
    private int interestBearingDays;

    public int getCompFinancingAmount() {
        return compFinancingAmount;
    }

    public void setCompFinancingAmount(int compFinancingAmount) {
        this.compFinancingAmount = compFinancingAmount;
    }

    public void setEnableFinanceApply(boolean enableFinanceApply) {
        this.enableFinanceApply = enableFinanceApply;
    }

    /**
     * The result comes from parsing the interestDay string with JFUtils.parseInt, not from the
     * interestBearingDays field, so setInterestDay is what changes this value.
     */
    public int getInterestBearingDays() {
        return JFUtils.parseInt(interestDay);
    }

    public void setInterestBearingDays(int interestBearingDays) {
        this.interestBearingDays = interestBearingDays;
    }

    public String getEnableBalance() {
        return enableBalance;
    }

    public void setEnableBalance(String enableBalance) {
        this.enableBalance = enableBalance;
    }

    public boolean isEnableFinanceApply() {
        return enableFinanceApply;
    }

    public String getQuantityMax() {
        return quantityMax;
    }

    public void setQuantityMax(String quantityMax) {
        this.quantityMax = quantityMax;
    }

    public boolean isEnableFinancingLot() {
        return enableFinancingLot;
    }

    public void setEnableFinancingLot(boolean enableFinancingLot) {
        this.enableFinancingLot = enableFinancingLot;
    }

    /**
     * Returns finEndTime, the same value getFinEndTime returns.
     */
    public String getFinancingCutofftime() {
        return finEndTime;
    }

    /**
     * Overwrites finEndTime, so it also changes what getFinEndTime returns; the
     * financingCutofftime field is left as it was.
     */
    public void setFinancingCutofftime(String financingCutofftime) {
        this.finEndTime = financingCutofftime;
    }

    /**
     * Backed by cashEndTime, which is null until setInternetCutofftime is called.
     */
    public String getInternetCutofftime() {
        return cashEndTime;
    }

    public void setInternetCutofftime(String internetCutofftime) {
        this.cashEndTime = internetCutofftime;
    }

    public List<?> getIpoInfos() {
        return ipoInfos;
    }

    public void setIpoInfos(List<?> ipoInfos) {
        this.ipoInfos = ipoInfos;
    }

    public int getMaxamountSf() {
        return maxamountSf;
    }

    public void setMaxamountSf(int maxamountSf) {
        this.maxamountSf = maxamountSf;
    }

    public double getFinHandlingCharge() {
        return finHandlingCharge;
    }

    public void setFinHandlingCharge(double finHandlingCharge) {
        this.finHandlingCharge = finHandlingCharge;
    }

    public String getDatebeginsSf() {
        return datebeginsSf;
    }

    public void setDatebeginsSf(String datebeginsSf) {
        this.datebeginsSf = datebeginsSf;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public double getInterestRate() {
        return interestRate;
    }

    /**
     * The parameter name differs from the field; the value passed is stored as interestRate
     * unchanged.
     */
    public void setInterestRate(double financingApy) {
        this.interestRate = financingApy;
    }

    public double getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(double depositRate) {
        this.depositRate = depositRate;
    }

    public String getPriceCeiling() {
        return priceCeiling;
    }

    public void setPriceCeiling(String priceCeiling) {
        this.priceCeiling = priceCeiling;
    }

    public double getCompFinancingSurplus() {
        return compFinancingSurplus;
    }

    public void setCompFinancingSurplus(double compFinancingSurplus) {
        this.compFinancingSurplus = compFinancingSurplus;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public String getInterestDay() {
        return interestDay;
    }

    public void setInterestDay(String interestDay) {
        this.interestDay = interestDay;
    }

    public int getMinamountSf() {
        return minamountSf;
    }

    public void setMinamountSf(int minamountSf) {
        this.minamountSf = minamountSf;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getHandlingCharge() {
        return handlingCharge;
    }

    public void setHandlingCharge(String handlingCharge) {
        this.handlingCharge = handlingCharge;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public String getOldFinHandlingFee() {
        return oldFinHandlingFee;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as "" and
     * this getter never returns null; a string of spaces is not empty and passes through as it is.
     */
    public String getEnableFinanceMinimumAmount() {
        return TextUtils.isEmpty(enableFinanceMinimumAmount) ? "" : enableFinanceMinimumAmount;
    }

    public void setEnableFinanceMinimumAmount(String enableFinanceMinimumAmount) {
        this.enableFinanceMinimumAmount = enableFinanceMinimumAmount;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getDateendsSf() {
        return dateendsSf;
    }

    public void setDateendsSf(String dateendsSf) {
        this.dateendsSf = dateendsSf;
    }

    public List<IpoLevelVo> getLevels() {
        return levels;
    }

    public void setLevels(List<IpoLevelVo> levels) {
        this.levels = levels;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public List<IpoLevelVo> getLevels10() {
        return levels10;
    }

    public void setLevels10(List<IpoLevelVo> levels10) {
        this.levels10 = levels10;
    }

    public List<IpoLevelVo> getLevels4() {
        return levels4;
    }

    public void setLevels4(List<IpoLevelVo> levels4) {
        this.levels4 = levels4;
    }

    public List<IpoLevelVo> getLevels2() {
        return levels2;
    }

    public void setLevels2(List<IpoLevelVo> levels2) {
        this.levels2 = levels2;
    }

    /**
     * Null or empty becomes "0", so an unset value reads as "0" rather than null; any other text,
     * including non-numeric text, is returned as it is.
     */
    public String getOldApplicationfeeSf() {
        return TextUtils.isEmpty(oldApplicationfeeSf) ? "0" : oldApplicationfeeSf;
    }

    public void setOldApplicationfeeSf(String oldApplicationfeeSf) {
        this.oldApplicationfeeSf = oldApplicationfeeSf;
    }

    public String getIpoLoanBalance() {
        return ipoLoanBalance;
    }

    public void setIpoLoanBalance(String ipoLoanBalance) {
        this.ipoLoanBalance = ipoLoanBalance;
    }

    public String getOldHandlingFee() {
        return oldHandlingFee;
    }

    public void setOldHandlingFee(String oldHandlingFee) {
        this.oldHandlingFee = oldHandlingFee;
    }

    /**
     * Uses the same "0" default as getOldApplicationfeeSf, whereas getOldHandlingFee and
     * getHandlingCharge return their fields even when null.
     */
    public String getOldHandlingCharge() {
        return TextUtils.isEmpty(oldHandlingCharge) ? "0" : oldHandlingCharge;

    }

    public void setOldHandlingCharge(String oldHandlingCharge) {
        this.oldHandlingCharge = oldHandlingCharge;
    }

    /**
     * Reads the same field as getFinancingCutofftime.
     */
    public String getFinEndTime() {
        return finEndTime;
    }

    /**
     * Writes the field that setFinancingCutofftime also writes, so whichever of the two setters
     * runs last wins.
     */
    public void setFinEndTime(String finEndTime) {
        this.finEndTime = finEndTime;
    }

    public void setOldFinHandlingFee(String oldFinHandlingFee) {
        this.oldFinHandlingFee = oldFinHandlingFee;
    }

    public String getFinHandlingFee() {
        return finHandlingFee;
    }

    public void setFinHandlingFee(String finHandlingFee) {
        this.finHandlingFee = finHandlingFee;
    }

    /**
     * LevelsBean and the three classes after it add no members to IpoLevelVo, so each instance is
     * an IpoLevelVo and can be held in the level lists above.
     */
    public static class LevelsBean extends IpoLevelVo{
    }

    public static class Levels10Bean extends IpoLevelVo{

    }

    public static class Levels4Bean extends IpoLevelVo{
    }

    public static class Levels2Bean extends IpoLevelVo{
    }
}
