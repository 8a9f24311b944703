/*
 * Holds a response envelope with an int code, string message, id and update text, plus a list of
 * ResultBean rows describing offerings, mostly as strings. Most members are plain accessors, with
 * three exceptions. The apply status is exposed only as a boolean derived from a string, the
 * symbol field is reachable under two accessor names, and the stock name field under two more.
 * Because of these aliases, writing through one name changes what the other name reads, so the
 * last write wins when code sets both.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IpoCanPurchaseVo implements Serializable {

    /**
     * Primitive int, so an absent code reads as 0.
     */
    private int code;
    private String message;
    /**
     * A String here, while IpoApplyNoteVo types its id as Object, so values from the two envelopes
     * are not interchangeable without conversion.
     */
    private String id;
    private String updateMsg;
    /**
     * Null until set, and getResult returns this same list rather than a copy.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One offering row. Prices, rates, dates and countdowns are strings, while isFinancingFlag,
     * oneLotShare and type are primitive ints that read 0 when unset.
     */
    public static class ResultBean implements Serializable {

        private String admissionFee;
        /**
         * Has no setter and is never returned as text. It is read only through getApplyStatus,
         * which reduces it to a boolean.
         */
        private String applyStatus;
        private String cornerstoneInvestor;
        private String endDate;
        private String financingCutofftime;
        private String industryCode;
        private String industryName;
        private String interestRate;
        private String internetCutofftime;
        private int isFinancingFlag;
        private String issuePrice;
        private String issuePriceC;
        private String issuePriceF;
        private String listedCountdown;
        private String listedDate;
        private String multiple;
        private int oneLotShare;
        /**
         * Typed as Object, so its contents come back as whatever was assigned.
         */
        private Object prospectus;
        private String pubResultDate;
        private String sponsor;
        private String stkType;
        /**
         * Backs both the getStkName/setStkName pair and the getStockName/setStockName pair.
         */
        private String stockName;
        private String subCountdown;
        private String subEndDate;
        private String subMultiple;
        private String subStartDate;
        private String subsHot;
        private String subscribed;
        /**
         * Backs both the getSymbol/setSymbol pair and the getAssetId/setAssetId pair.
         */
        private String symbol;
        /**
         * The explicit 0 equals Java's default for int, so an unset type reads 0 either way.
         */
        private int type = 0;
        private String underwriter;

        public String getAdmissionFee() {
            return admissionFee;
        }

        public void setAdmissionFee(String admissionFee) {
            this.admissionFee = admissionFee;
        }

        /**
         * True only when applyStatus is exactly the string "1". TextUtils.equals handles null, so
         * null, "0", "01" and " 1" all give false.
         */
        public boolean getApplyStatus() {
            return TextUtils.equals("1", applyStatus);
        }


        /**
         * An alias for the symbol field: it returns the same value as getSymbol.
         */
        public String getAssetId() {
            return symbol;
        }

        /**
         * Overwrites symbol, so a later getSymbol sees this value. A later setSymbol call replaces
         * it again, because the last write wins.
         */
        public void setAssetId(String symbol) {
            this.symbol = symbol;
        }

        public String getCornerstoneInvestor() {
            return cornerstoneInvestor;
        }

        public void setCornerstoneInvestor(String cornerstoneInvestor) {
            this.cornerstoneInvestor = cornerstoneInvestor;
        }

        /**
         * Returns endDate as stored, possibly null. Unlike the getter of the same name in
         * IpoApplyNoteVo.ResultBean, it does not turn null into an empty string.
         */
        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getFinancingCutofftime() {
            return financingCutofftime;
        }

        public void setFinancingCutofftime(String financingCutofftime) {
            this.financingCutofftime = financingCutofftime;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public void setInterestRate(String interestRate) {
            this.interestRate = interestRate;
        }

        public String getInternetCutofftime() {
            return internetCutofftime;
        }

        public void setInternetCutofftime(String internetCutofftime) {
            this.internetCutofftime = internetCutofftime;
        }

        /**
         * Returns the raw int flag, which is 0 when never set.
         */
        public int getIsFinancingFlag() {
            return isFinancingFlag;
        }

        public void setIsFinancingFlag(int isFinancingFlag) {
            this.isFinancingFlag = isFinancingFlag;
        }

        public String getIssuePrice() {
            return issuePrice;
        }

        public void setIssuePrice(String issuePrice) {
            this.issuePrice = issuePrice;
        }

        public String getIssuePriceC() {
            return issuePriceC;
        }

        public void setIssuePriceC(String issuePriceC) {
            this.issuePriceC = issuePriceC;
        }

        public String getIssuePriceF() {
            return issuePriceF;
        }

        public void setIssuePriceF(String issuePriceF) {
            this.issuePriceF = issuePriceF;
        }

        public String getListedCountdown() {
            return listedCountdown;
        }

        public void setListedCountdown(String listedCountdown) {
            this.listedCountdown = listedCountdown;
        }

        public String getListedDate() {
            return listedDate;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }

        /**
         * Primitive, so it reads 0 when never set, and any division by it needs a zero check
         * first.
         */
        public int getOneLotShare() {
            return oneLotShare;
        }

        public void setOneLotShare(int oneLotShare) {
            this.oneLotShare = oneLotShare;
        }

        public Object getProspectus() {
            return prospectus;
        }

        public void setProspectus(Object prospectus) {
            this.prospectus = prospectus;
        }

        public String getPubResultDate() {
            return pubResultDate;
        }

        public void setPubResultDate(String pubResultDate) {
            this.pubResultDate = pubResultDate;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getStkType() {
            return stkType;
        }

        public void setStkType(String stkType) {
            this.stkType = stkType;
        }

        /**
         * Returns the same value as getStockName, because both read the single stockName field.
         */
        public String getStkName() {
            return stockName;
        }

        public String getStockName() {
            return stockName;
        }

        /**
         * Writes stockName, the same field that setStockName writes. Whichever of the two runs
         * last decides what both getters return.
         */
        public void setStkName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getSubCountdown() {
            return subCountdown;
        }

        public void setSubCountdown(String subCountdown) {
            this.subCountdown = subCountdown;
        }

        public String getSubEndDate() {
            return subEndDate;
        }

        public void setSubEndDate(String subEndDate) {
            this.subEndDate = subEndDate;
        }

        public String getSubMultiple() {
            return subMultiple;
        }

        public void setSubMultiple(String subMultiple) {
            this.subMultiple = subMultiple;
        }

        public String getSubStartDate() {
            return subStartDate;
        }

        public void setSubStartDate(String subStartDate) {
            this.subStartDate = subStartDate;
        }

        public String getSubsHot() {
            return subsHot;
        }

        public void setSubsHot(String subsHot) {
            this.subsHot = subsHot;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        /**
         * Reads the field that getAssetId also reads.
         */
        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUnderwriter() {
            return underwriter;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }
    }
}
