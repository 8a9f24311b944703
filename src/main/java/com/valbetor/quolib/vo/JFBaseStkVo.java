/*
 * Base quote record reused elsewhere (JFHotHistoryVo and IndexVO extend it, JFFinTechIndexVo holds
 * a list of it): identity, prices, change, volume, share counts and master info. Fields are
 * protected so subclasses read them directly, except yesterdayClose, which is private and
 * reachable only through its accessors. Identity strings start empty, while change values, status
 * and lot size start at marker values, so unset data can be told from real zeros. setMaster is the
 * only setter with a side effect.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * 股票基础类
 * 
 * 
 */

public class JFBaseStkVo implements Serializable {

	/**
	 * Empty rather than null, so String methods called on a fresh object do not throw; stkName,
	 * stkCode, stkMarket and timeZone start the same way.
	 */
	protected String assetId = "";

	/** 股票名称 */
	protected String stkName = "";
	/** 股票代码 */
	protected String stkCode = "";
	/** 股票市场 */
	protected String stkMarket = "";
	protected String adrDatas;
	// 最新价
	protected String price;
	// 涨跌幅
	protected double stkChgPct = -999999.99;
	// 涨跌
	protected double stkChange = -999999.99;
	/**
	 * Starts at -1, as stkChgPct and stkChange start at -999999.99, so a record never filled can
	 * be told from one holding a genuine 0.
	 */
	protected int status = -1;

	protected String openPrice;

	protected String closePrice;

	protected String hightPrice;

	protected String lowPrice;

	/**
	 * A boxed Long, so it stays null until setTs is called, and unboxing it to a long before then
	 * throws NullPointerException.
	 */
	protected Long ts;

	/**
	 * Defaults to 0, the unknown code in the list beside it.
	 */
	protected int stkType = 0;// 0：未知股票或者标的 1：股票 2：港股 3：期货 4：美股

	/**
	 * Normally derived from master by setMaster; setMasterStock changes only this field, so
	 * afterwards it may no longer match master.
	 */
	protected MasterStock masterStock;

	protected String timeZone = "";
	
	protected double turnoverRate;
	
	protected String totalVolume;//成交量,用于进入界面进行股数的显示
	
	protected String totalStks;//总股数,用于进入界面进行股数的显示
	
	protected String flshrStks;//流通股本股数,用于进入界面进行股数的显示
	
	protected String totalAmount;//成交额,用于进入界面进行股数的显示,不展示货币符号
	
	protected String riskStks;//风险警告股数
	
	/**
	 * -1 until set, a value no real lot size takes, so check for it before using it in share
	 * arithmetic.
	 */
	protected int lotSize=-1;// 每手股数
	
	protected String volrate;//量比 
	
	protected String avgprice;//均价 
	
	protected String moneyType;//货币类型
	
	protected String master;//master,用于Stock Detail界面的跳转的判断
	
	// 昨收
	private String yesterdayClose = "0";
	
	protected String committee;
	
	/**
	 * Accessed through isHalfDay() and setHalfDay, so JavaBean introspection sees the property as
	 * halfDay, not isHalfDay.
	 */
	protected boolean isHalfDay;
	
	public String getAdrDatas() {
		return adrDatas;
	}

	public String getAssetId() {
		return assetId;
	}
	public String getAvgprice() {
		return avgprice;
	}

	public String getClosePrice() {
		return closePrice;
	}

	public String getCommittee() {
		return committee;
	}
	

	public String getFlshrStks() {
		return flshrStks;
	}

	public String getHightPrice() {
		return hightPrice;
	}

	public int getLotSize() {
		return lotSize;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public String getMaster() {
		return master;
	}
	public MasterStock getMasterStock() {
		return masterStock;
	}
	public String getMoneyType() {
		return moneyType;
	}

	public String getOpenPrice() {
		return openPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getRiskStks() {
		return riskStks;
	}

	public int getStatus() {
		return status;
	}

	public double getStkChange() {
		return stkChange;
	}

	public double getStkChgPct() {
		return stkChgPct;
	}
	public String getStkCode() {
		return stkCode;
	}

	public String getStkMarket() {
		return stkMarket;
	}
	public String getStkName() {
		return stkName;
	}

	public int getStkType() {
		return stkType;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getTotalStks() {
		return totalStks;
	}
	public String getTotalVolume() {
		return totalVolume;
	}

	public Long getTs() {
		return ts;
	}
	
	public double getTurnoverRate() {
		return turnoverRate;
	}

	public String getVolrate() {
		return volrate;
	}

	/**
	 * Returns the text "0", not null, when the previous close was never set, because the private
	 * field starts with that value.
	 */
	public String getYesterdayClose() {
		return yesterdayClose;
	}

	public boolean isHalfDay() {
		return isHalfDay;
	}

	public void setAdrDatas(String adrDatas) {
		this.adrDatas = adrDatas;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}

	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}

	public void setCommittee(String committee) {
		this.committee = committee;
	}

	public void setFlshrStks(String flshrStks) {
		this.flshrStks = flshrStks;
	}

	public void setHalfDay(boolean isHalfDay) {
		this.isHalfDay = isHalfDay;
	}

	public void setHightPrice(String hightPrice) {
		this.hightPrice = hightPrice;
	}

	public void setLotSize(int lotSize) {
		this.lotSize = lotSize;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * Stores the raw string, then replaces masterStock with MasterStock.getMaster(master),
	 * discarding anything set earlier through setMasterStock; call setMasterStock after this to
	 * override the derived value.
	 */
	public void setMaster(String master) {
		this.master = master;
		this.masterStock = MasterStock.getMaster(master);
	}

	public void setMasterStock(MasterStock masterStock) {
		this.masterStock = masterStock;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}
	
	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setRiskStks(String riskStks) {
		this.riskStks = riskStks;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStkChange(double stkChange) {
		this.stkChange = stkChange;
	}
	public void setStkChgPct(double stkChgPct) {
		this.stkChgPct = stkChgPct;
	}
	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}
	public void setStkMarket(String stkMarket) {
		this.stkMarket = stkMarket;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}
	public void setStkType(int stkType) {
		this.stkType = stkType;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalStks(String totalStks) {
		this.totalStks = totalStks;
	}
	public void setTotalVolume(String totalVolume) {
		this.totalVolume = totalVolume;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}
	public void setTurnoverRate(double turnoverRate) {
		this.turnoverRate = turnoverRate;
	}
	public void setVolrate(String volrate) {
		this.volrate = volrate;
	}
	public void setYesterdayClose(String yesterdayClose) {
		this.yesterdayClose = yesterdayClose;
	}

}
