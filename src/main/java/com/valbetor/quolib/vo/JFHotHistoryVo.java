/*
 * One point of a history series: it inherits every quote field from JFBaseStkVo and adds a long
 * time, a stock snapshot in stk, three index values and three up/down figures. The added doubles
 * default to 0.0, so an unset value looks the same as a zero reading, and stk is null until set.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 历史数据请求返回的数据
 * 
 * 
 */
public class JFHotHistoryVo extends JFBaseStkVo implements Serializable {

	private double index = 0;

	/**
	 * Its accessors are named gethS300Index and sethS300Index, keeping the field's lower-case h
	 * after get and set.
	 */
	private double hS300Index = 0;

	private double qqqIndex = 0;

	private JFHotStkVo stk;

	private long time;

	private double upDown1 = 0;

	private double upDown2 = 0;

	private double upDown3 = 0;

	public double getIndex() {
		return index;
	}

	public double getQqqIndex() {
		return qqqIndex;
	}

	public JFHotStkVo getStk() {
		return stk;
	}

	public long getTime() {
		return time;
	}

	public double getUpDown1() {
		return upDown1;
	}

	public double getUpDown2() {
		return upDown2;
	}

	public double getUpDown3() {
		return upDown3;
	}

	public double gethS300Index() {
		return hS300Index;
	}
	public void setIndex(double index) {
		this.index = index;
	}

	public void setQqqIndex(double qqqIndex) {
		this.qqqIndex = qqqIndex;
	}

	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUpDown1(double upDown1) {
		this.upDown1 = upDown1;
	}

	public void setUpDown2(double upDown2) {
		this.upDown2 = upDown2;
	}

	public void setUpDown3(double upDown3) {
		this.upDown3 = upDown3;
	}

	public void sethS300Index(double hS300Index) {
		this.hS300Index = hS300Index;
	}
}
