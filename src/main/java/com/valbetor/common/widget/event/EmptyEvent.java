package com.valbetor.common.widget.event;

/**
 * Plain EventBus message: receivers tell events apart by method (or code).
 */
public class EmptyEvent {
    public int method;
    public int code;
}
