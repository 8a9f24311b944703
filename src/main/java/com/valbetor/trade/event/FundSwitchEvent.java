/*
 * Carries one boolean flag, set and read through its accessor pair.
 */
package com.valbetor.trade.event;

public class FundSwitchEvent {

    private boolean isFundVisible;//资金隐藏开关

    public boolean isFundVisible() {
        return isFundVisible;
    }

    public void setFundVisible(boolean fundVisible) {
        isFundVisible = fundVisible;
    }
}
