/*
 * Describes a response listing entries that are waiting to list: a wrapper with an int code, a
 * message, an id, an updateMsg and a list of ResultBean rows. Each row may nest a
 * StockDetailsInfoBean, which in turn groups five more beans: two financing overviews, a calendar,
 * published data and base info. Data only flows downward through getters; no method computes,
 * converts or checks anything, so every getter returns exactly what the matching setter last
 * stored. None of the types declares a constructor, so object fields start null, numbers start at
 * 0 and booleans start false. The nested beans implement Serializable but the outer wrapper does
 * not.
 */
package com.valbetor.ipo.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested classes implement Serializable; writing an instance of this wrapper with Java
 * serialization fails with NotSerializableException, so where a Serializable is needed, pass the
 * result list's elements instead.
 */
public class IpoWaitListingVo{

    /**
     * Unlike IpoSubmittedListVo, where code is a String, this code is a primitive int, so an unset
     * code reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String message;
    private String id;
    private String updateMsg;
    /**
     * result is a list of rows rather than a single object; it stays null until setResult runs, so
     * callers that iterate it must handle null as well as an empty list.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing rows through it
     * changes this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One row per entry; flat summary fields sit directly on the row, and the fuller detail hangs
     * off stockDetailsInfo.
     */
    public static class ResultBean implements Serializable {

        /**
         * cfDate and the other dates in this row are plain text with no parsing or format check.
         */
        private String cfDate;
        private String cornerstoneInvestor;
        private String expectMarketVal;
        private String industryCode;
        private String industryName;
        /**
         * Under JavaBeans naming, isNotice() and setNotice(boolean) define a property called
         * notice, while the field itself is named isNotice; code that maps by field name and code
         * that maps by accessor name therefore use different keys.
         */
        private boolean isNotice;
        /**
         * issuePrice is kept as text, while subMultiple is a double; anything doing arithmetic
         * with the price must parse it first.
         */
        private String issuePrice;
        /**
         * listedCountdown is stored as text, not a number, so sorting or comparing rows by it
         * needs a parse step.
         */
        private String listedCountdown;
        /**
         * listedDate also appears in NewCalendarBean and PublishedDataBean; each copy is an
         * independent field, and nothing here keeps them equal.
         */
        private String listedDate;
        private String oneLotAmount;
        /**
         * oneLotAmount and oneLotSuccRate are text as well, so any numeric use needs parsing.
         */
        private String oneLotSuccRate;
        private String pubResultDate;
        /**
         * pubResultStatus is free text; nothing here limits it to a fixed set of values.
         */
        private String pubResultStatus;
        private String sponsor;
        /**
         * stockDetailsInfo is the only nested object in a row; it is null until set, so a chain
         * such as getStockDetailsInfo().getNewCalendar() needs a null check at each step.
         */
        private StockDetailsInfoBean stockDetailsInfo;
        private String stockName;
        /**
         * subMultiple is a primitive double here and in FinancingOverviewBBean but a String in
         * FinancingOverviewABean, so code that reads it from more than one of these must convert
         * between the two forms.
         */
        private double subMultiple;
        /**
         * symbol is repeated in every nested bean; each is a separate field and none is copied
         * from this one.
         */
        private String symbol;
        private String underwriter;

        public String getCfDate() {
            return cfDate;
        }

        public String getCornerstoneInvestor() {
            return cornerstoneInvestor;
        }

