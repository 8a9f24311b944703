/*
 * Holds one cash-flow statement record for a security as a plain mutable bean: identity and period
 * sit in String fields, and every amount and year-over-year figure sits in a double field. Each
 * field has a getter that returns it and a setter that overwrites it. No member computes,
 * validates or cross-checks anything, so related figures such as a value and its YoY partner, or
 * freeCashFlow and its inputs, agree only if whoever fills the object sets them so. Callers create
 * an instance with the implicit no-argument constructor, call setters in any order, then read
 * through getters; no call order is required.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM derives one from the class
 * structure. Adding, removing, renaming or retyping any field or method changes that id, and a
 * stream written before the change will then fail to deserialize. Nothing is synchronized and no
 * field is volatile, so an instance filled on one thread needs outside synchronization or safe
 * publication before another thread reads it.
 */
public class F10CFVo implements Serializable {
    /**
     * All double fields start at 0.0 until their setter is called, so a figure the source never
     * supplied reads back as 0.0. It cannot be told apart from a real zero.
     */
    private double additionsFixedAssets; // 固定资产增加
    private double capitalExpenditures; // 资金支出
    /**
     * Each ...YoY field is stored on its own, next to its base figure. Setting the base never
     * updates the YoY value and setting the YoY value never updates the base.
     */
    private double capitalExpendituresYoY; // 资金支出同比
    private double cashAtBeginningYear; // 年初现金以及现金等价物
    private double cashAtEndYear; // 年末现金以及现金等价物
    private double cashDividendsPaid; // 现金股利支付
    private double cashDividendsPaidYoY; // 现金股利支付同比
    private double changeInCapitalStock; // 股本变化
    private double changeInCapitalStockYoY; // 股本变化同比
    private double changesInWorkCapital; // 流動資本差異
    private double changesInWorkCapitalYoY; // 流動資本差異同比
    /**
     * Only stored here, never computed from cash or spending fields, so it stays 0.0 unless
     * setCoverMonths is called.
     */
    private double coverMonths; // 以同等支出，現金可以持續的月數
    /**
     * The amounts themselves carry no unit, so this String is the only place the currency of every
     * double in the record is kept. It is null until set.
     */
    private String currency; // 货币
    private double decreaseInvestments; // 投資減少
    private double deferredAndInvestmentTaxCredit; // 遞延及投資稅貸
    private double deferredAndInvestmentTaxCreditYoY; // 遞延及投資稅貸同比
    private double depositChange; // 存款變化
    private double depositChangeYoY; // 存款變化同比
    private double depreciationDepletionAmortization; // 折舊損耗攤銷
    private double depreciationDepletionAmortizationYoY; // 折舊損耗攤銷同比
    private double disposalFixedAssets; // 處理固定資產
    private double dividendPaid; // 股利支付
    private double dividendReceived; // 股利收入
    /**
     * The field and its accessors getdoubleerestPaid and setdoubleerestPaid share this exact
     * spelling. Renaming one without the others breaks the getter/setter pairing that
     * JavaBeans-style tools rely on.
     */
    private double doubleerestPaid; // 利息支出
    /**
     * Same spelling rule as doubleerestPaid: the field, getdoubleerestReceived and
     * setdoubleerestReceived must be renamed together.
     */
    private double doubleerestReceived; // 利息收入
    private double equityFinancing; // 股权融资
    private double exchangeRateEffect; // 汇率效应
    /**
     * A separate slot from exchangeRateEffect. Setting either one leaves the other untouched, so a
     * reader must pick the field its data source fills.
     */
    private double exchangeRateEffectX; // 匯率影響
    private double exchangeRateEffectYoY; // 匯率影響同比
    private double extraordinaryItem; // 特殊項目
    private double extraordinaryItemYoY; // 特殊項目同比
    private double federalHomeLoanAdvancesChange; // 聯邦房屋貸款墊款
    private double federalHomeLoanAdvancesChangeYoY; // 聯邦房屋貸款墊款同比
    /**
     * Stored as given. It is not derived here from netOperatingCashFlow, capitalExpenditures or
     * any other field, so changing those later does not change it.
     */
    private double freeCashFlow; // 自由现金流
    private double freeCashFlowYoY; // 自由现金流同比
    private double fundsFromOperations; // 經營資金
    private double fundsFromOperationsYoY; // 經營資金同比
    private double increaseInvestments; // 投資增加
    private double loanSettlement; // 贷款结清
    private double loanSettlementYoY; // 贷款结清同比
    private double loansRepayment; // 貸款償還
    private double miscellaneousFunds; // 雜項基金
    private double miscellaneousFundsYoY; // 雜項基金同比
    private double netAssetsFromAcquisitions; // 淨資產收購
    private double netAssetsFromAcquisitionsYoY; // 淨資產收購同比
    /**
     * netCashFromFinancing and netFinancingCashFlow carry the same label but are independent
     * fields with their own accessors. One can be 0.0 while the other holds a value.
     */
    private double netCashFromFinancing; // 筹资活动现金流量净额
    private double netCashFromInvesting; // 投资活动现金流量净额
    private double netCashFromOperating; // 经营活动现金流量净额
    /**
     * netChangeInCash, netIncreaseInCash and netIncreaseInCashX are three independent slots for
     * similar figures. None is kept in step with another, or with cashAtEndYear minus
     * cashAtBeginningYear.
     */
    private double netChangeInCash; // 現金淨變動
    private double netChangeInCashYoY; // 現金净变动同比
    private double netChangeOfDebt; // 债务净变化
    private double netChangeOfDebtYoY; // 债务净变化同比
    private double netFinancingCashFlow; // 筹资活动现金流量净额
    private double netFinancingCashFlowYoY; // 筹资活动现金流量净额同比
    private double netIncomeCashFlow; // 录得收入现金流量
    private double netIncomeCashFlowYoY; // 录得收入现金流量同比
    private double netIncreaseInCash; // 增加現金淨額
    private double netIncreaseInCashX; // 净现金增加
    private double netIncreaseInCashYoY; // 增加現金同比
    private double netInvestingCashFlow; // 投資活動產生的現金淨額
    private double netInvestingCashFlowYoY; // 投資活動產生的現金淨額同比
    private double netOperatingCashFlow; // 經營活動產生的現金淨額
    private double netOperatingCashFlowYoY; // 經營活動產生的現金淨額同比
    private double netOtherFinancingActivCashFlow; // 融资活动其他净现金流量
    private double netOtherFinancingActivCashFlowYoY; // 融资活动其他净现金流量同比
    private double newLoans; // 新增贷款
    private double otherFunds; // 其他基金
    private double otherFundsYoY; // 其他基金同比
    private double otherUses; // 其他使用
    private double otherUsesYoY; // 其他使用同比
    private double purchaseAndSaleOfInvestments; // 購買銷售投資
    private double purchaseAndSaleOfInvestmentsYoY; // 購買銷售投資同比
    /**
     * Kept as a raw String with no parsing or format check. Any sorting or comparison done on it
     * elsewhere works on the text, not on a date.
     */
    private String reportDate; // 报表日期
    private String reportType; // 报表类型
    private double saleOfFixedAssetsAndBusinesses; // 銷售固定資產和業務
    private double saleOfFixedAssetsAndBusinessesYoY; // 銷售固定資產和業務同比
    /**
     * secName and symbol are the record's only identity fields. Both are null until set, and
     * nothing here requires either to be filled.
     */
    private String secName; // 证券/公司简称
    private String symbol; // 证券/公司代码
    private double taxesPaidOrRefunded; // 已支付或退款的稅

