/*
 * Drives the large K-line chart for one stock. It fetches the stock's latest quotation over HTTP,
 * keeps that quotation current from socket pushes, and loads whichever sub-chart indicator the
 * user picks. A socket login listener subscribes the stock again each time the socket logs in, and
 * onDestroy sets that listener to null. loadSkillData sends an indicator key to one of two paths:
 * BOLL, MACD and RSI start an HTTP request whose parsed rows fill lists inherited from
 * KLinePresenter, while VOL, KDJ, WR, DMA and ARBR use data those lists already hold. HTTP results
 * reach the view either as onSuccess(0) followed by an update call, or as onFailed.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.MacdHistogram;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IStockKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.userlib.STKUserInfoManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockBigKLinePresenter extends KLinePresenter {


    /**
     * K线指标切换之（无复权，前复权，后复权）
     */
    static public final String NO_FQ_STATUS = "N";//无复权
    static public final String FRONT_FQ_STATUS = "F";//前复权
    static public final String BACK_FQ_STATUS = "B";//后复权
    /**
     * K线技术指标之（量，MACD,KDJ,BOLL,RSI）
     */
    static public final String VOL_SKILL_STATUS = "vol";//量
    static public final String MACD_SKILL_STATUS = "macd";//MACD
    static public final String KDJ_SKILL_STATUS = "kdj";//KDJ
    static public final String BOLL_SKILL_STATUS = "boll";//BOLL
    static public final String RSI_SKILL_STATUS = "rsi";//RSI


    /**
     * K线切换不同线段（MA,EMA,BOLL,SAR）
     */
    public static final String LINE_TYPE_MA = "line_ma";
    public static final String LINE_TYPE_EMA = "line_ema";
    public static final String LINE_TYPE_BOLL = "line_boll";
    public static final String LINE_TYPE_SAR = "line_sar";

    /**
     * K线技术指标之（WR,DMA,ARBR）
     * KLINE_SKILL_WR:威廉指标，KLINE_SKILL_DMA：平行线差指标，KLINE_SKILL_ARBR:人气意愿指标
     */
    static public final String KLINE_SKILL_WR = "wr";//wr
    static public final String KLINE_SKILL_DMA = "dma";//平行线差指标,dma
    static public final String KLINE_SKILL_ARBR = "arbr";//arbr

    /**
     * Holds the same view passed to the parent, but typed as IStockKLineView so the quotation and
     * indicator update methods below can be called on it.
     */
    private IStockKLineView view;

    /**
     * The latest RSI, MACD and BOLL requests; each new request cancels the previous one of its kind,
     * so only the response to the latest request is applied.
     */
    private Disposable rsiCall, macdCall, bollCall;

    /**
     * Registers the login listener on the socket helper from getInstance, so each later socket
     * login subscribes this stock again. onDestroy sets the listener to null.
     */
    public StockBigKLinePresenter(Context context, IStockKLineView view, JFStockVo stockVo) {
        super(context, view, stockVo);
        this.view = view;
        SocketUtil.getInstance(context).setListener(socketLoginListener);
    }

    /**
     * Field initializers run right after the super call, so this listener already exists when the
     * constructor body registers it. On login it calls broker with the context held by the parent
     * presenter.
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            broker(context);
        }
    };


    /**
     * Builds the comma-separated string "4,9,30,31,32,33,34". broker and cancelBroker both use it,
     * so an unsubscribe always names the same IDs as the subscribe.
     */
    public String getFunId() {
        StringBuffer funId = new StringBuffer();
        funId.append(4).append(",");
        funId.append(9).append(",");
        funId.append(30).append(",");
        funId.append(31).append(",");
        funId.append(32).append(",");
        funId.append(33).append(",");
        funId.append(34);
        return funId.toString();
    }

    /**
     * The parent handles every package first. This method then handles only packages whose
     * protocol code is 9, one of the IDs subscribed through getFunId. A package that fails to
     * parse is printed and dropped, and the view is left unchanged.
     */
    @Override
    public void onSocketReadResponse(Context ctx, String path, TcpPackage pkg) {
        super.onSocketReadResponse(ctx, path, pkg);

        if (pkg.getHeadPackage().getProtocolCode() == 9) {
            try {
                String body = pkg.getBodyPackage().toString();

                JSONArray array = new JSONArray(body);

                // Only the first row of the pushed array is read. A push whose first element is
                // not an array is ignored.
                JSONArray data = array.optJSONArray(0);

                if (data == null) {
                    return;
                }

                // 推送数据比接口数据多一个前置字段，从下标1开始读取
                String assetId = data.optString(1, "0");
                // Missing fields fall back to "0", and volume falls back to 0, so a short row
                // still updates the view instead of failing.
                String quotationDate = data.optString(2, "0");// 行情日期
                String close = data.optString(3, "0");// 收盘价
                String diff = data.optString(4, "0");// 涨跌
                String rate = data.optString(5, "0");// 涨跌幅
                double vol = data.optDouble(6, 0);

                view.updateStockQuoView(assetId, quotationDate, close, diff, rate, vol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscribes pushes for this presenter's single stock, using the function IDs from getFunId.
     */
    public void broker(final Context ctx) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockVo.getAssetId());
        QuotationBrokerUtils.broker(ctx, assetIds, getFunId());
    }

    /**
     * Reverses broker, using the same asset and the same ID string.
     */
    public void cancelBroker(final Context ctx) {
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stockVo.getAssetId());
        QuotationBrokerUtils.cancelBroker(ctx, assetIds, getFunId());
    }

    /**
     * Requests the latest quotation for this stock over HTTP. Service errors pass the server's
     * code to onFailed. A response that cannot be parsed is reported as onFailed(-1, null).
     */
    public void fetchStockQuotation(final Context ctx) {

        JSONObject reqParams = new JSONObject();
        JSONArray assetIds = new JSONArray();
        assetIds.put(stockVo.getAssetId());


        ReqParamUtils.putValue(reqParams, "assetIds", assetIds);
        ReqParamUtils.putValue(reqParams, "fields", "2|9|10|15|42|6");
        ReqParamUtils.putValue(reqParams, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParams);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_quot"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    parseStkQuotation(ctx, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1, null);
                }
            }
        });
    }

    /**
     * Reads the first row of result.data. Its columns start at index 0, one earlier than the
     * pushed rows in onSocketReadResponse. When parseData returns null, it has already reported
     * the failure. After the view is updated, the parent's viewShow runs.
     */
    private void parseStkQuotation(Context ctx, String response) throws JSONException {
        // 解析数据
        JSONArray data = parseData(response);

        if (data == null) {
            return;
        }

        // getJSONArray throws when data is empty, and the caller's catch turns that into
        // onFailed(-1, null).
        JSONArray stkDataArray = data.getJSONArray(0);

        String assetId = stkDataArray.optString(0, "0");
        String quotationDate = stkDataArray.optString(1, "0");// 行情日期
        String close = stkDataArray.optString(2, "0");// 收盘价
        String diff = stkDataArray.optString(3, "0");// 涨跌
        String rate = stkDataArray.optString(4, "0");// 涨跌幅
        double vol = stkDataArray.optDouble(5, 0);// 成交量(股)

        // 更新个股行情
        view.onSuccess(0);
        view.updateStockQuoView(assetId, quotationDate, close, diff, rate, vol);

        //显示具体信息
        viewShow(ctx);
    }

    /**
     * 请求参数集合
     */
    private Map<String, String> getRequestPara(final int sessionType) {
        Map<String, String> map = new HashMap<>();
        // Maps the parent's quoteType to the server's period code and chart point count. 3, 4 and
        // 5 give D, W and M; 7 gives the code from toMinuteTypeName(sessionType). Any other
        // quoteType leaves the map empty, so both map.get calls in the fetch methods return null.
        switch (quoteType) {
            case 3: //日K
                map.put("type", "D");
                map.put("count", String.valueOf(ChartType.K_DAY_BIG.getPointNum()));
                break;
            case 4: //周K
                map.put("type", "W");
                map.put("count", String.valueOf(ChartType.K_WEEK_BIG.getPointNum()));
                break;
            case 5: //月K
                map.put("type", "M");
                map.put("count", String.valueOf(ChartType.K_MONTH_BIG.getPointNum()));
                break;
            case 7: //分钟K
                map.put("type", StockBigKLinePresenter.this.toMinuteTypeName(sessionType));
                map.put("count", String.valueOf(ChartType.K_MIN_LINE_BIG.getPointNum()));
                break;

        }
        return map;
    }

    /**
     * 获取RSI指标;
     */
    public void fetchRSIQuotation(final Context ctx, final int sessionType, final String adjust) {

        // Cleared before the request, and earlier requests are cancelled, so a late or failed
        // response never appends onto the previous period's values.
        openPriceList.clear();
        highPriceList.clear();
        lowPriceList.clear();
        EasyHttp.cancelSubscription(rsiCall);

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", stockVo.getAssetId());

        String url = "/mktinfo_api/get_idc_rsi";
        // quoteType 7 switches to the minute variant of the endpoint, which matches the minute
        // period code from getRequestPara.
        if( quoteType == 7 ){
            url = "/mktinfo_api/get_idc_rsi_min";
        }
        Map<String, String> map = getRequestPara(sessionType);


        ReqParamUtils.putValue(reqParam, "type", map.get("type"));
        // Asks for five times the chart's point count. For example, a point count of 100 sends a
        // count of 500.
        ReqParamUtils.putValue(reqParam, "count", JFUtils.parseInt(map.get("count")) * 5);
        ReqParamUtils.putValue(reqParam, "ts", "");
        ReqParamUtils.putValue(reqParam, "adjust", adjust);
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParam);
        rsiCall = HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(url), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Indicator failures are reported as -1001 in every branch: network error,
                // non-zero code or parse exception. fetchStockQuotation differs by passing the
                // server's code.
                view.onFailed(-1001, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(s);
                    // The service code is checked here, and parseRSIUpdateUI checks it again
                    // through parseData before reading result.data.
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        view.onFailed(-1001, jsonObject.optString("message"));
                        return;
                    } else {
                        parseRSIUpdateUI(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1001, null);
                }
            }
        });
    }

    private void parseRSIUpdateUI(String response) throws JSONException {
        JSONArray data = parseData(response);
        if (data == null) {
            return;
        }

        // Column 0 of each row is not read. Columns 1 to 3 go into the three reused lists in that
        // order, so index i in each list matches row i.
        for (int i = 0; i < data.length(); i++) {
            JSONArray valueArray = data.optJSONArray(i);

            openPriceList.add(valueArray.optString(1));
            highPriceList.add(valueArray.optString(2));
            lowPriceList.add(valueArray.optString(3));
        }

        // 更新RSI指标
        view.onSuccess(0);
        view.updateRSIView(openPriceList, highPriceList, lowPriceList);
    }

    /**
     * 获取KDJ指标;
     */
    public void fetchKDJQuotation(final Context ctx, final int sessionType, final String adjust) {

        // Sends no request. It shows the K, D and J lists the parent already holds, and reports
        // -1001 when any of them is null. Empty lists are still passed to the view.
        if (kList != null && dList != null && jList != null) {
            view.onSuccess(0);
            view.updateKDJView(kList, dList, jList);
        } else {
            view.onFailed(-1001, null);
        }
    }

    /**
     * 获取vol指标;
     */
    public void fetchVOLQuotation() {
        // Nothing is sent to the view when there are no volume bars.
        if (histogramList == null || histogramList.isEmpty()) {
            return;
        }
        float maxVolume = 0f;

        // Scans at most the last K_MONTH_BIG point count of candles. For example, with 150 candles
        // and a count of 100, minIndex is 50 and indices 50 to 149 are compared. With fewer
        // candles than the count, the scan starts at 0.
        int minIndex = candleLines.size() - ChartType.K_MONTH_BIG.getPointNum();
        if (minIndex < 0) {
            minIndex = 0;
        }
        for (int i = minIndex; i < candleLines.size(); i++) {
            CandleLine.CandleLineBean candleLineBean = candleLines.get(i);

            // The first scanned index seeds the maximum, so the result is the largest volume in
            // the window and is not held up at the initial 0.
            if (i == minIndex || i == 0) {
                maxVolume = histogramList.get(i).getVolume();
            } else {
                maxVolume = maxVolume > histogramList.get(i).getVolume() ? maxVolume : histogramList.get(i).getVolume();
            }
        }

        // 更新vol指标
        view.onSuccess(0);
        float volValue = maxVolume;
        // The maximum is sent as text, so 1234.0f becomes "1234.0". It goes to the view together
        // with the bars and the four volMa lists.
        view.updateVOLView(histogramList, volMa5List, volMa10List, volMa20List, volMa30List, volValue + "");
    }

    private void parseKDJUpdateUI(String response) throws JSONException {
        JSONArray data = parseData(response);
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length(); i++) {
            JSONArray valueArray = data.optJSONArray(i);

            kList.add(valueArray.optString(1));
            dList.add(valueArray.optString(2));
            jList.add(valueArray.optString(3));
        }


        // 更新KDJ指标
        view.onSuccess(0);
        view.updateKDJView(kList, dList, jList);
    }

    /**
     * 获取MACD指标;
     */
    public void fetchMACDQuotation(final Context ctx, final int sessionType, final String adjustType) {

        // As in the RSI path, the lists are emptied and the previous MACD call is cancelled before
        // the new request starts.
        macdDeaList.clear();
        macdDiffList.clear();
        macdBarList.clear();
        EasyHttp.cancelSubscription(macdCall);

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", stockVo.getAssetId());

        String url = "/mktinfo_api/get_idc_macd";
        if( quoteType == 7 ){
            url = "/mktinfo_api/get_idc_macd_min";
        }

        Map<String, String> map = getRequestPara(sessionType);

        ReqParamUtils.putValue(reqParam, "type", map.get("type"));
        // Uses the same fivefold count as the RSI request.
        ReqParamUtils.putValue(reqParam, "count", JFUtils.parseInt(map.get("count")) * 5);
        ReqParamUtils.putValue(reqParam, "ts", "");
        ReqParamUtils.putValue(reqParam, "adjust", adjustType);
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParam);
        macdCall = HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(url), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(-1001, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        view.onFailed(-1001, jsonObject.optString("message"));
                        return;
                    } else {
                        parseMACDUpdateUI(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1001, null);
                }
            }
        });
    }

    private void parseMACDUpdateUI(String response) throws JSONException {
        JSONArray data = parseData(response);
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length(); i++) {
            JSONArray valueArray = data.optJSONArray(i);

            macdDiffList.add(valueArray.optString(1));
            macdDeaList.add(valueArray.optString(2));
            String barValue = valueArray.optString(3);
            // The bar column goes through Float.parseFloat, so an empty or non-numeric value
            // throws NumberFormatException. The onSuccess catch reports that as -1001, and by then
            // the earlier rows are already in the lists.
            macdBarList.add(new MacdHistogram.MacdBean(Float.parseFloat(barValue)));
        }


        // 更新MACD指标
        view.onSuccess(0);
        view.updateMACDView(macdDiffList, macdDeaList, macdBarList);
    }

    /**
     * 获取BOLL指标;
     */
    public void fetchBOLLQuotation(final Context ctx, final int sessionType, final String adjust) {

        // These parent lists are reused to hold BOLL columns 1 to 3, so they are cleared and the
        // previous BOLL call is cancelled before the new request.
        closePriceList.clear();
        volumeList.clear();
        timeList.clear();
        EasyHttp.cancelSubscription(bollCall);

        JSONObject reqParam = new JSONObject();
        ReqParamUtils.putValue(reqParam, "assetId", stockVo.getAssetId());

        String url = "/mktinfo_api/get_idc_boll";
        if( quoteType == 7 ){
            url = "/mktinfo_api/get_idc_boll_min";
        }
        Map<String, String> map = getRequestPara(sessionType);


        ReqParamUtils.putValue(reqParam, "type", map.get("type"));
        ReqParamUtils.putValue(reqParam, "count", JFUtils.parseInt(map.get("count")) * 5);
        ReqParamUtils.putValue(reqParam, "ts", "");
        ReqParamUtils.putValue(reqParam, "adjust", adjust);
        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(ctx));

        JSONObject json = ReqParamUtils.getReqParam(reqParam);
        bollCall = HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl(url), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.onFailed(-1001, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // 解析数据
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        view.onFailed(-1001, jsonObject.optString("message"));
                        return;
                    } else {
                        parseBollUpdateUI(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailed(-1001, null);
                }
            }
        });
    }

    private void parseBollUpdateUI(String response) throws JSONException {
        JSONArray data = parseData(response);
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length(); i++) {
            JSONArray valueArray = data.optJSONArray(i);

            closePriceList.add(valueArray.optString(1));
            volumeList.add(valueArray.optString(2));
            timeList.add(valueArray.optString(3));
        }

        // 更新BOLL指标
        view.onSuccess(0);
        // Unlike the other indicators, the candle list is passed as well, so the view receives it
        // together with the three BOLL columns.
        view.updateBollView(candleLines, closePriceList, volumeList, timeList);
    }

    /**
     * 加载技术指标之（量，MACD,KDJ,BOLL,RSI,ARBR,WR,DMA）
     */
    public void loadSkillData(Context context, String newSkillStatus, String adjust, int currSessionType) {

        // WR, DMA and ARBR only show data the parent already holds, and call updateSubNodata when
        // a list is null or empty. BOLL, MACD and RSI start network requests, while KDJ and VOL
        // use held data. Keys with no case, including the LINE_TYPE and adjust constants, do
        // nothing. A null key throws NullPointerException from the String switch.
        switch (newSkillStatus) {
            case KLINE_SKILL_WR://wr
                if (wrList == null || wrList.size() <= 0) {
                    view.updateSubNodata(KLINE_SKILL_WR);
                    break;
                }
                view.updateWRView(wrList);

                break;
            case KLINE_SKILL_DMA://dma
                if (dmaList == null || dmaList.size() <= 0 || amaList == null || amaList.size() <= 0) {
                    view.updateSubNodata(KLINE_SKILL_DMA);
                    break;
                }
                view.updateDMAView(dmaList, amaList);
                break;
            case BOLL_SKILL_STATUS://Boll
                fetchBOLLQuotation(context, currSessionType, adjust);
                break;
            case MACD_SKILL_STATUS://MACD
                fetchMACDQuotation(context, currSessionType, adjust);
                break;
            case KDJ_SKILL_STATUS://KDJ
                fetchKDJQuotation(context, currSessionType, adjust);
                break;
            case VOL_SKILL_STATUS://vol
                fetchVOLQuotation();
                break;
            case RSI_SKILL_STATUS://RSI
                fetchRSIQuotation(context, currSessionType, adjust);
                break;
            case KLINE_SKILL_ARBR://arbr

                if (arList == null || arList.size() <= 0 || brList == null || brList.size() <= 0) {
                    view.updateSubNodata(KLINE_SKILL_ARBR);
                    break;
                }
                view.updateARBRView(arList, brList);
                break;

        }
    }

    /**
     * Sets the socket login listener to null, undoing the registration made in the constructor.
     */
    public void onDestroy(Context context) {
        SocketUtil.getInstance(context).setListener(null);
    }

    /**
     * Shared response check. On a non-zero code it reports the server's code and message and
     * returns null, so callers return without touching the view again. Otherwise it returns
     * result.data, which is null when that key is missing, and callers then return silently.
     */
    private JSONArray parseData(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        int code = jsonObject.optInt("code");
        if (code != 0) {
            view.onFailed(code, jsonObject.optString("message"));
            return null;
        }

        JSONObject result = jsonObject.optJSONObject("result");
        return result.optJSONArray("data");
    }

}
