/*
 * Pairs a sector (industryId, industryName, industryChgPct) with one stock's name, price and
 * change figures. Change values are doubles that default to 0.0, while the price is kept as text,
 * so callers must format the one and parse the other.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 热门板块
 * 
 * 
 */
public class HotIndustryVo implements Serializable {

	/**
	 * Starts as an empty string rather than null, and is protected, so subclasses and classes in
	 * this package can read it directly.
	 */
	protected String assetId = "";// assetId

	private double industryChgPct;// 板块涨跌幅

	private String industryId;// 板块ID

	private String industryName;// 板块名称

	private double stkChange;// 个股涨跌

	private double stkChgPct;// 个股涨跌幅

	private String stkName;// 个股名称

	private String stkPrice;// 个股当前价
	
	/**
	 * Defaults to 0, the unknown-type code in the mapping beside it, so an object never given a
	 * type reads as unknown.
	 */
	private int stkType = 0;// 0：未知股票或者标的 1：股票 2：港股 3：期货

	
	
	public String getAssetId() {
		return assetId;
	}
	public double getIndustryChgPct() {
		return industryChgPct;
	}
	public String getIndustryId() {
		return industryId;
	}
	public String getIndustryName() {
		return industryName;
	}
	public double getStkChange() {
		return stkChange;
	}
	public double getStkChgPct() {
		return stkChgPct;
	}
	public String getStkName() {
		return stkName;
	}
	public String getStkPrice() {
		return stkPrice;
	}
	public int getStkType() {
		return stkType;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setIndustryChgPct(double industryChgPct) {
		this.industryChgPct = industryChgPct;
	}
	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public void setStkChange(double stkChange) {
		this.stkChange = stkChange;
	}
	public void setStkChgPct(double stkChgPct) {
		this.stkChgPct = stkChgPct;
	}
	public void setStkName(String stkName) {
		this.stkName = stkName;
	}
	public void setStkPrice(String stkPrice) {
		this.stkPrice = stkPrice;
	}
	public void setStkType(int stkType) {
		this.stkType = stkType;
	}



}
