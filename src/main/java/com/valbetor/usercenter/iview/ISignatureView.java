/*
 * Reports whether a signature update succeeded or failed with an error message.
 */
package com.valbetor.usercenter.iview;

public interface ISignatureView {

	
	void fetchSignatureSuccess();
	
	void fetchSignatureError(String error);
}
