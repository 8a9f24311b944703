/*
 * Carries a request code and a result code, both 0 until set; REQUEST_H5 (100) is the one request
 * code defined here.
 */
package com.valbetor.userlib.event;

/**
 * 交易登录事件
 */

public class TradeLoginEvent {
    // 请求H5,需要跳转到H5
    public static final int REQUEST_H5 = 100;
    // 请求码
    private int requestCode;
    // 结果码
    private int code;

    public int getCode() {
        return code;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


}
