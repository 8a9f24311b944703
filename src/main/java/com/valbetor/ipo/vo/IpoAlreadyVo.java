/*
 * Holds a tree of plain data: a top-level status (code, id, message, updateMsg) and a list of
 * ResultBean rows. Each row carries flat per-stock figures plus an optional StockDetailsInfoBean
 * that groups five further beans. No method computes or validates anything: each getter returns
 * the stored value or reference, and each setter overwrites it, so whatever fills the tree decides
 * its contents. Callers read it top-down through getResult, getStockDetailsInfo and the five
 * detail getters, and must null-check each level before going deeper. Several values (symbol,
 * listedDate, industryName, subMultiple, collectFunds) recur at more than one level as independent
 * fields, and nothing keeps the copies equal.
 */
package com.valbetor.ipo.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested beans, this class does not implement Serializable, so standard Java
 * serialization applies to ResultBean objects and what they contain, not to this wrapper.
 */
public class IpoAlreadyVo {

    /**
     * A primitive int, so an instance whose code was never set reports 0 rather than null; nothing
     * here checks or interprets the value.
     */
    private int code;
    private String id;
    private String message;
    /**
     * Null until setResult is called, so a missing list and an empty list are distinct states that
     * readers have to handle separately.
     */
    private List<ResultBean> result;
    /**
     * Kept apart from message; both are opaque strings that no method here parses.
     */
    private String updateMsg;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned reference changes this object's contents.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list reference: later changes the caller makes to that list show through
     * getResult, and passing null puts the field back to its unset state.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    /**
     * One row of the result list. The flat fields hold per-stock figures directly, while
     * stockDetailsInfo nests a fuller breakdown. No code relates the two, so a flat collectFunds
     * or subMultiple may differ from the same-named field in a financing bean. No serialVersionUID
     * is declared, so Java serialization derives one from the class shape, and adding, removing or
     * retyping a field changes it.
     */
    public static class ResultBean implements Serializable{

        /**
         * Also present in StockBaseInfoBean, NewCalendarBean, PublishedDataBean and both financing
         * beans; each copy is set separately and nothing checks that they agree.
         */
        private String symbol;
        private String stockName;
        private String industryCode;
        private String industryName;
        /**
         * The double fields of this bean default to 0.0, so a figure that was never supplied
         * cannot be told apart from a genuine zero.
         */
        private double totalChgRate;
        private double changePct;
        /**
         * Stored as text with no parsing or format check; the same date may also appear in
         * NewCalendarBean and PublishedDataBean as separate strings that can differ.
         */
        private String listedDate;
        private double closeFD;
        private double dayChgRate;
        /**
         * Price is text here while lastPrice is a double, so code comparing them has to convert
         * price itself and handle text that does not parse as a number.
         */
        private String price;
        private double changeRateFD;
        private double htOneLotProfitFD;
        private double collectFunds;
        private double subMultiple;
        private double lastPrice;
        /**
         * Held as a String rather than a number, so any arithmetic on it requires the reader to
         * parse it first and deal with a null or non-numeric value.
         */
        private String oneLotSuccRate;
        /**
         * Defaults to 0 when unset, which reads the same as an explicit zero.
         */
        private int applyLotsFor1Lot;
        /**
         * Text, and independent of PublishedDataBean's numeric issuePriceF and issuePriceC;
         * nothing copies or compares between them.
         */
        private String issuePrice;
        /**
         * An int that no code here interprets; 0 is both the default for an unset field and
         * whatever 0 means to the code that fills it.
         */
        private int breakStatus;
        /**
         * Null unless setStockDetailsInfo is called, so readers must check it before calling any
         * of the five detail getters on it.
         */
        private StockDetailsInfoBean stockDetailsInfo;

        public String getSymbol() {
            return symbol;
        }

