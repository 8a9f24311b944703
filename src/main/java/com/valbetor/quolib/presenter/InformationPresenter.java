/*
 * Builds request JSON (asset id plus session id via ReqParamUtils) for a stock's index, news,
 * notices, capital distribution and capital-flow data. It posts the request through the HttpServer
 * singleton to a market-info or F10 endpoint, parses the response and pushes the result to the
 * IInformationView. Failures go to view.loadFailed: capital distribution always reports -3,
 * capital trend always -2, and the other loads pass exception codes, server codes or -1. For F10
 * calls the market decides the path: "HK" uses f10_api and any other market uses us_f10_api. Only
 * the daily capital-flow parser fills the cached entity that getCapital reads, so getCapital
 * returns null until such a load has succeeded.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.reflect.TypeToken;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.MacdHistogram;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IInformationView;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationPresenter {
    /**
     * Set once in the constructor; every callback below reports to this view, including late ones
     * after the screen has gone.
     */
    private IInformationView view;

    public InformationPresenter(IInformationView view) {
        this.view = view;
    }

    // 获取市值指标
    public void loadingBasicSide(Context context, String assetId) {
        // The response is typed as BasicSideVO, so HttpServer deserializes it before onSuccess;
        // this presenter does no parsing here.
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        HttpServer.getInstance()
                .post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_stk_index"), reqParam, new HttpResponseListener<BasicSideVO>() {
                    @Override
                    public void onErrorCode(ApiException exception) {
                        view.loadFailed(exception.getCode(), exception.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(BasicSideVO basicVo) {
                        try {
                            view.updateBasicSide(basicVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception thrown by the view while updating is reported as a
                            // failure with code -1 and a null message.
                            view.loadFailed(-1, null);
                        }
                    }
                });
    }

    public void loadNewsList(Context context, String assetId) {
        // An empty cursor selects the first page.
        loadNewsList(context, assetId, "");
    }

    public void loadNewsList(Context context, String assetId, String cursor) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        ReqParamUtils.putValue(reqObj, "type", 1);
        // cursor为空时，获取首页数据
        if (!JFUtils.isEmpty(cursor)) {
            ReqParamUtils.putValue(reqObj, "newsId", cursor);
            ReqParamUtils.putValue(reqObj, "count", 20);
        } else {
            ReqParamUtils.putValue(reqObj, "count", 10);
        }
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_news_list"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                view.loadFailed(exception.getCode(), exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The body is taken as a raw String; any parse error, including a missing
                    // result object, ends as loadFailed(-1, "").
                    parseNewsDataUpdateUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    /**
     * 加载公告列表
     */
    public void loadNoticeList(Context context, String assetId) {
        // Defaults to page 1, which requests 10 items.
        loadNoticeList(context, assetId, 1);
    }

    /**
     * 加载公告列表
     *
     * @param pageNo 页码，从1-n
     */
    public void loadNoticeList(Context context, String assetId, int pageNo) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        // Page 1 asks for 10 notices and every later page for 20, while pageNow carries the page
        // number unchanged.
        ReqParamUtils.putValue(reqObj, "pageCount", pageNo == 1 ? 10 : 20);
        ReqParamUtils.putValue(reqObj, "pageNow", pageNo);
        ReqParamUtils.putValue(reqObj, "type", "2");
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/public_report_info"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                view.loadFailed(exception.getCode(), exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    parseNoticesDataUpdateUI(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-1, "");
                }
            }
        });
    }

    // 获取主力资金
    public void loadStockAsset(Context context, String assetId) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        // TextUtils.equals also accepts a null market, so a null or any non-"HK" market goes to
        // the us_f10_api path.
        String url = TextUtils.equals("HK", JFUtils.getMarket(assetId)) ?
                HTTPAPIConfig.getF10ApiUrl("/f10_api/get_distribution") : HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_distribution");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                exception.printStackTrace();
                // Every failure path in this method uses code -3, so the view can tell
                // distribution errors apart from trend errors (-2).
                view.loadFailed(-3, exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject rootObj = new JSONObject(data);
                    JSONObject resultObj = rootObj.optJSONObject("result");
                    // A non-zero code or a missing result object is reported with the server's
                    // message.
                    if (rootObj.optInt("code") != 0 || resultObj == null) {
                        view.loadFailed(-3, rootObj.optString("message"));
                        return;
                    }
                    StockAssetVO vo = new StockAssetVO();
                    // Each missing field defaults to 0, so a partial result still builds a VO.
                    vo.setLargeOrderIn(resultObj.optDouble("capitalInLarge", 0));
                    vo.setBigOrderIn(resultObj.optDouble("capitalInBig", 0));
                    vo.setMidOrderIn(resultObj.optDouble("capitalInMid", 0));
                    vo.setSmallOrderIn(resultObj.optDouble("capitalInSmall", 0));
                    vo.setTotalIn(resultObj.optDouble("capitalInTotal", 0));
                    vo.setLargeOrderOut(resultObj.optDouble("capitalOutLarge", 0));
                    vo.setBigOrderOut(resultObj.optDouble("capitalOutBig", 0));
                    vo.setMidOrderOut(resultObj.optDouble("capitalOutMid", 0));
                    vo.setSmallOrderOut(resultObj.optDouble("capitalOutSmall", 0));
                    vo.setTotalOut(resultObj.optDouble("capitalOutTotal", 0));
                    vo.setTime(resultObj.optString("time", ""));
                    // Both totals at zero counts as no data: the view gets the -3 failure with an
                    // empty message instead of an all-zero chart.
                    if (vo.getTotalIn() == 0 && vo.getTotalOut() == 0) {
                        view.loadFailed(-3, "");
                        return;
                    }
                    view.updateStkAssetView(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-3, "");
                }
            }
        });
    }

    /**
     * A股主力资金
     */
    public void loadStockAssetA(Context context, String assetId) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        // This variant uses the market-info endpoint with a typed StockAssetVO and has no
        // zero-total check, unlike loadStockAsset.
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_stk_money_flow"), reqParam, new HttpResponseListener<StockAssetVO>() {
            @Override
            public void onErrorCode(ApiException exception) {
                exception.printStackTrace();
                view.loadFailed(-3, exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(StockAssetVO vo) {
                try {
                    view.updateStkAssetView(vo);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-3, "");
                }
            }
        });
    }

    // 获取资金走势（分时）
    public void loadCapitalTrendData(Context context, String assetId) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        // The response is parsed by pareseCapitalData into a single series; all failures report
        // -2.
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_stk_money_flow_trend"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                view.loadFailed(-2, exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    pareseCapitalData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-2, null);
                }
            }
        });
    }

    /**
     * Filled only by pareseCapitalData60 after a full successful parse; getCapital reads from it
     * by index.
     */
    private KLineTimeEntity entity;

    /**
     * 资金走势：isLine 为 true 时取分时数据，否则取日K数据
     */
    public void loadCapitalTrendData(final Context context, String assetId, final boolean isLine) {
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        // Both URLs are built up front; isLine picks the intraday or daily path and the market
        // then picks HK or US.
        String hkUrl = HTTPAPIConfig.getF10ApiUrl(isLine ? "/f10_api/get_flow" : "/f10_api/get_flow/daily");
        String usUrl = HTTPAPIConfig.getF10ApiUrl(isLine ? "/us_f10_api/get_flow" : "/us_f10_api/get_flow/daily");
        HttpServer.getInstance().post(TextUtils.equals("HK", JFUtils.getMarket(assetId)) ? hkUrl : usUrl, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                view.loadFailed(-2, exception.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // true leads to pareseCapitalData2 and updateCapitalTrendViews, false to
                    // pareseCapitalData60 and updateCapitalFlow60.
                    if (isLine) {
                        pareseCapitalData2(context, data);
                    } else {
                        pareseCapitalData60(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadFailed(-2, null);
                }
            }
        });
    }

    // 获取资金走势（分时）
    private void pareseCapitalData(String data) throws JSONException {
        JSONObject rootObj = new JSONObject(data);
        if (rootObj.optInt("code") != 0) {
            view.loadFailed(-2, null);
            return;
        }
        JSONObject resultObj = rootObj.optJSONObject("result");
        // getJSONArray throws when "data" is missing, and a missing result throws when
        // dereferenced; the caller catches both and reports -2.
        JSONArray dataObj = resultObj.getJSONArray("data");
        if (dataObj == null || dataObj.length() == 0) {
            view.loadFailed(-2, null);
            return;
        }
        // The bounds are read as long and widened to float for the chart axis.
        float maxVale = resultObj.getLong("max");
        float minVale = resultObj.getLong("min");

        // 资金走势数据源
        List<Entry> flowList = new ArrayList<>();
        for (int i = 0; i < dataObj.length(); i++) {
            JSONArray dataArray = dataObj.getJSONArray(i);
            // Each element is an array whose second value is the y value; the x value is the
            // element index.
            flowList.add(new Entry(i, dataArray.getInt(1), ""));
        }
        view.updateCapitalTrendView(flowList, maxVale, minVale);
    }

    /**
     * 获取资金走势（分时）
     */
    private void pareseCapitalData2(Context context, String data) throws JSONException {
        JSONObject rootObj = new JSONObject(data);
        if (rootObj.optInt("code") != 0) {
            view.loadFailed(-2, null);
            return;
        }
        JSONArray dataArray = rootObj.optJSONArray("result");
        if (dataArray == null || dataArray.length() == 0) {
            view.loadFailed(-2, null);
            return;
        }
        // maxVale starts at Float.MIN_VALUE, the smallest positive float, and minVale at
        // Float.MAX_VALUE; the loop tightens both over all five series.
        float maxVale = Float.MIN_VALUE, minVale = Float.MAX_VALUE;

        // 资金走势数据源
        List<Entry> flowList1 = new ArrayList<>();// 超大单
        List<Entry> flowList2 = new ArrayList<>();// 大单
        List<Entry> flowList3 = new ArrayList<>();// 中单
        List<Entry> flowList4 = new ArrayList<>();// 小单
        List<Entry> flowList5 = new ArrayList<>();// 合计
        // Each item adds one point to each of the five series at the same x index i, labelled with
        // its date, so the series stay aligned.
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.optJSONObject(i);
            maxVale = Math.max(item.optLong("capitalLargeFunds", 0), maxVale);
            maxVale = Math.max(item.optLong("capitalBigFunds", 0), maxVale);
            maxVale = Math.max(item.optLong("capitalMidFunds", 0), maxVale);
            maxVale = Math.max(item.optLong("capitalSmallFunds", 0), maxVale);
            maxVale = Math.max(item.optLong("totalFunds", 0), maxVale);
            minVale = Math.min(item.optLong("capitalLargeFunds", 0), minVale);
            minVale = Math.min(item.optLong("capitalBigFunds", 0), minVale);
            minVale = Math.min(item.optLong("capitalMidFunds", 0), minVale);
            minVale = Math.min(item.optLong("capitalSmallFunds", 0), minVale);
            minVale = Math.min(item.optLong("totalFunds", 0), minVale);
            flowList1.add(new Entry(i, item.optLong("capitalLargeFunds", 0), item.optString("date")));
            flowList2.add(new Entry(i, item.optLong("capitalBigFunds", 0), item.optString("date")));
            flowList3.add(new Entry(i, item.optLong("capitalMidFunds", 0), item.optString("date")));
            flowList4.add(new Entry(i, item.optLong("capitalSmallFunds", 0), item.optString("date")));
            flowList5.add(new Entry(i, item.optLong("totalFunds", 0), item.optString("date")));
        }
        final List<CapitalFlowsVo> flowsList = new ArrayList<>();
        // Each series is wrapped with a fixed colour and a one-letter tag, in the order L, B, M,
        // S, T.
        flowsList.add(new CapitalFlowsVo(flowList1, "#3C6EEB", "L"));
        flowsList.add(new CapitalFlowsVo(flowList2, "#4F596B", "B"));
        flowsList.add(new CapitalFlowsVo(flowList3, "#7DC2AE", "M"));
        flowsList.add(new CapitalFlowsVo(flowList4, "#AAA4F1", "S"));
        flowsList.add(new CapitalFlowsVo(flowList5, "#E0974E", "T"));

        // Adds 10% of the range as padding on each side. Example: max 500 and min -100 give range
        // 600 and scale 60, so the axis runs from -160 to 560.
        final float scale = (maxVale - minVale) * 0.1f;
        view.updateCapitalTrendViews(flowsList, maxVale + scale, minVale - scale);
    }


    /**
     * Maps close linearly from [minClose, maxClose] onto [minVale, maxVale] so prices can share
     * the funds axis. Example: close 12 in [10, 20] with funds [-100, 300] gives -100 + 0.2 * 400
     * = -20. Equal bounds return the midpoint, which avoids dividing by zero.
     */
    private double getFakeClose(double close, double maxClose, double minClose, double maxVale, double minVale) {
        if (maxClose == minClose) {
            return (maxVale + minVale) / 2;
        }
        return minVale + (close - minClose) / (maxClose - minClose) * (maxVale - minVale);
    }

    /**
     * 资金走势（日K）
     */
    private void pareseCapitalData60(String data) throws JSONException {
        JSONObject rootObj = new JSONObject(data);
        if (rootObj.optInt("code") != 0) {
            view.loadFailed(-2, null);
            return;
        }
        JSONArray arrJSON = rootObj.optJSONArray("result");
        if (arrJSON == null || arrJSON.length() == 0) {
            view.loadFailed(-2, null);
            return;
        }
        List<String> prices = new ArrayList<>();
        List<String> shortSellingRatios = new ArrayList<>();
        List<String> avList = new ArrayList<>();
        List<MacdHistogram.MacdBean> beenList = new ArrayList<>();
        List<CandleLine.CandleLineBean> lineBeanList = new ArrayList<>();
        KLineTimeEntity kLineTimeEntity = new KLineTimeEntity();
        List<Long> timeMills = new ArrayList<>();
        float maxVale = Float.MIN_VALUE, minVale = Float.MAX_VALUE, maxSellVale = Float.MIN_VALUE, minSellVale = Float.MAX_VALUE;
        // Walks from the last element to the first, so every list built here is in reverse
        // response order.
        for (int i = arrJSON.length() - 1; i >= 0; i--) {
            JSONObject item = arrJSON.optJSONObject(i);
            maxSellVale = (float) Math.max(item.optDouble("close", 0.0), maxSellVale);
            maxVale = Math.max(item.optLong("totalFunds", 0), maxVale);
            minSellVale = (float) Math.min(item.optDouble("close", 0.0), minSellVale);
            minVale = Math.min(item.optLong("totalFunds", 0), minVale);
            float totalFunds = item.optLong("totalFunds", 0);
            // The date is parsed with the yyyy-MM-dd pattern, once for timeMills and again for the
            // candle bean.
            long date = DateTimeUtils.dateFormatToLong2(item.optString("date"), "yyyy-MM-dd");
            timeMills.add(date);
            CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
            // Open is 0 and close, low and high all equal totalFunds, so each candle draws as a
            // bar from zero to that day's funds; volume holds the same value.
            bean.setOpenPrice(0);
            bean.setClosePrice(totalFunds);
            bean.setLowPrice(totalFunds);
            bean.setHeightPrice(totalFunds);
            bean.setTimeMills(DateTimeUtils.dateFormatToLong2(item.optString("date"), "yyyy-MM-dd"));
            bean.setVolume(totalFunds);
            lineBeanList.add(bean);
            beenList.add(new MacdHistogram.MacdBean(totalFunds));
        }
        // A second pass is needed because getFakeClose requires the close and funds ranges that
        // the first pass completes.
        for (int i = arrJSON.length() - 1; i >= 0; i--) {
            JSONObject item = arrJSON.optJSONObject(i);
            double close = item.optDouble("close", 0.0);
            double aDouble = getFakeClose(close, maxSellVale, minSellVale, maxVale, minVale);
            prices.add(String.valueOf(aDouble));
            // shortSellingRatios keeps the raw close, while prices holds the close mapped onto the
            // funds axis.
            shortSellingRatios.add(String.valueOf(close));
            avList.add(item.optString("changeRate"));
        }
        // The mapped prices are folded into the axis bounds before padding.
        for (String price : prices) {
            float priceFloat = Float.parseFloat(price);
            maxVale = Math.max(priceFloat, maxVale);
            minVale = Math.min(priceFloat, minVale);
        }
        // Same 10% padding as the intraday chart, applied after all values are known.
        final float scale = (maxVale - minVale) * 0.1f;
        maxVale = maxVale + scale;
        minVale = minVale - scale;
        List<String> maList = new ArrayList<>();
        double totalFunds5 = 0;
        double totalFunds10 = 0;
        double totalFunds20 = 0;
        double totalFundsAll = 0;
        // Unlike the earlier loops, this runs in response order and sums the first 5, 10 and 20
        // entries and all entries; these are sums, not averages. With 3 entries all four values
        // are equal.
        for (int i = 0; i < arrJSON.length(); i++) {
            double totalFunds = arrJSON.optJSONObject(i).optDouble("totalFunds", 0.0);
            if (i < 5) totalFunds5 += totalFunds;
            if (i < 10) totalFunds10 += totalFunds;
            if (i < 20) totalFunds20 += totalFunds;
            totalFundsAll += totalFunds;
        }
        maList.add(String.valueOf(totalFunds5));
        maList.add(String.valueOf(totalFunds10));
        maList.add(String.valueOf(totalFunds20));
        maList.add(String.valueOf(totalFundsAll));

        // The baseline is fixed at "0", since the values plotted are fund flows, not prices.
        kLineTimeEntity.setYesterdayClose("0");
        kLineTimeEntity.setMaxPrice(String.valueOf(maxVale));
        kLineTimeEntity.setMinPrice(String.valueOf(minVale));
        kLineTimeEntity.setMaxSellRatio(String.valueOf(maxSellVale));
        kLineTimeEntity.setMinSellRatio(String.valueOf(minSellVale));
        kLineTimeEntity.setPriceList(prices);
        kLineTimeEntity.setAvList(avList);
        kLineTimeEntity.setShortSellingRatio(shortSellingRatios);
        kLineTimeEntity.setMacdBeans(beenList);
        kLineTimeEntity.setTimeMills(timeMills);

        // Cached only after every list is built, so getCapital never sees a half-filled entity.
        entity = kLineTimeEntity;
        view.updateCapitalFlow60(kLineTimeEntity, lineBeanList, maList);
    }

    /**
     * 解析 --> 时事要闻 数据
     */
    private void parseNewsDataUpdateUI(String data) throws JSONException {
        JSONObject rootObj = new JSONObject(data);
        if (rootObj.optInt("code") != 0) {
            view.loadFailed(rootObj.optInt("code"), rootObj.optString("message"));
            return;
        }
        JSONObject jcontent = rootObj.optJSONObject("result");
        // Gson turns the "data" array into a list; a missing result or data array throws, and the
        // caller reports -1.
        List<StkNewsVO> list = GsonManager.getInstance().fromJson(jcontent.optJSONArray("data").toString(), new TypeToken<List<StkNewsVO>>() {
        }.getType());

        view.updateNewsView(list);
    }

    /**
     * 解析 --> 公告解读 数据
     */
    private void parseNoticesDataUpdateUI(String data) throws JSONException {
        JSONObject rootObj = new JSONObject(data);
        if (rootObj.optInt("code") != 0) {
            view.loadFailed(rootObj.optInt("code"), rootObj.optString("message"));
            return;
        }
        JSONObject jcontent = rootObj.optJSONObject("result");
        // A missing result is passed on as a null list rather than as a failure, so the view
        // decides how to show an empty state.
        if (jcontent == null) {
            view.updateNoticesView(null);
            return;
        }
        List<StkNoticeVO> list = GsonManager.getInstance().fromJson(jcontent.optJSONArray("data").toString(), new TypeToken<List<StkNoticeVO>>() {
        }.getType());
        view.updateNoticesView(list);
    }

    /**
     * 判断是否是沪港股通和深港股通
     */
    public void fetchIsHSG(Context context, String assetId, HttpResponseListener listener) {
        // The caller supplies the listener, so the response never passes through this presenter or
        // its view; the path is f10_api for every market.
        JSONObject reqObj = new JSONObject();
        ReqParamUtils.putValue(reqObj, "assetId", assetId);
        ReqParamUtils.putValue(reqObj, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(reqObj);

        HttpServer.getInstance().post(HTTPAPIConfig.getF10ApiUrl("/f10_api/is_hsg"), reqParam, listener);
    }

    /**
     * Returns [date, funds, close, changeRate] as strings for a tapped bar of the cached daily
     * data, all lists sharing the same reversed order. It returns null when nothing is cached or
     * the index is past the end.
     */
    public JSONArray getCapital(int selectPosition) {
        if (entity != null && entity.getPriceList().size() > selectPosition) {
            JSONArray result = new JSONArray();
            result.put(DateTimeUtils.convertToDate(entity.getTimeMills().get(selectPosition), "yyyy-MM-dd"));
            // The funds value comes from the MacdBean built from that day's totalFunds.
            result.put(entity.getMacdBeans().get(selectPosition).getMacd() + "");
            result.put(String.valueOf(entity.getShortSellingRatio().get(selectPosition)));
            result.put(String.valueOf(entity.getAvList().get(selectPosition)));
            return result;
        }
        return null;
    }

    /**
     * Builds axis labels: the left pair is the sell-ratio bounds formatted by
     * NumberUtils.formatToChinese with 2 decimals, and the right pair is the price bounds as
     * given, each listed max first under the keys leftscale and rightscale.
     */
    public Map<String, List<String>> getTimeSharingScale(Context context, String sellRatioMax, String sellRatioMin, String maxPrice, String minPrice) {
        List<String> leftList = new ArrayList<>();

        //左侧成交金额
        leftList.add(NumberUtils.formatToChinese(context, sellRatioMax, 2, true));
        leftList.add(NumberUtils.formatToChinese(context, sellRatioMin, 2, true));

        List<String> rightList = new ArrayList<>();
        rightList.add(maxPrice);
        rightList.add(minPrice);

        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", leftList);
        map.put("rightscale", rightList);
        return map;
    }
}
