/*
 * Holds one row that pairs a Hong Kong listing with its US-listed counterpart, plus adr-prefixed
 * price, change and change percentage. Both sides carry an asset id, a code, a name, a change
 * percentage and an int security subtype, but only the Hong Kong side has a price field. Values go
 * in through setters and come out through getters unchanged.
 */
package com.valbetor.quolib.vo;

public class AdrListVo {
	/**
	 * Numeric fields are primitive doubles and ints, so a value that was never set reads as 0
	 * rather than null, and a caller cannot tell a missing value from a real zero.
	 */
	private double adrChange;
	private double adrChangePct;
	private double adrPrice;
	private String hkAssetId;
	private double hkChangePct;
	private double hkPrice;
	/**
	 * hkSecSType and usSecSType are plain ints whose codes are not defined in this class.
	 */
	private int hkSecSType;
	/** 港股股票代码 */
	private String hkStkCode;
	/** 港股股票名称  */
	private String hkStkName;
	private String usAssetId;
	private double usChangePct;
	private int usSecSType;
	/** 美股票代码 */
	private String usStkCode;
	/** 美股票名称 */
	private String usStkName;
	public double getAdrChange() {
		return adrChange;
	}
	public double getAdrChangePct() {
		return adrChangePct;
	}
	public double getAdrPrice() {
		return adrPrice;
	}
	public String getHkAssetId() {
		return hkAssetId;
	}
	public double getHkChangePct() {
		return hkChangePct;
	}
	public double getHkPrice() {
		return hkPrice;
	}
	public int getHkSecSType() {
		return hkSecSType;
	}
	public String getHkStkCode() {
		return hkStkCode;
	}
	public String getHkStkName() {
		return hkStkName;
	}
	public String getUsAssetId() {
		return usAssetId;
	}
	public double getUsChangePct() {
		return usChangePct;
	}
	public int getUsSecSType() {
		return usSecSType;
	}
	public String getUsStkCode() {
		return usStkCode;
	}
	public String getUsStkName() {
		return usStkName;
	}
	public void setAdrChange(double adrChange) {
		this.adrChange = adrChange;
	}
	public void setAdrChangePct(double adrChangePct) {
		this.adrChangePct = adrChangePct;
	}
	public void setAdrPrice(double adrPrice) {
		this.adrPrice = adrPrice;
	}
	public void setHkAssetId(String hkAssetId) {
		this.hkAssetId = hkAssetId;
	}
	public void setHkChangePct(double hkChangePct) {
		this.hkChangePct = hkChangePct;
	}
	public void setHkPrice(double hkPrice) {
		this.hkPrice = hkPrice;
	}
	public void setHkSecSType(int hkSecSType) {
		this.hkSecSType = hkSecSType;
	}
	public void setHkStkCode(String hkStkCode) {
		this.hkStkCode = hkStkCode;
	}
	public void setHkStkName(String hkStkName) {
		this.hkStkName = hkStkName;
	}
	public void setUsAssetId(String usAssetId) {
		this.usAssetId = usAssetId;
	}
	public void setUsChangePct(double usChangePct) {
		this.usChangePct = usChangePct;
	}
	public void setUsSecSType(int usSecSType) {
		this.usSecSType = usSecSType;
	}
	public void setUsStkCode(String usStkCode) {
		this.usStkCode = usStkCode;
	}
	public void setUsStkName(String usStkName) {
		this.usStkName = usStkName;
	}
	
}
