package com.valbetor.usercenter.vo;

/**
 * Result of saving the US-market investor statement: code 0 when saved, and whether the user now
 * counts as an investor.
 */
public class UsResultVo {

    private int code;
    private boolean isInvestor;

    public int getCode() {
        return code;
    }

    public boolean isInvestor() {
        return isInvestor;
    }
}
