/*
 * Stores the gesture password under the same user-code-qualified key that SecuritySettingsBiz
 * reads in requestGesturalPwdFromLocal, so that read returns the saved value.
 */
package com.valbetor.usercenter.mode;

import android.content.Context;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.userlib.STKUserInfoManager;

public class SetGesturalPwdBiz implements ISetGesturalPwdBiz {

	@Override
	public void saveGesturalPwd(Context context, String pwd) {
		String accountId = STKUserInfoManager.getUserInfo(context).getUserCode();
		SharePreferencesUtils.putString(context, accountId, "security_settings_gestural_pwd", pwd);
	}

}
