package com.valbetor.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts and registers on the default EventBus; a subscriber is registered only once.
 */
public class EventBusUtil {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
