/*
 * Same shape as JFHotIndustryVo but keyed by a numeric labId: a name and change percentage plus
 * one JFHotStkVo. labChgPct starts at -999999.99 to mark it unset, while labId defaults to 0.
 */
package com.valbetor.quolib.vo;

/**
 * @description - 根据labid取板块信息的返回数据
 * 
 * 
 */
public class JFHotLabVo {

	private double labChgPct = -999999.99;

	private long labId;

	private String labName;

	private JFHotStkVo stk;

	public double getLabChgPct() {
		return labChgPct;
	}

	public long getLabId() {
		return labId;
	}

	public String getLabName() {
		return labName;
	}

	public JFHotStkVo getStk() {
		return stk;
	}

	public void setLabChgPct(double labChgPct) {
		this.labChgPct = labChgPct;
	}

	public void setLabId(long labId) {
		this.labId = labId;
	}

	public void setLabName(String labName) {
		this.labName = labName;
	}

	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}
}
