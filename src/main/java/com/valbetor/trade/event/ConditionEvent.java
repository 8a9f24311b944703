package com.valbetor.trade.event;

/**
 * A conditional order changed from a row: action 1 cancelled, 2 modified.
 */
public class ConditionEvent {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
