/*
 * Declares loaders for one stock's analysis data, each keyed by stock code and reporting through
 * the given HttpResponseListener. The holding-ratio (HKGT and broker) and short-data loaders take
 * an end time and an integer period, and the top-10 broker trade loader takes a start and end date
 * plus a buy flag.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;

public interface IStockAnalysisBiz {

    void loadStockInfo(Context context, String stockCode, HttpResponseListener listener);
    void loadHKGTHoldStockRatioData(Context context, String stockCode, String endtime, int period, HttpResponseListener listener);

    void loadBrokerHoldStockRatioData(Context context, String stockCode, String endtime, int period, HttpResponseListener listener);

    void loadTop10BrokerTradeData(Context context, String stockCode, String startDate, String endDate, boolean buy, HttpResponseListener listener);

    void loadShortStockData(Context context, String stockCode, String endtime, int period, HttpResponseListener listener);
}
