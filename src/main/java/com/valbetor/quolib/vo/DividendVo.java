/*
 * Holds one dividend record as three strings: details, exDate and yearEnd, none of them parsed
 * here; BasicSideVO keeps a list of these.
 */
package com.valbetor.quolib.vo;

public class DividendVo {
	private String details;
	private String exDate;
	private String yearEnd;

	public String getDetails() {
		return details;
	}
	public String getExDate() {
		return exDate;
	}
	public String getYearEnd() {
		return yearEnd;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public void setExDate(String exDate) {
		this.exDate = exDate;
	}
	public void setYearEnd(String yearEnd) {
		this.yearEnd = yearEnd;
	}
	
}
