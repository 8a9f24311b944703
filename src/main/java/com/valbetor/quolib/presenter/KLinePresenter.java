/*
 * Loads intraday time-sharing charts (one day, five days) and candlestick history (day to year
 * bars, plus minute bars) over HTTP, turns the JSON rows into chart beans and hands them to an
 * IKLineView. Socket pushes append live intraday points, minute candles and trade ticks. Each
 * fetch sets quoteType, which decides whether pushes, timers and getTimeSharingByIndex work on
 * oneDayData or fiveDayData. Two Handler timers extend the last intraday point until closeTime,
 * set by fetchCloseTime, is passed; viewShow and viewHide start or stop them and the socket
 * registration. parseKData fills candleLines and the candle MAs, and getKineData then derives the
 * other indicator lists.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvero.quantify.ChartDataCalculateUtils;
import com.norvero.quantify.chart_base_entity.BarEntry;
import com.norvero.quantify.chart_base_entity.Candle;
import com.norvero.quantify.chart_base_entity.Entry;
import com.norvero.quantify.entity.BollEntity;
import com.norvero.quantify.entity.DMA;
import com.norvero.quantify.entity.EMAEntity;
import com.norvero.quantify.entity.EntryType;
import com.norvero.quantify.entity.MACDEntity;
import com.norvero.quantify.entity.VolMa;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.LineModel;
import com.norvero.viewbeans.MacdHistogram;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.ReWriteTreeSet;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.quolib.vo.StockChartBean;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SimpleSocketResponseHandler so SocketUtil can deliver packets to onSocketReadResponse
 * once viewShow has registered it. Almost all state lives in instance fields shared by HTTP
 * callbacks, socket callbacks and Handler timers, so one presenter serves one stock at a time.
 */
public class KLinePresenter extends SimpleSocketResponseHandler {

    /**
     * Mode codes stored in quoteType. Only the one-day and five-day values are tested elsewhere in
     * this class, where they drive push routing, the timers and getTimeSharingByIndex; the K-line
     * fetches only record theirs.
     */
    public final static int FETCH_ONE_DAY_QUOTATION = 1;
    public final static int FETCH_FIVE_DAY_QUOTATION = 2;
    public final static int FETCH_K_DAY_QUOTATION = 3;
    public final static int FETCH_K_WEEK_QUOTATION = 4;
    public final static int FETCH_K_MONTH_QUOTATION = 5;
    public final static int FETCH_FIVE_DATA_QUOTATION = 6;
    public final static int FETCH_MIN_LINE_QUOTATION = 7;
    protected JFStockVo stockVo;
    protected Context context;
    private IKLineView view;

    /**
     * Upper bound, in epoch milliseconds, for points the intraday timers may synthesize. It stays
     * Long.MAX_VALUE, which lets the timers run without limit, until fetchCloseTime reads a value;
     * a response without that value also falls back to Long.MAX_VALUE.
     */
    protected long closeTime = Long.MAX_VALUE;

    /**
     * Returns the live one-day bean, so callers see later pushes and timer ticks added to its set.
     */
    public StockChartBean<TimeSharingItem> getOneDay() {
        return oneDayData;
    }

    /**
     * 一日时时分图实体类StockChartBean  oneDayData
     */
    protected StockChartBean<TimeSharingItem> oneDayData = new StockChartBean<>();

    /**
     * 五日分时分图实体类StockChartBean fiveDayData
     */
    protected StockChartBean<TimeSharingItem> fiveDayData = new StockChartBean<>();
    //断点数据
    protected List<Integer> breakPoints = new ArrayList<>();

    /**
     * Candle bars from the latest K-line parse, in the order the server sent them. parseKData
     * clears and refills this same list object rather than replacing it, and getCandleByIndex
     * reads it by index.
     */
    protected List<CandleLine.CandleLineBean> candleLines = new ArrayList<>();
    /**
     * Per-candle MA strings meant to line up with candleLines. parseKData starts them from columns
     * 7, 8 and 9 of each row and replaces them with locally computed values once there are more
     * than 5, 10 or 20 candles respectively.
     */
    protected List<String> candleMa5List = new ArrayList<>();
    protected List<String> candleMa10List = new ArrayList<>();
    protected List<String> candleMa20List = new ArrayList<>();
    /**
     * Indicator series produced by getKineData, and for the volume MAs also by getKineDataMin.
     * Each setter swaps in a fresh copy, and clearData resets them to empty lists before every
     * recompute.
     */
    protected List<String> ema5List = new ArrayList<>();
    protected List<String> ema10List = new ArrayList<>();
    protected List<String> ema20List = new ArrayList<>();
    protected List<String> volMa5List = new ArrayList<>();
    protected List<String> volMa10List = new ArrayList<>();
    protected List<String> volMa20List = new ArrayList<>();
    protected List<String> volMa30List = new ArrayList<>();
    protected List<String> wrList = new ArrayList<>();
    protected List<String> arList = new ArrayList<>();
    protected List<String> brList = new ArrayList<>();
    protected List<String> dmaList = new ArrayList<>();
    protected List<String> amaList = new ArrayList<>();
    protected List<String> sarList = new ArrayList<>();
    /**
     * Upper, middle and lower lines taken from BollEntity, package-private unlike their
     * neighbours. getKineData pads each at the front so that its entries line up with candle
     * indexes.
     */
    List<String> upList = new ArrayList<>();
    List<String> midList = new ArrayList<>();
    List<String> downList = new ArrayList<>();
    /**
     * Volume bars for the K-line chart. Each bean carries a colour sign of -1, 0 or 1 and the
     * bar's volume; parseKData clears and refills it.
     */
    protected List<Histogram.HistogramBean> histogramList = new ArrayList<>();
    /**
     * Replaced wholesale by setLineModels, which setKlineModel calls after putting each line's
     * start before its end.
     */
    List<LineModel> lineModels = new ArrayList<>();
    /**
     * Sent as the adjust parameter of day, week and month-type requests. parseMLinePushData maps
     * it to adjType 2 for B and to 0 for anything else.
     */
    protected String fqType = "F";//复权类型，B:后复权，F:前复权
    /**
     * Filled by getKineData from the three lists returned by getKDJ, formatted with
     * NumberUtils.addCommas2.
     */
    protected List<String> kList = new ArrayList<>();
    protected List<String> dList = new ArrayList<>();
    protected List<String> jList = new ArrayList<>();
    protected List<String> openPriceList = new ArrayList<>();
    protected List<String> highPriceList = new ArrayList<>();
    protected List<String> lowPriceList = new ArrayList<>();
    protected List<String> closePriceList = new ArrayList<>();
    protected List<String> volumeList = new ArrayList<>();
    protected List<String> timeList = new ArrayList<>();
    /**
     * Filled by getKineData. Unlike the other indicator lists they are cleared in place rather
     * than replaced, and clearData leaves them alone, so with 26 or fewer candles they keep the
     * values of the previous run.
     */
    protected List<MacdHistogram.MacdBean> macdBarList = new ArrayList<>();
    protected List<String> macdDiffList = new ArrayList<>();
    protected List<String> macdDeaList = new ArrayList<>();

