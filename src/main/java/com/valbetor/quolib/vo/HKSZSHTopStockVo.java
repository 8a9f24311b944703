/*
 * Carries one stock row of buy and sell figures as strings: identity (assetId, stockCode,
 * stockName, stockType) and the money amounts buyValue, sellValue and turnoverTotal. The setters
 * store values as given, so nothing here makes turnoverTotal match buyValue plus sellValue;
 * whoever fills the object must keep the three consistent.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 港股通南下资金-个股对象
 * 
 * 
 */
public class HKSZSHTopStockVo implements Serializable {

	private String assetId;
	private String buyValue;// 买入金额
	private String sellValue;// 卖出金额
	private String stockCode;// 股票代码
	private String stockName;// 股票名称
	private String stockType;// 对应2位数字為港股(FGG)
	/**
	 * Set independently of buyValue and sellValue, so it can differ from their sum if a caller
	 * updates only some of them.
	 */
	private String turnoverTotal;// 买入+卖出
	
	
	public String getAssetId() {
		return assetId;
	}
	public String getBuyValue() {
		return buyValue;
	}
	public String getSellValue() {
		return sellValue;
	}
	public String getStockCode() {
		return stockCode;
	}
	public String getStockName() {
		return stockName;
	}
	public String getStockType() {
		return stockType;
	}
	public String getTurnoverTotal() {
		return turnoverTotal;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setBuyValue(String buyValue) {
		this.buyValue = buyValue;
	}
	public void setSellValue(String sellValue) {
		this.sellValue = sellValue;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setStockType(String stockType) {
		this.stockType = stockType;
	}
	public void setTurnoverTotal(String turnoverTotal) {
		this.turnoverTotal = turnoverTotal;
	}


}
