/*
 * Holds a time label and a list of per-stock entries; each ListBean carries an asset id, a stock
 * name, an int type, two amounts and a ratio.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class CbbcTradeTopVo {

	private String time;
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public String getTime() {
		return time;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Static nested class, so entries can be built without an enclosing CbbcTradeTopVo instance.
	 */
	public static class ListBean {
		private double amountA;
		private double amountB;
		private String assetId;
		private double ratio;
		private int sType;
		private String stockName;

		public double getAmountA() {
			return amountA;
		}

		public double getAmountB() {
			return amountB;
		}

		public String getAssetId() {
			return assetId;
		}

		public double getRatio() {
			return ratio;
		}

		/**
		 * The accessors use SType while the field is sType; java.beans.Introspector keeps the
		 * property name SType, since its first two letters are upper case.
		 */
		public int getSType() {
			return sType;
		}

		public String getStockName() {
			return stockName;
		}

		public void setAmountA(double amountA) {
			this.amountA = amountA;
		}

		public void setAmountB(double amountB) {
			this.amountB = amountB;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public void setRatio(double ratio) {
			this.ratio = ratio;
		}

		public void setSType(int sType) {
			this.sType = sType;
		}

		public void setStockName(String stockName) {
			this.stockName = stockName;
		}
	}
}
