/*
 * Carries one boolean flag, set and read through its accessor pair.
 */
package com.valbetor.trade.event;

public class ChangeSwitchEvent {

    private boolean isSwitchToVisible;//资金隐藏开关

    public boolean isSwitchToVisible() {
        return isSwitchToVisible;
    }

    public void setSwitchToVisible(boolean switchToVisible) {
        isSwitchToVisible = switchToVisible;
    }
}
