/*
 * Holds one symbol's net buying figures for a date and a period, with the numeric fields typed as
 * double and int rather than text. Unset numeric fields read as 0 or 0.0, which looks the same as
 * a real zero net inflow, and the string fields read as null until set.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class HKTCFVo implements Serializable {
	private String date;
	private double netBuyingShares;
	private double netBuyingSharesRatio;
	private double netTurnoverIn;
	private int period;
	/**
	 * Kept as a String, so any sort on it compares text: "10" sorts before "9".
	 */
	private String ranking;
	private String symbol;
	public String getDate() {
		return date;
	}
	public double getNetBuyingShares() {
		return netBuyingShares;
	}
	public double getNetBuyingSharesRatio() {
		return netBuyingSharesRatio;
	}
	public double getNetTurnoverIn() {
		return netTurnoverIn;
	}
	public int getPeriod() {
		return period;
	}
	public String getRanking() {
		return ranking;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setNetBuyingShares(double netBuyingShares) {
		this.netBuyingShares = netBuyingShares;
	}
	public void setNetBuyingSharesRatio(double netBuyingSharesRatio) {
		this.netBuyingSharesRatio = netBuyingSharesRatio;
	}
	public void setNetTurnoverIn(double netTurnoverIn) {
		this.netTurnoverIn = netTurnoverIn;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	
	
	
}
