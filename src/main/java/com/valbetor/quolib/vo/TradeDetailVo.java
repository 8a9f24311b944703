/*
 * Maps a JSON reply with an error id, error message, notify message and a result holding a list of
 * trade-detail records, each a flat set of string fields. Gson binds each field to the key named
 * in its @SerializedName, so the Java names can change without breaking parsing as long as the
 * annotation strings stay. No method validates or converts; callers read the strings and do any
 * parsing themselves. A key missing from the reply leaves its field null, and an absent result or
 * data leaves the whole nested path null, so reading records means checking each level.
 */
package com.valbetor.quolib.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeDetailVo {

    /**
     * The three top-level strings are kept as sent; nothing here decides whether a reply
     * succeeded, so that test is left to the caller.
     */
    @SerializedName("errorId")
    private String errorId;
    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("notifyMsg")
    private String notifyMsg;
    /**
     * Null when the reply has no result key; getResult().getData() then throws unless the result
     * is checked first.
     */
    @SerializedName("result")
    private ResultDTO result;

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Exists only to hold the data array, mirroring the reply's nesting of result, then data.
     */
    public static class ResultDTO {
        /**
         * Null if the key is absent and empty if the array is empty; the getter returns the stored
         * list itself.
         */
        @SerializedName("data")
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        /**
         * One record of the data array, with 39 string fields and a plain getter and setter for
         * each. The class has no equals, hashCode or toString of its own, so two records with the
         * same values are still different objects in sets and maps.
         */
        public static class DataDTO {

            /**
             * Every key is copied verbatim into its annotation; a typo there makes Gson skip that
             * key and leave the field null without any error.
             */
            @SerializedName("bankNo")
            private String bankNo;
            @SerializedName("batchNo")
            private String batchNo;
            @SerializedName("branchNo")
            private String branchNo;
            /**
             * Amount, balance and price are strings, so Gson accepts them whether the reply sends
             * them quoted or as numbers. Callers must parse them before arithmetic, and a blank or
             * null value fails that parse.
             */
            @SerializedName("businessAmount")
            private String businessAmount;
            @SerializedName("businessBalance")
            private String businessBalance;
            @SerializedName("businessNo")
            private String businessNo;
            @SerializedName("businessPrice")
            private String businessPrice;
            /**
             * Times and dates here, including currDate, currTime and initDate, are raw strings
             * with no format imposed. Sorting them as text only matches time order when the reply
             * pads them to a fixed width: "93000" sorts after "100000".
             */
            @SerializedName("businessTime")
            private String businessTime;
            @SerializedName("clientGroup")
            private String clientGroup;
            @SerializedName("clientId")
            private String clientId;
            @SerializedName("currDate")
            private String currDate;
            @SerializedName("currTime")
            private String currTime;
            /**
             * entrustBs and the other flag and type fields hold codes exactly as given in the
             * reply; this class defines no constants for them, so comparisons must use the exact
             * strings the server sends.
             */
            @SerializedName("entrustBs")
            private String entrustBs;
            @SerializedName("entrustNo")
            private String entrustNo;
            @SerializedName("entrustProp")
            private String entrustProp;
            @SerializedName("exchangeType")
            private String exchangeType;
            /**
             * fundAccount, clientId, stockAccount, bankNo and the opposing account fields are kept
             * as text, so leading zeros in a quoted value survive where a numeric type would drop
             * them.
             */
            @SerializedName("fundAccount")
            private String fundAccount;
            @SerializedName("hedgeFlag")
            private String hedgeFlag;
            @SerializedName("initDate")
            private String initDate;
            @SerializedName("moneyType")
            private String moneyType;
            @SerializedName("oppAccount")
            private String oppAccount;
            @SerializedName("oppSeatNo")
            private String oppSeatNo;
            @SerializedName("originFlag")
            private String originFlag;
            /**
             * positionStr is stored like any other field; nothing here uses it to page or order
             * records.
             */
            @SerializedName("positionStr")
            private String positionStr;
            @SerializedName("realStatus")
            private String realStatus;
            @SerializedName("realType")
            private String realType;
            @SerializedName("recordNo")
            private String recordNo;
            @SerializedName("roomCode")
            private String roomCode;
            @SerializedName("seatNo")
            private String seatNo;
            @SerializedName("serialNo")
            private String serialNo;
            @SerializedName("sessionType")
            private String sessionType;
            @SerializedName("shortsellType")
            private String shortsellType;
            @SerializedName("squareFlag")
            private String squareFlag;
            @SerializedName("stockAccount")
            private String stockAccount;
            /**
             * stockCode is kept as text, so a quoted code with leading zeros keeps them.
             */
            @SerializedName("stockCode")
            private String stockCode;
            /**
             * The three stock-name fields are filled independently; nothing here picks one or
             * falls back to another when one is null.
             */
            @SerializedName("stockName")
            private String stockName;
            @SerializedName("stockNamebig5")
            private String stockNamebig5;
            @SerializedName("stockNamegb")
            private String stockNamegb;
            @SerializedName("stockType")
            private String stockType;

            /**
             * Each accessor only reads or writes its field, with no trimming, defaults or null
             * handling.
             */
            public String getBankNo() {
                return bankNo;
            }

            public void setBankNo(String bankNo) {
                this.bankNo = bankNo;
            }

            public String getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(String batchNo) {
                this.batchNo = batchNo;
            }

            public String getBranchNo() {
                return branchNo;
            }

            public void setBranchNo(String branchNo) {
                this.branchNo = branchNo;
            }

            public String getBusinessAmount() {
                return businessAmount;
            }

            public void setBusinessAmount(String businessAmount) {
                this.businessAmount = businessAmount;
            }

            public String getBusinessBalance() {
                return businessBalance;
            }

            public void setBusinessBalance(String businessBalance) {
                this.businessBalance = businessBalance;
            }

            public String getBusinessNo() {
                return businessNo;
            }

            public void setBusinessNo(String businessNo) {
                this.businessNo = businessNo;
            }

            public String getBusinessPrice() {
                return businessPrice;
            }

            public void setBusinessPrice(String businessPrice) {
                this.businessPrice = businessPrice;
            }

            public String getBusinessTime() {
                return businessTime;
            }

            public void setBusinessTime(String businessTime) {
                this.businessTime = businessTime;
            }

            public String getClientGroup() {
                return clientGroup;
            }

            public void setClientGroup(String clientGroup) {
                this.clientGroup = clientGroup;
            }

            public String getClientId() {
                return clientId;
            }

            public void setClientId(String clientId) {
                this.clientId = clientId;
            }

            public String getCurrDate() {
                return currDate;
            }

            public void setCurrDate(String currDate) {
                this.currDate = currDate;
            }

            public String getCurrTime() {
                return currTime;
            }

            public void setCurrTime(String currTime) {
                this.currTime = currTime;
            }

            public String getEntrustBs() {
                return entrustBs;
            }

            public void setEntrustBs(String entrustBs) {
                this.entrustBs = entrustBs;
            }

            public String getEntrustNo() {
                return entrustNo;
            }

            public void setEntrustNo(String entrustNo) {
                this.entrustNo = entrustNo;
            }

            public String getEntrustProp() {
                return entrustProp;
            }

            public void setEntrustProp(String entrustProp) {
                this.entrustProp = entrustProp;
            }

            public String getExchangeType() {
                return exchangeType;
            }

            public void setExchangeType(String exchangeType) {
                this.exchangeType = exchangeType;
            }

            public String getFundAccount() {
                return fundAccount;
            }

            public void setFundAccount(String fundAccount) {
                this.fundAccount = fundAccount;
            }

            public String getHedgeFlag() {
                return hedgeFlag;
            }

            public void setHedgeFlag(String hedgeFlag) {
                this.hedgeFlag = hedgeFlag;
            }

            public String getInitDate() {
                return initDate;
            }

            public void setInitDate(String initDate) {
                this.initDate = initDate;
            }

            public String getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(String moneyType) {
                this.moneyType = moneyType;
            }

            public String getOppAccount() {
                return oppAccount;
            }

            public void setOppAccount(String oppAccount) {
                this.oppAccount = oppAccount;
            }

            public String getOppSeatNo() {
                return oppSeatNo;
            }

            public void setOppSeatNo(String oppSeatNo) {
                this.oppSeatNo = oppSeatNo;
            }

            public String getOriginFlag() {
                return originFlag;
            }

            public void setOriginFlag(String originFlag) {
                this.originFlag = originFlag;
            }

            public String getPositionStr() {
                return positionStr;
            }

            public void setPositionStr(String positionStr) {
                this.positionStr = positionStr;
            }

            public String getRealStatus() {
                return realStatus;
            }

            public void setRealStatus(String realStatus) {
                this.realStatus = realStatus;
            }

            public String getRealType() {
                return realType;
            }

            public void setRealType(String realType) {
                this.realType = realType;
            }

            public String getRecordNo() {
                return recordNo;
            }

            public void setRecordNo(String recordNo) {
                this.recordNo = recordNo;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public void setRoomCode(String roomCode) {
                this.roomCode = roomCode;
            }

            public String getSeatNo() {
                return seatNo;
            }

            public void setSeatNo(String seatNo) {
                this.seatNo = seatNo;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public String getSessionType() {
                return sessionType;
            }

            public void setSessionType(String sessionType) {
                this.sessionType = sessionType;
            }

            public String getShortsellType() {
                return shortsellType;
            }

            public void setShortsellType(String shortsellType) {
                this.shortsellType = shortsellType;
            }

            public String getSquareFlag() {
                return squareFlag;
            }

            public void setSquareFlag(String squareFlag) {
                this.squareFlag = squareFlag;
            }

            public String getStockAccount() {
                return stockAccount;
            }

            public void setStockAccount(String stockAccount) {
                this.stockAccount = stockAccount;
            }

            public String getStockCode() {
                return stockCode;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public String getStockNamebig5() {
                return stockNamebig5;
            }

            public void setStockNamebig5(String stockNamebig5) {
                this.stockNamebig5 = stockNamebig5;
            }

            public String getStockNamegb() {
                return stockNamegb;
            }

            public void setStockNamegb(String stockNamegb) {
                this.stockNamegb = stockNamegb;
            }

            public String getStockType() {
                return stockType;
            }

            public void setStockType(String stockType) {
                this.stockType = stockType;
            }
        }
    }
}