    /**
     * Every getter simply returns its field. Doubles are primitives and Strings are immutable, so
     * a caller cannot change this object through a returned value.
     */
    public double getAdditionsFixedAssets() {
        return additionsFixedAssets;
    }

    public double getCapitalExpenditures() {
        return capitalExpenditures;
    }

    public double getCapitalExpendituresYoY() {
        return capitalExpendituresYoY;
    }

    public double getCashAtBeginningYear() {
        return cashAtBeginningYear;
    }

    public double getCashAtEndYear() {
        return cashAtEndYear;
    }

    public double getCashDividendsPaid() {
        return cashDividendsPaid;
    }

    public double getCashDividendsPaidYoY() {
        return cashDividendsPaidYoY;
    }

    public double getChangeInCapitalStock() {
        return changeInCapitalStock;
    }

    public double getChangeInCapitalStockYoY() {
        return changeInCapitalStockYoY;
    }

    public double getChangesInWorkCapital() {
        return changesInWorkCapital;
    }

    public double getChangesInWorkCapitalYoY() {
        return changesInWorkCapitalYoY;
    }

    /**
     * Returns 0.0 when setCoverMonths was never called, the same result as a stored zero.
     */
    public double getCoverMonths() {
        return coverMonths;
    }

    /**
     * May return null, since currency has no default and setCurrency accepts null.
     */
    public String getCurrency() {
        return currency;
    }

