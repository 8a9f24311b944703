/*
 * Single-letter codes that mark a system message as important or general.
 */
package com.valbetor.usercenter.data;

public class UCConstant {
    public static final String  SYSTEM_MSG_IMPORTANT = "I"; // 重要消息
    public static final String  SYSTEM_MSG_GENERAL = "G"; // 一般消息
}
