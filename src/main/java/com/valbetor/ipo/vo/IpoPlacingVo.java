/*
 * Holds an apply section, a placing section and an int check step, and extends ApiResult with this
 * same class as its type argument. ApplyBean carries a quantity string, an int apply type and an
 * account string. PlacingBean carries offering figures as a mix of strings, ints and doubles. All
 * three classes are mutable Serializable holders whose accessors read and write fields directly,
 * with no checks.
 */
package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

public class IpoPlacingVo extends ApiResult<IpoPlacingVo> implements Serializable {

    /**
     * Null until set. getApply returns the same instance, so edits made through it change this
     * object.
     */
    private ApplyBean apply;

    private PlacingBean placing;

    /**
     * Primitive int, so an unset step reads 0 and cannot be told apart from an explicit 0.
     */
    private int checkStep;

    public ApplyBean getApply() {
        return apply;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    /**
     * Returns the stored step as-is; any range check on it belongs to the caller.
     */
    public int getCheckStep() {
        return checkStep;
    }

    public void setCheckStep(int checkStep) {
        this.checkStep = checkStep;
    }

    public PlacingBean getPlacing() {
        return placing;
    }

    public void setPlacing(PlacingBean placing) {
        this.placing = placing;
    }

    public static class ApplyBean implements Serializable {
        /**
         * A string quantity stored next to an int applyType, so the quantity must be parsed before
         * any arithmetic and may be null when unset.
         */
        private String applyQuantity;
        /**
         * Reads 0 when never set.
         */
        private int applyType;
        private String fundAccount;

        public String getApplyQuantity() {
            return applyQuantity;
        }

        public void setApplyQuantity(String applyQuantity) {
            this.applyQuantity = applyQuantity;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public String getFundAccount() {
            return fundAccount;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }
    }

    public static class PlacingBean implements Serializable{
        /**
         * Most figures are strings and may be null. applyLotsFor1Lot, oneLotShare and the three
         * issue prices are primitives that read 0 when unset.
         */
        private String amountToBeRaised;
        private int applyLotsFor1Lot;
        private String callBackRate;
        private String expectMarketVal;
        /**
         * Typed as Object, so its runtime type is whatever was assigned.
         */
        private Object globalCoordinator;
        private String globalOfferRatio;
        private String globalOfferShare;
        /**
         * Doubles here, unlike the string prices in IpoCanPurchaseVo.ResultBean, so moving a price
         * between the two needs parsing or formatting. An unset price reads 0.0.
         */
        private double issuePrice;
        private double issuePriceC;
        private double issuePriceF;
        private String jointBookkeeper;
        private String jointLeadManagers;
        private String malletNum;
        private String oneLotAmount;
        /**
         * An int share count stored next to the string oneLotAmount, so combining the two needs
         * oneLotAmount parsed first.
         */
        private int oneLotShare;
        private String oneLotSuccRate;
        private String placingShares;
        private String pubResultDate;
        private String publicOfferRatio;
        private String publicOfferShare;
        private String sponsor;
        private String stabilizePrices;
        private String stockName;
        private String subMultiple;
        private String subscribersNumber;
        private String symbol;

        public String getAmountToBeRaised() {
            return amountToBeRaised;
        }

        public void setAmountToBeRaised(String amountToBeRaised) {
            this.amountToBeRaised = amountToBeRaised;
        }

        /**
         * Reads 0 when never set.
         */
        public int getApplyLotsFor1Lot() {
            return applyLotsFor1Lot;
        }

        public void setApplyLotsFor1Lot(int applyLotsFor1Lot) {
            this.applyLotsFor1Lot = applyLotsFor1Lot;
        }

        public String getCallBackRate() {
            return callBackRate;
        }

        public void setCallBackRate(String callBackRate) {
            this.callBackRate = callBackRate;
        }

        public String getExpectMarketVal() {
            return expectMarketVal;
        }

        public void setExpectMarketVal(String expectMarketVal) {
            this.expectMarketVal = expectMarketVal;
        }

        public Object getGlobalCoordinator() {
            return globalCoordinator;
        }

        public void setGlobalCoordinator(Object globalCoordinator) {
            this.globalCoordinator = globalCoordinator;
        }

        public String getGlobalOfferRatio() {
            return globalOfferRatio;
        }

        public void setGlobalOfferRatio(String globalOfferRatio) {
            this.globalOfferRatio = globalOfferRatio;
        }

        public String getGlobalOfferShare() {
            return globalOfferShare;
        }

        public void setGlobalOfferShare(String globalOfferShare) {
            this.globalOfferShare = globalOfferShare;
        }

        /**
         * Returns a binary double, so a value such as 0.1 is held only approximately, and display
         * code should round it.
         */
        public double getIssuePrice() {
            return issuePrice;
        }

        public void setIssuePrice(double issuePrice) {
            this.issuePrice = issuePrice;
        }

        public double getIssuePriceC() {
            return issuePriceC;
        }

        public void setIssuePriceC(double issuePriceC) {
            this.issuePriceC = issuePriceC;
        }

        public double getIssuePriceF() {
            return issuePriceF;
        }

        public void setIssuePriceF(double issuePriceF) {
            this.issuePriceF = issuePriceF;
        }

        public String getJointBookkeeper() {
            return jointBookkeeper;
        }

        public void setJointBookkeeper(String jointBookkeeper) {
            this.jointBookkeeper = jointBookkeeper;
        }

        public String getJointLeadManagers() {
            return jointLeadManagers;
        }

        public void setJointLeadManagers(String jointLeadManagers) {
            this.jointLeadManagers = jointLeadManagers;
        }

        public String getMalletNum() {
            return malletNum;
        }

        public void setMalletNum(String malletNum) {
            this.malletNum = malletNum;
        }

        public String getOneLotAmount() {
            return oneLotAmount;
        }

        public void setOneLotAmount(String oneLotAmount) {
            this.oneLotAmount = oneLotAmount;
        }

        /**
         * Primitive, so it reads 0 when unset, and dividing by it needs a zero check.
         */
        public int getOneLotShare() {
            return oneLotShare;
        }

        public void setOneLotShare(int oneLotShare) {
            this.oneLotShare = oneLotShare;
        }

        public String getOneLotSuccRate() {
            return oneLotSuccRate;
        }

        public void setOneLotSuccRate(String oneLotSuccRate) {
            this.oneLotSuccRate = oneLotSuccRate;
        }

        public String getPlacingShares() {
            return placingShares;
        }

        public void setPlacingShares(String placingShares) {
            this.placingShares = placingShares;
        }

        /**
         * Returned as stored text; any date parsing is left to the caller.
         */
        public String getPubResultDate() {
            return pubResultDate;
        }

        public void setPubResultDate(String pubResultDate) {
            this.pubResultDate = pubResultDate;
        }

        public String getPublicOfferRatio() {
            return publicOfferRatio;
        }

        public void setPublicOfferRatio(String publicOfferRatio) {
            this.publicOfferRatio = publicOfferRatio;
        }

        public String getPublicOfferShare() {
            return publicOfferShare;
        }

        public void setPublicOfferShare(String publicOfferShare) {
            this.publicOfferShare = publicOfferShare;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getStabilizePrices() {
            return stabilizePrices;
        }

        public void setStabilizePrices(String stabilizePrices) {
            this.stabilizePrices = stabilizePrices;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getSubMultiple() {
            return subMultiple;
        }

        public void setSubMultiple(String subMultiple) {
            this.subMultiple = subMultiple;
        }

        public String getSubscribersNumber() {
            return subscribersNumber;
        }

        public void setSubscribersNumber(String subscribersNumber) {
            this.subscribersNumber = subscribersNumber;
        }

        /**
         * Returns the symbol as stored, possibly null.
         */
        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
