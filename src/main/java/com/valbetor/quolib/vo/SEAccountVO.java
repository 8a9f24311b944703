/*
 * Extends ApiResult with a list of stock account items. Each item is a flat record of account
 * numbers, names, types, currencies and balances filled through setters. The item class is static
 * and Serializable, so items can be built and serialized without an outer SEAccountVO. Balances,
 * limits and id are ints: they hold whole numbers only, within about plus or minus 2.1 billion,
 * and read 0 when never set.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

public class SEAccountVO extends ApiResult<SEAccountVO> {

    /**
     * Null until setWeWlbankStockAccountDTOList runs. The getter returns the same list object, so
     * changes made through it show up here.
     */
    private java.util.List<WeWlbankStockAccountItem> weWlbankStockAccountDTOList;

    public List<WeWlbankStockAccountItem> getWeWlbankStockAccountDTOList() {
        return weWlbankStockAccountDTOList;
    }

    public void setWeWlbankStockAccountDTOList(List<WeWlbankStockAccountItem> weWlbankStockAccountDTOList) {
        this.weWlbankStockAccountDTOList = weWlbankStockAccountDTOList;
    }

    public static class WeWlbankStockAccountItem implements Serializable {

        /**
         * accountBalance and ledgerBalance are separate ints with no link in this code; setting
         * one does not update the other.
         */
        private int accountBalance;
        private String accountName;
        private String accountNo;
        private String accountType;
        /**
         * currencyCode and seCurrencyType are stored independently, so one record can carry two
         * different currency values.
         */
        private String currencyCode;
        private String customerNameEn;
        private int id;
        private int ledgerBalance;
        /**
         * The se balances and the overdraft limit are plain ints with no check on sign or on how
         * they relate to each other. An available balance above the cash balance is accepted as
         * given.
         */
        private int seAvailableBalance;
        private int seCashBalance;
        private String seCurrencyType;
        private int seOverdraftLimit;
        /**
         * The settle account is a String kept apart from accountNo and stockAccountNo; no field is
         * matched against another.
         */
        private String seSettleAccount;
        private String stockAccountName;
        private String stockAccountNo;
        private String stockAccountType;

        public int getAccountBalance() {
            return accountBalance;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCustomerNameEn() {
            return customerNameEn;
        }

        public int getId() {
            return id;
        }

        public int getLedgerBalance() {
            return ledgerBalance;
        }

        public int getSeAvailableBalance() {
            return seAvailableBalance;
        }

        public int getSeCashBalance() {
            return seCashBalance;
        }

        public String getSeCurrencyType() {
            return seCurrencyType;
        }

        public int getSeOverdraftLimit() {
            return seOverdraftLimit;
        }

        public String getSeSettleAccount() {
            return seSettleAccount;
        }

        public String getStockAccountName() {
            return stockAccountName;
        }

        public String getStockAccountNo() {
            return stockAccountNo;
        }

        public String getStockAccountType() {
            return stockAccountType;
        }

        /**
         * A decimal amount must become an int before it is passed in, which drops any fraction.
         * For example, (int) 12.75 gives 12.
         */
        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setCustomerNameEn(String customerNameEn) {
            this.customerNameEn = customerNameEn;
        }

        /**
         * Stores the id as given, so the default 0 cannot be told apart from a real id of 0.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setLedgerBalance(int ledgerBalance) {
            this.ledgerBalance = ledgerBalance;
        }

        public void setSeAvailableBalance(int seAvailableBalance) {
            this.seAvailableBalance = seAvailableBalance;
        }

        public void setSeCashBalance(int seCashBalance) {
            this.seCashBalance = seCashBalance;
        }

        public void setSeCurrencyType(String seCurrencyType) {
            this.seCurrencyType = seCurrencyType;
        }

        public void setSeOverdraftLimit(int seOverdraftLimit) {
            this.seOverdraftLimit = seOverdraftLimit;
        }

        public void setSeSettleAccount(String seSettleAccount) {
            this.seSettleAccount = seSettleAccount;
        }

        public void setStockAccountName(String stockAccountName) {
            this.stockAccountName = stockAccountName;
        }

        public void setStockAccountNo(String stockAccountNo) {
            this.stockAccountNo = stockAccountNo;
        }

        /**
         * Like every setter here, stores the value without trimming or validation.
         */
        public void setStockAccountType(String stockAccountType) {
            this.stockAccountType = stockAccountType;
        }
    }
}