    public double getDecreaseInvestments() {
        return decreaseInvestments;
    }

    public double getDeferredAndInvestmentTaxCredit() {
        return deferredAndInvestmentTaxCredit;
    }

    public double getDeferredAndInvestmentTaxCreditYoY() {
        return deferredAndInvestmentTaxCreditYoY;
    }

    public double getDepositChange() {
        return depositChange;
    }

    public double getDepositChangeYoY() {
        return depositChangeYoY;
    }

    public double getDepreciationDepletionAmortization() {
        return depreciationDepletionAmortization;
    }

    public double getDepreciationDepletionAmortizationYoY() {
        return depreciationDepletionAmortizationYoY;
    }

    public double getDisposalFixedAssets() {
        return disposalFixedAssets;
    }

    public double getDividendPaid() {
        return dividendPaid;
    }

    public double getDividendReceived() {
        return dividendReceived;
    }

    public double getEquityFinancing() {
        return equityFinancing;
    }

    public double getExchangeRateEffect() {
        return exchangeRateEffect;
    }

    public double getExchangeRateEffectX() {
        return exchangeRateEffectX;
    }

    public double getExchangeRateEffectYoY() {
        return exchangeRateEffectYoY;
    }

    public double getExtraordinaryItem() {
        return extraordinaryItem;
    }

    public double getExtraordinaryItemYoY() {
        return extraordinaryItemYoY;
    }

    public double getFederalHomeLoanAdvancesChange() {
        return federalHomeLoanAdvancesChange;
    }

    public double getFederalHomeLoanAdvancesChangeYoY() {
        return federalHomeLoanAdvancesChangeYoY;
    }

    public double getFreeCashFlow() {
        return freeCashFlow;
    }

    public double getFreeCashFlowYoY() {
        return freeCashFlowYoY;
    }

    public double getFundsFromOperations() {
        return fundsFromOperations;
    }

    public double getFundsFromOperationsYoY() {
        return fundsFromOperationsYoY;
    }

    public double getIncreaseInvestments() {
        return increaseInvestments;
    }

    public double getLoanSettlement() {
        return loanSettlement;
    }

    public double getLoanSettlementYoY() {
        return loanSettlementYoY;
    }

    public double getLoansRepayment() {
        return loansRepayment;
    }

    public double getMiscellaneousFunds() {
        return miscellaneousFunds;
    }

    public double getMiscellaneousFundsYoY() {
        return miscellaneousFundsYoY;
    }

    public double getNetAssetsFromAcquisitions() {
        return netAssetsFromAcquisitions;
    }

    public double getNetAssetsFromAcquisitionsYoY() {
        return netAssetsFromAcquisitionsYoY;
    }

    public double getNetCashFromFinancing() {
        return netCashFromFinancing;
    }

    public double getNetCashFromInvesting() {
        return netCashFromInvesting;
    }

