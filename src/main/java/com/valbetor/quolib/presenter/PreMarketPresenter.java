/*
 * Loads intraday time-sharing data for one asset and turns it into chart series for
 * IPreMarketView. load posts the asset id and session. parseChartData then rebuilds dataSet and
 * yesterdayClose, derives the price, average, turnover-bar and max-turnover values, and calls
 * updateCharView. getTimeSharingByIndex and getYesterdayClose read the state left by the last
 * successful parse. The two scale methods compute axis labels only from their arguments.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.norvero.viewbeans.Histogram;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.ReWriteTreeSet;
import com.valbetor.quolib.view.IPreMarketView;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreMarketPresenter {
    /**
     * Stays null until a parse reaches the point where it is replaced. getTimeSharingByIndex needs
     * it to be set.
     */
    private ReWriteTreeSet<TimeSharingItem> dataSet;
    private String yesterdayClose;
    private IPreMarketView view;
    public PreMarketPresenter(IPreMarketView view) {
        this.view = view;
    }

    private void parseChartData(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        int code = json.optInt("code");
        // A non-zero code returns without notifying the view. No failure view is shown, and the
        // earlier dataSet and yesterdayClose are kept.
        if (code != 0) {
            return;
        }
        JSONObject resultObj = json.optJSONObject("result");
        dataSet = new ReWriteTreeSet<>();

        yesterdayClose = resultObj.optString("preClose", "0");
        String maxPrice = resultObj.optString("maxPrice", "0");
        String minPrice = resultObj.optString("minPrice", "0");
        // Widens the price range to include the previous close so the baseline always falls inside
        // the chart. For example, with preClose 10.5, max 10.2 and min 9.8, the result is max 10.5
        // and min 9.8.
        maxPrice = JFUtils.parseDouble(yesterdayClose) > JFUtils.parseDouble(maxPrice)?yesterdayClose:maxPrice;
        minPrice = JFUtils.parseDouble(yesterdayClose) < JFUtils.parseDouble(minPrice)?yesterdayClose:minPrice;

        JSONArray jsonArray = resultObj.optJSONArray("data");
        // Each row is a positional array: [time, now price, average, turnover, open]. Missing
        // cells fall back to 0 or "0". A missing data array leaves the set empty, and the view
        // still receives empty series.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONArray row = jsonArray.getJSONArray(i);
            TimeSharingItem item = new TimeSharingItem();
            item.setTimeMills(row.optLong(0, 0));
            item.setNowPrice(row.optString(1, "0"));
            item.setAveragePrice(row.optString(2, "0"));
            item.setTurnover(row.optString(3, "0"));
            item.setOpen(row.optString(4, "0"));
            dataSet.add(item);
        }
        List<String> nowPrice = parseTimeSharingPrice(dataSet);
        List<String> averagePrice = parseTimeSharingAverage(dataSet);
        // yesterdayClose is passed as the reference price, so the first bar's change is measured
        // against the previous close.
        List<Histogram.HistogramBean> turnovers = parseTimeSharingTurnover(dataSet, yesterdayClose);
        String maxTurnover = parseTimeSharingMaxTurnover(dataSet);

        view.updateCharView(nowPrice,averagePrice,turnovers,maxPrice,minPrice,maxTurnover, yesterdayClose);
    }

    /**
     * 均价
     */
    private List<String> parseTimeSharingAverage(ReWriteTreeSet<TimeSharingItem> dataSet) {
        List<String> result = new ArrayList<>();
        Iterator<TimeSharingItem> ite_group_list = dataSet.iterator();
        while (ite_group_list.hasNext()) {
            TimeSharingItem item = ite_group_list.next();
            result.add(item.getAveragePrice());
        }
        return result;
    }

    /**
     * Takes the extremes over both the now price and the average price, with the first item
     * seeding max and min. An empty set yields "0.0" for both values.
     */
    private Map<String, String> parseTimeSharingMaxMinPrice(ReWriteTreeSet<TimeSharingItem> dataSet) {
        Iterator<TimeSharingItem> ite_group_list = dataSet.iterator();
        float max = 0, min = 0;
        int t = 0;
        while (ite_group_list.hasNext()) {
            TimeSharingItem item = ite_group_list.next();
            if (t == 0) {
                max = Math.max(JFUtils.parseFloat(item.getNowPrice()), JFUtils.parseFloat(item.getAveragePrice()));
                min = Math.min(JFUtils.parseFloat(item.getNowPrice()), JFUtils.parseFloat(item.getAveragePrice()));
            } else {
                max = Math.max(max, Math.max(JFUtils.parseFloat(item.getNowPrice()), JFUtils.parseFloat(item.getAveragePrice())));
                min = Math.min(Math.min(JFUtils.parseFloat(item.getNowPrice()), JFUtils.parseFloat(item.getAveragePrice())), min);
            }
            t++;
        }
        Map<String, String> prices = new HashMap<>();
        prices.put("maxPrice", "" + max);
        prices.put("minPrice", "" + min);
        return prices;
    }

    /**
     * 最大成交额
     */
    private String parseTimeSharingMaxTurnover(ReWriteTreeSet<TimeSharingItem> dataSet) {
        // The test !(max > value) also replaces on equality, so ties simply keep the same number.
        // An empty set returns "0.0".
        Iterator<TimeSharingItem> ite_group_list = dataSet.iterator();
        float turnoverMaxValue = 0;
        float lastNowPrice = 0;
        int t = 0;
        while (ite_group_list.hasNext()) {
            TimeSharingItem item = ite_group_list.next();
            //取出最大
            if (t == 0) {
                lastNowPrice = JFUtils.parseFloat(item.getNowPrice());
                turnoverMaxValue = JFUtils.parseFloat(item.getTurnover());
            } else {
                if (!(turnoverMaxValue > JFUtils.parseFloat(item.getTurnover()))) {
                    turnoverMaxValue = JFUtils.parseFloat(item.getTurnover());
                }
            }

            Histogram.HistogramBean hb = new Histogram.HistogramBean(JFUtils.parseFloat(item.getNowPrice()) - lastNowPrice, JFUtils.parseFloat(item.getTurnover()));
            lastNowPrice = JFUtils.parseFloat(item.getNowPrice());
            t++;
        }
        return turnoverMaxValue + "";
    }

    private List<String> parseTimeSharingPrice(ReWriteTreeSet<TimeSharingItem> dataSet) {
        List<String> result = new ArrayList<>();
        Iterator<TimeSharingItem> ite_group_list = dataSet.iterator();
        while (ite_group_list.hasNext()) {
            TimeSharingItem item = ite_group_list.next();
            result.add(item.getNowPrice());
        }
        return result;
    }

    /**
     * Each bar pairs the price change from the previous item with that item's turnover, and the
     * first item is compared with openPrice. For example, openPrice 10 and prices 10.2, 10.1 give
     * changes 0.2 and about -0.1. Float.parseFloat here throws on a non-numeric price, and load
     * turns that into the failed view.
     */
    private List<Histogram.HistogramBean> parseTimeSharingTurnover(ReWriteTreeSet<TimeSharingItem> dataSet, String openPrice) {
        List<Histogram.HistogramBean> bars = new ArrayList<>();
        Iterator<TimeSharingItem> ite_group_list = dataSet.iterator();
        float lastNowPrice = 0;
        int t = 0;
        while (ite_group_list.hasNext()) {
            TimeSharingItem item = ite_group_list.next();
            if (t == 0) {
                lastNowPrice = JFUtils.parseFloat(openPrice);
            }
            bars.add(new Histogram.HistogramBean(JFUtils.parseFloat(item.getNowPrice()) - lastNowPrice, JFUtils.parseFloat(item.getTurnover())));
            lastNowPrice = Float.parseFloat(item.getNowPrice());
            t++;
        }
        return bars;
    }

    /**
     * This is a linear walk over the set's iteration order. A negative index or one at or past the
     * size returns null.
     */
    public TimeSharingItem getTimeSharingByIndex(int index) {
        Iterator<TimeSharingItem> ite = dataSet.iterator();
        int i = 0;
        while (ite.hasNext()) {
            TimeSharingItem item = ite.next();
            if (i == index) {
                return item;
            }
            i++;
        }
        return null;
    }

    /**
     * Builds symmetric percent labels around open. The larger-magnitude move of max or min is kept
     * and made negative, then size labels run evenly up to its positive value. For example, open
     * 10, max 10.3 and min 9.8 give moves of +3 and -2, so the range is -3. With size 5 that gives
     * right labels -3, -1.5, 0, 1.5, 3 and left prices of about 9.7, 9.85, 10, 10.15, 10.3. size
     * must be at least 2 to give a step.
     */
    public Map<String, List<String>> getTimeSharingScale(int size, String max, String min, String open) {
        float openPrice = JFUtils.parseFloat(open);
        float maxPrice = JFUtils.parseFloat(max);
        float minPrice = JFUtils.parseFloat(min);
        Float maxValue = (maxPrice - openPrice) / openPrice * 100;
        Float minValue = (minPrice - openPrice) / openPrice * 100;

        maxValue = Math.abs(maxValue) > Math.abs(minValue) ? maxValue : minValue;
        // 0/0, for example an open of 0 with max equal to open, gives NaN, and the range is reset
        // to 0.
        if (maxValue.isNaN()) {
            maxValue = 0F;
        }
        if (maxPrice == 0 && minPrice == 0){
            maxValue = 0F;
        }
        List<String> leftscale = new ArrayList<>();
        List<String> rightscale = new ArrayList<>();
        // A zero range falls back to ±2%, so the axis never collapses to a single label.
        if (maxValue == 0) {
            maxValue += 2F;
        }
        if (maxValue > 0){
            maxValue = -1*maxValue;
        }

        for (int i = 0; i < size; i++) {
            String rightScaleEle = (maxValue - (2 * maxValue) / (size - 1) * i) + "";
            float leftScaleEle = JFUtils.parseFloat(rightScaleEle);
            leftscale.add("" + (leftScaleEle * openPrice / 100 + openPrice));
            rightscale.add(rightScaleEle);
        }
        Map<String, List<String>> result = new HashMap<>();
        result.put("leftscale", leftscale);
        result.put("rightscale", rightscale);
        return result;
    }

    /**
     * Steps prices linearly from max down to min, and each right label is that price's percent
     * change from open. For example, max 10.4, min 9.6, open 10 and size 5 give 10.4, 10.2, 10.0,
     * 9.8, 9.6 on the left and 4, 2, 0, -2, -4 on the right. The order is descending, the reverse
     * of getTimeSharingScale.
     */
    public Map<String, List<String>> getTimeSharingScale2(int size, String max, String min, String open) {
        float openPrice = JFUtils.parseFloat(open);
        float maxPrice = JFUtils.parseFloat(max);
        float minPrice = JFUtils.parseFloat(min);
        Float dv = (maxPrice - minPrice) / (size - 1);
        // NaN, for example from 0/0 when size is 1 and max equals min, is reset to a zero step.
        if (dv.isNaN()) {
            dv = 0F;
        }
        List<String> leftscale = new ArrayList<>();
        List<String> rightscale = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float v = maxPrice - dv * i;
            String leftScaleEle = v + "";
            String rightScaleEle = (v - openPrice) / openPrice * 100 + "";
            leftscale.add(leftScaleEle);
            rightscale.add(rightScaleEle);
        }
        Map<String, List<String>> result = new HashMap<>();
        result.put("leftscale", leftscale);
        result.put("rightscale", rightscale);
        return result;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    /**
     * Both an HTTP error and any exception thrown while parsing show the same failed view, using
     * the captured context for the message.
     */
    public void load(Context context, String assetId) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "assetId", assetId);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqJson = ReqParamUtils.getReqParam(jsonObject);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_append_timesharing");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    parseChartData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showFailedView(context.getString(R.string.quo_load_failed));
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.showFailedView(context.getString(R.string.quo_load_failed));
            }
        });
    }
}
