/*
 * Holds one paired quotation row that sets an H-share listing beside its A-share counterpart, with
 * a premium value and one time value shared by the pair. Every field is a String, so prices and
 * change percentages come in and go out as text, and any parsing, arithmetic or formatting happens
 * in the caller. The class is filled through its setters and read back through its getters, with
 * no conversion or checks in between.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives the identifier from the
 * class structure, and adding, removing or retyping a field changes it.
 */
public class AHStockVo implements Serializable{

	/** H股 */
	/** H股股票名称 */
	private String stkName_h;
	/** H股股票asset */
	private String assetId_h;
	/** H股股票涨跌幅 */
	private String changePct_h;
	/** H股股票类型 */
	private String type_h;
	/** H股股票买入价格 */
	private String price_h;
	/** H股交易时间 */
	private String time;
	/** 溢价 */
	private String yi_jia;
	
	/** A股 */
	/** A股股票名称 */
	private String stkName_a;
	/** A股股票asset */
	private String assetId_a;
	/** A股股票涨跌幅 */
	private String changePct_a;
	/** A股股票类型 */
	private String type_a;
	/** A股股票买入价格 */
	private String price_a;
	public String getStkName_h() {
		return stkName_h;
	}
	public String getAssetId_h() {
		return assetId_h;
	}
	public String getChangePct_h() {
		return changePct_h;
	}
	public String getType_h() {
		return type_h;
	}
	public String getPrice_h() {
		return price_h;
	}
	public String getTime() {
		return time;
	}
	public String getStkName_a() {
		return stkName_a;
	}
	public String getAssetId_a() {
		return assetId_a;
	}
	public String getChangePct_a() {
		return changePct_a;
	}
	public String getType_a() {
		return type_a;
	}
	public String getPrice_a() {
		return price_a;
	}
	public String getYi_jia() {
		return yi_jia;
	}
	public void setStkName_h(String stkName_h) {
		this.stkName_h = stkName_h;
	}
	public void setAssetId_h(String assetId_h) {
		this.assetId_h = assetId_h;
	}
	public void setChangePct_h(String changePct_h) {
		this.changePct_h = changePct_h;
	}
	public void setType_h(String type_h) {
		this.type_h = type_h;
	}
	public void setPrice_h(String price_h) {
		this.price_h = price_h;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setStkName_a(String stkName_a) {
		this.stkName_a = stkName_a;
	}
	public void setAssetId_a(String assetId_a) {
		this.assetId_a = assetId_a;
	}
	public void setChangePct_a(String changePct_a) {
		this.changePct_a = changePct_a;
	}
	public void setType_a(String type_a) {
		this.type_a = type_a;
	}
	public void setPrice_a(String price_a) {
		this.price_a = price_a;
	}
	public void setYi_jia(String yi_jia) {
		this.yi_jia = yi_jia;
	}
	
	
}
