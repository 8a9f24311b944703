/*
 * Carries a request code and a result code; 1000 is the defined request code and -1 and 0 are the
 * cancel and agree results. Because int fields start at 0, an event whose code is never set reads
 * as CODE_SUCCESS.
 */
package com.valbetor.userlib.event;

/**
 * 交易登录成功的通知消息
 */

public class TradeLoginSuccessEvent {

    // 请求H5之后，交易登录成功，需要回调H5
    public static final int REQUEST_H5_SUCCESS = 1000;
    // 取消本次操作
    public static final int CODE_FAIL = -1;
    // 同意操作
    public static final int CODE_SUCCESS = 0;
    // 请求码
    private int requestCode;
    // 取消或者同意的结果码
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
