/*
 * Describes one new listing: name, asset id, price floor and ceiling, minimum entry, interest
 * rate, end date, remaining time, link, and subscription and financing state. Nearly every field
 * is a String stored verbatim, so prices, rates and times need parsing before comparison, and
 * nothing keeps priceFloor at or below priceCeiling. Only shares is numeric, and it reads 0 when
 * unset.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * @description - IPO新股票实体类
 * 
 * 
 */
public class IPOStockVO implements Serializable {

	private String assetId;

	private String endDate;

	private String entranceMin;

	private String interestRate;

	/**
	 * A String rather than a boolean, so callers must compare it against whatever flag text is
	 * supplied; null means it was never set.
	 */
	private String isFinancingFlag;

	private String link;

	private String priceCeiling;

	private String priceFloor;

	/**
	 * Stored as given text and never recomputed from endDate, so the two can disagree if only one
	 * is updated.
	 */
	private String remainTime;

	private int shares;

	private String stkName;

	private String subscribed;

	public String getAssetId() {
		return assetId;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEntranceMin() {
		return entranceMin;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public String getIsFinancingFlag() {
		return isFinancingFlag;
	}

	public String getLink() {
		return link;
	}

	public String getPriceCeiling() {
		return priceCeiling;
	}

	public String getPriceFloor() {
		return priceFloor;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public int getShares() {
		return shares;
	}

	public String getStkName() {
		return stkName;
	}

	public String getSubscribed() {
		return subscribed;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEntranceMin(String entranceMin) {
		this.entranceMin = entranceMin;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setIsFinancingFlag(String isFinancingFlag) {
		this.isFinancingFlag = isFinancingFlag;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPriceCeiling(String priceCeiling) {
		this.priceCeiling = priceCeiling;
	}

	public void setPriceFloor(String priceFloor) {
		this.priceFloor = priceFloor;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public void setShares(int shares) {
		this.shares = shares;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}
}
