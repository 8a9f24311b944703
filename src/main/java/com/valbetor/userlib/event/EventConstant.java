/*
 * Holds one string key and four int ids for the login, register, password-recovery and
 * phone-change flows.
 */
package com.valbetor.userlib.event;

public class EventConstant {
    public static final String EVENT_ID = "event_id";
    public static final int LOGIN_EVENT = 101; // 登陆
    public static final int REGISTER_EVENT = 102; // 注册
    public static final int FORGET_EVENT = 103; // 找回密码
    public static final int CHANGE_PHONE_EVENT = 104; // 修改手机
}
