package com.valbetor.trade.vo;

import java.io.Serializable;

public class FundJourRecord implements Serializable {

    private String businessTime;
    private String amount;
    private String postBalance;
    private String currency;
    private String businessName;

    public String getBusinessTime() {
        return businessTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getPostBalance() {
        return postBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBusinessName() {
        return businessName;
    }
}
