/*
 * Names one recommended security by assetId, market code and display name, with secStype giving
 * its kind. All fields default to null or 0, and 0 is the unknown-type code, so a type that was
 * never set reads as unknown.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * @description - 今日推荐实体类
 * 
 */
public class HotRecommendVO implements Serializable {

	private String assetId;

	private String mktCode;

	private int secStype;// secStype 标记，0：未知股票或者标的 1：股票 2：港股 3：期货

	private String stkName;

	public String getAssetId() {
		return assetId;
	}

	public String getMktCode() {
		return mktCode;
	}

	public int getSecStype() {
		return secStype;
	}

	public String getStkName() {
		return stkName;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public void setMktCode(String mktCode) {
		this.mktCode = mktCode;
	}

	public void setSecStype(int secStype) {
		this.secStype = secStype;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}
}
