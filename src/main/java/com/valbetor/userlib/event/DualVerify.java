/*
 * Holds a result code and message through plain getters and setters for subclasses to build on;
 * they start as 0 and null.
 */
package com.valbetor.userlib.event;

/**
 * 双验证的基类
 */

public class DualVerify {
    protected int code;
    protected String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


}
