/*
 * Gathers several sections of stock reference data in one serializable object: three string
 * tables, a dividend list, a financial period label, and share repurchase and shareholding change
 * lists, each paired with an H5 URL. The list fields start as empty ArrayLists, so a new instance
 * returns empty lists rather than null, but the setters replace them with whatever is passed,
 * including null. Getters hand out the stored lists themselves, so a caller that adds to a
 * returned list changes this object.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasicSideVO implements Serializable{

	/**
	 * Each table is a list of rows and each row a list of string cells; nothing here fixes the row
	 * width.
	 */
	private List<List<String>> baseIndex = new ArrayList<List<String>>();

	private List<List<String>> event = new ArrayList<List<String>>();

	private List<List<String>> corp = new ArrayList<List<String>>();

	private List<DividendVo> dividendList = new ArrayList<DividendVo>();

	/**
	 * finPeriod and both H5 URL fields start as null, unlike the list fields.
	 */
	private String finPeriod;

	/** 股票回购H5url */
	private String shareRepurchaseH5Url;

	/** 股票回购 */
	private List<ShareRepurchaseVo> shareRepurchaseList = new ArrayList<ShareRepurchaseVo>();

	/** 股权变动h5url*/
	private String shareholdingChangeH5Url;

	/** 股权变动 */
	private List<ShareHoldingChangeVo> shareholdingChangeList = new ArrayList<ShareHoldingChangeVo>();

	public List<List<String>> getBaseIndex() {
		return baseIndex;
	}

	public List<List<String>> getCorp() {
		return corp;
	}

	public List<DividendVo> getDividendList() {
		return dividendList;
	}

	public List<List<String>> getEvent() {
		return event;
	}

	public String getFinPeriod() {
		return finPeriod;
	}

	public String getShareRepurchaseH5Url() {
		return shareRepurchaseH5Url;
	}

	public List<ShareRepurchaseVo> getShareRepurchaseList() {
		return shareRepurchaseList;
	}

	public String getShareholdingChangeH5Url() {
		return shareholdingChangeH5Url;
	}

	public List<ShareHoldingChangeVo> getShareholdingChangeList() {
		return shareholdingChangeList;
	}

	public void setBaseIndex(List<List<String>> baseIndex) {
		this.baseIndex = baseIndex;
	}

	public void setCorp(List<List<String>> corp) {
		this.corp = corp;
	}

	public void setDividendList(List<DividendVo> dividendList) {
		this.dividendList = dividendList;
	}

	public void setEvent(List<List<String>> event) {
		this.event = event;
	}

	public void setFinPeriod(String finPeriod) {
		this.finPeriod = finPeriod;
	}

	public void setShareRepurchaseH5Url(String shareRepurchaseH5Url) {
		this.shareRepurchaseH5Url = shareRepurchaseH5Url;
	}

	public void setShareRepurchaseList(List<ShareRepurchaseVo> shareRepurchaseList) {
		this.shareRepurchaseList = shareRepurchaseList;
	}

	public void setShareholdingChangeH5Url(String shareholdingChangeH5Url) {
		this.shareholdingChangeH5Url = shareholdingChangeH5Url;
	}

	public void setShareholdingChangeList(List<ShareHoldingChangeVo> shareholdingChangeList) {
		this.shareholdingChangeList = shareholdingChangeList;
	}
}
