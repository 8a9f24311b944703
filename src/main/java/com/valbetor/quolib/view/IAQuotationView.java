/*
 * View callback for a market overview screen. The index list, rising stocks, falling stocks and
 * hot industries each arrive through their own method, and load success or failure is reported
 * separately.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.JFHotStkVo;

import java.util.List;

public interface IAQuotationView {
	/**
	 * The boolean passed with the index list lets one method serve two modes of the update.
	 */
	void updateIndexView(List<JFHotStkVo> indexs, boolean sub);

	void updateUpStkView(List<JFHotStkVo> stocks);

	void updateDownStkView(List<JFHotStkVo> stocks);

	void updateHotIndustryView(List<HotIndustryVo> hots);

	void loadSuccess();
	void loadFailed(int cmdId, String errorMsg);
}
