/*
 * Storage operations behind the security settings: a fund switch, the gesture lock cycle, the
 * stored gesture password and ways to clear them. Each one takes a Context when it touches local
 * data.
 */
package com.valbetor.usercenter.mode;

import android.content.Context;

public interface ISecuritySettingsBiz {

	void saveFundSwitchSettings(Context context, boolean isOpen);

	void saveGesturalLockCycle(Context context, int cycle);

	String requestGesturalPwdFromLocal(Context context);

	void requestGesturalPwdFromServer();

	int getGesturalLockCycle(Context context);

	void clearGesturalPwd(Context context);

	void clearGesturalLockCycle(Context context);
}
