/*
 * Holds a broker's code, a string id and short and full names in tc, sc and en variants, under a
 * separate Long id. It is a plain mutable object; fields not set through the constructor or
 * setters stay null.
 */
package com.valbetor.dblib.entity;

public class BrokerEntity {
	private Long id;

	private String brokerCode;//券商代码
	private String tcName;//tc昵称
	private String tcFullName;//tc全称
	private String scName;//sc的昵称
	private String scFullName;//sc的全称
	private String enName;//en的昵称
	private String enFullName;//en的全称
	/**
	 * Kept as a String and independent of the Long id field.
	 */
	private String brokerIdStr;//券商id

	public BrokerEntity() {
	}

	/**
	 * Every argument except id is a String, so swapping two names compiles without error. Keep the
	 * order tc, sc, en, with the short name before the full name in each pair.
	 */
	public BrokerEntity(Long id, String brokerCode, String tcName,
			String tcFullName, String scName, String scFullName, String enName,
			String enFullName, String brokerIdStr) {
		this.id = id;
		this.brokerCode = brokerCode;
		this.tcName = tcName;
		this.tcFullName = tcFullName;
		this.scName = scName;
		this.scFullName = scFullName;
		this.enName = enName;
		this.enFullName = enFullName;
		this.brokerIdStr = brokerIdStr;
	}

	public String getBrokerCode() {
		return brokerCode;
	}

	public String getBrokerIdStr() {
		return brokerIdStr;
	}

	public String getEnFullName() {
		return enFullName;
	}

	public String getEnName() {
		return enName;
	}

	public Long getId() {
		return this.id;
	}

	public String getScFullName() {
		return scFullName;
	}

	public String getScName() {
		return scName;
	}

	public String getTcFullName() {
		return tcFullName;
	}

	public String getTcName() {
		return tcName;
	}

	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}

	public void setBrokerIdStr(String brokerIdStr) {
		this.brokerIdStr = brokerIdStr;
	}

	public void setEnFullName(String enFullName) {
		this.enFullName = enFullName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setScFullName(String scFullName) {
		this.scFullName = scFullName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public void setTcFullName(String tcFullName) {
		this.tcFullName = tcFullName;
	}

	public void setTcName(String tcName) {
		this.tcName = tcName;
	}

}
