/*
 * Carries whether the network is available after a connectivity change.
 */
package com.valbetor.common.event;

/**
 * 网络状态改变事件
 */
public class NetWorkChangeEvent {
    public boolean available;

    public NetWorkChangeEvent(boolean available){
        this.available = available;
    }
}
