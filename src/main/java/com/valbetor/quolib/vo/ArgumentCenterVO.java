package com.valbetor.quolib.vo;

/**沽空数字访问model*/
public class ArgumentCenterVO {
	/**全市场主动买卖量*/
	public String marketTradeVol;
	/**主动买卖量占比*/
	public String argumentVolRatio;
	/**沽空认购证比*/
	public String cbbcCallRatio;
	/**沽空認沽证比*/
	public String cbbcPutRatio;
	/**最新日期*/
	public String cbbcDate;
	/**主动买卖量*/
	public String argumentTradeVol;
	
}
