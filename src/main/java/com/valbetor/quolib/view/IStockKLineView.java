/*
 * Extends IKLineView with one sub-chart update per indicator: volume with or without moving
 * averages, MACD, KDJ, RSI, BOLL, WR, DMA and ARBR. It also adds a no-data call and a quote
 * summary update.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.MacdHistogram;

import java.util.List;

public interface IStockKLineView extends IKLineView{
    void updateSubNodata(String skill);

    /**
     * The two VOL overloads differ only in whether the MA5, MA10, MA20 and MA60 line series are
     * passed along with the histogram beans.
     */
    void updateVOLView(List<Histogram.HistogramBean> histogramBeens, List<String> MA5, List<String> MA10, List<String> MA20, List<String> MA60, String text);
    void updateVOLView(List<Histogram.HistogramBean> histogramBeens, String text);
    void updateMACDView(List<String> dea, List<String> dif, List<MacdHistogram.MacdBean> macdBeens);
    void updateKDJView(List<String> k, List<String> d, List<String> j);
    void updateRSIView(List<String> rsi6, List<String> rsi12, List<String> rsi24);
    void updateBollView(List<CandleLine.CandleLineBean> candleLineBeens, List<String> boll, List<String> bollup, List<String> bolldown);
    void updateWRView(List<String> wr);
    void updateDMAView(List<String> dma, List<String> ama);
    void updateARBRView(List<String> ar, List<String> br);
    /**
     * stkType is passed as a double, while the price fields all arrive as strings.
     */
    void updateStockQuoView(String prevClose, String paperVal, String profitRatio, String lastPrice, String changeNum, double stkType);
}
