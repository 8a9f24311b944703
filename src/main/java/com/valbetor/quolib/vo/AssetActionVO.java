/*
 * Carries a stock's name, quantity, currency, asset value, profit and rate of return, plus an int
 * open state and an activity description. It extends the raw ApiResult type, so an instance can
 * stand wherever that type is expected, and its own fields are read and written through plain
 * accessors.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

public class AssetActionVO extends ApiResult implements Serializable{

	private String activityDesc;
	private double asset;
	private String currency;
	private int openState;
	private double profit;
	/**
	 * qty is an int, so quantities are whole numbers within the int range.
	 */
	private int qty;
	private double rateReturn;
	private String stkName;
	public String getActivityDesc() {
		return activityDesc;
	}
	public double getAsset() {
		return asset;
	}
	public String getCurrency() {
		return currency;
	}
	public int getOpenState() {
		return openState;
	}
	public double getProfit() {
		return profit;
	}
	public int getQty() {
		return qty;
	}
	public double getRateReturn() {
		return rateReturn;
	}
	public String getStkName() {
		return stkName;
	}
	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}
	public void setAsset(double asset) {
		this.asset = asset;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setOpenState(int openState) {
		this.openState = openState;
	}
	public void setProfit(double profit) {
		this.profit = profit;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public void setRateReturn(double rateReturn) {
		this.rateReturn = rateReturn;
	}
	public void setStkName(String stkName) {
		this.stkName = stkName;
	}
	
	
}
