/*
 * Security settings are stored through SharePreferencesUtils, with the logged-in user's code
 * passed alongside each key. Every method with a body looks up that code from STKUserInfoManager
 * first. As a result, a different user code reads and writes its own fund switch, gesture
 * password, lock cycle and failed-try count.
 */
package com.valbetor.usercenter.mode;

import android.content.Context;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.userlib.STKUserInfoManager;

public class SecuritySettingsBiz implements ISecuritySettingsBiz{

	@Override
	public void saveFundSwitchSettings(Context context, boolean isOpen) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		SharePreferencesUtils.putBoolean(context, accountId, "security_settings_fund_switch", isOpen);
		// Saving the switch also sets its visible flag, so the flag is true after any save,
		// whether the switch is open or closed.
		SharePreferencesUtils.putBoolean(context, accountId, "security_settings_fund_switch_visible", true);
	}
	
	@Override
	public void saveGesturalLockCycle(Context context, int cycle) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		SharePreferencesUtils.putInt(context, accountId, "security_settings_gestural_pwd_cycle", cycle);
	}
	
	
	@Override
	public String requestGesturalPwdFromLocal(Context context) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		// Returns null when nothing is stored under the gesture-password key.
		return SharePreferencesUtils.getString(context, accountId, "security_settings_gestural_pwd", null);
	}
	
	@Override
	public void requestGesturalPwdFromServer() {
		
	}
	
	@Override
	public int getGesturalLockCycle(Context context) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		// Returns 0 when nothing is stored. clearGesturalPwd writes -1, so 0 means the cycle was
		// never saved and -1 means it was cleared.
		return SharePreferencesUtils.getInt(context, accountId, "security_settings_gestural_pwd_cycle", 0);
	}
	
	@Override
	public void clearGesturalPwd(Context context) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		// 设置密码保存周期为-1，表示手势密码被清除
		SharePreferencesUtils.putInt(context, accountId, "security_settings_gestural_pwd_cycle", -1);
		
		// 设置密码为null
		SharePreferencesUtils.putString(context, accountId, "security_settings_gestural_pwd", null);
		
		// 手势密码输错次数
		SharePreferencesUtils.putInt(context, accountId, "security_settings_gestural_try_count", 0);
	}
	
	@Override
	public void clearGesturalLockCycle(Context context) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		// Whatever the method's name, this only resets the failed-try count to 0 and leaves the
		// stored cycle unchanged.
		SharePreferencesUtils.putInt(context, accountId, "security_settings_gestural_try_count", 0);
	}
}
