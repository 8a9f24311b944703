/*
 * Carries one market's asset figures as text: total asset, surplus and its percentage, and totals
 * labelled up, down and other, keyed by marketTye and stamped with updateTime. Each field is a
 * String stored exactly as set, with no parsing or checks, so callers must convert values before
 * any arithmetic and handle null for any field never set.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 港股通南下资金-资产对象
 * 
 * 
 */
public class HKSHSZVo implements Serializable {

	/**
	 * Null until setDownStockTotal is called; the same holds for every field here, since none has
	 * an initializer.
	 */
	private String downStockTotal;
	private String marketTye;// 市場名称 “SZSH(深市)”，“SHMKT(沪市)”
	private String otherStockTotal;
	private String surplusAsset;
	private String surplusPct;
	private String totalAsset;
	private String upStockTotal;
	private String updateTime;// 更新时间


	
	
	public String getDownStockTotal() {
		return downStockTotal;
	}
	public String getMarketTye() {
		return marketTye;
	}
	public String getOtherStockTotal() {
		return otherStockTotal;
	}
	public String getSurplusAsset() {
		return surplusAsset;
	}
	public String getSurplusPct() {
		return surplusPct;
	}
	public String getTotalAsset() {
		return totalAsset;
	}
	public String getUpStockTotal() {
		return upStockTotal;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setDownStockTotal(String downStockTotal) {
		this.downStockTotal = downStockTotal;
	}
	public void setMarketTye(String marketTye) {
		this.marketTye = marketTye;
	}
	public void setOtherStockTotal(String otherStockTotal) {
		this.otherStockTotal = otherStockTotal;
	}
	public void setSurplusAsset(String surplusAsset) {
		this.surplusAsset = surplusAsset;
	}
	public void setSurplusPct(String surplusPct) {
		this.surplusPct = surplusPct;
	}
	public void setTotalAsset(String totalAsset) {
		this.totalAsset = totalAsset;
	}
	public void setUpStockTotal(String upStockTotal) {
		this.upStockTotal = upStockTotal;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