        public String getExpectMarketVal() {
            return expectMarketVal;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getIssuePrice() {
            return issuePrice;
        }

        public String getListedCountdown() {
            return listedCountdown;
        }

        public String getListedDate() {
            return listedDate;
        }

        public String getOneLotAmount() {
            return oneLotAmount;
        }

        public String getOneLotSuccRate() {
            return oneLotSuccRate;
        }

        public String getPubResultDate() {
            return pubResultDate;
        }

        public String getPubResultStatus() {
            return pubResultStatus;
        }

        public String getSponsor() {
            return sponsor;
        }

        /**
         * May return null; none of the five nested beans is created automatically.
         */
        public StockDetailsInfoBean getStockDetailsInfo() {
            return stockDetailsInfo;
        }

        public String getStockName() {
            return stockName;
        }

        /**
         * Returns 0.0 when never set, which looks the same as a real zero.
         */
        public double getSubMultiple() {
            return subMultiple;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUnderwriter() {
            return underwriter;
        }

        /**
         * Returns false when never set, since a primitive boolean defaults to false.
         */
        public boolean isNotice() {
            return isNotice;
        }

        public void setCfDate(String cfDate) {
            this.cfDate = cfDate;
        }

        public void setCornerstoneInvestor(String cornerstoneInvestor) {
            this.cornerstoneInvestor = cornerstoneInvestor;
        }

        public void setExpectMarketVal(String expectMarketVal) {
            this.expectMarketVal = expectMarketVal;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setIssuePrice(String issuePrice) {
            this.issuePrice = issuePrice;
        }

        public void setListedCountdown(String listedCountdown) {
            this.listedCountdown = listedCountdown;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        /**
         * The parameter is named notice and the field isNotice, so the assignment needs no this.
         * qualifier; renaming the parameter to isNotice would make it assign to itself.
         */
        public void setNotice(boolean notice) {
            isNotice = notice;
        }

        public void setOneLotAmount(String oneLotAmount) {
            this.oneLotAmount = oneLotAmount;
        }

        public void setOneLotSuccRate(String oneLotSuccRate) {
            this.oneLotSuccRate = oneLotSuccRate;
        }

        public void setPubResultDate(String pubResultDate) {
            this.pubResultDate = pubResultDate;
        }

        public void setPubResultStatus(String pubResultStatus) {
            this.pubResultStatus = pubResultStatus;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        /**
         * Stores the reference as given; a later change to the passed object is visible through
         * this row.
         */
        public void setStockDetailsInfo(StockDetailsInfoBean stockDetailsInfo) {
            this.stockDetailsInfo = stockDetailsInfo;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setSubMultiple(double subMultiple) {
            this.subMultiple = subMultiple;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }

        /**
         * Groups five sub-beans, each of which is independent and may be null on its own; setting
         * one never fills in another.
         */
        public static class StockDetailsInfoBean implements Serializable{

            /**
             * financingOverviewA and financingOverviewB share every field name but are distinct
             * types; the only type difference is subMultiple, a String in A and a double in B, so
             * one cannot be assigned to or cast as the other.
             */
            private FinancingOverviewABean financingOverviewA;
            private FinancingOverviewBBean financingOverviewB;
            private NewCalendarBean newCalendar;
            private PublishedDataBean publishedData;
            private StockBaseInfoBean stockBaseInfo;

            /**
             * Returns null until setFinancingOverviewA runs.
             */
            public FinancingOverviewABean getFinancingOverviewA() {
                return financingOverviewA;
            }

            public FinancingOverviewBBean getFinancingOverviewB() {
                return financingOverviewB;
            }

            public NewCalendarBean getNewCalendar() {
                return newCalendar;
            }

            public PublishedDataBean getPublishedData() {
                return publishedData;
            }

            public StockBaseInfoBean getStockBaseInfo() {
                return stockBaseInfo;
            }

            /**
             * Overwrites the previous overview object outright; nothing is merged.
             */
            public void setFinancingOverviewA(FinancingOverviewABean financingOverviewA) {
                this.financingOverviewA = financingOverviewA;
            }

            public void setFinancingOverviewB(FinancingOverviewBBean financingOverviewB) {
                this.financingOverviewB = financingOverviewB;
            }

            public void setNewCalendar(NewCalendarBean newCalendar) {
                this.newCalendar = newCalendar;
            }

            public void setPublishedData(PublishedDataBean publishedData) {
                this.publishedData = publishedData;
            }

            public void setStockBaseInfo(StockBaseInfoBean stockBaseInfo) {
                this.stockBaseInfo = stockBaseInfo;
            }

            /**
             * Financing figures kept as a mix of text and doubles; no field is derived from
             * another, so totals and ratios hold only what was stored.
             */
            public static class FinancingOverviewABean implements Serializable{

                /**
                 * amountRaisedGO is text while amountRaisedPO and both amtToBeRaised fields are
                 * doubles, so sums across them need a parse step first.
                 */
                private String amountRaisedGO;
                /**
                 * Primitive doubles default to 0.0, so an unset amount reads as zero.
                 */
                private double amountRaisedPO;
                private double amtToBeRaisedGO;
                private double amtToBeRaisedPO;
                /**
                 * callBackRate and callBackShare are separate text fields; nothing here derives
                 * one from the other.
                 */
                private String callBackRate;
                private String callBackShare;
                private String financingMultiple;
                /**
                 * The ratio and share fields for the global and public offers are all text and are
                 * not checked against each other.
                 */
                private String globalOfferRatio;
                private String globalOfferShare;
                private String publicOfferRatio;
                private String publicOfferShare;
                /**
                 * status is free text; nothing here limits its values.
                 */
                private String status;
                /**
                 * String in this bean; the same name holds a double in FinancingOverviewBBean and
                 * in ResultBean.
                 */
                private String subMultiple;
                private String symbol;
                /**
                 * updateTime is kept as text with no parsing, so it cannot be compared as a time
                 * without a conversion step.
                 */
                private String updateTime;

                public String getAmountRaisedGO() {
                    return amountRaisedGO;
                }

                public double getAmountRaisedPO() {
                    return amountRaisedPO;
                }

                public double getAmtToBeRaisedGO() {
                    return amtToBeRaisedGO;
                }

                public double getAmtToBeRaisedPO() {
                    return amtToBeRaisedPO;
                }

                public String getCallBackRate() {
                    return callBackRate;
                }

                public String getCallBackShare() {
                    return callBackShare;
                }

                public String getFinancingMultiple() {
                    return financingMultiple;
                }

                public String getGlobalOfferRatio() {
                    return globalOfferRatio;
                }

                public String getGlobalOfferShare() {
                    return globalOfferShare;
                }

                public String getPublicOfferRatio() {
                    return publicOfferRatio;
                }

                public String getPublicOfferShare() {
                    return publicOfferShare;
                }

                public String getStatus() {
                    return status;
                }

                /**
                 * Returns the raw text or null; parse it before comparing it with the double
                 * values from ResultBean or FinancingOverviewBBean.
                 */
                public String getSubMultiple() {
                    return subMultiple;
                }

                public String getSymbol() {
                    return symbol;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setAmountRaisedGO(String amountRaisedGO) {
                    this.amountRaisedGO = amountRaisedGO;
                }

                public void setAmountRaisedPO(double amountRaisedPO) {
                    this.amountRaisedPO = amountRaisedPO;
                }

                public void setAmtToBeRaisedGO(double amtToBeRaisedGO) {
                    this.amtToBeRaisedGO = amtToBeRaisedGO;
                }

                public void setAmtToBeRaisedPO(double amtToBeRaisedPO) {
                    this.amtToBeRaisedPO = amtToBeRaisedPO;
                }

                public void setCallBackRate(String callBackRate) {
                    this.callBackRate = callBackRate;
                }

                public void setCallBackShare(String callBackShare) {
                    this.callBackShare = callBackShare;
                }

                public void setFinancingMultiple(String financingMultiple) {
                    this.financingMultiple = financingMultiple;
                }

                public void setGlobalOfferRatio(String globalOfferRatio) {
                    this.globalOfferRatio = globalOfferRatio;
                }

                public void setGlobalOfferShare(String globalOfferShare) {
                    this.globalOfferShare = globalOfferShare;
                }

                public void setPublicOfferRatio(String publicOfferRatio) {
                    this.publicOfferRatio = publicOfferRatio;
                }

                public void setPublicOfferShare(String publicOfferShare) {
                    this.publicOfferShare = publicOfferShare;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Accepts text, unlike the double setter of the same name in
                 * FinancingOverviewBBean; a caller moving values between the two must convert, for
                 * example "2.5" to 2.5.
                 */
                public void setSubMultiple(String subMultiple) {
                    this.subMultiple = subMultiple;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Same layout as FinancingOverviewABean except that subMultiple is a double.
             */
            public static class FinancingOverviewBBean implements Serializable{

                private String amountRaisedGO;
                private double amountRaisedPO;
                private double amtToBeRaisedGO;
                private double amtToBeRaisedPO;
                private String callBackRate;
                private String callBackShare;
                private String financingMultiple;
                private String globalOfferRatio;
                private String globalOfferShare;
                private String publicOfferRatio;
                private String publicOfferShare;
                private String status;
                /**
                 * double here, so an unset value reads 0.0 where FinancingOverviewABean would
                 * return null.
                 */
                private double subMultiple;
                private String symbol;
                private String updateTime;

                public String getAmountRaisedGO() {
                    return amountRaisedGO;
                }

                public double getAmountRaisedPO() {
                    return amountRaisedPO;
                }

                public double getAmtToBeRaisedGO() {
                    return amtToBeRaisedGO;
                }

                public double getAmtToBeRaisedPO() {
                    return amtToBeRaisedPO;
                }

                public String getCallBackRate() {
                    return callBackRate;
                }

                public String getCallBackShare() {
                    return callBackShare;
                }

                public String getFinancingMultiple() {
                    return financingMultiple;
                }

                public String getGlobalOfferRatio() {
                    return globalOfferRatio;
                }

                public String getGlobalOfferShare() {
                    return globalOfferShare;
                }

                public String getPublicOfferRatio() {
                    return publicOfferRatio;
                }

                public String getPublicOfferShare() {
                    return publicOfferShare;
                }

                public String getStatus() {
                    return status;
                }

                /**
                 * Returns 0.0 when never set, while the A bean's getter returns null in the same
                 * case.
                 */
                public double getSubMultiple() {
                    return subMultiple;
                }

                public String getSymbol() {
                    return symbol;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setAmountRaisedGO(String amountRaisedGO) {
                    this.amountRaisedGO = amountRaisedGO;
                }

                public void setAmountRaisedPO(double amountRaisedPO) {
                    this.amountRaisedPO = amountRaisedPO;
                }

                public void setAmtToBeRaisedGO(double amtToBeRaisedGO) {
                    this.amtToBeRaisedGO = amtToBeRaisedGO;
                }

                public void setAmtToBeRaisedPO(double amtToBeRaisedPO) {
                    this.amtToBeRaisedPO = amtToBeRaisedPO;
                }

                public void setCallBackRate(String callBackRate) {
                    this.callBackRate = callBackRate;
                }

                public void setCallBackShare(String callBackShare) {
                    this.callBackShare = callBackShare;
                }

                public void setFinancingMultiple(String financingMultiple) {
                    this.financingMultiple = financingMultiple;
                }

                public void setGlobalOfferRatio(String globalOfferRatio) {
                    this.globalOfferRatio = globalOfferRatio;
                }

                public void setGlobalOfferShare(String globalOfferShare) {
                    this.globalOfferShare = globalOfferShare;
                }

                public void setPublicOfferRatio(String publicOfferRatio) {
                    this.publicOfferRatio = publicOfferRatio;
                }

                public void setPublicOfferShare(String publicOfferShare) {
                    this.publicOfferShare = publicOfferShare;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Takes a double, so a textual value from FinancingOverviewABean must be parsed
                 * before it is passed in.
                 */
                public void setSubMultiple(double subMultiple) {
                    this.subMultiple = subMultiple;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Five text fields of dates plus a symbol; no format is enforced, so comparing two
             * dates as strings gives the right order only if every value uses the same
             * zero-padded, largest-unit-first layout.
             */
            public static class NewCalendarBean implements Serializable{

                /**
                 * listedDate and pubResultDate also exist on ResultBean and PublishedDataBean;
                 * each copy is set separately.
                 */
                private String listedDate;
                private String pubResultDate;
                /**
                 * subStartDate and subEndDate are not checked for order; an end date earlier than
                 * the start date is stored as given.
                 */
                private String subEndDate;
                private String subStartDate;
                private String symbol;

                public String getListedDate() {
                    return listedDate;
                }

                public String getPubResultDate() {
                    return pubResultDate;
                }

                public String getSubEndDate() {
                    return subEndDate;
                }

                public String getSubStartDate() {
                    return subStartDate;
                }

                public String getSymbol() {
                    return symbol;
                }

                public void setListedDate(String listedDate) {
                    this.listedDate = listedDate;
                }

                public void setPubResultDate(String pubResultDate) {
                    this.pubResultDate = pubResultDate;
                }

                public void setSubEndDate(String subEndDate) {
                    this.subEndDate = subEndDate;
                }

                public void setSubStartDate(String subStartDate) {
                    this.subStartDate = subStartDate;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }
            }

            /**
             * Published figures; most are text, while admissionFee, placingShares and totalShare
             * are doubles and oneLotShare is an int.
             */
            public static class PublishedDataBean implements Serializable{

                /**
                 * admissionFee is a primitive double, so it reads 0.0 when unset.
                 */
                private double admissionFee;
                private String expectMarketVal;
                private String industryName;
                /**
                 * issuePrice, issuePriceC and issuePriceF are three separate text fields; nothing
                 * here derives one from another.
                 */
                private String issuePrice;
                private String issuePriceC;
                private String issuePriceF;
                private String listedDate;
                /**
                 * oneLotShare is a primitive int, unlike placingShares and totalShare, which are
                 * doubles; mixing them in arithmetic widens the int to double.
                 */
                private int oneLotShare;
                private double placingShares;
                /**
                 * prospectus is plain text with no validation.
                 */
                private String prospectus;
                private String pubResultDate;
                /**
                 * raisedFundPurpose is stored as one free-text value.
                 */
                private String raisedFundPurpose;
                /**
                 * These dates repeat the calendar fields in NewCalendarBean but are held
                 * independently.
                 */
                private String subEndDate;
                private String subStartDate;
                private String symbol;
                private double totalShare;

                public double getAdmissionFee() {
                    return admissionFee;
                }

                public String getExpectMarketVal() {
                    return expectMarketVal;
                }

                public String getIndustryName() {
                    return industryName;
                }

                public String getIssuePrice() {
                    return issuePrice;
                }

                public String getIssuePriceC() {
                    return issuePriceC;
                }

                public String getIssuePriceF() {
                    return issuePriceF;
                }

                public String getListedDate() {
                    return listedDate;
                }

                /**
                 * Returns 0 when never set.
                 */
                public int getOneLotShare() {
                    return oneLotShare;
                }

                public double getPlacingShares() {
                    return placingShares;
                }

                public String getProspectus() {
                    return prospectus;
                }

                public String getPubResultDate() {
                    return pubResultDate;
                }

                public String getRaisedFundPurpose() {
                    return raisedFundPurpose;
                }

                public String getSubEndDate() {
                    return subEndDate;
                }

                public String getSubStartDate() {
                    return subStartDate;
                }

                public String getSymbol() {
                    return symbol;
                }

                /**
                 * Returns 0.0 when never set.
                 */
                public double getTotalShare() {
                    return totalShare;
                }

                public void setAdmissionFee(double admissionFee) {
                    this.admissionFee = admissionFee;
                }

                public void setExpectMarketVal(String expectMarketVal) {
                    this.expectMarketVal = expectMarketVal;
                }

                public void setIndustryName(String industryName) {
                    this.industryName = industryName;
                }

                public void setIssuePrice(String issuePrice) {
                    this.issuePrice = issuePrice;
                }

                public void setIssuePriceC(String issuePriceC) {
                    this.issuePriceC = issuePriceC;
                }

                public void setIssuePriceF(String issuePriceF) {
                    this.issuePriceF = issuePriceF;
                }

                public void setListedDate(String listedDate) {
                    this.listedDate = listedDate;
                }

                public void setOneLotShare(int oneLotShare) {
                    this.oneLotShare = oneLotShare;
                }

                public void setPlacingShares(double placingShares) {
                    this.placingShares = placingShares;
                }

                public void setProspectus(String prospectus) {
                    this.prospectus = prospectus;
                }

                public void setPubResultDate(String pubResultDate) {
                    this.pubResultDate = pubResultDate;
                }

                public void setRaisedFundPurpose(String raisedFundPurpose) {
                    this.raisedFundPurpose = raisedFundPurpose;
                }

                public void setSubEndDate(String subEndDate) {
                    this.subEndDate = subEndDate;
                }

                public void setSubStartDate(String subStartDate) {
                    this.subStartDate = subStartDate;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setTotalShare(double totalShare) {
                    this.totalShare = totalShare;
                }
            }

            /**
             * All ten fields are Strings, including pe, so even values that look numeric need
             * parsing before any arithmetic.
             */
            public static class StockBaseInfoBean  implements Serializable{

                /**
                 * financingCutofftime and internetCutofftime are separate text fields; their order
                 * is not checked here.
                 */
                private String financingCutofftime;
                private String industryCode;
                private String industryName;
                private String internetCutofftime;
                /**
                 * pe is text, so an unset value is null rather than 0.
                 */
                private String pe;
                /**
                 * stkType and stkSubType are opaque text; nothing here limits their values.
                 */
                private String stkSubType;
                private String stkType;
                private String stockName;
                private String symbol;
                /**
                 * sysDate is text with no parsing.
                 */
                private String sysDate;

                public String getFinancingCutofftime() {
                    return financingCutofftime;
                }

                public String getIndustryCode() {
                    return industryCode;
                }

                public String getIndustryName() {
                    return industryName;
                }

                public String getInternetCutofftime() {
                    return internetCutofftime;
                }

                public String getPe() {
                    return pe;
                }

                public String getStkSubType() {
                    return stkSubType;
                }

                public String getStkType() {
                    return stkType;
                }

                public String getStockName() {
                    return stockName;
                }

                public String getSymbol() {
                    return symbol;
                }

                /**
                 * Returns the stored text or null; no default is substituted, unlike the date
                 * getters in IpoSubmittedListVo.
                 */
                public String getSysDate() {
                    return sysDate;
                }

                public void setFinancingCutofftime(String financingCutofftime) {
                    this.financingCutofftime = financingCutofftime;
                }

                public void setIndustryCode(String industryCode) {
                    this.industryCode = industryCode;
                }

                public void setIndustryName(String industryName) {
                    this.industryName = industryName;
                }

                public void setInternetCutofftime(String internetCutofftime) {
                    this.internetCutofftime = internetCutofftime;
                }

                public void setPe(String pe) {
                    this.pe = pe;
                }

                public void setStkSubType(String stkSubType) {
                    this.stkSubType = stkSubType;
                }

                public void setStkType(String stkType) {
                    this.stkType = stkType;
                }

                public void setStockName(String stockName) {
                    this.stockName = stockName;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setSysDate(String sysDate) {
                    this.sysDate = sysDate;
                }
            }
        }
    }
}
