/*
 * Holds total assets and total liabilities as strings, with two year-end labels, yearEnd and
 * yearEnd1. The amounts are not parsed or summed here, so any comparison of the two totals happens
 * in the caller.
 */
package com.valbetor.quolib.vo;

public class F10AssetsDebtVO {
	private String totalAssets;
	private String totalLiabilities;
	private String yearEnd;
	private String yearEnd1;

	public String getTotalAssets() {
		return totalAssets;
	}

	public String getTotalLiabilities() {
		return totalLiabilities;
	}

	public String getYearEnd() {
		return yearEnd;
	}

	public String getYearEnd1() {
		return yearEnd1;
	}

	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}

	public void setTotalLiabilities(String totalLiabilities) {
		this.totalLiabilities = totalLiabilities;
	}

	public void setYearEnd(String yearEnd) {
		this.yearEnd = yearEnd;
	}

	public void setYearEnd1(String yearEnd1) {
		this.yearEnd1 = yearEnd1;
	}

}
