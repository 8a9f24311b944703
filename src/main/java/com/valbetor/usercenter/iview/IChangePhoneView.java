/*
 * Callbacks a phone-change screen gets for fetching a captcha and for the change itself, each with
 * an error string.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.usercenter.vo.CaptChaVo;

public interface IChangePhoneView {

	
	void fetchCaptChaSuccess(CaptChaVo vo);
	
	void fetchCaptChaError(String error);
	
	void fetchChangePhoneSuccess();
	
	void fetchChangePhoneError(String error);
	
}
