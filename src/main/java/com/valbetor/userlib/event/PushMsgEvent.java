/*
 * Defines a BaseEvent subtype for push-channel events and the method codes that tell them apart.
 * The constants are hex literals, so the sequence jumps from 0x109 (265) to 0x110 (272) and the
 * rest count on in hex; a receiver compares them as plain ints against the inherited method field.
 * Status and payload fields all come from BaseEvent, and the two constructors either set method
 * and code or copy another event.
 */
package com.valbetor.userlib.event;

/**
 * Receivers can separate push events from other BaseEvent types by class, then branch on method;
 * 0x126 is a request to close all activities rather than a received message.
 */
public class PushMsgEvent extends BaseEvent {

    //推送服务返回clientId时会收到
    public static final int METHOD_RECEIVE_CLIENT_ID = 0x101;

    //用户透传消息回馈，推送消息到服务端后，服务端回馈的消息。在透传消息成功推送后收到次方法。
    public static final int METHOD_RECEIVE_TRANSMISSION_FEEDBACK = 0x102;

    //APNs下收到新的好友申请请求，透传消息到达后收到次方法
    public static final int METHOD_RECEIVE_TRANSMISSION_NEW_FRIENDS = 0x103;

    //APNs下收到私聊透传消息，透传消息到达后收到次方法
    public static final int METHOD_RECEIVE_TRANSMISSION_PTF = 0x104;

    //APNs下收到邀请提问透传消息，透传消息到达后收到次方法。
    public static final int METHOD_RECEIVE_TRANSMISSION_REQUEST_INV = 0x105;

    //APNs下收到系统公告透传消息，透传消息到达后收到次方法。
    public static final int METHOD_RECEIVE_TRANSMISSION_SYSTEM = 0x106;

    //TCP下收到私聊推送消息，消息到达后收到次方法
    public static final int METHOD_RECEIVE_NOTIFICATION_PTF = 0x107;

    //TCP下收到新的好友申请推送消息，消息到达后收到次方法
    public static final int METHOD_RECEIVE_NOTIFICATION_NEW_FRIENDS = 0x108;

    //TCP下收到发表关注的消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_TRANSMISSION_FEEDBACK = 0x109;

    //TCP下收到新的好友申请推送消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_TRANSMISSION_NEW_FRIENDS = 0x110;

    //TCP下收到私聊透传消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_TRANSMISSION_PTF = 0x111;

    //TCP下收到邀请提问透传消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_TRANSMISSION_REQUEST_INV = 0x112;

    //TCP下收到系统公告透传消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_TRANSMISSION_SYSTEM = 0x113;

    //TCP下收到私聊消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_NOTIFICATION_PTF = 0x114;

    //TCP下收到新的好友申请消息，消息到达后收到次方法
    public static final int METHOD_COMPLETE_NOTIFICATION_NEW_FRIENDS = 0x115;

    //推送透传消息,指定接收人后，受到次方法
    public static final int METHOD_COMPLETE_NOTIFICATION_TRAN = 0x116;

    //收到用户关注的留言消息，透传消息到达后收到次方法
    public static final int METHOD_RECEIVE_TRANSMISSION_FOLLOW_MSG = 0x117;

    //收到用户关注的留言消息, 消息到达后收到次方法，APNs在saas版中仅完全沉睡杀进程时候才可收到
    public static final int METHOD_COMPLETE_TRANSMISSION_FOLLOW_MSG = 0x118;

    //收到自选股同步的自定义消息，透传消息到达后收到次方法
    public static final int METHOD_RECEIVE_TRANSMISSION_STK_MSG = 0x119;

    //收到系统消息(动作)，透传消息到达后收到次方法,高级版服务器添加,低版本要升级
    public static final int METHOD_RECEIVE_TRANSMISSION_SYSTEM_MSG = 0x120;

    //收到前一个设备行情服登录透传消息，收到透传消息到达后收到次方法,高级版服务器添加,低版本要升级
    public static final int METHOD_RECEIVE_TRANSMISSION_MULTI_DEVICE_LOGIN = 0x121;

    //收到前一个设备行情服登录通知消息，收到通知消息到达后收到次方法,高级版服务器添加,低版本要升级
    public static final int METHOD_RECEIVE_MAKET_MULTI_DEVICE_LOGIN = 0x122;

    //收到开户成功的透传消息，收到透传消息到达后收到次方法,高级版服务器添加,低版本要升级
    public static final int METHOD_RECEIVE_OPEN_ACCOUNT_SUCCESS = 0x123;

    //收到扫码返回的透传数据(通道赠股领取信息)
    public static final int METHOD_CHANNEL_PRIZE_GET = 0x124;

    // ipo网站中签成功
    public static final int METHOD_CHANNEL_IPO_WINNER = 0x125;
    // 结束掉所有的Activity
    public static final int METHOD_POP_ALL_ACTIVITY = 0x126;


    /**
     * Leaves msg, obj and the other payload fields null and caller as "unset" until they are
     * assigned.
     */
    public PushMsgEvent(int method, int code) {
        super(method, code);
    }

    /**
     * Turns any BaseEvent into a push event by copying its fields; the payload objects stay
     * shared, not cloned.
     */
    public PushMsgEvent(BaseEvent other) {
        super(other);
    }
}
