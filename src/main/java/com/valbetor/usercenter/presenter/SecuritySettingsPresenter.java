/*
 * Passes gesture-lock and fund-visibility settings from the screen to SecuritySettingsBiz, adding
 * no logic of its own except an event when the fund switch changes.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.valbetor.usercenter.iview.ISecuritySettingsView;
import com.valbetor.usercenter.mode.ISecuritySettingsBiz;
import com.valbetor.usercenter.mode.SecuritySettingsBiz;
import com.valbetor.userlib.event.FundSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class SecuritySettingsPresenter {
    private ISecuritySettingsView view;
    /**
     * A concrete SecuritySettingsBiz created in the constructor; each method forwards to it with
     * the same arguments.
     */
    private ISecuritySettingsBiz biz;

    public SecuritySettingsPresenter(ISecuritySettingsView view) {
        this.view = view;
        biz = new SecuritySettingsBiz();
    }

    public void clearGesturalPwd(Context context) {
        biz.clearGesturalPwd(context);
    }

    public String requestGesturalPwd(Context context) {
        return biz.requestGesturalPwdFromLocal(context);
    }

    public int getGesturalLockCycle(Context context) {
        return biz.getGesturalLockCycle(context);
    }

    public void clearGesturalLockCycle(Context context) {
        biz.clearGesturalLockCycle(context);
    }

    public void saveGesturalLockCycle(Context context, int cycle) {
        biz.saveGesturalLockCycle(context, cycle);
    }

    public void saveFundSwitchSettings(Context context, boolean sw) {
        biz.saveFundSwitchSettings(context, sw);

        // 通知资金显示开关已变更
        FundSwitchEvent event = new FundSwitchEvent();
        event.setFundVisible(sw);
        EventBus.getDefault().post(event);
    }
}
