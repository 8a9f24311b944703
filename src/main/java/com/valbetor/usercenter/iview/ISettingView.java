/*
 * A loading-aware settings view told the results of an update check, including forced updates, and
 * of logout.
 */
package com.valbetor.usercenter.iview;

public interface ISettingView extends IBaseView {

    void fetchCheckUpdateSuccess(boolean isShouldUpdate, boolean isForceUpdate);

    void logoutSuccess();
}
