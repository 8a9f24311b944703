/*
 * Holds one two-sided comparison row: a name, a ratio and a long count for the left side, and the
 * same three for the right side.
 */
package com.valbetor.quolib.vo;

public class BroItem {
	private String leftName;
	private double leftRatio;
	private long leftData;
	private String rightName;
	/**
	 * rightRatio is a boxed Double and can be null, while leftRatio is a primitive double that
	 * defaults to 0.
	 */
	private Double rightRatio;
	private long rightData;

	public long getLeftData() {
		return leftData;
	}
	public String getLeftName() {
		return leftName;
	}
	public double getLeftRatio() {
		return leftRatio;
	}
	public long getRightData() {
		return rightData;
	}
	public String getRightName() {
		return rightName;
	}
	public Double getRightRatio() {
		return rightRatio;
	}
	public void setLeftData(long leftData) {
		this.leftData = leftData;
	}
	public void setLeftName(String leftName) {
		this.leftName = leftName;
	}
	public void setLeftRatio(double leftRatio) {
		this.leftRatio = leftRatio;
	}
	public void setRightData(long rightData) {
		this.rightData = rightData;
	}
	public void setRightName(String rightName) {
		this.rightName = rightName;
	}
	public void setRightRatio(Double rightRatio) {
		this.rightRatio = rightRatio;
	}

}
