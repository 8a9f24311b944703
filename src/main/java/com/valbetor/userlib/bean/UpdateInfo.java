/*
 * Serializable result of an app update check: checkCode is compared with the four constants, from
 * NO_NEW_VERSION (0) to HAS_NEW_VERSION_MUST (3), and the remaining strings describe the offered
 * package (size, URL, latest version, MD5 digest, notes).
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	public final static int NO_NEW_VERSION = 0;
	public final static int HAS_NEW_VERSION_UNNECESSARY = 1;
	public final static int HAS_NEW_VERSION_SUGGEST = 2;
	public final static int HAS_NEW_VERSION_MUST = 3;
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0, which equals NO_NEW_VERSION, so an instance whose code was never set reads as
	 * "no update".
	 */
	private int checkCode;
	private String checkMsg;
	private String size;
	private String url;
	private String lastVer;
	private String md5;
	private String note;
	/**
	 * Public and set only by direct assignment; it defaults to false, so an instance counts as an
	 * automatic check unless a caller flips it.
	 */
	public boolean isManualCheck = false; // 检查是手动还是自动
	
	public UpdateInfo() {
		
	}
	
	public int getCheckCode() {
		return checkCode;
	}
	public void setCheckCode(int checkCode) {
		this.checkCode = checkCode;
	}
	public String getCheckMsg() {
		return checkMsg;
	}
	public void setCheckMsg(String checkMsg) {
		this.checkMsg = checkMsg;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLastVer() {
		return lastVer;
	}
	public void setLastVer(String lastVer) {
		this.lastVer = lastVer;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
