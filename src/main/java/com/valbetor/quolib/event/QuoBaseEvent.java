/*
 * Mutable holder for an int code, a message and an untyped payload, with plain getters and
 * setters. Until they are set, code is 0 and the other two are null.
 */
package com.valbetor.quolib.event;

public class QuoBaseEvent {

    protected int code;
    protected String msg;
    protected Object object;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
