package com.valbetor.userlib.event;

/**
 * 交易解锁成功的通知，code 为 CODE_UNLOCKED
 */
public class TradeUnlockEvent {

    public static final int CODE_UNLOCKED = 17;

    private final int code;

    public TradeUnlockEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
