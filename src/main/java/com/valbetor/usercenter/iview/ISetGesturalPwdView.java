/*
 * Hooks for a gesture-password setup screen: subtitle updates, failure hints, an int-based toast
 * and closing.
 */
package com.valbetor.usercenter.iview;

public interface ISetGesturalPwdView {
	
	void updateSubTitleView();
	
	void confirmGesturalFailedHint();
	
	void showGesturalCountErrorHint();
	
	void showToast(int msg);

	void close();
	
}
