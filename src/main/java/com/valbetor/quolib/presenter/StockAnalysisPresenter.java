/*
 * Turns a stock-analysis screen's raw JSON responses into view updates. Each public load method
 * asks the biz layer for data about the current assetID, and its callback passes the body to a
 * private parser. The parser checks "code", builds value objects, works out min/max ranges and
 * calls one IStockAnalysisView update or failure method. Parsed lists and the broker selection
 * stay in fields, so later calls and getters can reuse them. setAssetID must run before any load,
 * and adjustBrokerHoldRatioData needs a finished broker hold-ratio load.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.norvero.viewbeans.Histogram;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.biz.IStockAnalysisBiz;
import com.valbetor.quolib.biz.StockAnalysisBiz;
import com.valbetor.quolib.view.IStockAnalysisView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisShortVO;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAnalysisPresenter {
    /**
     * Every biz request sends this asset; it stays null until setAssetID is called, and
     * parseStockInfo copies it into the title object.
     */
    private String assetID;
    private IStockAnalysisBiz biz;
    private IStockAnalysisView view;

    /**
     * Sent as the period argument of the top-10 broker request; only setTop10BrokerDateInterval
     * changes it, so a new value applies from the next loadTop10BrokerTradeData call.
     */
    private String top10BrokerDateInterval = "day";
    private List<StockAnalysisBrokerVO> top10TradeBroker;
    private StockAnalysisBrokerHoldRatioVO brokerHoldRatioData;
    /**
     * Brokers whose curves are drawn, in drawing order. parseBrokerHoldRatioData refills it,
     * adjustBrokerHoldRatioData edits it, and getBrokerSelectedItem returns the same list
     * instance.
     */
    private List<StockAnalysisBrokerVO> brokerSelectedItem = new ArrayList<>();
    private List<StockAnalysisShortVO> shortData;
    private List<StockAnalysisHKGTHoldRatioVO> hkgtHoldData;

    /**
     * The presenter builds its own StockAnalysisBiz, so the only dependency a caller supplies is
     * the view.
     */
    public StockAnalysisPresenter(IStockAnalysisView view) {
        this.view = view;
        this.biz = new StockAnalysisBiz();
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    /**
     * Maps a checked radio id to a period keyword; any id other than the four listed falls back to
     * "day", the same as the field's initial value.
     */
    public void setTop10BrokerDateInterval(int checkedID) {
        if (checkedID == R.id.day) {
            top10BrokerDateInterval = "day";
        } else if (checkedID == R.id.week) {
            top10BrokerDateInterval = "week";
        } else if (checkedID == R.id.month) {
            top10BrokerDateInterval = "month";
        } else if (checkedID == R.id.quarter) {
            top10BrokerDateInterval = "quarter";
        } else {
            top10BrokerDateInterval = "day";
        }
    }

    /**
     * The title request reports nothing to the view on failure: a non-zero code or a short array
     * just returns, and parse exceptions are only printed.
     */
    public void loadStockInfo(final Context context) {
        biz.loadStockInfo(context, assetID, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseStockInfo(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {

            }
        });
    }

    /**
     * Reads result.data[0] as a positional array; a missing "result" object makes optJSONObject
     * return null and the chained call throws, which the caller's catch absorbs.
     */
    private void parseStockInfo(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        if (code != 0) {
            return;
        }
        JSONArray contentArr = json.optJSONObject("result").optJSONArray("data");
        JSONArray arr = contentArr.optJSONArray(0);
//  position: 0最新价格 price，1涨跌 stkChange，2涨跌百分比stkChgPct，3股票类型 stkType，4时间 ts
        if (arr == null || arr.length() < 1) {
            return;
        }
        JFBaseStkVo baseStkVo = new JFBaseStkVo();
        baseStkVo.setPrice(arr.optString(0, "0"));
        // Change and percent arrive as strings and go through JFUtils.parseDouble, while the price
        // is kept as the raw string.
        baseStkVo.setStkChange(JFUtils.parseDouble(arr.optString(1, "0")));
        baseStkVo.setStkChgPct(JFUtils.parseDouble(arr.optString(2, "0")));
        baseStkVo.setStkType(arr.optInt(3));
        baseStkVo.setTs(arr.optLong(4));
        baseStkVo.setAssetId(assetID);
        view.updateTitleView(baseStkVo);
    }

    /**
     * Sends the current time in milliseconds as a string and a literal 0 to the biz call, as the
     * other chart loads also do.
     */
    public void loadBrokerHoldRatioData(final Context context) {
        biz.loadBrokerHoldStockRatioData(context, assetID, String.valueOf(System.currentTimeMillis()), 0, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseBrokerHoldRatioData(context, data);
                } catch (Exception e) {
                    // Any exception thrown while parsing, including a null pointer from a missing
                    // JSON node, becomes the generic no-data failure instead of reaching the
                    // callback's caller.
                    e.printStackTrace();
                    view.loadBrokerHoldFailed(context.getString(R.string.no_data_available));
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                view.loadBrokerHoldFailed(exception.getDisplayMessage());
            }
        });
    }

    public void loadHKGTHoldRatioData(final Context context) {
        biz.loadHKGTHoldStockRatioData(context, assetID, String.valueOf(System.currentTimeMillis()), 0, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseHKGTHoldData(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadHKGTHoldFailed(context.getString(R.string.no_data_available));
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                view.loadHKGTHoldFailed(exception.getDisplayMessage());
            }
        });
    }

    public void loadShortData(final Context context) {
        biz.loadShortStockData(context, assetID, String.valueOf(System.currentTimeMillis()), 0, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseShortData(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadShortFailed(context.getString(R.string.no_data_available));
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                view.loadShortFailed(exception.getDisplayMessage());
            }
        });
    }

    /**
     * When the tab is visible, a waiting dialog opens here and both callbacks close it before
     * reporting, so success and error both clear it.
     */
    public void loadTop10BrokerTradeData(final Context context, final boolean rightTradeBroker, final boolean isVisibleToUser) {
        if (isVisibleToUser) {
            view.onShowWaitingDialog(false);
        }
        biz.loadTop10BrokerTradeData(context, assetID, String.valueOf(System.currentTimeMillis()), top10BrokerDateInterval, rightTradeBroker, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The dialog is closed before parsing, so it is gone even if the parse throws
                    // JSONException; that exception is only printed and the view gets no failure
                    // call.
                    if (isVisibleToUser) {
                        view.onDismissWaitingDialog();
                    }
                    parseTop10TradeBroker(context, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                if (isVisibleToUser) {
                    view.onDismissWaitingDialog();
                }
                view.loadBrokerTop10Failed(exception.getDisplayMessage());
            }
        });
    }

    /**
     * A non-zero code passes the server's "message" to the view; a missing or empty data array
     * becomes the localized no-data text.
     */
    private void parseTop10TradeBroker(Context context, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        if (code != 0) {
            view.loadBrokerTop10Failed(json.optString("message"));
            return;
        }
        JSONObject resultObj = json.optJSONObject("result");
        JSONArray contentArr = resultObj.optJSONArray("data");
        if (contentArr == null || contentArr.length() < 1) {
            view.loadBrokerTop10Failed(context.getString(R.string.no_data_available));
            return;
        }
        // updateDate defaults to an empty string when absent and goes to the view unchanged.
        String updateDate = resultObj.optString("updateDate", "");
        // A new list is assigned on each successful parse, so callers holding the previous list
        // keep the old rows.
        top10TradeBroker = new ArrayList<>();
        double maxValue = 0D;
        for (int i = 0; i < contentArr.length(); i++) {
            StockAnalysisBrokerVO brokerVO = new StockAnalysisBrokerVO();
            brokerVO.setBrokerId(contentArr.optJSONObject(i).optString("brokerId"));
            brokerVO.setBrokerName(contentArr.optJSONObject(i).optString("brokerName"));
            brokerVO.setVolume(contentArr.optJSONObject(i).optDouble("upDownHoldStockSum", 0));
            brokerVO.setOldHoldRatio(contentArr.optJSONObject(i).optDouble("oldHoldStockRatio", 0));
            brokerVO.setNowHoldRatio(contentArr.optJSONObject(i).optDouble("newHoldStockRatio", 0));
            brokerVO.setTradeStatus(contentArr.optJSONObject(i).optString("buyOrSaleStatus"));
            // maxValue ends as the largest absolute volume, which the view receives for scaling
            // bars. Example: volumes -300, 120, 50 give 300 from row 0, then neither 120 nor 50
            // exceeds it.
            if (i == 0) {//这就是最大的
                maxValue = Math.abs(brokerVO.getVolume());
            }
            if (Math.abs(brokerVO.getVolume()) > maxValue) {
                maxValue = Math.abs(brokerVO.getVolume());
            }
            top10TradeBroker.add(brokerVO);
        }
        view.updateTOP10TradeBrokerView(top10TradeBroker, updateDate, maxValue);
    }

    /**
     * Fills brokerHoldRatioData with the broker list and per-broker rows, then draws the trend
     * curve plus every broker curve with shared price and hold-ratio ranges.
     */
    private void parseBrokerHoldRatioData(Context context, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        if (code != 0) {
            view.loadBrokerHoldFailed(json.optString("message"));
            return;
        }
        // The field is replaced before the checks below, so after an early failure
        // getBrokerHoldRatioData returns an object this load did not finish filling.
        brokerHoldRatioData = new StockAnalysisBrokerHoldRatioVO();
        JSONObject resultObj = json.optJSONObject("result");
        JSONArray topFiveArr = resultObj.optJSONArray("topFiveBroker");//前5个部分
        if (topFiveArr == null || topFiveArr.length() < 1) {
            view.loadBrokerHoldFailed(context.getString(R.string.no_data_available));
            return;
        }

        brokerSelectedItem.clear();
        List<StockAnalysisBrokerVO> list = new ArrayList<>();
        for (int i = 0; i < topFiveArr.length(); i++) {
            StockAnalysisBrokerVO vo = new StockAnalysisBrokerVO();
            vo.setBrokerId(topFiveArr.optJSONObject(i).optString("brokerId"));
            vo.setBrokerName(topFiveArr.optJSONObject(i).optString("brokerName"));
            // The entry with brokerId "0" is the price trend; inserting it at index 0 makes it
            // list.get(0), which the range loop below relies on. Other brokers keep response
            // order.
            if (TextUtils.equals(vo.getBrokerId(), "0")) {//说明是走势的部分
                list.add(0, vo);
            } else {
                list.add(vo);
            }
            // The color depends on the response index i, not on the position in list, so each
            // broker keeps its color after the trend entry moves to the front.
            vo.setLineColor(getBrokerLineColor(i));
            // brokerSelectedItem is cleared before this loop, so each load starts the selection
            // from this response's entries.
            brokerSelectedItem.add(vo);
        }
        brokerHoldRatioData.setTopBroker(list);

        // Rows are keyed by brokerId inside "data". A broker with no array there makes
        // brokerDataArr null, and the length() call throws into the caller's no-data failure.
        JSONObject dataObj = resultObj.optJSONObject("data");
        if (dataObj == null) {
            view.loadBrokerHoldFailed(context.getString(R.string.no_data_available));
            return;
        }
        Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> infoList = new HashMap<>();
        List<List<String>> curveData = new ArrayList<>();
        float maxPrice = 0L;
        float minPrice = 0L;
        float maxHoldValue = 0L;
        float minHoldValue = 0L;
        // Walks list, the trend first, and builds one string series per broker. curveData follows
        // list order, and infoList maps brokerId to that broker's parsed rows for later reuse.
        for (int i = 0; i < list.size(); i++) {
            StockAnalysisBrokerVO vo = list.get(i);
            List<StockAnalysisBrokerHoldRatioItemInfo> itemInfoList = new ArrayList<>();
            JSONArray brokerDataArr = dataObj.optJSONArray(vo.getBrokerId());
            List<String> lineData = new ArrayList<>();//画线的数据
            for (int j = 0; j < brokerDataArr.length(); j++) {
                JSONObject itemObj = brokerDataArr.optJSONObject(j);
                StockAnalysisBrokerHoldRatioItemInfo itemInfo = new StockAnalysisBrokerHoldRatioItemInfo();
                itemInfo.setBrokerName(vo.getBrokerName());
                itemInfo.setDate(itemObj.optLong("date", 0));
                itemInfo.setOpenPrice(itemObj.optDouble("open", 0));
                itemInfo.setClosePrice(itemObj.optDouble("close", 0));
                itemInfo.setChangePct(itemObj.optString("upDownScope", ""));
                itemInfo.setHoldRatio(itemObj.optDouble("holdStockRatio", 0));
                itemInfo.setIsUp(itemObj.optString("isUp", "-1"));
                itemInfo.setIsCloseUp(itemObj.optString("isCloseUp", "-1"));
                itemInfoList.add(itemInfo);
                // The price range comes only from list index 0; if no "0" entry exists, that is
                // simply the first broker's close prices.
                if (i == 0) {//只需要为走势取最大最小
                    //走势的部分 第一个的值就是最大和最小
                    if (j == 0) {
                        maxPrice = (float) itemInfo.getClosePrice();
                        minPrice = (float) itemInfo.getClosePrice();
                    }
                    //后面的找出最大最小的值
                    if (itemInfo.getClosePrice() > maxPrice) {
                        maxPrice = (float) itemInfo.getClosePrice();
                    }
                    if (itemInfo.getClosePrice() < minPrice) {
                        minPrice = (float) itemInfo.getClosePrice();
                    }
                } else if (i == 1) {//第二个值就是对应的最大最小
                    if (j == 0) {
                        maxHoldValue = (float) itemInfo.getHoldRatio();
                        minHoldValue = (float) itemInfo.getHoldRatio();
                    }
                }
                //最大最小值找出来 注意取每一条数据的最大最小值
                if ((float) itemInfo.getHoldRatio() > maxHoldValue) {
                    maxHoldValue = (float) itemInfo.getHoldRatio();
                }
                if ((float) itemInfo.getHoldRatio() < minHoldValue) {
                    minHoldValue = (float) itemInfo.getHoldRatio();
                }

                // The trend series plots close prices and broker series plot hold ratios, so
                // curveData mixes two scales and the view takes both ranges.
                if (TextUtils.equals(vo.getBrokerId(), "0")) {//走势
                    lineData.add(String.valueOf(itemInfo.getClosePrice()));
                } else {//券商
                    lineData.add(String.valueOf(itemInfo.getHoldRatio()));
                }
            }
            curveData.add(lineData);
            infoList.put(String.valueOf(vo.getBrokerId()), itemInfoList);
        }
        brokerHoldRatioData.setItemInfo(infoList);
        //走势 + 5个部分的最大最小值
        if (minHoldValue == 0 && maxHoldValue == 0) {
            // When every hold ratio is 0 the range would be empty, so it is widened to 0..100 to
            // give getYStepData a non-zero span.
            minHoldValue = 0;
            maxHoldValue = 100;
        }
        // Six axis labels each: hold ratio formatted with unit 2, price with unit 3. The last
        // argument false tells the view this is a fresh load, where adjustBrokerHoldRatioData
        // passes true.
        List<String> holdratioYData = getYStepData(6, maxHoldValue, minHoldValue, 2);
        List<String> stockYData = getYStepData(6, maxPrice, minPrice, 3);
        view.updateBrokerHoldRatioView(curveData, maxPrice, minPrice, maxHoldValue, minHoldValue, holdratioYData, stockYData, false);
    }

    public List<StockAnalysisBrokerVO> getBrokerSelectedItem() {
        return brokerSelectedItem;
    }

    /**
     * Positions 0 to 5 each get a fixed color; any other position reuses the position-0 color.
     */
    private int getBrokerLineColor(int position) {
        switch (position) {
            case 0:
                return Color.parseColor("#8391b4");
            case 1:
                return Color.parseColor("#bd6e21");
            case 2:
                return Color.parseColor("#1f8fcf");
            case 3:
                return Color.parseColor("#d14d20");
            case 4:
                return Color.parseColor("#b2a216");
            case 5:
                return Color.parseColor("#843ac9");
            default:
                return Color.parseColor("#8391b4");
        }
    }

    /**
     * Returns null until a broker hold-ratio parse has started; adjustBrokerHoldRatioData reads
     * this same field.
     */
    public StockAnalysisBrokerHoldRatioVO getBrokerHoldRatioData() {
        return brokerHoldRatioData;
    }

    /**
     * Builds three parallel series from each row (sell ratio line, close price line, short-sale
     * histogram) plus ranges for all three, all seeded from row 0.
     */
    private void parseShortData(Context context, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        if (code != 0) {
            view.loadShortFailed(json.optString("message"));
            return;
        }
        JSONObject resultObj = json.optJSONObject("result");
        JSONArray contentArr = resultObj.optJSONArray("data");
        if (contentArr == null || contentArr.length() < 1) {
            view.loadShortFailed(context.getString(R.string.no_data_available));
            return;
        }
        List<String> holdRatioData = new ArrayList<>();
        List<String> stockData = new ArrayList<>();
        List<Histogram.HistogramBean> histogramBeans = new ArrayList<>();
        // Replaced on each successful parse and exposed through getShortData, so the list's
        // indexes match the chart's x positions.
        shortData = new ArrayList<>();
        float maxPrice = 0L;
        float minPrice = 0L;
        float maxVolume = 0L;
        float minVolume = 0L;
        float maxSellRatio = 0L;
        float minSellRatio = 0L;
        for (int i = 0; i < contentArr.length(); i++) {
            JSONObject itemObj = contentArr.optJSONObject(i);
            StockAnalysisShortVO itemInfo = new StockAnalysisShortVO();
            itemInfo.setDate(itemObj.optLong("date", 0));
            itemInfo.setSellTotal(itemObj.optLong("shortSellingStockSum", 0));
            itemInfo.setVolume(itemObj.optLong("volume", 0));
            itemInfo.setSellRatio(itemObj.optDouble("shortSellingStockSumRatio", 0));
            itemInfo.setOpenPrice(itemObj.optDouble("open", 0));
            itemInfo.setClosePrice(itemObj.optDouble("close", 0));
            itemInfo.setChangePct(itemObj.optString("upDownScope", ""));
            itemInfo.setIsUp(itemObj.optString("isUp", "-1"));
            itemInfo.setIsCloseUp(itemObj.optString("isCloseUp", "-1"));
            shortData.add(itemInfo);

            // Seeding from row 0 lets negative values set the minimum. Example: sell ratios 3.5,
            // 2.1, 4.0 give min 2.1 and max 4.0, not a minimum held at 0.
            if (i == 0) {//只需要取最大最小
                maxPrice = (float) itemInfo.getClosePrice();
                minPrice = (float) itemInfo.getClosePrice();
                maxVolume = (float) itemInfo.getSellTotal();
                minVolume = (float) itemInfo.getSellTotal();
                maxSellRatio = (float) itemInfo.getSellRatio();
                minSellRatio = (float) itemInfo.getSellRatio();
            }

            holdRatioData.add(String.valueOf(itemInfo.getSellRatio()));
            stockData.add(String.valueOf(itemInfo.getClosePrice()));
            // The histogram bar takes the isUp flag parsed as a double, with -1 when absent, and
            // the short-sale total as its height.
            histogramBeans.add(new Histogram.HistogramBean(JFUtils.parseDouble(itemInfo.getIsUp()), (float) itemInfo.getSellTotal()));

            if (itemInfo.getClosePrice() > maxPrice) {
                maxPrice = (float) itemInfo.getClosePrice();
            }
            if (itemInfo.getClosePrice() < minPrice) {
                minPrice = (float) itemInfo.getClosePrice();
            }

            if ((float) itemInfo.getSellTotal() > maxVolume) {
                maxVolume = (float) itemInfo.getSellTotal();
            }
            if ((float) itemInfo.getSellTotal() < minVolume) {
                minVolume = (float) itemInfo.getSellTotal();
            }

            if ((float) itemInfo.getSellRatio() > maxSellRatio) {
                maxSellRatio = (float) itemInfo.getSellRatio();
            }
            if ((float) itemInfo.getSellRatio() < minSellRatio) {
                minSellRatio = (float) itemInfo.getSellRatio();
            }
        }
        // The sell-ratio axis uses unit 2 and the price axis unit 3, each with six labels from
        // getYStepData.
        List<String> holdratioYData = getYStepData(6, maxSellRatio, minSellRatio, 2);
        List<String> stockYData = getYStepData(6, maxPrice, minPrice, 3);
        view.updateShortView(holdRatioData, stockData, histogramBeans, maxPrice, minPrice,
                maxVolume, minVolume, maxSellRatio, minSellRatio, holdratioYData, stockYData);
    }

    public List<StockAnalysisShortVO> getShortData() {
        return shortData;
    }

    /**
     * Same flow as the short chart, but the rows are first stored in hkgtHoldData and the series
     * and ranges are then built from that list.
     */
    private void parseHKGTHoldData(Context context, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        if (code != 0) {
            view.loadHKGTHoldFailed(json.optString("message"));
            return;
        }
        JSONObject resultObj = json.optJSONObject("result");
        JSONArray contentArr = resultObj.optJSONArray("data");
        if (contentArr == null || contentArr.length() < 1) {
            view.loadHKGTHoldFailed(context.getString(R.string.no_data_available));
            return;
        }

        // hkgtHoldData is created once and cleared on each load, so the chart and min/max cover
        // only this load's rows.
        if (hkgtHoldData == null) {
            // The list is created only once and cleared afterwards, so getHkgtHoldData always
            // returns the same instance.
            hkgtHoldData = new ArrayList<>();
        }
        hkgtHoldData.clear();
        for (int i = 0; i < contentArr.length(); i++) {
            JSONObject itemObj = contentArr.optJSONObject(i);
            StockAnalysisHKGTHoldRatioVO vo = new StockAnalysisHKGTHoldRatioVO();
            vo.setDate(itemObj.optString("date"));
            vo.setHoldRatio(itemObj.optDouble("holdSumRatio", 0));
            vo.setHoldTotal(itemObj.optDouble("holdSum", 0));
            vo.setBuyTotal(itemObj.optDouble("netBuying", 0));
            vo.setOpenPrice(itemObj.optDouble("open", 0));
            vo.setClosePrice((float) itemObj.optDouble("close", 0));
            vo.setChangePct(itemObj.optString("upDownScope"));
            vo.setIsUp(itemObj.optString("isUp", "-1"));
            vo.setIsCloseUp(itemObj.optString("isCloseUp", "-1"));
            hkgtHoldData.add(vo);
        }

        List<String> holdRatioData = new ArrayList<>();
        List<String> stockData = new ArrayList<>();
        List<StockAnalysisHistogram.Bean> histogramBeans = new ArrayList<>();

        // Safe to take row 0 because the empty-array check above returned early; its values seed
        // every min/max pair.
        StockAnalysisHKGTHoldRatioVO vo = hkgtHoldData.get(0);
        //只需要取最大最小
        float maxPrice = vo.getClosePrice();
        float minPrice = vo.getClosePrice();
        float maxVolume = (float) vo.getBuyTotal();
        float minVolume = (float) vo.getBuyTotal();
        float maxHoldRatio = (float) vo.getHoldRatio();
        float minHoldRatio = (float) vo.getHoldRatio();
        for (StockAnalysisHKGTHoldRatioVO bean : hkgtHoldData) {
            holdRatioData.add(String.valueOf(bean.getHoldRatio()));
            stockData.add(String.valueOf(bean.getClosePrice()));
            // Net buying is the histogram height and the volume range, so minVolume can go below
            // zero. Example: net buying 200, -150, 80 give min -150 and max 200.
            float buyToTal = (float) bean.getBuyTotal();
            histogramBeans.add(new StockAnalysisHistogram.Bean(JFUtils.parseDouble(bean.getIsUp()), buyToTal));

            if (bean.getClosePrice() > maxPrice) {
                maxPrice = bean.getClosePrice();
            }
            if (bean.getClosePrice() < minPrice) {
                minPrice = bean.getClosePrice();
            }

            if (buyToTal > maxVolume) {
                maxVolume = buyToTal;
            }
            if (buyToTal < minVolume) {
                minVolume = buyToTal;
            }

            if ((float) bean.getHoldRatio() > maxHoldRatio) {
                maxHoldRatio = (float) bean.getHoldRatio();
            }
            if ((float) bean.getHoldRatio() < minHoldRatio) {
                minHoldRatio = (float) bean.getHoldRatio();
            }
        }
        // As in the short chart, the hold-ratio axis uses unit 2 and the price axis unit 3, six
        // labels each.
        List<String> holdratioYData = getYStepData(6, maxHoldRatio, minHoldRatio, 2);
        List<String> stockYData = getYStepData(6, maxPrice, minPrice, 3);
        view.updateHKGTHoldRatioView(holdRatioData, stockData, histogramBeans, maxPrice, minPrice,
                maxVolume, minVolume, maxHoldRatio, minHoldRatio, holdratioYData, stockYData);
    }

    public List<StockAnalysisHKGTHoldRatioVO> getHkgtHoldData() {
        return hkgtHoldData;
    }

    /**
     * Precondition: parseBrokerHoldRatioData must have reached setTopBroker, since
     * brokerHoldRatioData and its top-broker list are read without null checks.
     */
    public void adjustBrokerHoldRatioData(int checkedPosition, boolean checked) {
        // checkedPosition indexes the trend-first top-broker list, not brokerSelectedItem, so
        // position 0 is the trend when a "0" entry exists.
        StockAnalysisBrokerVO curVO = brokerHoldRatioData.getTopBroker().get(checkedPosition);
        if (checked) {//添加指定的位置
            // A checked entry goes to the end, so its curve is drawn last. Checking an
            // already-selected position adds it again, and unchecking removes one occurrence,
            // matched by equals against the same instance.
            getBrokerSelectedItem().add(curVO);
        } else {//删除指定的位置
            getBrokerSelectedItem().remove(curVO);
        }
        List<List<String>> curveData = new ArrayList<>();
        float maxPrice = 0L;
        float minPrice = 0L;
        float maxHoldratio = 0L;
        float minHoldratio = 0L;
        // Without this flag a broker appearing after the trend would compare against the initial
        // 0; with it, the first broker's first row seeds the hold-ratio range exactly once per
        // call.
        boolean holdSeeded = false;
        // The trend entry (brokerId "0") sets the price range wherever it sits in the selection;
        // the first broker with data seeds the hold-ratio range.
        for (int i = 0; i < getBrokerSelectedItem().size(); i++) {
            //每次跟新的时候都需要，根据走势的部分取最大最小的值
            //券商的部分也都需要取最大和最小值
            StockAnalysisBrokerVO brokerVO1 = getBrokerSelectedItem().get(i);
            // The rows come from the map built during parsing, keyed by brokerId, so no network
            // request happens here.
            List<StockAnalysisBrokerHoldRatioItemInfo> infoList = brokerHoldRatioData.getItemInfo().get(brokerVO1.getBrokerId());
            List<String> lineData = new ArrayList<>();
            for (int j = 0; j < infoList.size(); j++) {
                StockAnalysisBrokerHoldRatioItemInfo itemInfo = infoList.get(j);
                if (TextUtils.equals(brokerVO1.getBrokerId(), "0")) {//只需要为走势取最大最小
                    //走势的部分 第一个的值就是最大和最小
                    if (j == 0) {
                        maxPrice = (float) itemInfo.getClosePrice();
                        minPrice = (float) itemInfo.getClosePrice();
                    }
                    //后面的找出最大最小的值
                    if (itemInfo.getClosePrice() > maxPrice) {
                        maxPrice = (float) itemInfo.getClosePrice();
                    }
                    if (itemInfo.getClosePrice() < minPrice) {
                        minPrice = (float) itemInfo.getClosePrice();
                    }
                } else if (!holdSeeded) {//第二个值就是对应的最大最小
                    if (j == 0) {
                        maxHoldratio = (float) itemInfo.getHoldRatio();
                        minHoldratio = (float) itemInfo.getHoldRatio();
                        holdSeeded = true;
                    }
                }

                //最大最小值找出来 注意取每一条数据的最大最小值
                if ((float) itemInfo.getHoldRatio() > maxHoldratio) {
                    maxHoldratio = (float) itemInfo.getHoldRatio();
                }
                if ((float) itemInfo.getHoldRatio() < minHoldratio) {
                    minHoldratio = (float) itemInfo.getHoldRatio();
                }

                if (TextUtils.equals(brokerVO1.getBrokerId(), "0")) {//走势
                    lineData.add(String.valueOf(itemInfo.getClosePrice()));
                } else {//券商
                    lineData.add(String.valueOf(itemInfo.getHoldRatio()));
                }
            }
            curveData.add(lineData);
        }
        //走势 + 5个部分的最大最小值
        if (minHoldratio == 0 && maxHoldratio == 0) {
            // The same 0..100 fallback as the initial parse; it also applies when only the trend
            // is selected and its rows carry no hold ratio.
            minHoldratio = 0;
            maxHoldratio = 100;
        }
        List<String> holdratioYData = getYStepData(6, maxHoldratio, minHoldratio, 2);
        List<String> stockYData = getYStepData(6, maxPrice, minPrice, 3);
        // If the trend is not selected, maxPrice and minPrice stay 0 and the price axis gets six
        // identical labels; true marks this as a redraw after a selection change.
        view.updateBrokerHoldRatioView(curveData, maxPrice, minPrice, maxHoldratio, minHoldratio, holdratioYData, stockYData, true);
    }

    /**
     * Null or empty codes return false at once; otherwise it scans the current selection for an
     * exact brokerId match.
     */
    public boolean isContainsBroker(String brokerCode) {
        if (TextUtils.isEmpty(brokerCode)) {
            return false;
        }
        for (StockAnalysisBrokerVO vo : getBrokerSelectedItem()) {
            if (TextUtils.equals(vo.getBrokerId(), brokerCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns count labels that fall evenly from maxValue down to minValue, each formatted by
     * NumberUtils.format with the given unit.
     */
    public List<String> getYStepData(int count, float maxValue, float minValue, int unit) {
        // Every caller here passes count 6, so the span is split into five equal steps.
        float curValue = maxValue - minValue;
        // Example: max 10, min 0 and count 6 give a step of 2, so the labels are for 10, 8, 6, 4,
        // 2 and 0. If max equals min the step is 0 and all six labels are the same.
        float ySteature = curValue / (count - 1);
        List<String> stepValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Label i is maxValue minus i steps, so the first label is always maxValue and the
            // last lands on minValue, apart from float rounding.
            String cValue = String.valueOf(NumberUtils.format((maxValue - i * ySteature), unit, true));
            stepValues.add(cValue);
        }
        return stepValues;
    }
}
