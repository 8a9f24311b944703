/*
 * Event that passes method and code unchanged to BaseEvent and adds no behaviour of its own.
 */
package com.valbetor.usercenter.event;

import com.valbetor.userlib.event.BaseEvent;

public class SystemMsgEvent extends BaseEvent {

    public static int METHOD , CODE;

    public SystemMsgEvent(int method, int code) {
        super(method, code);
    }
}
