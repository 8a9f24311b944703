/*
 * Pairs a name with a kw string under a Long id in a plain mutable object with getters and
 * setters. All three fields are references and start null with the no-argument constructor.
 */
package com.valbetor.dblib.entity;

public class ConceptsEntity {
	private Long id;

	private String name;	//概念名称
	private String kw;		//概念对应的关键字

	public ConceptsEntity() {
	}

	public ConceptsEntity(Long id, String name, String kw) {
		this.id = id;
		this.name = name;
		this.kw = kw;
	}

	public Long getId() {
		return this.id;
	}

	public String getKw() {
		return kw;
	}

	public String getName() {
		return name;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

	public void setName(String name) {
		this.name = name;
	}

}
