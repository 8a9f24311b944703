package com.valbetor.usercenter.vo;

/**
 * The account's phone number and email (fetch_account_data).
 */
public class EmailPhoneVo {

    private String phoneNumber;
    private String email;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
