/*
 * General event record: method says which event it is, code holds a status, and three Object slots
 * plus msg and param carry data; all fields are public and mutable.
 */
package com.valbetor.userlib.event;

/**
 * 事件总线事件
 */

public class BaseEvent {
    public int method;//事件方法，用于区分是哪儿个事件
    public int code;// 数据状态码
    public Object obj;// 网络请求回来的数据
    public Object extraObj; // 额外数据
    public Object thirdObj; // 额外数据
    public String msg;
    public String caller = "unset";
    public Object param = null;

    /**
     * Copies references only, so obj, extraObj, thirdObj and param stay shared with other.
     */
    public BaseEvent(BaseEvent other) {
        this.method = other.method;
        this.code = other.code;
        this.obj = other.obj;
        this.extraObj = other.extraObj;
        this.thirdObj = other.thirdObj;
        this.msg = other.msg;
        this.caller = other.caller;
        this.param = other.param;
    }

    public BaseEvent(int method, int code) {
        this.method = method;
        this.code = code;
    }

}
