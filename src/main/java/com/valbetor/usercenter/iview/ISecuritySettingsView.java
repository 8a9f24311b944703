/*
 * Security settings screen callbacks for toasts, gesture validation by type, gesture setup and
 * area visibility.
 */
package com.valbetor.usercenter.iview;

public interface ISecuritySettingsView {
	
	
	void showToast(String msg);
	
	void validateGestural(int type);
	
	void setGesturalPwd();
	
	void setGesturalPwdAreaVisibility(boolean isVisibility);
}
