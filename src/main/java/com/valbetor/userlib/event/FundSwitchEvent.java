/*
 * Carries one flag saying whether amounts should be shown; it is false until setFundVisible is
 * called.
 */
package com.valbetor.userlib.event;

/**
 * 用户显示金额的状态有变化
 */

public class FundSwitchEvent {

    /**
     * 用户的金额是否显示
     */
    private boolean isFundVisible;

    public boolean isFundVisible() {
        return isFundVisible;
    }

    public void setFundVisible(boolean fundVisible) {
        isFundVisible = fundVisible;
    }
}
