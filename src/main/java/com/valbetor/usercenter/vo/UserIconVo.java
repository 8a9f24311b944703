package com.valbetor.usercenter.vo;

/**
 * The address of the uploaded avatar (upload_user_icon).
 */
public class UserIconVo {

    private String userIcon;

    public String getUserIcon() {
        return userIcon;
    }
}
