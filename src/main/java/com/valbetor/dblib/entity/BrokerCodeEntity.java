/*
 * Links a brokerId string to a brokerCode string under a Long id in a plain mutable object. All
 * three fields are references and start as null with the no-argument constructor.
 */
package com.valbetor.dblib.entity;

public class BrokerCodeEntity {
	private Long id;
	private String brokerId;
	private String brokerCode;

	public BrokerCodeEntity() {
	}

	public BrokerCodeEntity(Long id, String brokerId, String brokerCode) {
		this.id = id;
		this.brokerId = brokerId;
		this.brokerCode = brokerCode;
	}

	public String getBrokerCode() {
		return brokerCode;
	}

	public String getBrokerId() {
		return brokerId;
	}

	public Long getId() {
		return this.id;
	}

	public void setBrokerCode(String brokerCode) {
		this.brokerCode = brokerCode;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
