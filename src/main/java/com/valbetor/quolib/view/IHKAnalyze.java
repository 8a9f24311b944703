/*
 * View callback for HK stock analysis. Cash-flow rows, a valuation, broker items and their date
 * each arrive separately.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.CandleLine;
import com.valbetor.quolib.vo.BroItem;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.ValuationVo;

import java.util.List;

public interface IHKAnalyze {
	void updateHKCFView(List<HKTCFVo> cash);
	void updateValuation(ValuationVo valuation);
	void updateHKBrokerView(List<BroItem> broItems);
	void updateBroDate(String date);
	/**
	 * Oversell chart data pairs a KLineTimeEntity with the candle beans to draw.
	 */
	void updateOverSellData(KLineTimeEntity timeEntity, List<CandleLine.CandleLineBean> mKChartBean);
	/**
	 * Failures carry the command id and message for whichever request failed.
	 */
	void loadFailed(int cmdId, String erroMsg);
}
