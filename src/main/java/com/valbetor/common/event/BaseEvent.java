/*
 * A general event that carries a method, a code, a message, three object slots, a caller tag that
 * defaults to "unset", and a param.
 */
package com.valbetor.common.event;

public class BaseEvent {
    public int method;
    public int code;
    public String msg;
    public Object obj;
    public Object extraObj;
    public Object thirdObj;
    public String caller = "unset";
    public Object param = null;

    public BaseEvent(){

    }

    public BaseEvent(int method, int code) {
        this.method = method;
        this.code = code;
    }

    public BaseEvent(int code){
        this.code=code;
    }

    /**
     * The copy shares the same obj, extraObj, thirdObj and param references instead of cloning
     * them, so changing one of those objects shows through both events.
     */
    public BaseEvent(BaseEvent e) {
        this.method = e.method;
        this.code = e.code;
        this.obj = e.obj;
        this.extraObj = e.extraObj;
        this.thirdObj = e.thirdObj;
        this.msg = e.msg;
        this.caller = e.caller;
        this.param = e.param;
    }
}