    public double getNetCashFromOperating() {
        return netCashFromOperating;
    }

    public double getNetChangeInCash() {
        return netChangeInCash;
    }

    public double getNetChangeInCashYoY() {
        return netChangeInCashYoY;
    }

    public double getNetChangeOfDebt() {
        return netChangeOfDebt;
    }

    public double getNetChangeOfDebtYoY() {
        return netChangeOfDebtYoY;
    }

    public double getNetFinancingCashFlow() {
        return netFinancingCashFlow;
    }

    public double getNetFinancingCashFlowYoY() {
        return netFinancingCashFlowYoY;
    }

    public double getNetIncomeCashFlow() {
        return netIncomeCashFlow;
    }

    public double getNetIncomeCashFlowYoY() {
        return netIncomeCashFlowYoY;
    }

    public double getNetIncreaseInCash() {
        return netIncreaseInCash;
    }

    public double getNetIncreaseInCashX() {
        return netIncreaseInCashX;
    }

    public double getNetIncreaseInCashYoY() {
        return netIncreaseInCashYoY;
    }

    public double getNetInvestingCashFlow() {
        return netInvestingCashFlow;
    }

    public double getNetInvestingCashFlowYoY() {
        return netInvestingCashFlowYoY;
    }

    public double getNetOperatingCashFlow() {
        return netOperatingCashFlow;
    }

    public double getNetOperatingCashFlowYoY() {
        return netOperatingCashFlowYoY;
    }

    public double getNetOtherFinancingActivCashFlow() {
        return netOtherFinancingActivCashFlow;
    }

    public double getNetOtherFinancingActivCashFlowYoY() {
        return netOtherFinancingActivCashFlowYoY;
    }

    public double getNewLoans() {
        return newLoans;
    }

    public double getOtherFunds() {
        return otherFunds;
    }

    public double getOtherFundsYoY() {
        return otherFundsYoY;
    }

    public double getOtherUses() {
        return otherUses;
    }

    public double getOtherUsesYoY() {
        return otherUsesYoY;
    }

    public double getPurchaseAndSaleOfInvestments() {
        return purchaseAndSaleOfInvestments;
    }

    public double getPurchaseAndSaleOfInvestmentsYoY() {
        return purchaseAndSaleOfInvestmentsYoY;
    }

    /**
     * Returns the String exactly as last set, or null if setReportDate was never called.
     */
    public String getReportDate() {
        return reportDate;
    }

    public String getReportType() {
        return reportType;
    }

    public double getSaleOfFixedAssetsAndBusinesses() {
        return saleOfFixedAssetsAndBusinesses;
    }

    public double getSaleOfFixedAssetsAndBusinessesYoY() {
        return saleOfFixedAssetsAndBusinessesYoY;
    }

