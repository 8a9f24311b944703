package com.valbetor.android.valbetor.message.vo;

/**
 * One row of the message centre: a kind of message (6 price reminders, 7 stock pushes, 8 new-stock
 * reminders, 11 grey-market reminders, 9 trade reminders).
 */
public class ConversationHolder {

    private final int conversationType;

    public ConversationHolder(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getConversationType() {
        return conversationType;
    }
}
