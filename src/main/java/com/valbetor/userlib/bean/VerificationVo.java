/*
 * Holds a verification check result: a status code, which the field comment lists as 1 to 4, and a
 * remind-type string. Status reads 0 until set, which is none of those codes.
 */
package com.valbetor.userlib.bean;

public class VerificationVo {
	//1:过期，2:警告，3:注册没有过，需要认证，4:未知。
	private int status;
	private String remindType;
	public String getRemindType() {
		return remindType;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

}
