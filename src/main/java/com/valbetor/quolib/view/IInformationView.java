/*
 * View callback for a stock information page. Basic-side, asset, capital-flow, news and notice
 * data each arrive through their own method. Failures carry the failing command id and message.
 */
package com.valbetor.quolib.view;

import com.github.mikephil.charting.data.Entry;
import com.norvero.viewbeans.CandleLine;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;

import java.util.List;

public interface IInformationView {

	void updateBasicSide(BasicSideVO vo);
	void updateStkAssetView(StockAssetVO vo);

	/**
	 * The capital-flow update pairs a time entity with candle beans and adds a list of total-fund
	 * strings.
	 */
	void updateCapitalFlow60(KLineTimeEntity timeEntity, List<CandleLine.CandleLineBean> mKChartBean, List<String> totalFunds);

	/**
	 * maxIn and minIn give the value range for scaling the trend chart.
	 */
	void updateCapitalTrendView(List<Entry> inOut, float maxIn, float minIn);
	/**
	 * Takes the same range arguments as the Entry-based update, but passes CapitalFlowsVo rows
	 * instead of prebuilt chart points.
	 */
	void updateCapitalTrendViews(List<CapitalFlowsVo> flows, float maxIn, float minIn);
	void updateNewsView(List<StkNewsVO> vos);
	void updateNoticesView(List<StkNoticeVO> vos);
	void loadFailed(int cmdId, String erroMsg);
}
