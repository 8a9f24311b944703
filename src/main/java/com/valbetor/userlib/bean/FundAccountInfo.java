/*
 * Serializable bean for one fund account that holds its status, main-account flag, account
 * property and account number as strings; the accessors pass values in and out unchanged.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class FundAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 资金账号的状态（有效，销户）
     * 0销户
     * 1 有效
     */
    private String restriction;

    /**
     * 是否是主资金账户标志
     * 0 普通
     * 1主资金账户
     */
    private String mainFlag;
    private String assetProp;//账户性质

    private String fundAccount;//资金账号

    public String getAssetProp() {
        return assetProp;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public String getMainFlag() {
        return mainFlag;
    }

    /**
     * Returns the status code as a string; per the field comment, "0" means closed and "1" means
     * valid, but any string can be stored.
     */
    public String getRestriction() {
        return restriction;
    }

    public void setAssetProp(String assetProp) {
        this.assetProp = assetProp;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public void setMainFlag(String mainFlag) {
        this.mainFlag = mainFlag;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }
}
