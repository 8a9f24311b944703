/*
 * A privacy settings view with a waiting indicator and numbered errors for both loading and
 * saving. It also gets a save-success signal and four boolean setters, one per privacy option.
 */
package com.valbetor.usercenter.iview;

public interface IUserPrivacyView {
	void showWaiting(boolean isLink);

	void dismissWaiting();

	void getUserPrivacyError(int errorId, String errorMsg);

	void setUserPrivacySuccess();

	void setUserPrivacyError(int errorId, String errorMsg);

	void setAllowSearchMeByPhone(boolean allow);

	void setNeedVerifyInAddContact(boolean need);

	void setAllowRecommented(boolean allow);

	void setAllowPushMarketNews(boolean allow);
}
