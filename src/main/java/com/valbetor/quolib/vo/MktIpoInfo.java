/*
 * Carries four counts as plain strings, set through setters with no parsing, defaults or checks.
 * It implements Serializable without declaring a serialVersionUID, so Java computes one from the
 * class shape, and adding or removing fields changes it.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

public class MktIpoInfo implements Serializable {

	// 正在暗盘数
	private String darkDiskNumber;
	// 今日待出结果
	private String publishResultNumber;
	// 可认购数
	private String subscribeNumber;
	// 今日上市数
	private String todayListedNumber;

	/**
	 * Each getter returns null until its setter has run, since none of the fields is initialised.
	 */
	public String getDarkDiskNumber() {
		return darkDiskNumber;
	}

	public String getPublishResultNumber() {
		return publishResultNumber;
	}

	public String getSubscribeNumber() {
		return subscribeNumber;
	}

	public String getTodayListedNumber() {
		return todayListedNumber;
	}

	public void setDarkDiskNumber(String darkDiskNumber) {
		this.darkDiskNumber = darkDiskNumber;
	}

	public void setPublishResultNumber(String publishResultNumber) {
		this.publishResultNumber = publishResultNumber;
	}

	public void setSubscribeNumber(String subscribeNumber) {
		this.subscribeNumber = subscribeNumber;
	}

	public void setTodayListedNumber(String todayListedNumber) {
		this.todayListedNumber = todayListedNumber;
	}
}
