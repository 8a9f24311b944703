package com.valbetor.userlib.event;

/**
 * 用户登录/注册/信息刷新的通知：code 1 登录注册成功，3 用户信息已刷新
 */
public class UserEvent {

    private int code;
    private int requestCode;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
