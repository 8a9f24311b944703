/*
 * Pairs a sector's code, name and change percentage with one JFHotStkVo stock snapshot. induChgPct
 * starts at -999999.99, not 0.0, so a sector whose change was never set can be told from a flat
 * one; stk is null until set.
 */
package com.valbetor.quolib.vo;

/**
 * 根据板块名称取板块信息的返回数据
 * 
 * 
 */
public class JFHotIndustryVo {

	private double induChgPct = -999999.99;

	private String induCode;

	private String induName;

	private JFHotStkVo stk;

	public double getInduChgPct() {
		return induChgPct;
	}

	public String getInduCode() {
		return induCode;
	}

	public String getInduName() {
		return induName;
	}

	public JFHotStkVo getStk() {
		return stk;
	}

	public void setInduChgPct(double induChgPct) {
		this.induChgPct = induChgPct;
	}

	public void setInduCode(String induCode) {
		this.induCode = induCode;
	}

	public void setInduName(String induName) {
		this.induName = induName;
	}

	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}

	
}