    public String getSecName() {
        return secName;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getTaxesPaidOrRefunded() {
        return taxesPaidOrRefunded;
    }

    /**
     * The JavaBeans introspection rule strips "get" and, because the next letter is already
     * lower-case, keeps the rest as is. The derived property name is therefore doubleerestPaid,
     * matching the field and setdoubleerestPaid.
     */
    public double getdoubleerestPaid() {
        return doubleerestPaid;
    }

    public double getdoubleerestReceived() {
        return doubleerestReceived;
    }

    /**
     * Every setter assigns its argument directly with no range or sign check. Negative values, NaN
     * and infinities are all stored and later returned unchanged.
     */
    public void setAdditionsFixedAssets(double additionsFixedAssets) {
        this.additionsFixedAssets = additionsFixedAssets;
    }

    public void setCapitalExpenditures(double capitalExpenditures) {
        this.capitalExpenditures = capitalExpenditures;
    }

    /**
     * Overwrites only the YoY figure. capitalExpenditures keeps its value, and no recomputation
     * happens in either direction.
     */
    public void setCapitalExpendituresYoY(double capitalExpendituresYoY) {
        this.capitalExpendituresYoY = capitalExpendituresYoY;
    }

    public void setCashAtBeginningYear(double cashAtBeginningYear) {
        this.cashAtBeginningYear = cashAtBeginningYear;
    }

    public void setCashAtEndYear(double cashAtEndYear) {
        this.cashAtEndYear = cashAtEndYear;
    }

    public void setCashDividendsPaid(double cashDividendsPaid) {
        this.cashDividendsPaid = cashDividendsPaid;
    }

    public void setCashDividendsPaidYoY(double cashDividendsPaidYoY) {
        this.cashDividendsPaidYoY = cashDividendsPaidYoY;
    }

    public void setChangeInCapitalStock(double changeInCapitalStock) {
        this.changeInCapitalStock = changeInCapitalStock;
    }

    public void setChangeInCapitalStockYoY(double changeInCapitalStockYoY) {
        this.changeInCapitalStockYoY = changeInCapitalStockYoY;
    }

    public void setChangesInWorkCapital(double changesInWorkCapital) {
        this.changesInWorkCapital = changesInWorkCapital;
    }

    public void setChangesInWorkCapitalYoY(double changesInWorkCapitalYoY) {
        this.changesInWorkCapitalYoY = changesInWorkCapitalYoY;
    }

    /**
     * Stores whatever value is passed, including negative numbers or NaN. No other field is
     * adjusted to match it.
     */
    public void setCoverMonths(double coverMonths) {
        this.coverMonths = coverMonths;
    }

    /**
     * Accepts null, which leaves the record's amounts with no unit attached.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDecreaseInvestments(double decreaseInvestments) {
        this.decreaseInvestments = decreaseInvestments;
    }

    public void setDeferredAndInvestmentTaxCredit(double deferredAndInvestmentTaxCredit) {
        this.deferredAndInvestmentTaxCredit = deferredAndInvestmentTaxCredit;
    }

    public void setDeferredAndInvestmentTaxCreditYoY(double deferredAndInvestmentTaxCreditYoY) {
        this.deferredAndInvestmentTaxCreditYoY = deferredAndInvestmentTaxCreditYoY;
    }

    public void setDepositChange(double depositChange) {
        this.depositChange = depositChange;
    }

    public void setDepositChangeYoY(double depositChangeYoY) {
        this.depositChangeYoY = depositChangeYoY;
    }

    public void setDepreciationDepletionAmortization(double depreciationDepletionAmortization) {
        this.depreciationDepletionAmortization = depreciationDepletionAmortization;
    }

    public void setDepreciationDepletionAmortizationYoY(double depreciationDepletionAmortizationYoY) {
        this.depreciationDepletionAmortizationYoY = depreciationDepletionAmortizationYoY;
    }

    public void setDisposalFixedAssets(double disposalFixedAssets) {
        this.disposalFixedAssets = disposalFixedAssets;
    }

    public void setDividendPaid(double dividendPaid) {
        this.dividendPaid = dividendPaid;
    }

    public void setDividendReceived(double dividendReceived) {
        this.dividendReceived = dividendReceived;
    }

    public void setEquityFinancing(double equityFinancing) {
        this.equityFinancing = equityFinancing;
    }

    public void setExchangeRateEffect(double exchangeRateEffect) {
        this.exchangeRateEffect = exchangeRateEffect;
    }

    public void setExchangeRateEffectX(double exchangeRateEffectX) {
        this.exchangeRateEffectX = exchangeRateEffectX;
    }

    public void setExchangeRateEffectYoY(double exchangeRateEffectYoY) {
        this.exchangeRateEffectYoY = exchangeRateEffectYoY;
    }

    public void setExtraordinaryItem(double extraordinaryItem) {
        this.extraordinaryItem = extraordinaryItem;
    }

    public void setExtraordinaryItemYoY(double extraordinaryItemYoY) {
        this.extraordinaryItemYoY = extraordinaryItemYoY;
    }

    public void setFederalHomeLoanAdvancesChange(double federalHomeLoanAdvancesChange) {
        this.federalHomeLoanAdvancesChange = federalHomeLoanAdvancesChange;
    }

    public void setFederalHomeLoanAdvancesChangeYoY(double federalHomeLoanAdvancesChangeYoY) {
        this.federalHomeLoanAdvancesChangeYoY = federalHomeLoanAdvancesChangeYoY;
    }

    /**
     * Writing this figure does not touch netOperatingCashFlow, capitalExpenditures or
     * freeCashFlowYoY; each is set on its own.
     */
    public void setFreeCashFlow(double freeCashFlow) {
        this.freeCashFlow = freeCashFlow;
    }

    public void setFreeCashFlowYoY(double freeCashFlowYoY) {
        this.freeCashFlowYoY = freeCashFlowYoY;
    }

    public void setFundsFromOperations(double fundsFromOperations) {
        this.fundsFromOperations = fundsFromOperations;
    }

    public void setFundsFromOperationsYoY(double fundsFromOperationsYoY) {
        this.fundsFromOperationsYoY = fundsFromOperationsYoY;
    }

    public void setIncreaseInvestments(double increaseInvestments) {
        this.increaseInvestments = increaseInvestments;
    }

    public void setLoanSettlement(double loanSettlement) {
        this.loanSettlement = loanSettlement;
    }

    public void setLoanSettlementYoY(double loanSettlementYoY) {
        this.loanSettlementYoY = loanSettlementYoY;
    }

    public void setLoansRepayment(double loansRepayment) {
        this.loansRepayment = loansRepayment;
    }

    public void setMiscellaneousFunds(double miscellaneousFunds) {
        this.miscellaneousFunds = miscellaneousFunds;
    }

    public void setMiscellaneousFundsYoY(double miscellaneousFundsYoY) {
        this.miscellaneousFundsYoY = miscellaneousFundsYoY;
    }

    public void setNetAssetsFromAcquisitions(double netAssetsFromAcquisitions) {
        this.netAssetsFromAcquisitions = netAssetsFromAcquisitions;
    }

    public void setNetAssetsFromAcquisitionsYoY(double netAssetsFromAcquisitionsYoY) {
        this.netAssetsFromAcquisitionsYoY = netAssetsFromAcquisitionsYoY;
    }

    public void setNetCashFromFinancing(double netCashFromFinancing) {
        this.netCashFromFinancing = netCashFromFinancing;
    }

    public void setNetCashFromInvesting(double netCashFromInvesting) {
        this.netCashFromInvesting = netCashFromInvesting;
    }

    public void setNetCashFromOperating(double netCashFromOperating) {
        this.netCashFromOperating = netCashFromOperating;
    }

    /**
     * Updates only netChangeInCash. The similar netIncreaseInCash and netIncreaseInCashX fields
     * keep their previous values.
     */
    public void setNetChangeInCash(double netChangeInCash) {
        this.netChangeInCash = netChangeInCash;
    }

    public void setNetChangeInCashYoY(double netChangeInCashYoY) {
        this.netChangeInCashYoY = netChangeInCashYoY;
    }

    public void setNetChangeOfDebt(double netChangeOfDebt) {
        this.netChangeOfDebt = netChangeOfDebt;
    }

    public void setNetChangeOfDebtYoY(double netChangeOfDebtYoY) {
        this.netChangeOfDebtYoY = netChangeOfDebtYoY;
    }

    public void setNetFinancingCashFlow(double netFinancingCashFlow) {
        this.netFinancingCashFlow = netFinancingCashFlow;
    }

    public void setNetFinancingCashFlowYoY(double netFinancingCashFlowYoY) {
        this.netFinancingCashFlowYoY = netFinancingCashFlowYoY;
    }

    public void setNetIncomeCashFlow(double netIncomeCashFlow) {
        this.netIncomeCashFlow = netIncomeCashFlow;
    }

    public void setNetIncomeCashFlowYoY(double netIncomeCashFlowYoY) {
        this.netIncomeCashFlowYoY = netIncomeCashFlowYoY;
    }

    public void setNetIncreaseInCash(double netIncreaseInCash) {
        this.netIncreaseInCash = netIncreaseInCash;
    }

    public void setNetIncreaseInCashX(double netIncreaseInCashX) {
        this.netIncreaseInCashX = netIncreaseInCashX;
    }

    public void setNetIncreaseInCashYoY(double netIncreaseInCashYoY) {
        this.netIncreaseInCashYoY = netIncreaseInCashYoY;
    }

    public void setNetInvestingCashFlow(double netInvestingCashFlow) {
        this.netInvestingCashFlow = netInvestingCashFlow;
    }

    public void setNetInvestingCashFlowYoY(double netInvestingCashFlowYoY) {
        this.netInvestingCashFlowYoY = netInvestingCashFlowYoY;
    }

    public void setNetOperatingCashFlow(double netOperatingCashFlow) {
        this.netOperatingCashFlow = netOperatingCashFlow;
    }

    public void setNetOperatingCashFlowYoY(double netOperatingCashFlowYoY) {
        this.netOperatingCashFlowYoY = netOperatingCashFlowYoY;
    }

    public void setNetOtherFinancingActivCashFlow(double netOtherFinancingActivCashFlow) {
        this.netOtherFinancingActivCashFlow = netOtherFinancingActivCashFlow;
    }

    public void setNetOtherFinancingActivCashFlowYoY(double netOtherFinancingActivCashFlowYoY) {
        this.netOtherFinancingActivCashFlowYoY = netOtherFinancingActivCashFlowYoY;
    }

    public void setNewLoans(double newLoans) {
        this.newLoans = newLoans;
    }

    public void setOtherFunds(double otherFunds) {
        this.otherFunds = otherFunds;
    }

    public void setOtherFundsYoY(double otherFundsYoY) {
        this.otherFundsYoY = otherFundsYoY;
    }

    public void setOtherUses(double otherUses) {
        this.otherUses = otherUses;
    }

    public void setOtherUsesYoY(double otherUsesYoY) {
        this.otherUsesYoY = otherUsesYoY;
    }

    public void setPurchaseAndSaleOfInvestments(double purchaseAndSaleOfInvestments) {
        this.purchaseAndSaleOfInvestments = purchaseAndSaleOfInvestments;
    }

    public void setPurchaseAndSaleOfInvestmentsYoY(double purchaseAndSaleOfInvestmentsYoY) {
        this.purchaseAndSaleOfInvestmentsYoY = purchaseAndSaleOfInvestmentsYoY;
    }

    /**
     * No date parsing takes place, so any text, an empty string or null is accepted and stored.
     */
    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSaleOfFixedAssetsAndBusinesses(double saleOfFixedAssetsAndBusinesses) {
        this.saleOfFixedAssetsAndBusinesses = saleOfFixedAssetsAndBusinesses;
    }

    public void setSaleOfFixedAssetsAndBusinessesYoY(double saleOfFixedAssetsAndBusinessesYoY) {
        this.saleOfFixedAssetsAndBusinessesYoY = saleOfFixedAssetsAndBusinessesYoY;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    /**
     * Replaces the identifier with no check against secName, so the two can be changed
     * independently.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTaxesPaidOrRefunded(double taxesPaidOrRefunded) {
        this.taxesPaidOrRefunded = taxesPaidOrRefunded;
    }

    /**
     * Keeps the same doubleerestPaid spelling as the field and getter so the three still pair up
     * as one bean property.
     */
    public void setdoubleerestPaid(double doubleerestPaid) {
        this.doubleerestPaid = doubleerestPaid;
    }

    /**
     * Stores the value directly. It is paired by name with getdoubleerestReceived, like every
     * other getter and setter pair here.
     */
    public void setdoubleerestReceived(double doubleerestReceived) {
        this.doubleerestReceived = doubleerestReceived;
    }
}