    /**
     * Keeps the context, view and stock. The stored context is used later by getHistogramColor and
     * loadHandicapDataClose, while the fetch methods use the context passed to them.
     */
    public KLinePresenter(Context context, IKLineView view, JFStockVo stockVo) {
        this.context = context;
        this.view = view;
        this.stockVo = stockVo;
        // The five-day set gets an add listener that approves an item only when its isAddFive flag
        // is Y in any letter case. parseTimeData and parsePushFiveDayData mark their points that
        // way, and fiveDayTimer copies the flag from the last point.
        fiveDayData.getDataSet().setOnAddListener(new ReWriteTreeSet.OnAddListener<TimeSharingItem>() {

            @Override
            public boolean isAdd(TimeSharingItem o) {
                if ("Y".equalsIgnoreCase(o.getIsAddFive())) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Returns null for the US market; otherwise returns a Calendar in the default time zone, set
     * to intTime.
     */
    private Calendar getAfterThisTime(long intTime, String assetId) {
        if (TextUtils.equals(JFUtils.getMarket(assetId), EMarketType.US.toString())) {
            return null;
        } else {
            Date date = new Date(intTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        }
    }

    /**
     * Swaps only the stock; data sets, running timers and indicator lists stay as they are until
     * the next fetch replaces them.
     */
    public void setStockVo(JFStockVo stockVo) {
        this.stockVo = stockVo;
    }

    /**
     * 在两笔数据之间补齐缺失的时间点，沿用起始一笔的价格、均价和开盘价，成交量为0
     */
    private void addIndex(ReWriteTreeSet<TimeSharingItem> timeSet, TimeSharingItem start, int count, boolean isFive) {
        // Runs count - 1 times, so the fill stops one step short of the next real point, which the
        // caller adds itself. Example, one-day: start 10:00 and next point 10:04 give count 4, and
        // fillers are made for 10:01, 10:02 and 10:03.
        for (int i = 1; count > i; i++) {
            TimeSharingItem item = new TimeSharingItem();
            // The step is one minute for one-day charts and four minutes for five-day charts, the
            // same divisor gapPointCount uses, and i multiplies it so each filler lands in its own
            // slot.
            item.setTimeMills(start.getTimeMills() + 60 * 1000 * (isFive ? 4 : 1) * i);
            item.setNowPrice(start.getNowPrice());
            item.setAveragePrice(start.getAveragePrice());
            item.setTurnover("0");
            item.setOpen(start.getOpen());
            getAfterThisTime(item.getTimeMills(), stockVo.getAssetId());
            timeSet.add(item);
        }
    }

    /**
     * The only place closeTime is set, so it must be called for the intraday timers to stop at the
     * close.
     */
    public void fetchCloseTime(Context context) {
        JSONObject obj = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(stockVo.getAssetId());
        ReqParamUtils.putValue(obj, "assetIds", assetIds);
        // Asks get_quot for field code 133 only. The response is read by position:
        // result.data[0][0] is taken as a millisecond timestamp.
        ReqParamUtils.putValue(obj, "fields", "133");
        ReqParamUtils.putValue(obj, "sessionId", STKUserInfoManager.getSessionId(context));
        obj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), obj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    // A non-zero code leaves closeTime unchanged. A missing result or data array
                    // throws NullPointerException below, and the catch only logs it.
                    if (code != 0) {
                        return;
                    }
                    object = object.optJSONObject("result");
                    JSONArray array = object.optJSONArray("data").optJSONArray(0);
                    // optLong falls back to Long.MAX_VALUE when the cell is missing or not
                    // numeric, which keeps the timers unbounded.
                    closeTime = array.optLong(0, Long.MAX_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // HTTP errors are ignored, so closeTime keeps its previous value.
            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Maps two prices to a bar colour sign of 1, -1 or 0. With setting 0, c below o gives 1 and c
     * above o gives -1; any other setting swaps them. parseMLinePushData passes (open, close), so
     * with setting 0 an open of 10 and a close of 11 give 1, the same sign parseKData always gives
     * a rising bar whatever the setting.
     */
    public double getHistogramColor(double c, double o) {
        // 颜色方向取决于用户的涨跌颜色设置
        if (SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0) == 0) {
            if (c < o) {
                return 1.0;
            } else if (c > o) {
                return -1.0;
            } else {
                return 0;
            }
        } else {
            if (c < o) {
                return -1.0;
            } else if (c > o) {
                return 1.0;
            } else {
                return 0;
            }
        }
    }

    /**
     * Clears the indicator lists and switches to five-day mode before the request goes out, so
     * protocol-4 pushes go to parsePushFiveDayData at once. Parsing runs inside onSuccess, and any
     * exception there, JSONException included, is reported as onFailed(-1, "").
     */
    public void fetchFiveDayQuotation(Context context) {
        clearData();
        this.quoteType = FETCH_FIVE_DAY_QUOTATION;
        JSONObject obj = new JSONObject();
        ReqParamUtils.putValue(obj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(obj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(obj, "isNewVersion2", true);
        obj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_five_ts"), obj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseFiveDayUpdateUI(context, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }
        });

    }

    private void parseFiveDayUpdateUI(Context context, String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        int code = object.optInt("code");
        // Server errors are reported with the response's own code and message.
        if (code != 0) {
            view.onFailed(object.optInt("code"), object.optString("message"));
            return;
        }
        object = object.optJSONObject("result");
        KLineTimeEntity timeEntity = new KLineTimeEntity();

        ReWriteTreeSet<TimeSharingItem> timeSet = new ReWriteTreeSet<>();
        // Without a result object the set stays empty. fiveDayData then keeps its previous close,
        // max and min, but its points are still cleared below.
        if (object != null) {
            JSONArray dataJsonArray = object.optJSONArray("data");
            timeSet = parseTimeData(dataJsonArray, true);
            timeEntity.setYesterdayClose(object.optString("preClose", "0"));
            timeEntity.setMaxPrice(object.optString("maxPrice", "0"));
            timeEntity.setMinPrice(object.optString("minPrice", "0"));

            fiveDayData.setYesterdayClose(timeEntity.getYesterdayClose());
            fiveDayData.setMaxPrice(timeEntity.getMaxPrice());
            fiveDayData.setMinPrice(timeEntity.getMinPrice());
        }
        // clear followed by addAll replaces the points in place. The same set object stays, so the
        // add listener installed in the constructor stays in force.
        fiveDayData.getDataSet().clear();
        fiveDayData.getDataSet().addAll(timeSet);
        timeEntity.setPriceList(parseTimeSharingPrice(fiveDayData));
        timeEntity.setAvList(parseTimeSharingAverage(fiveDayData));
        timeEntity.setTurnoverList(parseTimeSharingTurnover(fiveDayData));
        timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(fiveDayData));
        // Only the five-day entity gets time labels, and this call also rebuilds breakPoints at
        // each day change.
        timeEntity.setTimeMills(parseTimeSharingTimeMills(fiveDayData));

        view.onSuccess(0);
        view.updateFiveDayView(timeEntity);
        // A Hong Kong stock without live HK quotes stops here and leaves any running timer as it
        // was. In every other case both timers are cancelled, and only the five-day one is
        // restarted, and only when isHkLive is true.
        if (TextUtils.equals(stockVo.getStkMarket(), EMarketType.HK.toString())
                && !STKUserInfoManager.isHkLive(context)) {
            return;
        }
        handlerOneDay.removeCallbacks(oneDayTimer);
        handlerFiveDay.removeCallbacks(fiveDayTimer);
        if (STKUserInfoManager.isHkLive(context)) {
            handlerFiveDay.postDelayed(fiveDayTimer, 4 * 60 * 1000);
        }
    }

    /**
     * Follows the same flow as fetchFiveDayQuotation, but for get_timesharing. istate adds
     * isTotalUpdate only when MarketUtils treats the stock type as Hong Kong.
     */
    public void fetchOneDayQuotation(Context context, boolean istate) {
        clearData();
        this.quoteType = FETCH_ONE_DAY_QUOTATION;
        JSONObject obj = new JSONObject();
        ReqParamUtils.putValue(obj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(obj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(obj, "isNewVersion2", true);
        if (istate && MarketUtils.isMarketHK(stockVo.getStkType())) {
            ReqParamUtils.putValue(obj, "isTotalUpdate", "1");
        }
        obj = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_timesharing"), obj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseOneDayUpdateUI(context, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }
        });

    }

    private void parseOneDayUpdateUI(Context context, String response) throws JSONException {

        JSONObject object = new JSONObject(response);
        int code = object.optInt("code");
        if (code != 0) {
            view.onFailed(object.optInt("code"), object.optString("message"));
            return;
        }
        // The data is parsed with isFive false, so gaps are filled minute by minute and no
        // isAddFive flag is set.
        object = object.optJSONObject("result");
        KLineTimeEntity timeEntity = new KLineTimeEntity();

        ReWriteTreeSet<TimeSharingItem> timeSet = new ReWriteTreeSet<>();
        if (object != null) {
            JSONArray dataJsonArray = object.optJSONArray("data");
            timeSet = parseTimeData(dataJsonArray, false);
            timeEntity.setYesterdayClose(object.optString("preClose", "0"));
            timeEntity.setMaxPrice(object.optString("maxPrice", "0"));
            timeEntity.setMinPrice(object.optString("minPrice", "0"));

            oneDayData.setYesterdayClose(timeEntity.getYesterdayClose());
            oneDayData.setMaxPrice(timeEntity.getMaxPrice());
            oneDayData.setMinPrice(timeEntity.getMinPrice());
        }
        // No time labels or breakpoints are built for one day, so breakPoints keeps whatever the
        // last five-day parse left.
        oneDayData.getDataSet().clear();
        oneDayData.getDataSet().addAll(timeSet);
        timeEntity.setPriceList(parseTimeSharingPrice(oneDayData));
        timeEntity.setAvList(parseTimeSharingAverage(oneDayData));
        timeEntity.setTurnoverList(parseTimeSharingTurnover(oneDayData));
        timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(oneDayData));
        view.onSuccess(0);
        view.updateOneDayView(timeEntity);
        // Returns early only for a Hong Kong stock without live quotes whose status is neither 11
        // nor 12. Otherwise both timers are cancelled, and the one-minute timer is restarted when
        // isHkLive is true.
        if (TextUtils.equals(stockVo.getStkMarket(), EMarketType.HK.toString())
                && !STKUserInfoManager.isHkLive(context) && stockVo.getStatus() != 11 && stockVo.getStatus() != 12) {
            return;
        } else {
            handlerFiveDay.removeCallbacks(fiveDayTimer);
            handlerOneDay.removeCallbacks(oneDayTimer);
            if (STKUserInfoManager.isHkLive(context)) {
                handlerOneDay.postDelayed(oneDayTimer, 60 * 1000);
            }
        }
    }


    /**
     * 计算两笔数据之间相隔的时间点数（五日为4分钟一个点，一日为1分钟一个点）
     */
    private int gapPointCount(TimeSharingItem start, TimeSharingItem end, boolean isFive) {
        // The long difference is divided before the int cast, and integer division drops partial
        // slots. One-day points at 10:00 and 10:05 give 5; five-day points at 10:00 and 10:10 give
        // 2, because each slot is four minutes.
        int count = (int) ((end.getTimeMills() - start.getTimeMills()) / (60 * 1000 * (isFive ? 4 : 1)));
        return count;
    }

    /**
     * 解析分时数据，并补齐相邻两笔之间缺失的时间点
     */
    private ReWriteTreeSet<TimeSharingItem> parseTimeData(JSONArray dataArray, boolean isFive) throws JSONException {
        // Reads each row by position as [time, price, average, turnover, open], and missing cells
        // default to 0 or "0". A null or empty array returns an empty set.
        ReWriteTreeSet<TimeSharingItem> timeSet = new ReWriteTreeSet<>();
        TimeSharingItem preItem = null;
        if (dataArray != null && dataArray.length() != 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONArray itemArray = dataArray.getJSONArray(i);
                TimeSharingItem timeSharingItem = new TimeSharingItem();
                timeSharingItem.setTimeMills(itemArray.optLong(0, 0));
                timeSharingItem.setNowPrice(itemArray.optString(1, "0"));
                timeSharingItem.setAveragePrice(itemArray.optString(2, "0"));
                timeSharingItem.setTurnover(itemArray.optString(3, "0"));
                timeSharingItem.setOpen(itemArray.optString(4, "0"));
                // Only gaps of two or more slots are filled, so neighbours such as 10:00 and 10:01
                // add nothing.
                if (preItem != null && gapPointCount(preItem, timeSharingItem, isFive) >= 2) {
                    if (isFive) {
                        // A five-day gap is not filled when isNeedAddFive reports the new point as
                        // a session start. For example, the break between one session's last point
                        // and 09:30 the next day stays open.
                        if (!isNeedAddFive(timeSharingItem.getTimeMills())) {
                            addIndex(timeSet, preItem, gapPointCount(preItem, timeSharingItem, isFive), isFive);
                        }
                    } else {
                        // A one-day gap is not filled when the new point falls within the 13:00:00
                        // second of its day, so 12:00 followed by 13:00 gives 60 slots but no
                        // fillers. For US stocks getAfterTime returns 0, so every gap is filled.
                        if (timeSharingItem.getTimeMills() != getAfterTime(timeSharingItem.getTimeMills())) {
                            addIndex(timeSet, preItem, gapPointCount(preItem, timeSharingItem, isFive), isFive);
                        }
                    }
                }
                // Every real five-day point is flagged Y, the value the five-day set's add
                // listener accepts.
                if (isFive) {
                    timeSharingItem.setIsAddFive("Y");
                }
                // Fillers are built from preItem, so preItem must move to the new point only after
                // the gap check above has used the old one.
                timeSet.add(timeSharingItem);
                preItem = timeSharingItem;
            }
        }
        return timeSet;
    }

    /**
     * Adds a five-day point four minutes after the current last one, copying its price, average,
     * flag, open and turnover. It then rebuilds every series, updates the view and posts itself
     * again for four minutes later. It stops without re-posting once the new time would pass
     * closeTime. Any exception is logged and also ends the cycle, because the re-post sits inside
     * the try.
     */
    Runnable fiveDayTimer = new Runnable() {
        @Override
        public void run() {
            try {
                ReWriteTreeSet<TimeSharingItem> itemReWriteTreeSet = fiveDayData.getDataSet();
                if (itemReWriteTreeSet != null) {
                    TimeSharingItem last = itemReWriteTreeSet.last();
                    TimeSharingItem item = new TimeSharingItem();
                    long time = last.getTimeMills() + 4 * 60 * 1000;
                    if (time > closeTime) {
                        handlerFiveDay.removeCallbacks(fiveDayTimer);
                        return;
                    }
                    item.setTimeMills(time);
                    item.setAveragePrice(last.getAveragePrice());
                    // Copying the last flag keeps the new item acceptable to the set's add
                    // listener whenever the last point was flagged Y.
                    item.setIsAddFive(last.getIsAddFive());
                    item.setNowPrice(last.getNowPrice());
                    item.setOpen(last.getOpen());
                    item.setTurnover(last.getTurnover());
                    fiveDayData.getDataSet().add(item);
                    KLineTimeEntity timeEntity = new KLineTimeEntity();
                    timeEntity.setPriceList(parseTimeSharingPrice(fiveDayData));
                    timeEntity.setAvList(parseTimeSharingAverage(fiveDayData));
                    timeEntity.setTurnoverList(parseTimeSharingTurnover(fiveDayData));
                    timeEntity.setMaxPrice(fiveDayData.getMaxPrice());
                    timeEntity.setMinPrice(fiveDayData.getMinPrice());
                    timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(fiveDayData));
                    timeEntity.setTimeMills(parseTimeSharingTimeMills(fiveDayData));
                    view.updateFiveDayView(timeEntity);
                    // The re-post is inside the null check, so a null data set ends the cycle.
                    handlerFiveDay.postDelayed(this, 4 * 60 * 1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns 13:00:00 on the same calendar day in the default time zone, or 0 for US stocks.
     * Milliseconds are not cleared, so the result equals the input for any instant within the
     * 13:00:00 second; for example, 13:00:00.250 maps to itself.
     */
    private long getAfterTime(long time) {
        if (TextUtils.equals(stockVo.getStkMarket(), EMarketType.US.toString())) {
            return 0;
        } else {
            Date date = new Date(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Tells parseTimeData whether a five-day point starts a session, using hour and minute in the
     * default time zone with the input's milliseconds kept. US stocks match only 09:30:00, Hong
     * Kong stocks match 09:30:00 or 13:02:00, and every other market matches 09:30:00 or 13:00:00.
     */
    private boolean isNeedAddFive(long time) {
        Date morDate = new Date(time);
        Calendar mormalStartTime = Calendar.getInstance();
        mormalStartTime.setTime(morDate);
        mormalStartTime.set(Calendar.HOUR_OF_DAY, 9);
        mormalStartTime.set(Calendar.MINUTE, 30);
        mormalStartTime.set(Calendar.SECOND, 0);

        Date afterBreakDate = new Date(time);
        Calendar afterBreakTime = Calendar.getInstance();
        afterBreakTime.setTime(afterBreakDate);
        afterBreakTime.set(Calendar.HOUR_OF_DAY, 13);
        afterBreakTime.set(Calendar.MINUTE, 2);
        afterBreakTime.set(Calendar.SECOND, 0);

        Date beforeBreakDate = new Date(time);
        Calendar breakTime = Calendar.getInstance();
        breakTime.setTime(beforeBreakDate);
        breakTime.set(Calendar.HOUR_OF_DAY, 13);
        breakTime.set(Calendar.MINUTE, 0);
        breakTime.set(Calendar.SECOND, 0);

        Date beforeDate = new Date(time);
        Calendar beforeTime = Calendar.getInstance();
        beforeTime.setTime(beforeDate);
        beforeTime.set(Calendar.HOUR_OF_DAY, 15);
        beforeTime.set(Calendar.MINUTE, 58);
        beforeTime.set(Calendar.SECOND, 0);

        Date endTimeDate = new Date(time);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endTimeDate);
        endTime.set(Calendar.HOUR_OF_DAY, 15);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        if (TextUtils.equals(stockVo.getStkMarket(), EMarketType.US.toString())) {
            if (time == mormalStartTime.getTimeInMillis()) {
                return true;
            }
            return false;
        } else if (TextUtils.equals(stockVo.getStkMarket(), EMarketType.HK.toString())) {
            if (time == afterBreakTime.getTimeInMillis() || time == mormalStartTime.getTimeInMillis()) {
                return true;
            }
            return false;
        } else {
            if (time == breakTime.getTimeInMillis() || time == mormalStartTime.getTimeInMillis()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Works like fiveDayTimer but in one-minute steps, and it also carries yesterday's close. Here
     * the re-post comes after the null check, so a null set keeps the timer ticking without adding
     * points, while an exception still ends the cycle.
     */
    Runnable oneDayTimer = new Runnable() {
        @Override
        public void run() {
            try {
                ReWriteTreeSet<TimeSharingItem> recordsRewrite = oneDayData.getDataSet();
                if (recordsRewrite != null) {
                    TimeSharingItem last = recordsRewrite.last();
                    TimeSharingItem item = new TimeSharingItem();
                    long time = last.getTimeMills() + 60 * 1000;
                    if (time > closeTime) {
                        handlerOneDay.removeCallbacks(oneDayTimer);
                        return;
                    }
                    item.setTimeMills(time);
                    item.setAveragePrice(last.getAveragePrice());
                    item.setIsAddFive(last.getIsAddFive());
                    item.setNowPrice(last.getNowPrice());
                    item.setOpen(last.getOpen());
                    item.setTurnover(last.getTurnover());
                    oneDayData.getDataSet().add(item);
                    KLineTimeEntity timeEntity = new KLineTimeEntity();
                    timeEntity.setPriceList(parseTimeSharingPrice(oneDayData));
                    timeEntity.setAvList(parseTimeSharingAverage(oneDayData));
                    timeEntity.setTurnoverList(parseTimeSharingTurnover(oneDayData));
                    timeEntity.setMaxPrice(oneDayData.getMaxPrice());
                    timeEntity.setMinPrice(oneDayData.getMinPrice());
                    timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(oneDayData));
                    timeEntity.setYesterdayClose(oneDayData.getYesterdayClose());
                    view.updateOneDayView(timeEntity);
                }
                handlerOneDay.postDelayed(this, 60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Both handlers use the no-argument constructor, so they bind to the Looper of the thread that
     * builds the presenter and run the timers on it; that thread must have a Looper.
     */
    private Handler handlerFiveDay = new Handler();
    private Handler handlerOneDay = new Handler();

    /**
     * Lists each point's price in the set's iteration order. parseTimeSharingAverage and
     * parseTimeSharingTurnover walk the same set, so their lists line up index by index.
     */
    private List<String> parseTimeSharingPrice(StockChartBean<TimeSharingItem> record) {
        TreeSet<TimeSharingItem> timeSharingItems = record.getDataSet();
        List<String> priceList = new ArrayList<>();
        for (TimeSharingItem item : timeSharingItems) {
            priceList.add(item.getNowPrice());
        }
        return priceList;
    }

    private List<String> parseTimeSharingAverage(StockChartBean<TimeSharingItem> record) {
        TreeSet<TimeSharingItem> timeSharingItems = record.getDataSet();
        List<String> avList = new ArrayList<>();
        for (TimeSharingItem item : timeSharingItems) {
            avList.add(item.getAveragePrice());
        }
        return avList;
    }

    /**
     * Each bean pairs a price change with that point's turnover. The first point is measured
     * against yesterday's close and each later point against the one before it. Example: close 10
     * and prices 10.2 then 10.1 give changes of about 0.2 and -0.1.
     */
    private List<Histogram.HistogramBean> parseTimeSharingTurnover(StockChartBean<TimeSharingItem> record) {
        TreeSet<TimeSharingItem> timeSharingItems = record.getDataSet();
        List<Histogram.HistogramBean> turnoverList = new ArrayList<>();
        float preClose = 0;
        int i = 0;
        for (TimeSharingItem item : timeSharingItems) {
            if (i == 0) {
                preClose = JFUtils.parseFloat(record.getYesterdayClose());
            }
            turnoverList.add(new Histogram.HistogramBean(JFUtils.parseFloat(item.getNowPrice()) - preClose, JFUtils.parseFloat(item.getTurnover())));
            preClose = JFUtils.parseFloat(item.getNowPrice());
            i++;
        }
        return turnoverList;
    }

    /**
     * Returns the largest turnover as a float string. An empty set gives "0.0", and turnovers 5, 8
     * and 3 give "8.0".
     */
    private String parseTimeSharingMaxTurnover(StockChartBean<TimeSharingItem> record) {
        TreeSet<TimeSharingItem> timeSharingItems = record.getDataSet();
        Iterator itemIterator = timeSharingItems.iterator();
        float maxTurnover = 0;
        int i = 0;
        float preClose = 0;
        while (itemIterator.hasNext()) {
            TimeSharingItem item = (TimeSharingItem) itemIterator.next();
            if (i == 0) {
                preClose = JFUtils.parseFloat(item.getNowPrice());
                maxTurnover = JFUtils.parseFloat(item.getTurnover());
            } else {
                if (! (maxTurnover > JFUtils.parseFloat(item.getTurnover())) ) {
                    maxTurnover = JFUtils.parseFloat(item.getTurnover());
                }
                new Histogram.HistogramBean(JFUtils.parseFloat(item.getNowPrice()) - preClose,
                        JFUtils.parseFloat(item.getTurnover()));
                preClose = JFUtils.parseFloat(item.getNowPrice());
            }
            i ++;
        }
        return maxTurnover+"";
    }

    /**
     * Returns the first timestamp plus the first timestamp of each new calendar day. It also
     * records in the shared breakPoints the set index where each new day begins. Example: three
     * points on one day followed by points on the next day give timestamps [t0, t3] and
     * breakPoints [3].
     */
    private List<Long> parseTimeSharingTimeMills(StockChartBean<TimeSharingItem> record) {
        breakPoints.clear();
        List<Long> items = new ArrayList<>();
        Calendar sourceCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        TreeSet<TimeSharingItem> timeSharingItems = record.getDataSet();
        Iterator itemIterator = timeSharingItems.iterator();
        int i = 0;
        while (itemIterator.hasNext()) {
            TimeSharingItem item = (TimeSharingItem) itemIterator.next();
            long date = item.getTimeMills();
            sourceCalendar.setTimeInMillis(date);
            if (i == 0) {
                lastCalendar.setTimeInMillis(date);
                items.add(item.getTimeMills());
            } else {
                // Days are compared by DAY_OF_YEAR in the default time zone, and lastCalendar
                // moves on only when a breakpoint is recorded.
                if (sourceCalendar.get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR)) {
                    // 同一年内换日时记录断点
                    if (sourceCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)) {
                        breakPoints.add(i);
                        items.add(item.getTimeMills());
                        lastCalendar.setTimeInMillis(date);
                    }
                }
            }
            i++;
        }
        return items;
    }


    public void toLineModelPage(KlineModelRsp rsp) {
    }

    /**
     * Converts server line segments into LineModels, parsing both dates with
     * DateTimeUtils.formatSimpleFullDate. A date that fails to parse throws ParseException out of
     * the method before anything is stored. A null or empty response leaves lineModels untouched.
     */
    private void setKlineModel(KlineModelRsp rsp) throws ParseException {
        if (rsp == null
                || rsp.getResult() == null
                || rsp.getResult().getLines() == null
                || rsp.getResult().getLines().size() < 1) {
            return;
        }

        List<LineModel> lineModels = new ArrayList<>();
        for (KlineModelRsp.ResultBean.LinesBean linesBean : rsp.getResult().getLines()
                ) {
            LineModel lineModel = new LineModel();
            long endTime = DateTimeUtils.formatSimpleFullDate.parse(linesBean.getLineEndDate()).getTime();
            long startTime = DateTimeUtils.formatSimpleFullDate.parse(linesBean.getLineStartDate()).getTime();
            // When the start date is later than the end date the ends are swapped, so every model
            // runs forward in time and each price stays with its own date.
            if (startTime > endTime) {
                lineModel.setStartPrice(linesBean.getLineEndPrice());
                lineModel.setStartTimeMills(endTime);

                lineModel.setEndPrice(linesBean.getLineStartPrice());
                lineModel.setEndTimeMills(startTime);

            } else {
                lineModel.setEndPrice(linesBean.getLineEndPrice());
                lineModel.setEndTimeMills(endTime);

                lineModel.setStartPrice(linesBean.getLineStartPrice());
                lineModel.setStartTimeMills(startTime);
            }
            lineModel.setLimitDays(linesBean.getLimitDays());
            lineModel.setStartIndex(9999);
            lineModel.setEndIndex(9999);
            lineModels.add(lineModel);
        }
        this.setLineModels(lineModels);
    }

    /**
     * Builds step evenly spaced price labels from top to bottom after MarketUtils widens the
     * range; calYMinWithSpace receives the top that has already been widened. The rightscale list
     * is returned empty. Example: step 5 with a widened range of 8 to 12 gives 12.0, 11.0, 10.0,
     * 9.0 and 8.0.
     */
    public Map<String, List<String>> getKScale(int step, String max, String min) {
        float topPrice = JFUtils.parseFloat(max);
        float minPrice = JFUtils.parseFloat(min);
        topPrice = MarketUtils.calYMaxWithSpace(topPrice, minPrice, step);
        minPrice = MarketUtils.calYMinWithSpace(topPrice, minPrice, step);
        float average = (topPrice - minPrice) / (step - 1);
        List<String> priceStr = new ArrayList<>();//价格
        List<String> scaleStr = new ArrayList<>();//涨跌幅
        for (int i = 0; i < step; i++) {
            // Labels below zero are clamped to 0, and each value passes through String.valueOf and
            // JFUtils.parseDouble before clamping.
            priceStr.add(String.valueOf(Math.max(0, JFUtils.parseDouble(String.valueOf(topPrice - average * i)))));
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", priceStr);
        map.put("rightscale", scaleStr);
        return map;
    }


    /**
     * Gives step price labels from max down to min, and for each label its percentage change
     * against preClose. Example: step 3, max 11, min 9 and preClose 10 give prices 11.0, 10.0 and
     * 9.0 with changes 10.0, 0.0 and -10.0.
     */
    public Map<String, List<String>> getTimeSharingScale2(int step, String max, String min, String preClose) {
        float preClosePrice = JFUtils.parseFloat(preClose);
        float hightPrice = JFUtils.parseFloat(max);
        float lowPrice = JFUtils.parseFloat(min);
        // A NaN spacing, such as max equal to min with step 1, is reset to 0, so every label then
        // shows max.
        Float average = (hightPrice - lowPrice) / (step - 1);
        if (average.isNaN()) {
            average = 0f;
        }
        List<String> priceStr = new ArrayList<>();//价格
        List<String> scaleStr = new ArrayList<>();//涨跌幅
        for (int i = 0; i < step; i++) {
            float price = hightPrice - average * i;
            String priceS = String.valueOf(price);
            // A preClose of 0 makes the percentage infinite or NaN, and that value is shown as 0.
            Float priceScare = (price - preClosePrice) / preClosePrice * 100;
            if (Float.isNaN(priceScare) || Float.isInfinite(priceScare)) {
                priceScare = 0f;
            }
            String scale = String.valueOf(priceScare);

            priceStr.add(priceS);
            scaleStr.add(scale);
        }

        Map<String, List<String>> map = new HashMap<>();
        map.put("leftscale", priceStr);
        map.put("rightscale", scaleStr);

        return map;
    }

    /**
     * Registers for socket pushes and restarts only the timer that matches quoteType, after a full
     * first delay of one or four minutes. Without live HK quotes both timers stay cancelled. Both
     * timers are cancelled first, so repeated calls never leave two copies of a timer posted.
     */
    public void viewShow(Context context) {
        SocketUtil.getInstance(context).regist(this);
        handlerOneDay.removeCallbacks(oneDayTimer);
        handlerFiveDay.removeCallbacks(fiveDayTimer);
        if (STKUserInfoManager.isHkLive(context)) {
            if (quoteType == FETCH_ONE_DAY_QUOTATION) {
                handlerOneDay.postDelayed(oneDayTimer, 60 * 1000);
            } else if (quoteType == FETCH_FIVE_DAY_QUOTATION) {
                handlerFiveDay.postDelayed(fiveDayTimer, 4 * 60 * 1000);
            }
        }
    }


    /**
     * The counterpart of viewShow. It stops socket callbacks and both timers, so nothing updates
     * the view while it is hidden.
     */
    public void viewHide(Context context) {
        SocketUtil.getInstance(context).unregist(this);
        handlerOneDay.removeCallbacks(oneDayTimer);
        handlerFiveDay.removeCallbacks(fiveDayTimer);
    }

    /**
     * Resets the indicator lists to new empty lists; candleLines, the candle MA lists,
     * histogramList and the MACD lists are not touched. Because the setters assign fresh lists,
     * lists handed out earlier by the getters keep their old contents.
     */
    private void clearData() {
        setEma5List(new ArrayList<String>());
        setEma10List(new ArrayList<String>());
        setEma20List(new ArrayList<String>());
        setSARList(new ArrayList<String>());
        setWrList(new ArrayList<String>());
        setArList(new ArrayList<String>());
        setBrList(new ArrayList<String>());
        setDmaList(new ArrayList<String>());
        setAmaList(new ArrayList<String>());
        setVolMa5List(new ArrayList<String>());
        setVolMa10List(new ArrayList<String>());
        setVolMa20List(new ArrayList<String>());
        setVolMa30List(new ArrayList<String>());
        setUpList(new ArrayList<String>());
        setMidList(new ArrayList<String>());
        setDownList(new ArrayList<String>());
        setKList(new ArrayList<String>());
        setDList(new ArrayList<String>());
        setJList(new ArrayList<String>());
    }

    public void setFqType(String fqType) {
        this.fqType = fqType;
    }

    /**
     * Holds -1 until the first fetch. Each fetch overwrites it before its response arrives, so
     * pushes change target as soon as a new fetch starts.
     */
    protected int quoteType = -1;

    /**
     * Dispatches by protocol code. Every parser failure is only logged, so a bad packet drops that
     * one update and leaves the existing chart data in place.
     */
    @Override
    public void onSocketReadResponse(Context context, String s, TcpPackage pkg) {
        switch (pkg.getHeadPackage().getProtocolCode()) {
            // Code 8 is accepted and ignored.
            case 8:

                break;
            // Time-sharing points are applied only in one-day or five-day mode and are dropped in
            // every K-line mode.
            case 4:
                // 分时推送
                try {
                    String body = pkg.getBodyPackage().toString();
                    if (quoteType == FETCH_ONE_DAY_QUOTATION) {
                        parsePushOneDayData(body);
                    } else if (quoteType == FETCH_FIVE_DAY_QUOTATION) {
                        parsePushFiveDayData(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Codes 30 to 34 are the values getBrokerMinLineFunId returns for the minute periods,
            // and all of them go to the same minute-candle parser whatever the current mode.
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                // 分钟线推送
                try {
                    parseMLinePushData(pkg.getBodyPackage().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Trade ticks are parsed whatever quoteType is.
            case 97:
                // 分笔成交推送
                try {
                    String body = pkg.getBodyPackage().toString();
                    LogUtil.d("Tim", "分笔成交推送:" + body);
                    parsePushTradeList(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Reads indexes 0 to 3 and 5 to 7 as assetId, time, price, average, turnover, flag and open.
     * Only rows for the current stock whose flag is Y are kept, and the flag defaults to N when
     * missing.
     */
    private void parsePushFiveDayData(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        ReWriteTreeSet<TimeSharingItem> timeSet = new ReWriteTreeSet<>();
        KLineTimeEntity timeEntity = new KLineTimeEntity();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray itemArray = jsonArray.getJSONArray(i);
            TimeSharingItem timeSharingItem;
            String assetId = itemArray.optString(0);
            if (assetId.equalsIgnoreCase(stockVo.getAssetId())) {
                timeSharingItem = new TimeSharingItem();
                timeSharingItem.setTimeMills(itemArray.optLong(1, 0));
                timeSharingItem.setNowPrice(itemArray.optString(2, "0"));
                timeSharingItem.setAveragePrice(itemArray.optString(3, "0"));
                timeSharingItem.setTurnover(itemArray.optString(5, "0"));
                timeSharingItem.setIsAddFive(itemArray.optString(6, "N"));
                timeSharingItem.setOpen(itemArray.optString(7, "0"));
                String temp = timeSharingItem.getNowPrice();
                if (TextUtils.equals(timeSharingItem.getIsAddFive(), "Y")) {
                    timeSet.add(timeSharingItem);
                    double last = JFUtils.parseDouble(temp);
                    // Max and min are compared as parsed numbers against the stored strings, so a
                    // push can only widen the range.
                    if (last > JFUtils.parseDouble(fiveDayData.getMaxPrice())) {
                        fiveDayData.setMaxPrice(temp);//查找最大值
                    }
                    if (last < JFUtils.parseDouble(fiveDayData.getMinPrice())) {
                        fiveDayData.setMinPrice(temp);//查找最小值
                    }
                }
            }
        }
        // A batch with no accepted rows changes nothing and does not refresh the view.
        if (timeSet.isEmpty()) {
            return;
        }
        fiveDayData.getDataSet().addAll(timeSet);
        timeEntity.setPriceList(parseTimeSharingPrice(fiveDayData));
        timeEntity.setAvList(parseTimeSharingAverage(fiveDayData));
        timeEntity.setTurnoverList(parseTimeSharingTurnover(fiveDayData));
        // Rebuilds the time labels and breakPoints from the merged set.
        timeEntity.setTimeMills(parseTimeSharingTimeMills(fiveDayData));
        timeEntity.setMaxPrice(fiveDayData.getMaxPrice());
        timeEntity.setMinPrice(fiveDayData.getMinPrice());
        timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(fiveDayData));
        timeEntity.setYesterdayClose(fiveDayData.getYesterdayClose());

        //处理完所有数据后更新view
        view.updateFiveDayView(timeEntity);

    }

    /**
     * Uses the same layout as the five-day push, but every row for the stock is kept and index 4
     * carries the previous close. When a batch holds several rows, the last row's value is used.
     */
    private void parsePushOneDayData(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        ReWriteTreeSet<TimeSharingItem> timeSet = new ReWriteTreeSet<>();
        String preClose = "0";
        KLineTimeEntity timeEntity = new KLineTimeEntity();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray itemArray = jsonArray.getJSONArray(i);
            TimeSharingItem timeSharingItem;
            String assetId = itemArray.optString(0);
            if (assetId.equalsIgnoreCase(stockVo.getAssetId())) {
                timeSharingItem = new TimeSharingItem();
                timeSharingItem.setTimeMills(itemArray.optLong(1, 0));
                timeSharingItem.setNowPrice(itemArray.optString(2, "0"));
                timeSharingItem.setAveragePrice(itemArray.optString(3, "0"));
                timeSharingItem.setTurnover(itemArray.optString(5, "0"));
                timeSharingItem.setIsAddFive(itemArray.optString(6, "N"));
                preClose = itemArray.optString(4, "0");
                timeSharingItem.setOpen(itemArray.optString(7, "0"));
                String temp = timeSharingItem.getNowPrice();

                timeSet.add(timeSharingItem);
                double last = JFUtils.parseDouble(temp);
                if (last > JFUtils.parseDouble(oneDayData.getMaxPrice())) {
                    oneDayData.setMaxPrice(temp);//查找最大值
                }
                if (last < JFUtils.parseDouble(oneDayData.getMinPrice())) {
                    oneDayData.setMinPrice(temp);//查找最小值
                }
            }
        }
        if (timeSet.isEmpty()) {
            return;
        }
        // The previous close is overwritten only for a non-empty batch, after all rows were read.
        oneDayData.setYesterdayClose(preClose);
        oneDayData.getDataSet().addAll(timeSet);
        timeEntity.setYesterdayClose(preClose);
        timeEntity.setMaxPrice(oneDayData.getMaxPrice());
        timeEntity.setMinPrice(oneDayData.getMinPrice());
        timeEntity.setPriceList(parseTimeSharingPrice(oneDayData));
        timeEntity.setAvList(parseTimeSharingAverage(oneDayData));
        timeEntity.setTurnoverList(parseTimeSharingTurnover(oneDayData));
        timeEntity.setMaxTurnover(parseTimeSharingMaxTurnover(oneDayData));

        view.updateOneDayView(timeEntity);
    }

    /**
     * Requests five times count weekly bars from get_history_quot with the current fqType.
     * parseKData then uses count as the window for max, min and peak volume. Example: count 60
     * requests 300 bars and scans the last 60.
     */
    public void fetchKWeekQuotation(Context context, final int count) {
        quoteType = FETCH_K_WEEK_QUOTATION;
        JSONObject jsObj = new JSONObject();
        ReqParamUtils.putValue(jsObj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "type", "W");
        ReqParamUtils.putValue(jsObj, "count", count * 5);
        ReqParamUtils.putValue(jsObj, "ts", "");
        ReqParamUtils.putValue(jsObj, "adjust", fqType);
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_history_quot"), jsObj, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        JSONObject object = new JSONObject(response);
                        object = object.optJSONObject("result");
                        // result can be missing even with code 0; parseKData(JSONObject) then
                        // throws NullPointerException, and the catch reports onFailed(-1, "").
                        KLineDataEntity entity = parseKData(object, count);
                        view.onSuccess(0);
                        view.updateKWeekView(entity);

                    } else {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }
            }
        });
    }

    /**
     * Maps minute-type ids in pairs to server type names: 1 or 8 to Minute5, 2 or 9 to Minute15, 3
     * or 10 to Minute30, 4 or 11 to Minute60, and any other id to Minute1. getBrokerMinLineFunId
     * groups the same ids.
     */
    protected String toMinuteTypeName(int minuteType) {
        switch (minuteType) {
            case 1:
            case 8:
                return "Minute5";
            case 2:
            case 9:
                return "Minute15";
            case 3:
            case 10:
                return "Minute30";
            case 4:
            case 11:
                return "Minute60";
            default:
                return "Minute1";
        }
    }


    /**
     * 解析推送过来的分钟线数据
     *
     * @param response
     * @throws JSONException
     */
    private void parseMLinePushData(String response) throws JSONException {
        // The JSON object is keyed by asset id. getJSONArray throws JSONException when the current
        // stock is absent, and the dispatcher logs it.
        LogUtil.d("Tim", "分钟线推送：" + response);
        JSONObject object = new JSONObject(response);
        JSONArray itemArray = object.getJSONArray(stockVo.getAssetId());
        for (int i = 0; i < itemArray.length(); i++) {
            object = itemArray.getJSONObject(i);
            // The wanted adjType is 2 when fqType is B and 0 otherwise. Only the first entry with
            // that adjType is sent to the view, after which the loop breaks.
            int type = TextUtils.equals(fqType, "B") ? 2 : 0;
            int adjType = object.optInt("adjType", -1);
            if (type != adjType) {
                continue;
            }
            CandleLine.CandleLineBean candleLine = new CandleLine.CandleLineBean();
            candleLine.setType(stockVo.getStkType());
            candleLine.setOpenPrice((float) object.optDouble("open", 0));
            candleLine.setHeightPrice((float) object.optDouble("high", 0));
            candleLine.setLowPrice((float) object.optDouble("low", 0));
            candleLine.setClosePrice((float) object.optDouble("close", 0));
            candleLine.setTimeMills(object.optLong("timeMillis"));
            candleLine.setVolume((float) object.optDouble("volume", 0));
            candleLine.setYesterdayPrice((float) object.optDouble("prevClose"));
            // A flat bar (open equals close) is compared with the previous close and gets 0 when
            // that is unchanged. Any other bar passes open and close to getHistogramColor, which
            // follows the user's colour setting.
            double color;
            if (candleLine.getOpenPrice() == candleLine.getClosePrice()) {
                if (candleLine.getClosePrice() == candleLine.getYesterdayPrice()) {
                    color = 0;
                } else {
                    color = getHistogramColor(candleLine.getClosePrice(), candleLine.getYesterdayPrice());
                }
            } else {
                color = getHistogramColor(candleLine.getOpenPrice(), candleLine.getClosePrice());
            }
            Histogram.HistogramBean bean = new Histogram.HistogramBean(color, (float) object.optDouble("volume", 0));
            long time = object.optLong("timeMillis");

            view.updateMinLinePushView(candleLine, bean, time);
            break;
        }

    }


    /**
     * Reads the first inner array of the push. Each entry is a pipe-separated string
     * assetId|tickerId|time|price|volume|type|upFlag, and entries for other assets are skipped.
     */
    private void parsePushTradeList(String json) throws JSONException {
        int itemCount = 0;
        JSONArray jsonArray = new JSONArray(json);
        jsonArray = jsonArray.getJSONArray(0);
        List<TradeListItem> tradeListItems = new ArrayList<>();
        if (jsonArray != null) {
            itemCount = jsonArray.length();
        }
        for (int i = 0; i < itemCount; i++) {
            String itemJson = jsonArray.optString(i);
            TradeListItem tradeListItem = new TradeListItem();
            // split takes a regex, hence the escaped pipe. A matching entry with fewer than seven
            // fields throws ArrayIndexOutOfBoundsException, and the dispatcher's catch then drops
            // the whole batch.
            String item[] = itemJson.split("\\|");
            String assetId = item[0];
            //处理每一个分笔成交数据item
            if (TextUtils.equals(stockVo.getAssetId(), assetId)) {
                tradeListItem.setAssetId(assetId);
                tradeListItem.setTickerId(JFUtils.parseInt(item[1]));
                tradeListItem.setTime(JFUtils.parseInt(item[2]));
                tradeListItem.setPrice(JFUtils.parseDouble(item[3]));
                tradeListItem.setVolume(JFUtils.parseLong(item[4]));
                tradeListItem.setType((byte) JFUtils.parseInt(item[5]));
                // Only the exact string 1 marks an up tick.
                if (TextUtils.equals("1", item[6])) {
                    tradeListItem.setUp(true);
                } else {
                    tradeListItem.setUp(false);
                }
                tradeListItems.add(tradeListItem);
            }
        }
        // Called even when nothing matched, with an empty list. true marks the list as pushed,
        // while parseTradeListData passes false.
        view.updateTradeListView(tradeListItems, true);
    }

    /**
     * Requests the latest PAGE_COUNT trades with an empty pos. Errors and non-zero codes are
     * ignored, so the view is updated only on success.
     */
    public void fetchTradeListData(Context context) {
        JSONObject jsObj = new JSONObject();
        ReqParamUtils.putValue(jsObj, "count", PAGE_COUNT);
        ReqParamUtils.putValue(jsObj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "pos", "");
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_asset_trade_data"), jsObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseTradeListData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    /**
     * Number of trades asked for in each trade-list request.
     */
    private static final int PAGE_COUNT = 20;

    private void parseTradeListData(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        int code = object.optInt("code");
        if (code != 0) {
            return;
        }
        object = object.optJSONObject("result");
        JSONArray jsonArray = object.optJSONArray("data");
        // Gson maps each data element onto a TradeListItem. A missing result or data array throws,
        // and the callback only logs it.
        List<TradeListItem> tradeListItems = GsonManager.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<TradeListItem>>() {
        }.getType());
        view.updateTradeListView(tradeListItems, false);
    }

    /**
     * Walks the active intraday set up to the index-th item, so the cost grows with the index.
     * Returns null when the index is outside the set or when quoteType is not an intraday mode.
     */
    public TimeSharingItem getTimeSharingByIndex(int index) {
        int i = 0;
        if (quoteType == FETCH_ONE_DAY_QUOTATION) {
            TreeSet<TimeSharingItem> oneDayItems = oneDayData.getDataSet();
            for (TimeSharingItem item : oneDayItems) {
                if (i == index) {
                    return item;
                }
                i++;
            }
        } else if (quoteType == FETCH_FIVE_DAY_QUOTATION) {
            TreeSet<TimeSharingItem> fiveDayItems = fiveDayData.getDataSet();
            for (TimeSharingItem item : fiveDayItems) {
                if (i == index) {
                    return item;
                }
                i++;
            }
        }
        return null;
    }

    public float getFiveDayBeforePrice() {
        return JFUtils.parseFloat(fiveDayData.getYesterdayClose());
    }

    /**
     * Minute-bar request. type is translated by toMinuteTypeName, adjustType is sent as given
     * instead of fqType, and five times count bars are requested, with count used as parseKData's
     * window.
     */
    public void fetchMinuteLineQuotation(Context context, final int type, final int count, String adjustType) {
        quoteType = FETCH_MIN_LINE_QUOTATION;
        JSONObject jsObj = new JSONObject();
        ReqParamUtils.putValue(jsObj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "type", toMinuteTypeName(type));
        ReqParamUtils.putValue(jsObj, "adjust", adjustType);
        ReqParamUtils.putValue(jsObj, "ts", "");
        ReqParamUtils.putValue(jsObj, "count", count * 5);
        ReqParamUtils.putValue(jsObj, "isNewVersion", true);
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_history_quot_min"), jsObj, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        JSONObject object = new JSONObject(response);
                        object = object.optJSONObject("result");
                        KLineDataEntity entity = parseKData(object, count);
                        view.onSuccess(0);
                        view.updateMinLineView(entity);
                    } else {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }

            }
        });

    }

    /**
     * Returns the socket protocol code for a minute type: 31 to 34 for the paired ids and 30
     * otherwise. onSocketReadResponse sends exactly these codes to parseMLinePushData.
     */
    public int getBrokerMinLineFunId(int minuteType) {
        switch (minuteType) {
            case 1:
            case 8:
                return 31;
            case 2:
            case 9:
                return 32;
            case 3:
            case 10:
                return 33;
            case 4:
            case 11:
                return 34;
        }
        return 30;
    }

    /**
     * Daily-bar request with type D; it is otherwise identical to the weekly one.
     */
    public void fetchKDayQuotation(Context context, final int count) {
        quoteType = FETCH_K_DAY_QUOTATION;
        JSONObject jsObj = new JSONObject();
        ReqParamUtils.putValue(jsObj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "type", "D");
        ReqParamUtils.putValue(jsObj, "count", count * 5);
        ReqParamUtils.putValue(jsObj, "ts", "");
        ReqParamUtils.putValue(jsObj, "adjust", fqType);
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_history_quot"), jsObj, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        JSONObject object = new JSONObject(response);
                        object = object.optJSONObject("result");
                        KLineDataEntity entity = parseKData(object, count);
                        view.onSuccess(0);
                        view.updateKDayView(entity);
                    } else {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }

            }
        });
    }

    /**
     * Defaults to monthly bars.
     */
    public void fetchKMonthQuotation(Context context, final int count) {
        fetchKMonthQuotation(context, count, "M");
    }

    /**
     * type selects M, Q or Y bars and the matching view update. Any other type still reaches
     * onSuccess(0), but no update method is called.
     */
    public void fetchKMonthQuotation(Context context, final int count, final String type) {
        quoteType = FETCH_K_MONTH_QUOTATION;
        JSONObject jsObj = new JSONObject();
        ReqParamUtils.putValue(jsObj, "assetId", stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "type", type);
        ReqParamUtils.putValue(jsObj, "count", count * 5);
        ReqParamUtils.putValue(jsObj, "ts", "");
        ReqParamUtils.putValue(jsObj, "adjust", fqType);
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_history_quot"), jsObj, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                view.onFailed(error.getCode(), error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ResultVO resultVO = GsonManager.getInstance().fromJson(response, ResultVO.class);
                    if (resultVO.getCode() == 0) {
                        JSONObject object = new JSONObject(response);
                        object = object.optJSONObject("result");
                        KLineDataEntity entity = parseKData(object, count);
                        view.onSuccess(0);
                        if (type.equals("M")) {
                            view.updateKMonthView(entity);
                        } else if (type.equals("Q")) {
                            view.updateKSeasonView(entity);
                        } else if (type.equals("Y")) {
                            view.updateKYearView(entity);
                        }
                    } else {
                        view.onFailed(resultVO.getCode(), resultVO.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, "");
                }

            }
        });
    }

    /**
     * 解析k线数据
     *
     * @param resultObj
     * @param count
     * @return
     */
    private KLineDataEntity parseKData(JSONObject resultObj, final int count) {

        // A null result object throws NullPointerException here, and the fetch callbacks turn it
        // into onFailed(-1, "").
        return parseKData(resultObj.optJSONArray("data"), count);
    }

    public List<LineModel> getLineModels() {
        return lineModels;
    }

    /**
     * Copies the given models into a new list, so later adds or removes on the caller's list do
     * not reach this presenter.
     */
    public void setLineModels(List<LineModel> models) {
        lineModels = new ArrayList<>();
        lineModels.addAll(models);
    }

    /**
     * Builds the K-line entity from rows laid out as time, open, high, low, close and volume at
     * indexes 0 to 5, the MA columns at 7 to 9, and the previous close in the last cell. The
     * shared candle, MA and volume lists are cleared before the input is checked.
     */
    private KLineDataEntity parseKData(JSONArray dataJsonArray, int step) {

        KLineDataEntity dataEntity = new KLineDataEntity();
        candleMa5List.clear();
        candleMa10List.clear();
        candleMa20List.clear();
        histogramList.clear();
        candleLines.clear();
        float max = 0;
        float min = 0;
        float wanntime = 0;
        List<Long> timeMills = new ArrayList<>();

        // Empty input returns a blank entity after the shared lists were cleared, so
        // getCandleByIndex then returns null for every index.
        if (dataJsonArray == null || dataJsonArray.length() == 0) {
            return dataEntity;
        }
        for (int i = 0; i < dataJsonArray.length(); i++) {
            JSONArray itemArray = dataJsonArray.optJSONArray(i);
            CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
            candleLineBean.setIndex(i);
            candleLineBean.setOpenPrice((float) itemArray.optDouble(1, 0));
            candleLineBean.setHeightPrice((float) itemArray.optDouble(2, 0));
            candleLineBean.setLowPrice((float) itemArray.optDouble(3, 0));
            candleLineBean.setClosePrice((float) itemArray.optDouble(4, 0));
            candleLineBean.setVolume((float) itemArray.optDouble(5, 0));
            candleLineBean.setTimeMills(itemArray.optLong(0));
            // The last cell of each row is read as the previous close, whatever the row length.
            // optDouble without a fallback yields NaN when that cell is not a number.
            candleLineBean.setYesterdayPrice((float) itemArray.optDouble(itemArray.length() - 1));
            candleLineBean.setType(stockVo.getStkType());
            candleLines.add(candleLineBean);

            candleMa5List.add(itemArray.optString(7,"0"));
            candleMa10List.add(itemArray.optString(8,"0"));
            candleMa20List.add(itemArray.optString(9,"0"));
            // Fixed colour signs: open above close gives -1 and open below close gives 1. A flat
            // bar gives 0 at the previous close, -1 above it and 1 below it. The user's colour
            // setting is not consulted here.
            double color;
            if (candleLineBean.getOpenPrice() == candleLineBean.getClosePrice()) {
                if (candleLineBean.getClosePrice() == candleLineBean.getYesterdayPrice()) {
                    color = 0;
                } else if (candleLineBean.getClosePrice() > candleLineBean.getYesterdayPrice()) {
                    color = -1;
                } else {
                    color = 1;
                }
            } else if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) {
                color = -1;
            } else {
                color = 1;
            }
            histogramList.add(new Histogram.HistogramBean(color, (float) itemArray.optDouble(5, 0)));  //柱状图数据

            timeMills.add(itemArray.optLong(0));
        }

        // Only the last step candles set max, min and peak volume. Example: 300 rows and step 60
        // make k 240, so rows 240 to 299 are scanned; with fewer rows than step, the whole list is
        // scanned.
        int k = candleLines.size() - step;
        if (k <= 0) {
            k = 0;
        }
        for (int i = k; i < candleLines.size(); i++) {
            CandleLine.CandleLineBean candleLineBean = candleLines.get(i);
            if (i == k || i == 0) {
                max = candleLineBean.getHeightPrice();
                min = candleLineBean.getLowPrice();
                wanntime = histogramList.get(i).getVolume();//最大成交量
            } else {
                if (max < candleLineBean.getHeightPrice()) {
                    max = candleLineBean.getHeightPrice();
                }
                // After the first scanned candle, lows of 0 or below are skipped so that missing
                // lows do not drag the range to zero; the first candle's low is taken as it is.
                if (min > candleLineBean.getLowPrice() && candleLineBean.getLowPrice() > 0) {
                    min = candleLineBean.getLowPrice();
                }
                if (wanntime > histogramList.get(i).getVolume()) {
                } else {
                    wanntime = histogramList.get(i).getVolume();
                }
            }
        }
        dataEntity.setCandleLineList(candleLines);
        dataEntity.setTurnoverList(histogramList);
        dataEntity.setTimeMills(timeMills);
        dataEntity.setMaxPrice(String.valueOf(max));//查找最大值
        dataEntity.setMinPrice(String.valueOf(min));//查找最小值
        dataEntity.setMaxTurnover(String.valueOf(wanntime));

        //计算均线
        if (candleLines.size() > 20) {
            // Above 20 candles the server MA20 column is replaced by a local calculation. Each of
            // the three blocks builds a new calculator through getKineDataMin, which also runs
            // clearData. getKineData must therefore run after parseKData for the other indicator
            // lists to be filled.
            dataEntity.setMa20(getKineDataMin(dataEntity).getMa().getMa20List());
            candleMa20List.clear();
            candleMa20List.addAll(dataEntity.getMa20());
        } else {
            dataEntity.setMa20(candleMa20List);
        }
        if (candleLines.size() > 5) {
            dataEntity.setMa5(getKineDataMin(dataEntity).getMa().getMa5List());
            candleMa5List.clear();
            candleMa5List.addAll(dataEntity.getMa5());
        } else {
            dataEntity.setMa5(candleMa5List);
        }
        if (candleLines.size() > 10) {
            dataEntity.setMa10(getKineDataMin(dataEntity).getMa().getMa10List());
            candleMa10List.clear();
            candleMa10List.addAll(dataEntity.getMa10());
        } else {
            dataEntity.setMa10(candleMa10List);
        }
        return dataEntity;
    }

    /**
     * Converts the candles into Candle objects for ChartDataCalculateUtils and resets the
     * indicator lists with clearData. It fills the volMa lists from the calculator's getMa()
     * results for each size the candle count exceeds (5, 10, 20), then returns the calculator so
     * parseKData can read its MA lists.
     */
    private ChartDataCalculateUtils getKineDataMin(KLineDataEntity data) {
        clearData();
        List<CandleLine.CandleLineBean> candleLines = data.getCandleLineList();
        List<Candle> candles = new ArrayList<>();
        for (CandleLine.CandleLineBean item : candleLines) {
            Candle candle = new Candle();
            candle.High = item.getHeightPrice();
            candle.Low = item.getLowPrice();
            candle.Open = item.getOpenPrice();
            candle.Close = item.getClosePrice();
            candle.Volume = item.getVolume();
            candles.add(candle);
        }
        ChartDataCalculateUtils chartDataCalculateUtils = new ChartDataCalculateUtils(candles);
        if (candleLines.size() > 20) {
            setVolMa20List(chartDataCalculateUtils.getMa().getMa20List());
        }
        if (candleLines.size() > 10) {
            setVolMa10List(chartDataCalculateUtils.getMa().getMa10List());
        }
        if (candleLines.size() > 5) {
            setVolMa5List(chartDataCalculateUtils.getMa().getMa5List());
        }
        return chartDataCalculateUtils;
    }

    /**
     * Recomputes the indicator lists from the entity's candles, each only above its own minimum
     * count: SAR above 4, WR above 10, EMA and the BollEntity lines above 20, AR, BR and MACD
     * above 26, volume MAs above 30, DMA above 60, and KDJ whenever the calculator returns it.
     * clearData runs first, so an indicator whose minimum is not met ends up empty; MACD is the
     * exception and keeps its previous values.
     */
    public void getKineData(KLineDataEntity data) {
        clearData();
        List<CandleLine.CandleLineBean> candleLines = data.getCandleLineList();
        List<Candle> candles = new ArrayList<>();
        for (CandleLine.CandleLineBean item : candleLines) {
            Candle candle = new Candle();
            candle.High = item.getHeightPrice();
            candle.Low = item.getLowPrice();
            candle.Open = item.getOpenPrice();
            candle.Close = item.getClosePrice();
            candle.Volume = item.getVolume();
            candles.add(candle);
        }
        ChartDataCalculateUtils chartDataCalculateUtils = new ChartDataCalculateUtils(candles);
        // EMA entries are routed by EntryType name, so a list fills only when the calculator names
        // its series exactly 5, 10 or 20.
        if (candleLines.size() > 20) {
            EMAEntity emaEntity = chartDataCalculateUtils.getEMA(Arrays.asList(new Integer[]{5, 10, 20}));
            List<String> ema5 = new ArrayList<>();
            List<String> ema10 = new ArrayList<>();
            List<String> ema20 = new ArrayList<>();
            for (EntryType entryType : emaEntity.emaDataList) {
                if (entryType.name.equals("5")) {
                    for (Entry entry : entryType.entries) {
                        ema5.add(String.valueOf(entry.getY()));
                    }
                }
                if (entryType.name.equals("10")) {
                    for (Entry entry : entryType.entries) {
                        ema10.add(String.valueOf(entry.getY()));
                    }
                }
                if (entryType.name.equals("20")) {
                    for (Entry entry : entryType.entries) {
                        ema20.add(String.valueOf(entry.getY()));
                    }
                }
            }
            setEma5List(ema5);
            setEma10List(ema10);
            setEma20List(ema20);
        }
        if (candleLines.size() > 4) {
            List<String> sar = new ArrayList<>();
            for (Entry entry : chartDataCalculateUtils.getSARLineDatas(0.02F, 0.2F, 4, 0)) {
                sar.add(String.valueOf(entry.getY()));
            }
            setSARList(sar);
        }
        if (candleLines.size() > 10) {
            List<Entry> wrEntries = chartDataCalculateUtils.getWR(10, 0);
            List<String> wr = new ArrayList<>();
            for (Entry entry : wrEntries) {
                wr.add(String.valueOf(NumberUtils.format(entry.getY(), 3, true)));
            }
            setWrList(wr);
        }
        if (candleLines.size() > 26) {
            setArList(chartDataCalculateUtils.getAR());
            setBrList(chartDataCalculateUtils.getBR());
        }
        if (candleLines.size() > 60) {
            DMA dma = chartDataCalculateUtils.getDMA();
            setDmaList(dma.getDmaList());
            setAmaList(dma.getAmaList());
        }
        if (candleLines.size() > 30) {
            VolMa volMa = chartDataCalculateUtils.getVolMa();
            setVolMa5List(volMa.getMa5List());
            setVolMa10List(volMa.getMa10List());
            setVolMa20List(volMa.getMa20List());
            setVolMa30List(volMa.getMa30List());
        }
        if (candleLines.size() > 20) {
            BollEntity bollEntity = chartDataCalculateUtils.getBollData(20, 2);
            List<String> up = new ArrayList<>();
            List<String> mid = new ArrayList<>();
            List<String> down = new ArrayList<>();
            for (Entry entry : bollEntity.upList) {
                up.add(String.valueOf(entry.getY()));
            }
            for (Entry entry : bollEntity.midList) {
                mid.add(String.valueOf(entry.getY()));
            }
            for (Entry entry : bollEntity.downList) {
                down.add(String.valueOf(entry.getY()));
            }
            // 前面不足周期的点用第一个有效值补齐
            String firstUp = up.get(0);
            String firstMid = mid.get(0);
            String firstDown = down.get(0);
            // Nineteen copies go in front, so the first computed value moves from index 0 to index
            // 19. getCandleByIndex still shows -- for every index up to 20.
            for (int i = 0; i < 19; i++) {
                up.add(0, firstUp);
                mid.add(0, firstMid);
                down.add(0, firstDown);
            }
            setUpList(up);
            setMidList(mid);
            setDownList(down);
        }
        // KDJ is requested for any candle count. The three inner lists go to K, D and J in that
        // order, each formatted with NumberUtils.addCommas2.
        List<List<Entry>> kdj = chartDataCalculateUtils.getKDJ(9, 3, 3, 1);
        if (kdj != null) {
            List<String> k = new ArrayList<>();
            for (Entry entry : kdj.get(0)) {
                k.add(NumberUtils.addCommas2(entry.getY()));
            }
            List<String> d = new ArrayList<>();
            for (Entry entry : kdj.get(1)) {
                d.add(NumberUtils.addCommas2(entry.getY()));
            }
            List<String> j = new ArrayList<>();
            for (Entry entry : kdj.get(2)) {
                j.add(NumberUtils.addCommas2(entry.getY()));
            }
            setKList(k);
            setDList(d);
            setJList(j);
        }
        // Bars become MacdBean objects holding the raw y value, while DEA and DIFF are stored as
        // formatted strings.
        if (candleLines.size() > 26) {
            macdDeaList.clear();
            macdDiffList.clear();
            macdBarList.clear();
            MACDEntity macdEntity = chartDataCalculateUtils.getMACD(0, 0, 0);
            for (BarEntry entry : macdEntity.bar) {
                macdBarList.add(new MacdHistogram.MacdBean(entry.getY()));
            }
            for (Entry entry : macdEntity.dea) {
                macdDeaList.add(NumberUtils.addCommas2(entry.getY()));
            }
            for (Entry entry : macdEntity.diff) {
                macdDiffList.add(NumberUtils.addCommas2(entry.getY()));
            }
        }
    }

    /**
     * Returns the live list that parseTimeSharingTimeMills clears and refills, so a caller holding
     * it sees it change with every five-day update.
     */
    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    /**
     * Fetches field code 2 from get_quot for the current stock and passes result.data[0][0] as
     * text to view.loadClosePrice. Non-zero codes, empty rows and HTTP errors lead to no call, and
     * exceptions are only logged.
     */
    public void loadHandicapDataClose() {
        JSONObject jsObj = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(stockVo.getAssetId());
        ReqParamUtils.putValue(jsObj, "assetIds", assetIds);
        ReqParamUtils.putValue(jsObj, "fields", "2");
        ReqParamUtils.putValue(jsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        jsObj = ReqParamUtils.getReqParam(jsObj);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), jsObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (code != 0) {
                        return;
                    }
                    object = object.optJSONObject("result");
                    JSONArray array = object.optJSONArray("data").optJSONArray(0);
                    if (array == null || array.length() == 0) {
                        return;
                    }
                    view.loadClosePrice(array.optString(0));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });

    }

    public void findMarkupLine(String lineModel) {
    }

    public void findSupportPos(String me) {
    }


    /**
     * Getters hand out the current list object. Setters and clearData replace these lists rather
     * than change them, so a list obtained earlier does not reflect later calculations.
     */
    public List<String> getEma5List() {
        return ema5List;
    }

    public List<String> getEma10List() {
        return ema10List;
    }

    public List<String> getEma20List() {
        return ema20List;
    }

    /**
     * Every setter copies its argument into a new ArrayList; a null argument throws
     * NullPointerException from addAll.
     */
    public void setEma5List(List<String> ema5List) {
        this.ema5List = new ArrayList<>();
        this.ema5List.addAll(ema5List);
    }

    public void setEma10List(List<String> ema10List) {
        this.ema10List = new ArrayList<>();
        this.ema10List.addAll(ema10List);
    }

    public void setEma20List(List<String> ema20List) {
        this.ema20List = new ArrayList<>();
        this.ema20List.addAll(ema20List);
    }

    public List<String> getVolMa5List() {
        return volMa5List;
    }

    public void setVolMa5List(List<String> volMa5List) {
        this.volMa5List = new ArrayList<>();
        this.volMa5List.addAll(volMa5List);
    }

    public List<String> getVolMa10List() {
        return volMa10List;
    }

    public void setVolMa10List(List<String> volMa10List) {
        this.volMa10List = new ArrayList<>();
        this.volMa10List.addAll(volMa10List);
    }

    public List<String> getVolMa20List() {
        return volMa20List;
    }

    public void setVolMa20List(List<String> volMa20List) {
        this.volMa20List = new ArrayList<>();
        this.volMa20List.addAll(volMa20List);
    }

    public List<String> getVolMa30List() {
        return volMa30List;
    }

    public void setVolMa30List(List<String> volMa30List) {
        this.volMa30List = new ArrayList<>();
        this.volMa30List.addAll(volMa30List);
    }

    public List<String> getWrList() {
        return wrList;
    }

    public void setWrList(List<String> wrList) {
        this.wrList = new ArrayList<>();
        this.wrList.addAll(wrList);
    }

    public List<String> getArList() {
        return arList;
    }

    public void setArList(List<String> arList) {
        this.arList = new ArrayList<>();
        this.arList.addAll(arList);
    }

    public List<String> getBrList() {
        return brList;
    }

    public void setBrList(List<String> brList) {
        this.brList = new ArrayList<>();
        this.brList.addAll(brList);
    }

    public List<String> getDmaList() {
        return dmaList;
    }

    public void setDmaList(List<String> dmaList) {
        this.dmaList = new ArrayList<>();
        this.dmaList.addAll(dmaList);
    }

    public List<String> getAmaList() {
        return amaList;
    }

    public void setAmaList(List<String> amaList) {
        this.amaList = new ArrayList<>();
        this.amaList.addAll(amaList);
    }

    public List<String> getSARList() {
        return sarList;
    }

    public void setSARList(List<String> sarList) {
        this.sarList = new ArrayList<>();
        this.sarList.addAll(sarList);
    }

    public List<String> getUpList() {
        return upList;
    }

    public void setUpList(List<String> upList) {
        this.upList = new ArrayList<>();
        this.upList.addAll(upList);
    }

    public List<String> getMidList() {
        return midList;
    }

    public void setMidList(List<String> midList) {
        this.midList = new ArrayList<>();
        this.midList.addAll(midList);
    }

    public List<String> getDownList() {
        return downList;
    }

    public void setDownList(List<String> downList) {
        this.downList = new ArrayList<>();
        this.downList.addAll(downList);
    }

    public void setKList(List<String> KList) {
        this.kList = new ArrayList<>();
        this.kList.addAll(KList);
    }

    public void setDList(List<String> dList) {
        this.dList = new ArrayList<>();
        this.dList.addAll(dList);
    }

    public void setJList(List<String> jList) {
        this.jList = new ArrayList<>();
        this.jList.addAll(jList);
    }

    /**
     * Builds a display map for one candle, or returns null when index is at or beyond
     * candleLines.size(); a negative index throws. The MA lists are read without a bounds check,
     * so they must be at least as long as candleLines.
     */
    public Map<String, String> getCandleByIndex(int index) {
        Map<String, String> stringMap = new HashMap<>();
        if (index < candleLines.size()) {
            CandleLine.CandleLineBean bean = candleLines.get(index);
            stringMap.put("date", "" + bean.getTimeMills());
            stringMap.put("hight", "" + bean.getHeightPrice());
            stringMap.put("low", "" + bean.getLowPrice());
            // The close key holds the previous close, the same value stored under yesterday, and
            // change is close minus the previous close.
            stringMap.put("close", "" + bean.getYesterdayPrice());
            stringMap.put("change", "" + (bean.getClosePrice() - bean.getYesterdayPrice()));

            stringMap.put("open", "" + bean.getOpenPrice());
            // Percentage change against the previous close; for example, close 11 and previous 10
            // give 10.0. A previous close of 0 puts Infinity or NaN into the string.
            stringMap.put("changepercent", "" + (bean.getClosePrice() - bean.getYesterdayPrice()) / bean.getYesterdayPrice() * 100);
            stringMap.put("yesterday", "" + bean.getYesterdayPrice());
            stringMap.put("ma5", candleMa5List.get(index));
            stringMap.put("ma10", candleMa10List.get(index));
            stringMap.put("ma20", candleMa20List.get(index));

            if (index < ema5List.size()) {
                stringMap.put("ema5", ema5List.get(index));
            }
            if (index < ema10List.size()) {
                stringMap.put("ema10", ema10List.get(index));
            }

            if (index < ema20List.size()) {
                stringMap.put("ema20", ema20List.get(index));
            }

            if (index < sarList.size()) {
                stringMap.put("sar", sarList.get(index));
            }
            // Band values are shown only for indexes above 20 that are within the list. Indexes 0
            // to 20, which include the padded front, show --.
            if (index < upList.size() && index > 20) {
                stringMap.put("up", upList.get(index));
            } else {
                stringMap.put("up", "--");
            }
            if (index < midList.size() && index > 20) {
                stringMap.put("mid", midList.get(index));
            } else {
                stringMap.put("mid", "--");
            }
            if (index < downList.size() && index > 20) {
                stringMap.put("down", downList.get(index));
            } else {
                stringMap.put("down", "--");
            }
            return stringMap;
        }
        return null;
    }

}
