package com.valbetor.http.event;

/**
 * EventBus event posted by a response listener when the server reports a session problem;
 * the application shows the matching dialog.
 */
public class PushMsgEventHttp {

    public int method;
    public String msg;

    public PushMsgEventHttp(int method, String msg) {
        this.method = method;
        this.msg = msg;
    }
}
