/*
 * Drives a stock-analysis screen through a waiting dialog that can be shown (optionally
 * cancelable) and dismissed, a title set from the base stock, and four chart sections: HKGT hold
 * ratio, short data, top-10 trade brokers and broker hold ratio. Each section has its own update
 * call and its own failure call, which takes only an error string.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.Histogram;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.util.List;

public interface IStockAnalysisView {
    void onShowWaitingDialog(boolean isNeedCancelable);

    void onDismissWaitingDialog();

    void updateTitleView(JFBaseStkVo stockVo);

    /**
     * Takes two axis ranges, axisMin to axisMax and y2axisMin to y2axisMax, alongside the label
     * lists and the histogram beans.
     */
    void updateHKGTHoldRatioView(List<String> xData, List<String> hkHold, List<StockAnalysisHistogram.Bean> sharesHeld, float axisMax,
                                 float axisMin, float y2axisMax, float y2axisMin, float lt, float perc, List<String> percStr, List<String> shareStr);

    void loadHKGTHoldFailed(String error);

    /**
     * Like the hold-ratio update, takes a primary and a y2 axis range beside the histogram beans
     * and label lists.
     */
    void updateShortView(List<String> dates, List<String> brokerNums, List<Histogram.HistogramBean> histogramBeens, float axisMax,
                         float axisMin, float y2axisMax, float y2axisMin, float perc, float srt, List<String> percStr, List<String> name);

    void loadShortFailed(String error);

    void updateTOP10TradeBrokerView(List<StockAnalysisBrokerVO> list, String insertTime, double totalRatio);

    void loadBrokerTop10Failed(String error);

    /**
     * Takes the data as a list of string lists, with max/min and y2 bounds, label lists and an
     * isSH flag.
     */
    void updateBrokerHoldRatioView(List<List<String>> list, float max, float min, float y2max, float y2min, List<String> pStr, List<String> dates, boolean isSH);

    void loadBrokerHoldFailed(String error);
}
