/*
 * Shared constants for the userlib beans: numeric true/false codes, single-letter string flags,
 * default placeholders, user-type codes and a default channel id.
 */
package com.valbetor.userlib.bean;

public class BaseConstant {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_USERID = 1;

    public static final int TRUE = 1;
    public static final int FALSE = 0;

    /**
     * Single-letter flags compared as strings; BaseViewPoint.getIsSelection maps YES to TRUE and
     * any other value to FALSE.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String ALL = "A";
    public static final String UNKNOW = "unknow";

    public static final String DEFAULT_STRING = "";
    public static final int DEFAULT_INT_MINUS = -1;

    /**
     * User-type codes run from 0 to 4 with no gaps.
     */
    public static final int USER_TYPE_GUEST = 0;
    public static final int USER_TYPE_NORMAL = 1;
    public static final int USER_TYPE_ADVISER = 2;
    public static final int USER_TYPE_ROBOT = 3;
    public static final int USER_TYPE_WITNESS = 4;

    public static final String DEFAULT_CHANNEL_ID = "01";
}
