package com.valbetor.usercenter.vo;

/**
 * A user switch (get_user_switch): its value, e.g. "Y"/"N" or one letter per flag bit.
 */
public class ValueVo {

    private String value;

    public String getValue() {
        return value;
    }
}
