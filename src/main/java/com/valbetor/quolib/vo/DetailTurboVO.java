/*
 * Wraps a list of derivative entries, each describing one instrument by code, name, market, expiry
 * date, security type, and several prices and quantities. The outer object only stores and returns
 * the list reference; it does no filtering or sorting. Entries are inner instances, so creating
 * one needs an enclosing DetailTurboVO, for example outer.new Derivative().
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class DetailTurboVO implements Serializable {
	private List<Derivative> derivative;

	public List<Derivative> getDerivative() {
		return derivative;
	}

	public void setDerivative(List<Derivative> derivative) {
		this.derivative = derivative;
	}

	/**
	 * Inner class is non-static and implements Serializable, so each entry is serialized
	 * together with its enclosing object.
	 */
	public class Derivative implements Serializable {
		/**
		 * turnover, lastPrice, circulateQt and the three price fields below are primitive doubles,
		 * so unset values read as 0.
		 */
		private double turnover;
		/**
		 * changePct is a String, unlike the numeric prices, so a caller must parse it before any
		 * arithmetic.
		 */
		private String changePct;
		private String dvtCode;
		/**
		 * expireDate is kept as text, with no date parsing in this class.
		 */
		private String expireDate;
		private String dvtName;
		/**
		 * secType is an int code whose values are not defined in this class.
		 */
		private int secType;
		private double lastPrice;
		private double circulateQt;
		private double exercisePce;
		private String market;
		private double overflowPce;
		private double recyclePce;

		public double getTurnover() {
			return turnover;
		}

		public void setTurnover(double turnover) {
			this.turnover = turnover;
		}

		public String getChangePct() {
			return changePct;
		}

		public void setChangePct(String changePct) {
			this.changePct = changePct;
		}

		public String getDvtCode() {
			return dvtCode;
		}

		public void setDvtCode(String dvtCode) {
			this.dvtCode = dvtCode;
		}

		public String getExpireDate() {
			return expireDate;
		}

		public void setExpireDate(String expireDate) {
			this.expireDate = expireDate;
		}

		public String getDvtName() {
			return dvtName;
		}

		public void setDvtName(String dvtName) {
			this.dvtName = dvtName;
		}

		public int getSecType() {
			return secType;
		}

		public void setSecType(int secType) {
			this.secType = secType;
		}

		public double getLastPrice() {
			return lastPrice;
		}

		public void setLastPrice(double lastPrice) {
			this.lastPrice = lastPrice;
		}

		public double getCirculateQt() {
			return circulateQt;
		}

		public void setCirculateQt(double circulateQt) {
			this.circulateQt = circulateQt;
		}

		public double getExercisePce() {
			return exercisePce;
		}

		public void setExercisePce(double exercisePce) {
			this.exercisePce = exercisePce;
		}

		public String getMarket() {
			return market;
		}

		public void setMarket(String market) {
			this.market = market;
		}

		public double getOverflowPce() {
			return overflowPce;
		}

		public void setOverflowPce(double overflowPce) {
			this.overflowPce = overflowPce;
		}

		public double getRecyclePce() {
			return recyclePce;
		}

		public void setRecyclePce(double recyclePce) {
			this.recyclePce = recyclePce;
		}
	}
}
