package com.valbetor.userlib.bean.comm;

import java.util.Map;

/**
 * Check request. infList maps a key to a long value that is sent with the sessionId.
 */
public class JFApiUpdateCheckVo {
	private String				sessionId;
	/**
	 * May stay null until set; callers must check it before iterating.
	 */
	private Map<String, Long>	infList;

	public Map<String, Long> getInfList() {
		return infList;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setInfList(Map<String, Long> infList) {
		this.infList = infList;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
