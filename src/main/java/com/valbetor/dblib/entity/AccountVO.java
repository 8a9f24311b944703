/*
 * Pairs a user number with a phone number and a time value in a mutable object. time is a
 * primitive long that stays 0 unless the full constructor or setTime sets it.
 */
package com.valbetor.dblib.entity;

public class AccountVO {
	private String userCode;// 用户号
	private String telPhone;// 用户手机号
	private long time = 0;// 时间

	public AccountVO() {
	}

	public AccountVO(String userCode, String telPhone, long time) {
		this.userCode = userCode;
		this.telPhone = telPhone;
		this.time = time;
		
	}

	public String getTelPhone() {
		return telPhone;
	}

	public long getTime() {
		return time;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
