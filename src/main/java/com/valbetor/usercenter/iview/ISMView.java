/*
 * Receives system messages as a JFSystemMessage list, plus a bare signal that the data fetch
 * succeeded.
 */
package com.valbetor.usercenter.iview;

import com.valbetor.dblib.entity.JFSystemMessage;

import java.util.List;

public interface ISMView {

	
	void fetchSMDataSuccess();

	void processGetSystemMessage(List<JFSystemMessage> result);
	
}
