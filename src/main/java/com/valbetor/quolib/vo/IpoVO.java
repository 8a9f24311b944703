/*
 * Describes one new listing as a response object: it inherits everything ApiResult provides, typed
 * with IpoVO itself, and adds a sysDate string plus one StockDetail holding the listing's identity
 * and key dates. Since StockDetail is an inner class, creating one outside IpoVO takes an existing
 * outer instance, as in outer.new StockDetail(). Every date and time is a String, and nothing here
 * checks that the offering, grey-trading and listing dates fall in order.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

/**
 * 新股详情
 * 
 * 
 */
public class IpoVO extends ApiResult<IpoVO> implements Serializable {
	/**
	 * The nested StockDetail class is Serializable but not static, so each instance holds a
	 * reference to its enclosing IpoVO.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setStockDetail is called, so callers must check getStockDetail() for null before
	 * reading any date from it.
	 */
	private StockDetail stockDetail;
	
	/**
	 * Groups the per-listing dates and times: offering start and end, financing and internet
	 * cutoffs, grey trading date and window, bid publication and listing date. Each is an
	 * unvalidated String, and stkType is text too, so comparing it with the int type codes on
	 * other objects here needs a parse first.
	 */
	public class StockDetail implements Serializable {
		private String assetId;
		private String financingCutofftime;
		private String greyTradeDate;
		private String greyTradeEndTime;
		private String greyTradeStartTime;
		private String internetCutofftime;
		private String listingDate;
		private String offeringEndDate;
		private String offeringStartDate;
		private String publicationBidDate;
		private String stkName;
		private String stkType;// 股票类型 0：未知股票或者标的 1：股票 2：港股 3：期货 4：美股
		
		
		
		public String getAssetId() {
			return assetId;
		}
		public String getFinancingCutofftime() {
			return financingCutofftime;
		}
		public String getGreyTradeDate() {
			return greyTradeDate;
		}
		public String getGreyTradeEndTime() {
			return greyTradeEndTime;
		}
		public String getGreyTradeStartTime() {
			return greyTradeStartTime;
		}
		public String getInternetCutofftime() {
			return internetCutofftime;
		}
		public String getListingDate() {
			return listingDate;
		}
		public String getOfferingEndDate() {
			return offeringEndDate;
		}
		public String getOfferingStartDate() {
			return offeringStartDate;
		}
		public String getPublicationBidDate() {
			return publicationBidDate;
		}
		public String getStkName() {
			return stkName;
		}
		public String getStkType() {
			return stkType;
		}
		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}
		public void setFinancingCutofftime(String financingCutofftime) {
			this.financingCutofftime = financingCutofftime;
		}
		public void setGreyTradeDate(String greyTradeDate) {
			this.greyTradeDate = greyTradeDate;
		}
		public void setGreyTradeEndTime(String greyTradeEndTime) {
			this.greyTradeEndTime = greyTradeEndTime;
		}
		public void setGreyTradeStartTime(String greyTradeStartTime) {
			this.greyTradeStartTime = greyTradeStartTime;
		}
		public void setInternetCutofftime(String internetCutofftime) {
			this.internetCutofftime = internetCutofftime;
		}
		public void setListingDate(String listingDate) {
			this.listingDate = listingDate;
		}
		public void setOfferingEndDate(String offeringEndDate) {
			this.offeringEndDate = offeringEndDate;
		}
		public void setOfferingStartDate(String offeringStartDate) {
			this.offeringStartDate = offeringStartDate;
		}
		public void setPublicationBidDate(String publicationBidDate) {
			this.publicationBidDate = publicationBidDate;
		}
		public void setStkName(String stkName) {
			this.stkName = stkName;
		}
		public void setStkType(String stkType) {
			this.stkType = stkType;
		}
	}
	
	/**
	 * Null until set and kept as a String like the StockDetail dates, so comparing it with them
	 * relies on both using the same text format.
	 */
	private String sysDate;



	public StockDetail getStockDetail() {
		return stockDetail;
	}

	public String getSysDate() {
		return sysDate;
	}

	

	public void setStockDetail(StockDetail stockDetail) {
		this.stockDetail = stockDetail;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}
}
