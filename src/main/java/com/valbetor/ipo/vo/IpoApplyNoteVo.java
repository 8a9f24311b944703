/*
 * Holds a response envelope made of an int code, a message, two Object fields and a list of
 * ResultBean records, with most values in the records stored as raw strings. Both classes are
 * mutable holders that implement Serializable, and most accessors read or write a field directly.
 * ResultBean has three getters that do more: getEndDate and getListingDate turn null or empty text
 * into an empty string, and getStockName chooses between two name fields. As a result, the value a
 * caller reads can differ from the value last passed to the matching setter.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IpoApplyNoteVo implements Serializable {

    /**
     * Primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String message;
    /**
     * Typed as Object, so whatever was assigned comes back unconverted, and callers must check its
     * runtime type before casting.
     */
    private Object id;
    private Object updateMsg;
    /**
     * Null until set, and getResult hands back this same list reference, so changes made through
     * the returned list change this object.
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

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(Object updateMsg) {
        this.updateMsg = updateMsg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record in the result list. Amounts, quantities and dates are strings, so any arithmetic
     * or date comparison needs parsing by the caller, and that code has to handle null or
     * non-numeric text.
     */
    public static class ResultBean implements Serializable {

        private String allotDate;
        private String allotQty;
        private String applyAmount;
        private String applyAmountTotal;
        private String applyDate;
        private String applyQty;
        private String applyStatus;
        private String applyTime;
        private String assetId;
        private String currDate;
        private String endDate;
        /**
         * Primitive boolean flags read false when never set, while the String fields read null.
         */
        private boolean enableApplyCancel;
        private String financeAmount;
        private String financeInterest;
        private String financeRate;
        private String frozenAmount;
        private String fundAccount;
        private String handlingCharge;
        private String listingDate;
        private boolean overApplyTime;
        private String resultDate;
        /**
         * secSubType is a primitive int that reads 0 when unset, while secType is an Object whose
         * runtime type depends on what was assigned.
         */
        private int secSubType;
        private Object secType;
        private String stockName;
        private String type;
        private String updateTime;
        private String useAmount;

        /**
         * A second name slot. setStockName writes here, and getStockName prefers this field over
         * stockName whenever it holds text.
         */
        private String stkName;

        public String getAllotDate() {
            return allotDate;
        }

        public void setAllotDate(String allotDate) {
            this.allotDate = allotDate;
        }

        public String getAllotQty() {
            return allotQty;
        }

        public void setAllotQty(String allotQty) {
            this.allotQty = allotQty;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getApplyAmountTotal() {
            return applyAmountTotal;
        }

        public void setApplyAmountTotal(String applyAmountTotal) {
            this.applyAmountTotal = applyAmountTotal;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getApplyQty() {
            return applyQty;
        }

        public void setApplyQty(String applyQty) {
            this.applyQty = applyQty;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getCurrDate() {
            return currDate;
        }

        public void setCurrDate(String currDate) {
            this.currDate = currDate;
        }

        /**
         * Never returns null. TextUtils.isEmpty treats both null and a zero-length string as
         * empty, so either case yields "" and any other value passes through unchanged.
         */
        public String getEndDate() {
            return TextUtils.isEmpty(endDate) ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public boolean isEnableApplyCancel() {
            return enableApplyCancel;
        }

        public void setEnableApplyCancel(boolean enableApplyCancel) {
            this.enableApplyCancel = enableApplyCancel;
        }

        public String getFinanceAmount() {
            return financeAmount;
        }

        public void setFinanceAmount(String financeAmount) {
            this.financeAmount = financeAmount;
        }

        public String getFinanceInterest() {
            return financeInterest;
        }

        public void setFinanceInterest(String financeInterest) {
            this.financeInterest = financeInterest;
        }

        public String getFinanceRate() {
            return financeRate;
        }

        public void setFinanceRate(String financeRate) {
            this.financeRate = financeRate;
        }

        public String getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(String frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        public String getFundAccount() {
            return fundAccount;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }

        public String getHandlingCharge() {
            return handlingCharge;
        }

        public void setHandlingCharge(String handlingCharge) {
            this.handlingCharge = handlingCharge;
        }

        /**
         * Uses the same null-to-empty rule as getEndDate, so callers can use the result without a
         * null check.
         */
        public String getListingDate() {
            return TextUtils.isEmpty(listingDate) ? "" : listingDate;
        }

        public void setListingDate(String listingDate) {
            this.listingDate = listingDate;
        }

        public boolean isOverApplyTime() {
            return overApplyTime;
        }

        public void setOverApplyTime(boolean overApplyTime) {
            this.overApplyTime = overApplyTime;
        }

        public String getResultDate() {
            return resultDate;
        }

        public void setResultDate(String resultDate) {
            this.resultDate = resultDate;
        }

        public int getSecSubType() {
            return secSubType;
        }

        public void setSecSubType(int secSubType) {
            this.secSubType = secSubType;
        }

        public Object getSecType() {
            return secType;
        }

        public void setSecType(Object secType) {
            this.secType = secType;
        }

        /**
         * Returns stkName when it holds text. If stkName is null or empty, it falls back to
         * stockName, which may itself be null. Example: stkName "" and stockName "X" give "X",
         * while stkName "Y" gives "Y" whatever stockName holds.
         */
        public String getStockName() {
            return TextUtils.isEmpty(stkName)?stockName:stkName;
        }

        /**
         * Writes stkName, not stockName. No method in this class assigns stockName, so the
         * fallback field gets its value some other way than through these accessors. A non-empty
         * value set here always wins in getStockName.
         */
        public void setStockName(String stockName) {
            this.stkName = stockName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returned as stored; it may be null or non-numeric text, so parse it with care.
         */
        public String getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(String useAmount) {
            this.useAmount = useAmount;
        }
    }
}
