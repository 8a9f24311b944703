/*
 * Reports whether a nickname update succeeded or failed with an error message.
 */
package com.valbetor.usercenter.iview;

public interface INickNameView {

	
	void fetchNickNameSuccess();
	
	void fetchNickNameError(String error);

}
