package com.valbetor.strategy.vo;

import java.io.Serializable;

/**
 * The user's simulated trading account of a market.
 */
public class SimuAccountVo {

    public static class Account implements Serializable {
        private String accountId;
        /** Cash available to buy with. */
        private String enableBalance;

        public String getAccountId() {
            return accountId;
        }

        public String getEnableBalance() {
            return enableBalance;
        }
    }
}
