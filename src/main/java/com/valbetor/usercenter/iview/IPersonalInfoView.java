/*
 * Callbacks for an avatar upload, which gives the image URL, and for a gender fetch, each with an
 * error variant.
 */
package com.valbetor.usercenter.iview;

public interface IPersonalInfoView {

	
	void uploadHeaderSuccess(String imageUrl);
	
	void uploadHeaderError(String error);

	void fetchGenderSuccess(int gender);
	
	void fetchGenderError(String error);
}
