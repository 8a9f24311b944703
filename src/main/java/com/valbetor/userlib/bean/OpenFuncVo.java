/*
 * Serializable holder for a feature-opening configuration: an open URL, a detail-page URL, a
 * package string, a switch value and a privilege list. It is accessed only through plain accessors
 * and carried in JFUserInfoVo's openFunc field.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;
import java.util.List;

public class OpenFuncVo implements Serializable {
	/**
	 * Protected rather than private, but Java serialization reads the value whatever its access
	 * modifier, as long as it stays a static final long.
	 */
	protected static final long serialVersionUID = 1L;
	
	private String openUrl;
	
	private String pkg;
	
	private String switchVal;

	//开通权限集合
	private List<String> pvlg;
	
	//详情页url
	private String detailUrl;

	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getOpenUrl() {
		return openUrl;
	}
	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public String getSwitchVal() {
		return switchVal;
	}
	public void setSwitchVal(String switchVal) {
		this.switchVal = switchVal;
	}
	public List<String> getPvlg() {
		return pvlg;
	}
	public void setPvlg(List<String> pvlg) {
		this.pvlg = pvlg;
	}
	
	
	
}
