/*
 * View callback for a quote chart screen. The one-day and five-day views take a KLineTimeEntity.
 * The minute-line view and the day through year candle views take a KLineDataEntity, each period
 * through its own method. Trade lists, a model response, support positions and a closing price
 * have their own methods.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public interface IKLineView {
	/**
	 * The minute line uses KLineDataEntity, the same type as the candle periods, not the time
	 * entity that the one-day view uses.
	 */
	void updateMinLineView(KLineDataEntity kLineDataEntity);
	void updateFiveDayView(KLineTimeEntity kLineTimeEntity);
	void updateOneDayView(KLineTimeEntity kLineTimeEntity);
	void updateKDayView(KLineDataEntity kLineDataEntity);
	void updateKWeekView(KLineDataEntity kLineDataEntity);
	void updateKMonthView(KLineDataEntity kLineDataEntity);
	void updateKSeasonView(KLineDataEntity kLineDataEntity);
	void updateKYearView(KLineDataEntity kLineDataEntity);
	/**
	 * showMore travels with the trade rows so the view can decide whether to offer further
	 * loading.
	 */
	void updateTradeListView(List<TradeListItem> items, boolean showMore);
	void updateKlineModel(KlineModelRsp modelRsp);
	/**
	 * A push update carries one candle bean, one histogram bean and a long market status, rather
	 * than a whole entity.
	 */
	void updateMinLinePushView(CandleLine.CandleLineBean bean, Histogram.HistogramBean histogramBean,long marketStatus);
	/**
	 * The closing price arrives as a string.
	 */
	void loadClosePrice(String close);
	/**
	 * Both onSuccess and onFailed carry the command id, so one implementation can tell which
	 * request finished.
	 */
	void onSuccess(int cmdId);
	void onFailed(int cmdId, String erroMsg);
	void updateSupport(SupportPosVo vo);
}
