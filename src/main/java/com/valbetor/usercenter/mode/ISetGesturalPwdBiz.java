/*
 * Saves a gesture-password string, given a Context.
 */
package com.valbetor.usercenter.mode;

import android.content.Context;

public interface ISetGesturalPwdBiz {
	void saveGesturalPwd(Context context, String pwd);
}
