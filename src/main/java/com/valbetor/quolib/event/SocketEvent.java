package com.valbetor.quolib.event;

/**
 * The code is fixed when the event is built; the FLAG_ values are the codes it uses.
 */
public class SocketEvent extends QuoBaseEvent {

    public static final int FLAG_STOP_SOCKET = 1;
    public static final int FLAG_START_SOCKET = 2;
    public static final int FLAG_START_3 = 3;

    public SocketEvent(int code) {
        this.code = code;
    }
}
