/*
 * Models a response holding an int code, a message and a list of NewStk records, each a flat set
 * of fields for one listing: names, symbol, industry, prices, dates, countdowns, rates, multiples
 * and flags. Both classes are plain holders whose setters store and getters return values with no
 * checking or conversion, so prices and dates stay as the strings that were set. Both are
 * Serializable, and because NewStk is an inner class, writing one out also writes its enclosing
 * NewStkVo.
 */
package com.valbetor.android.valbetor.vo;

import java.io.Serializable;
import java.util.List;

public class NewStkVo implements Serializable {

    /**
     * Status and text are kept as given; this class does not treat any code value as success or
     * failure.
     */
    private int code;
    private String message;

    /**
     * Stays null until setResult is called, so readers of getResult must handle null as well as an
     * empty list.
     */
    private List<NewStk> result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<NewStk> result) {
        this.result = result;
    }

    /**
     * Returns 0 until setCode is called, since int fields default to zero.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<NewStk> getResult() {
        return result;
    }

    /**
     * Non-static inner class: each NewStk keeps a hidden reference to the NewStkVo it was created
     * through, and Java serialization writes that enclosing object too, which works because
     * NewStkVo is also Serializable.
     */
    public class NewStk implements Serializable{
        /**
         * applyStatus and isFinancingFlag are plain ints; no values for them are defined in this
         * class, so their meaning lies with whoever sets them.
         */
        private int applyStatus;
        /**
         * Prices, fees, dates, cut-off times and countdowns are held as strings exactly as set,
         * with no parsing, so their format is whatever the source supplied.
         */
        private String admissionFee;
        private String financingCutofftime;
        private String listedDate;
        private String industryCode;
        private String industryName;
        /**
         * The double fields default to 0.0 when never set, which cannot be told apart from a real
         * zero.
         */
        private double interestRate;
        private String issuePrice;
        private int oneLotShare;
        private String sponsor;
        private String stockName;
        private String subsHot;
        private String symbol;
        private String underwriter;
        private String subCountdown;
        private String subStartDate;
        private String subEndDate;
        private String pubResultDate;
        private String listedCountdown;
        private String internetCutofftime;
        private String sysDate;
        private double subMultiple;
        private double multiple;
        private String issuePriceF;
        private String issuePriceC;
        private String cornerstoneInvestor;
        /**
         * Typed as Object, so callers must check the runtime type before casting what
         * getProspectus returns.
         */
        private Object prospectus;
        /**
         * The accessors are named getIsFinancingFlag and setIsFinancingFlag, so under JavaBeans
         * naming the property is isFinancingFlag, not financingFlag.
         */
        private int isFinancingFlag;

        /**
         * Setters below store each argument unchanged, including null for the String and Object
         * fields.
         */
        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setAdmissionFee(String admissionFee) {
            this.admissionFee = admissionFee;
        }

        public void setFinancingCutofftime(String financingCutofftime) {
            this.financingCutofftime = financingCutofftime;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public void setIssuePrice(String issuePrice) {
            this.issuePrice = issuePrice;
        }

        public void setOneLotShare(int oneLotShare) {
            this.oneLotShare = oneLotShare;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setSubsHot(String subsHot) {
            this.subsHot = subsHot;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }

        public void setSubCountdown(String subCountdown) {
            this.subCountdown = subCountdown;
        }

        public void setSubStartDate(String subStartDate) {
            this.subStartDate = subStartDate;
        }

        public void setSubEndDate(String subEndDate) {
            this.subEndDate = subEndDate;
        }

        public void setPubResultDate(String pubResultDate) {
            this.pubResultDate = pubResultDate;
        }

        public void setListedCountdown(String listedCountdown) {
            this.listedCountdown = listedCountdown;
        }

        public void setInternetCutofftime(String internetCutofftime) {
            this.internetCutofftime = internetCutofftime;
        }

        public void setSysDate(String sysDate) {
            this.sysDate = sysDate;
        }

        public void setSubMultiple(double subMultiple) {
            this.subMultiple = subMultiple;
        }

        public void setMultiple(double multiple) {
            this.multiple = multiple;
        }

        public void setIssuePriceF(String issuePriceF) {
            this.issuePriceF = issuePriceF;
        }

        public void setIssuePriceC(String issuePriceC) {
            this.issuePriceC = issuePriceC;
        }

        public void setCornerstoneInvestor(String cornerstoneInvestor) {
            this.cornerstoneInvestor = cornerstoneInvestor;
        }

        public void setProspectus(Object prospectus) {
            this.prospectus = prospectus;
        }

        public void setIsFinancingFlag(int isFinancingFlag) {
            this.isFinancingFlag = isFinancingFlag;
        }

        /**
         * Getters return the stored fields directly; String fields never set return null and
         * numeric ones return zero.
         */
        public int getApplyStatus() {
            return applyStatus;
        }

        public String getAdmissionFee() {
            return admissionFee;
        }

        public String getFinancingCutofftime() {
            return financingCutofftime;
        }

        public String getListedDate() {
            return listedDate;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public String getIssuePrice() {
            return issuePrice;
        }

        public int getOneLotShare() {
            return oneLotShare;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getStockName() {
            return stockName;
        }

        public String getSubsHot() {
            return subsHot;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUnderwriter() {
            return underwriter;
        }

        public String getSubCountdown() {
            return subCountdown;
        }

        public String getSubStartDate() {
            return subStartDate;
        }

        public String getSubEndDate() {
            return subEndDate;
        }

        public String getPubResultDate() {
            return pubResultDate;
        }

        public String getListedCountdown() {
            return listedCountdown;
        }

        public String getInternetCutofftime() {
            return internetCutofftime;
        }

        public String getSysDate() {
            return sysDate;
        }

        public double getSubMultiple() {
            return subMultiple;
        }

        public double getMultiple() {
            return multiple;
        }

        public String getIssuePriceF() {
            return issuePriceF;
        }

        public String getIssuePriceC() {
            return issuePriceC;
        }

        public String getCornerstoneInvestor() {
            return cornerstoneInvestor;
        }

        /**
         * Returns the same reference that was set, not a copy.
         */
        public Object getProspectus() {
            return prospectus;
        }

        public int getIsFinancingFlag() {
            return isFinancingFlag;
        }
    }
}
