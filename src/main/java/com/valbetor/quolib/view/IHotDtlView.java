/*
 * View callback for a detail screen. An industry detail, a stock list, a JFLabDtlVo and news rows
 * each arrive separately.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.JFIndustryDtlVo;
import com.valbetor.quolib.vo.JFLabDtlVo;
import com.valbetor.quolib.vo.JFNewsVo;

import java.util.List;

public interface IHotDtlView {
	void updateIndustryView(JFIndustryDtlVo vo);
	void updateStockListView(List<JFHotStkVo> stks);
	void updateLabDtlView(JFLabDtlVo vo);
	void updateNewsView(List<JFNewsVo> newsVos);
	/**
	 * Any of these loads reports failure here, with a command id.
	 */
	void onFailed(int cmdId, String erroMsg);
}
