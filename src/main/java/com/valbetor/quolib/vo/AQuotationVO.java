/*
 * Groups four quotation tables, each a list of rows whose cells are all strings.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class AQuotationVO {
	/**INDUS : 行业的板块数据
	 * STKS:热门的A股
	 * IDXS:指数
	 * */
	public List<List<String>> idxs;
	public List<List<String>> stks;
	public List<List<String>> indus;

	public List<List<String>> downStks;
}
