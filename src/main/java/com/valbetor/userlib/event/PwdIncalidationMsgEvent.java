/*
 * BaseEvent subtype whose constructor only passes method and code to the parent.
 */
package com.valbetor.userlib.event;

/**
 * 登录密码失效提示
 */
public class PwdIncalidationMsgEvent extends BaseEvent {
    public PwdIncalidationMsgEvent(int method, int code) {
        super(method, code);
    }
}
