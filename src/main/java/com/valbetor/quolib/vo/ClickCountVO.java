/*
 * Holds two session identifiers and a boxed user package id, which can be null.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class ClickCountVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
	 * class; change it only when old data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String efSessionId;
	private String sessionId;
	private Long userPackageId;

	public String getEfSessionId() {
		return efSessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getUserPackageId() {
		return userPackageId;
	}

	public void setEfSessionId(String efSessionId) {
		this.efSessionId = efSessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserPackageId(Long userPackageId) {
		this.userPackageId = userPackageId;
	}
}