        public String getStockName() {
            return stockName;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public double getTotalChgRate() {
            return totalChgRate;
        }

        public double getChangePct() {
            return changePct;
        }

        public String getListedDate() {
            return listedDate;
        }

        public double getCloseFD() {
            return closeFD;
        }

        public double getDayChgRate() {
            return dayChgRate;
        }

        public String getPrice() {
            return price;
        }

        public double getChangeRateFD() {
            return changeRateFD;
        }

        public double getHtOneLotProfitFD() {
            return htOneLotProfitFD;
        }

        public double getCollectFunds() {
            return collectFunds;
        }

        public double getSubMultiple() {
            return subMultiple;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public String getOneLotSuccRate() {
            return oneLotSuccRate;
        }

        public int getApplyLotsFor1Lot() {
            return applyLotsFor1Lot;
        }

        public String getIssuePrice() {
            return issuePrice;
        }

        public int getBreakStatus() {
            return breakStatus;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setIndustryCode(String industryCode) {
            this.industryCode = industryCode;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setTotalChgRate(double totalChgRate) {
            this.totalChgRate = totalChgRate;
        }

        public void setChangePct(double changePct) {
            this.changePct = changePct;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public void setCloseFD(double closeFD) {
            this.closeFD = closeFD;
        }

        public void setDayChgRate(double dayChgRate) {
            this.dayChgRate = dayChgRate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setChangeRateFD(double changeRateFD) {
            this.changeRateFD = changeRateFD;
        }

        public void setHtOneLotProfitFD(double htOneLotProfitFD) {
            this.htOneLotProfitFD = htOneLotProfitFD;
        }

        public void setCollectFunds(double collectFunds) {
            this.collectFunds = collectFunds;
        }

        public void setSubMultiple(double subMultiple) {
            this.subMultiple = subMultiple;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public void setOneLotSuccRate(String oneLotSuccRate) {
            this.oneLotSuccRate = oneLotSuccRate;
        }

        public void setApplyLotsFor1Lot(int applyLotsFor1Lot) {
            this.applyLotsFor1Lot = applyLotsFor1Lot;
        }

        public void setIssuePrice(String issuePrice) {
            this.issuePrice = issuePrice;
        }

        public void setBreakStatus(int breakStatus) {
            this.breakStatus = breakStatus;
        }

        public StockDetailsInfoBean getStockDetailsInfo() {
            return stockDetailsInfo;
        }

        /**
         * Stores the reference it is given, so the nested bean is shared with any other holder,
         * and changes made through either reference are seen by both.
         */
        public void setStockDetailsInfo(StockDetailsInfoBean stockDetailsInfo) {
            this.stockDetailsInfo = stockDetailsInfo;
        }

        /**
         * Groups five sub-beans, each of which may be null on its own because none is created by
         * default. A present stockBaseInfo does not imply a present publishedData or financing
         * bean, so check each one separately.
         */
        public static class StockDetailsInfoBean implements Serializable{

            /**
             * The A and B financing beans use the same field names but different types for
             * financingMultiple, callBackRate and callBackShare. They share no supertype beyond
             * Object and Serializable, so code cannot read one in place of the other.
             */
            private FinancingOverviewABean financingOverviewA;
            private FinancingOverviewBBean financingOverviewB;
            /**
             * Holds figures such as share counts and issue prices that the flat ResultBean fields
             * do not carry, plus dates that NewCalendarBean repeats.
             */
            private PublishedDataBean publishedData;
            private StockBaseInfoBean stockBaseInfo;
            private NewCalendarBean newCalendar;

            public FinancingOverviewABean getFinancingOverviewA() {
                return financingOverviewA;
            }

            public FinancingOverviewBBean getFinancingOverviewB() {
                return financingOverviewB;
            }

            public PublishedDataBean getPublishedData() {
                return publishedData;
            }

            public StockBaseInfoBean getStockBaseInfo() {
                return stockBaseInfo;
            }

            public NewCalendarBean getNewCalendar() {
                return newCalendar;
            }

            public void setFinancingOverviewA(FinancingOverviewABean financingOverviewA) {
                this.financingOverviewA = financingOverviewA;
            }

            public void setFinancingOverviewB(FinancingOverviewBBean financingOverviewB) {
                this.financingOverviewB = financingOverviewB;
            }

            public void setPublishedData(PublishedDataBean publishedData) {
                this.publishedData = publishedData;
            }

            public void setStockBaseInfo(StockBaseInfoBean stockBaseInfo) {
                this.stockBaseInfo = stockBaseInfo;
            }

            public void setNewCalendar(NewCalendarBean newCalendar) {
                this.newCalendar = newCalendar;
            }

            /**
             * Mixes typed String fields with several fields declared as Object, whose runtime type
             * is whatever the filling code assigned.
             */
            public static class StockBaseInfoBean implements Serializable{

                private String symbol;
                private String stockName;
                /**
                 * Declared Object: readers must test the runtime type, for example with
                 * instanceof, before casting. Java serialization of this bean succeeds only if
                 * each assigned Object value is itself serializable.
                 */
                private Object stkType;
                private Object pe;
                private Object stkSubType;
                /**
                 * Despite holding time-like data, this and the two cutoff fields are plain Object,
                 * so no date handling is applied on set or get.
                 */
                private Object sysDate;
                private Object financingCutofftime;
                private Object internetCutofftime;
                /**
                 * Duplicates the industry fields on ResultBean; each pair is set independently and
                 * may disagree.
                 */
                private String industryCode;
                private String industryName;

                public String getSymbol() {
                    return symbol;
                }

                public String getStockName() {
                    return stockName;
                }

                public Object getStkType() {
                    return stkType;
                }

                public Object getPe() {
                    return pe;
                }

                public Object getStkSubType() {
                    return stkSubType;
                }

                public Object getSysDate() {
                    return sysDate;
                }

                public Object getFinancingCutofftime() {
                    return financingCutofftime;
                }

                public Object getInternetCutofftime() {
                    return internetCutofftime;
                }

                public String getIndustryCode() {
                    return industryCode;
                }

                public String getIndustryName() {
                    return industryName;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setStockName(String stockName) {
                    this.stockName = stockName;
                }

                public void setStkType(Object stkType) {
                    this.stkType = stkType;
                }

                public void setPe(Object pe) {
                    this.pe = pe;
                }

                public void setStkSubType(Object stkSubType) {
                    this.stkSubType = stkSubType;
                }

                public void setSysDate(Object sysDate) {
                    this.sysDate = sysDate;
                }

                public void setFinancingCutofftime(Object financingCutofftime) {
                    this.financingCutofftime = financingCutofftime;
                }

                public void setInternetCutofftime(Object internetCutofftime) {
                    this.internetCutofftime = internetCutofftime;
                }

                public void setIndustryCode(String industryCode) {
                    this.industryCode = industryCode;
                }

                public void setIndustryName(String industryName) {
                    this.industryName = industryName;
                }
            }

            /**
             * Holds only the symbol and four date strings. None is parsed or ordered, so a start
             * date later than the end date is stored exactly as given.
             */
            public static class NewCalendarBean implements Serializable{

                private String symbol;
                /**
                 * Same names as the date fields in PublishedDataBean, but stored separately, so
                 * the two beans can hold different values for one stock.
                 */
                private String subStartDate;
                private String subEndDate;
                private String listedDate;
                private String pubResultDate;

                public String getSymbol() {
                    return symbol;
                }

                public String getSubStartDate() {
                    return subStartDate;
                }

                public String getSubEndDate() {
                    return subEndDate;
                }

                public String getListedDate() {
                    return listedDate;
                }

                public String getPubResultDate() {
                    return pubResultDate;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setSubStartDate(String subStartDate) {
                    this.subStartDate = subStartDate;
                }

                public void setSubEndDate(String subEndDate) {
                    this.subEndDate = subEndDate;
                }

                public void setListedDate(String listedDate) {
                    this.listedDate = listedDate;
                }

                public void setPubResultDate(String pubResultDate) {
                    this.pubResultDate = pubResultDate;
                }
            }

            /**
             * Issue data for one stock, mixing doubles, an int, strings and one Object field; the
             * numeric fields read 0 when unset.
             */
            public static class PublishedDataBean implements Serializable{

                private String symbol;
                /**
                 * A double, so share counts beyond 2^53 lose exactness, and an unset value reads
                 * 0.0.
                 */
                private double totalShare;
                private double placingShares;
                private double admissionFee;
                /**
                 * issuePriceF and issuePriceC are two separate doubles, both 0.0 when unset, and
                 * neither is tied to ResultBean's text issuePrice.
                 */
                private double issuePriceF;
                private double issuePriceC;
                private String industryName;
                /**
                 * An int that reads 0 when unset; integer division by it would throw
                 * ArithmeticException in that case.
                 */
                private int oneLotShare;
                /**
                 * Text, unlike the numeric share fields above it, so it cannot be used in
                 * arithmetic without parsing.
                 */
                private String expectMarketVal;
                private String listedDate;
                private String subStartDate;
                private String subEndDate;
                private String pubResultDate;
                private String raisedFundPurpose;
                /**
                 * Declared Object, so its runtime type decides how it can be read, and it must be
                 * serializable for this bean to serialize.
                 */
                private Object prospectus;

                public String getSymbol() {
                    return symbol;
                }

                public double getTotalShare() {
                    return totalShare;
                }

                public double getPlacingShares() {
                    return placingShares;
                }

                public double getAdmissionFee() {
                    return admissionFee;
                }

                public double getIssuePriceF() {
                    return issuePriceF;
                }

                public double getIssuePriceC() {
                    return issuePriceC;
                }

                public String getIndustryName() {
                    return industryName;
                }

                public int getOneLotShare() {
                    return oneLotShare;
                }

                public String getExpectMarketVal() {
                    return expectMarketVal;
                }

                public String getListedDate() {
                    return listedDate;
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

                public String getRaisedFundPurpose() {
                    return raisedFundPurpose;
                }

                public Object getProspectus() {
                    return prospectus;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setTotalShare(double totalShare) {
                    this.totalShare = totalShare;
                }

                public void setPlacingShares(double placingShares) {
                    this.placingShares = placingShares;
                }

                public void setAdmissionFee(double admissionFee) {
                    this.admissionFee = admissionFee;
                }

                public void setIssuePriceF(double issuePriceF) {
                    this.issuePriceF = issuePriceF;
                }

                public void setIssuePriceC(double issuePriceC) {
                    this.issuePriceC = issuePriceC;
                }

                public void setIndustryName(String industryName) {
                    this.industryName = industryName;
                }

                public void setOneLotShare(int oneLotShare) {
                    this.oneLotShare = oneLotShare;
                }

                public void setExpectMarketVal(String expectMarketVal) {
                    this.expectMarketVal = expectMarketVal;
                }

                public void setListedDate(String listedDate) {
                    this.listedDate = listedDate;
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

                public void setRaisedFundPurpose(String raisedFundPurpose) {
                    this.raisedFundPurpose = raisedFundPurpose;
                }

                public void setProspectus(Object prospectus) {
                    this.prospectus = prospectus;
                }
            }

            /**
             * Same field names as FinancingOverviewABean, but here financingMultiple is a double
             * while callBackRate and callBackShare are Object. An absent financingMultiple
             * therefore reads 0.0 here but null in the A bean.
             */
            public static class FinancingOverviewBBean implements Serializable{

                private String symbol;
                private double amountRaisedPO;
                /**
                 * Object, while amountRaisedPO beside it is a double; readers must inspect the
                 * runtime type of the assigned value before using it as a number.
                 */
                private Object amountRaisedGO;
                private double financingMultiple;
                private double subMultiple;
                /**
                 * Both call-back fields are Object here, so an unset value reads null; in the A
                 * bean callBackShare is an int and reads 0 instead.
                 */
                private Object callBackRate;
                private Object callBackShare;
                private double amtToBeRaisedGO;
                private double amtToBeRaisedPO;
                /**
                 * The offer share and ratio fields are strings, kept as given with no numeric
                 * parsing or range check.
                 */
                private String globalOfferShare;
                private String publicOfferShare;
                private String globalOfferRatio;
                private String publicOfferRatio;
                /**
                 * Independent of ResultBean's collectFunds and of the same field in the A bean;
                 * nothing copies or compares the three.
                 */
                private double collectFunds;
                /**
                 * Object in both financing beans, with no interpretation in this code.
                 */
                private Object status;
                /**
                 * A plain string; it is not parsed, so readers cannot rely on any format or on it
                 * being present.
                 */
                private String updateTime;

                public String getSymbol() {
                    return symbol;
                }

                public double getAmountRaisedPO() {
                    return amountRaisedPO;
                }

                public Object getAmountRaisedGO() {
                    return amountRaisedGO;
                }

                public double getFinancingMultiple() {
                    return financingMultiple;
                }

                public double getSubMultiple() {
                    return subMultiple;
                }

                public Object getCallBackRate() {
                    return callBackRate;
                }

                public Object getCallBackShare() {
                    return callBackShare;
                }

                public double getAmtToBeRaisedGO() {
                    return amtToBeRaisedGO;
                }

                public double getAmtToBeRaisedPO() {
                    return amtToBeRaisedPO;
                }

                public String getGlobalOfferShare() {
                    return globalOfferShare;
                }

                public String getPublicOfferShare() {
                    return publicOfferShare;
                }

                public String getGlobalOfferRatio() {
                    return globalOfferRatio;
                }

                public String getPublicOfferRatio() {
                    return publicOfferRatio;
                }

                public double getCollectFunds() {
                    return collectFunds;
                }

                public Object getStatus() {
                    return status;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setAmountRaisedPO(double amountRaisedPO) {
                    this.amountRaisedPO = amountRaisedPO;
                }

                public void setAmountRaisedGO(Object amountRaisedGO) {
                    this.amountRaisedGO = amountRaisedGO;
                }

                public void setFinancingMultiple(double financingMultiple) {
                    this.financingMultiple = financingMultiple;
                }

                /**
                 * Takes a primitive double, so a caller cannot record "no value"; passing nothing
                 * leaves the 0.0 default in place.
                 */
                public void setSubMultiple(double subMultiple) {
                    this.subMultiple = subMultiple;
                }

                public void setCallBackRate(Object callBackRate) {
                    this.callBackRate = callBackRate;
                }

                public void setCallBackShare(Object callBackShare) {
                    this.callBackShare = callBackShare;
                }

                public void setAmtToBeRaisedGO(double amtToBeRaisedGO) {
                    this.amtToBeRaisedGO = amtToBeRaisedGO;
                }

                public void setAmtToBeRaisedPO(double amtToBeRaisedPO) {
                    this.amtToBeRaisedPO = amtToBeRaisedPO;
                }

                public void setGlobalOfferShare(String globalOfferShare) {
                    this.globalOfferShare = globalOfferShare;
                }

                public void setPublicOfferShare(String publicOfferShare) {
                    this.publicOfferShare = publicOfferShare;
                }

                public void setGlobalOfferRatio(String globalOfferRatio) {
                    this.globalOfferRatio = globalOfferRatio;
                }

                public void setPublicOfferRatio(String publicOfferRatio) {
                    this.publicOfferRatio = publicOfferRatio;
                }

                public void setCollectFunds(double collectFunds) {
                    this.collectFunds = collectFunds;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Counterpart of FinancingOverviewBBean with different types for three fields:
             * financingMultiple is Object, callBackRate a String and callBackShare an int. Copying
             * values between the two beans therefore needs conversion rather than a direct setter
             * call.
             */
            public static class FinancingOverviewABean implements Serializable{

                private String symbol;
                private double amountRaisedPO;
                private Object amountRaisedGO;
                /**
                 * Object here but double in the B bean, so one reading routine cannot serve both
                 * without handling each type.
                 */
                private Object financingMultiple;
                private double subMultiple;
                /**
                 * A String here but Object in the B bean; both default to null.
                 */
                private String callBackRate;
                /**
                 * A primitive int, so an unset value reads 0, whereas the B bean's Object
                 * callBackShare reads null when unset.
                 */
                private int callBackShare;
                private double amtToBeRaisedGO;
                private double amtToBeRaisedPO;
                private String globalOfferShare;
                private String publicOfferShare;
                private String globalOfferRatio;
                private String publicOfferRatio;
                private double collectFunds;
                private Object status;
                private String updateTime;

                public String getSymbol() {
                    return symbol;
                }

                public double getAmountRaisedPO() {
                    return amountRaisedPO;
                }

                public Object getAmountRaisedGO() {
                    return amountRaisedGO;
                }

                /**
                 * Returns whatever object was stored, unchanged, so the caller must decide whether
                 * it is a number, a string or null.
                 */
                public Object getFinancingMultiple() {
                    return financingMultiple;
                }

                public double getSubMultiple() {
                    return subMultiple;
                }

                public String getCallBackRate() {
                    return callBackRate;
                }

                public int getCallBackShare() {
                    return callBackShare;
                }

                public double getAmtToBeRaisedGO() {
                    return amtToBeRaisedGO;
                }

                public double getAmtToBeRaisedPO() {
                    return amtToBeRaisedPO;
                }

                public String getGlobalOfferShare() {
                    return globalOfferShare;
                }

                public String getPublicOfferShare() {
                    return publicOfferShare;
                }

                public String getGlobalOfferRatio() {
                    return globalOfferRatio;
                }

                public String getPublicOfferRatio() {
                    return publicOfferRatio;
                }

                public double getCollectFunds() {
                    return collectFunds;
                }

                public Object getStatus() {
                    return status;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setAmountRaisedPO(double amountRaisedPO) {
                    this.amountRaisedPO = amountRaisedPO;
                }

                public void setAmountRaisedGO(Object amountRaisedGO) {
                    this.amountRaisedGO = amountRaisedGO;
                }

                /**
                 * Accepts any object, including a boxed number or a string, and stores it without
                 * conversion.
                 */
                public void setFinancingMultiple(Object financingMultiple) {
                    this.financingMultiple = financingMultiple;
                }

                public void setSubMultiple(double subMultiple) {
                    this.subMultiple = subMultiple;
                }

                public void setCallBackRate(String callBackRate) {
                    this.callBackRate = callBackRate;
                }

                /**
                 * Takes a primitive int, so a value carried as a boxed number or text from the B
                 * bean must be converted first, and a null cannot be stored.
                 */
                public void setCallBackShare(int callBackShare) {
                    this.callBackShare = callBackShare;
                }

                public void setAmtToBeRaisedGO(double amtToBeRaisedGO) {
                    this.amtToBeRaisedGO = amtToBeRaisedGO;
                }

                public void setAmtToBeRaisedPO(double amtToBeRaisedPO) {
                    this.amtToBeRaisedPO = amtToBeRaisedPO;
                }

                public void setGlobalOfferShare(String globalOfferShare) {
                    this.globalOfferShare = globalOfferShare;
                }

                public void setPublicOfferShare(String publicOfferShare) {
                    this.publicOfferShare = publicOfferShare;
                }

                public void setGlobalOfferRatio(String globalOfferRatio) {
                    this.globalOfferRatio = globalOfferRatio;
                }

                public void setPublicOfferRatio(String publicOfferRatio) {
                    this.publicOfferRatio = publicOfferRatio;
                }

                public void setCollectFunds(double collectFunds) {
                    this.collectFunds = collectFunds;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                /**
                 * A plain string kept as given; no parsing or validation happens on set, so any
                 * format or a null is stored.
                 */
                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }
    }
}
