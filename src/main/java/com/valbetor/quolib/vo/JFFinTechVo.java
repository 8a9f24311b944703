/*
 * Holds a title, two description strings and two change percentages.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * @description - FinTech 科技股
 * 
 * 
 */
public class JFFinTechVo implements Serializable {

	private String des1;

	/**
	 * Public, unlike the other fields, so it can be read or written without its accessors.
	 */
	public String des2;

	private String title;

	private double stkChgPct;

	/**
	 * Starts at -999999.99 while stkChgPct starts at 0.0, so only the daily figure can show it was
	 * never set; an unset stkChgPct looks like no change.
	 */
	private double dayStkChgPct = -999999.99;

	public double getDayStkChgPct() {
		return dayStkChgPct;
	}

	public String getDes1() {
		return des1;
	}

	public String getDes2() {
		return des2;
	}

	public double getStkChgPct() {
		return stkChgPct;
	}

	public String getTitle() {
		return title;
	}

	public void setDayStkChgPct(double dayStkChgPct) {
		this.dayStkChgPct = dayStkChgPct;
	}

	public void setDes1(String des1) {
		this.des1 = des1;
	}

	public void setDes2(String des2) {
		this.des2 = des2;
	}

	public void setStkChgPct(double stkChgPct) {
		this.stkChgPct = stkChgPct;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
