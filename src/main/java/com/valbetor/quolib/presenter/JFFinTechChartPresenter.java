/*
 * Fetches two kinds of price history over HTTP, either an index series or a simulated portfolio
 * series, and turns each response into a JFFinTechChartVO plus three parallel chart Entry series.
 * Both parse paths reset the shared state with clearArgs, then refill the series, the per-series
 * max and min, and the per-row changes measured against the base values. These ranges feed mMaxUp
 * and mMaxDown, which callers read through the getters together with the axis-label helpers. The
 * index path takes its base values from the first row. The portfolio path uses whatever
 * setBaseValue last stored, or 1, so that call belongs before loadPtfHistoryData.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IJFFinTechChartView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechChartVO;
import com.valbetor.quolib.vo.JFHotHistoryVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFFinTechChartPresenter {
    /**
     * Used only to cut change ratios to four decimals before they are parsed back into doubles,
     * for example 0.123456 becomes 0.1235.
     */
    private DecimalFormat mDf = new DecimalFormat("####0.0000");
    private JFFinTechChartVO chartVO;
    private IJFFinTechChartView view;
    private String[] indexName;
    private List<Entry> index1 = new ArrayList<>();
    private List<Entry> index2 = new ArrayList<>();
    private List<Entry> index3 = new ArrayList<>();
    /**
     * Largest gain and largest loss as ratios across all three series; after calIndexMaxUp and
     * calIndexMaxDown, mMaxUp is never negative and mMaxDown is never positive.
     */
    private double mMaxUp = 0, mMaxDown = 0;

    private double maxIndex1 = 0, maxIndex2 = 0, maxIndex3 = 0;
    /**
     * Minimums start at 100000, so a series whose values all exceed that keeps 100000 as its
     * minimum.
     */
    private double minIndex1 = 100000, minIndex2 = 100000, minIndex3 = 100000;
    /**
     * Default of 1 keeps the change ratios defined until a base is set from data or from
     * setBaseValue.
     */
    private double baseValue1 = 1, baseValue2 = 1, baseValue3 = 1;


    public JFFinTechChartPresenter(IJFFinTechChartView view) {
        this.view = view;
    }

    //计算涨跌幅的上限max
    private void calIndexMaxUp() {
        // Ratio of each series' peak to its base, for example max 1.25 over base 1 gives 0.25; the
        // largest of the three wins.
        mMaxUp = JFUtils.parseDouble(mDf.format((maxIndex1 - baseValue1) / baseValue1));
        mMaxUp = Math.max(mMaxUp, JFUtils.parseDouble(mDf.format((maxIndex2 - baseValue2) / baseValue2)));
        mMaxUp = Math.max(mMaxUp, JFUtils.parseDouble(mDf.format((maxIndex3 - baseValue3) / baseValue3)));
        // Clamped at zero so an all-falling chart still has an upper bound at 0%.
        mMaxUp = Math.max(mMaxUp, 0);
    }

    //计算涨跌幅的下限min
    private void calIndexMaxDown() {
        // Same scheme with minimums, for example min 0.9 over base 1 gives -0.1; the smallest
        // ratio wins and is capped at zero.
        mMaxDown = JFUtils.parseDouble(mDf.format((minIndex1 - baseValue1) / baseValue1));
        mMaxDown = Math.min(mMaxDown, JFUtils.parseDouble(mDf.format((minIndex2 - baseValue2) / baseValue2)));
        mMaxDown = Math.min(mMaxDown, JFUtils.parseDouble(mDf.format((minIndex3 - baseValue3) / baseValue3)));
        mMaxDown = Math.min(mMaxDown, 0);
    }

    //指数的上涨跌幅
    private double calIndexUpDown(double newValue, double baseValue) {
        // A zero base would divide by zero, so the change is reported as 0 instead.
        if (baseValue == 0) {
            return 0;
        }
        // Rounds half-up to four places, for example new 1.5 over base 1.2 gives 0.25.
        return new BigDecimal((newValue - baseValue) / baseValue).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Resets the series and the extremes but keeps the base values, indexName and chartVO, so a
     * caller-set base survives a reload.
     */
    public void clearArgs() {
        index1.clear();
        index2.clear();
        index3.clear();

        maxIndex1 = 0;
        maxIndex2 = 0;
        maxIndex3 = 0;

        minIndex1 = 100000;
        minIndex2 = 100000;
        minIndex3 = 100000;
        mMaxDown = 0;
        mMaxUp = 0;
    }

    //解析指数历史数据
    private JFFinTechChartVO parseIndexData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.optInt("code") != 0) {//请求失败
            return null;
        }
        chartVO = new JFFinTechChartVO();
        // A missing result object makes optJSONObject return null, and the chained call then
        // throws a NullPointerException, which the caller's catch absorbs.
        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            // Cleared only once rows exist, so an empty response does not wipe the chart already
            // shown.
            clearArgs();
            JSONArray temArray;
            JFHotHistoryVo item;
            List<JFHotHistoryVo> list = new ArrayList<>();
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                temArray = jsonArray.optJSONArray(i);
                item = new JFHotHistoryVo();
                item.setTime(temArray.optLong(0));
                item.setIndex(temArray.optDouble(1));
                item.setAssetId(temArray.optString(2));
                item.setStkName(temArray.optString(3));
                item.sethS300Index(temArray.optDouble(4));
                item.setQqqIndex(temArray.optDouble(5));

                list.add(item);

                // The x value is the row position 0..n-1, not the timestamp; getXAxisValues maps
                // positions back to dates.
                float index = i;
                index1.add(new Entry(index, (float) item.getIndex(), ""));
                index2.add(new Entry(index, (float) item.gethS300Index(), ""));
                index3.add(new Entry(index, (float) item.getQqqIndex(), ""));

                maxIndex1 = Math.max(maxIndex1, item.getIndex());
                maxIndex2 = Math.max(maxIndex2, item.gethS300Index());
                maxIndex3 = Math.max(maxIndex3, item.getQqqIndex());

                minIndex1 = Math.min(minIndex1, item.getIndex());
                minIndex2 = Math.min(minIndex2, item.gethS300Index());
                minIndex3 = Math.min(minIndex3, item.getQqqIndex());
                //计算上涨跌幅
                if (i == 0) {
                    //第一个点作为基准值
                    baseValue1 = item.getIndex();
                    baseValue2 = item.gethS300Index();
                    baseValue3 = item.getQqqIndex();
                } else {
                    item.setUpDown1(calIndexUpDown(item.getIndex(), baseValue1));
                    item.setUpDown2(calIndexUpDown(item.gethS300Index(), baseValue2));
                    item.setUpDown3(calIndexUpDown(item.getQqqIndex(), baseValue3));
                }
            }
            chartVO.data = list;
        }
        // Button labels are optional; without them chartVO.buttons stays unset.
        JSONArray buttonArray = jsonObject.optJSONObject("result").optJSONArray("buttons");
        List<String> listText = new ArrayList<>();
        if (buttonArray != null && buttonArray.length() > 0) {
            for (int j = 0; j < buttonArray.length(); j++) {
                listText.add(buttonArray.optString(j));
            }
            chartVO.buttons = listText;
        }
        return chartVO;
    }

    //解析模拟组合历史数据
    private JFFinTechChartVO parsePtfData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.optInt("code") != 0) {//请求失败
            return null;
        }
        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("dict");
        if (jsonArray == null || jsonArray.length() == 0) {//没数据
            return null;
        }
        chartVO = new JFFinTechChartVO();
        JSONArray dateArray = jsonArray.optJSONObject(0).optJSONArray("data");
        JSONArray index1Array = jsonArray.optJSONObject(1).optJSONArray("data");
        JSONArray index2Array = jsonArray.optJSONObject(2).optJSONArray("data");
        JSONArray index3Array = jsonArray.optJSONObject(3).optJSONArray("data");

        // Names are stored before the date check, so they persist even when this method then
        // returns null.
        indexName = new String[3];
        indexName[0] = jsonArray.optJSONObject(1).optString("name");
        indexName[1] = jsonArray.optJSONObject(2).optString("name");
        indexName[2] = jsonArray.optJSONObject(3).optString("name");

        if (dateArray == null || dateArray.length() == 0) {
            return null;
        }
        clearArgs();
        JFHotHistoryVo item;
        List<JFHotHistoryVo> list = new ArrayList<>();
        int size = dateArray.length();
        for (int i = 0; i < size; i++) {
            item = new JFHotHistoryVo();
            item.setTime(dateArray.optLong(i));
            // optDouble on a shorter series array yields NaN for the missing positions rather than
            // failing.
            item.setIndex(index1Array.optDouble(i));
            item.sethS300Index(index2Array.optDouble(i));
            item.setQqqIndex(index3Array.optDouble(i));

            list.add(item);

            float index = i;
            index1.add(new Entry(index, (float) item.getIndex(), ""));
            index2.add(new Entry(index, (float) item.gethS300Index(), ""));
            index3.add(new Entry(index, (float) item.getQqqIndex(), ""));

            maxIndex1 = Math.max(maxIndex1, item.getIndex());
            maxIndex2 = Math.max(maxIndex2, item.gethS300Index());
            maxIndex3 = Math.max(maxIndex3, item.getQqqIndex());

            minIndex1 = Math.min(minIndex1, item.getIndex());
            minIndex2 = Math.min(minIndex2, item.gethS300Index());
            minIndex3 = Math.min(minIndex3, item.getQqqIndex());
            //计算上涨跌幅
            item.setUpDown1(calIndexUpDown(item.getIndex(), baseValue1));
            item.setUpDown2(calIndexUpDown(item.gethS300Index(), baseValue2));
            item.setUpDown3(calIndexUpDown(item.getQqqIndex(), baseValue3));
        }
        chartVO.data = list;
        // Ranges are computed here, whereas the index path leaves that to its caller.
        calIndexMaxUp();
        calIndexMaxDown();
        return chartVO;
    }

    /**
     * On success, parses the index history, computes the change range and pushes the VO to the
     * view. Empty or failed responses, exceptions and HTTP errors are all dropped without
     * notifying the view.
     */
    public void loadIndustryData(Context context, String assetId, String days) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("indexId", assetId);
            jsonObject.put("range", days);
            // A JSONException here is only printed, and the request still goes out with whatever
            // keys were added.
            jsonObject.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_jf_history"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                //数据解析
                try {
                    JFFinTechChartVO chartVO = parseIndexData(response);
                    if (chartVO == null) {
                        return;
                    }
                    //计算上/下限
                    calIndexMaxUp();
                    calIndexMaxDown();
                    view.updateChartView(chartVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }
        });
    }

    //请求模拟组合指数历史数据
    public void loadPtfHistoryData(Context context, long ptfId) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "ptfId", ptfId);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(HTTPAPIConfig.getPtfApiUrl("/ptf_api/get_ptf_index_history"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException error) {
                view.loadPftFailed(error.getCode(), error.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JFFinTechChartVO chartVO = parsePtfData(response);
                    if (chartVO == null) {
                        view.loadPftFailed(-1, "");
                        return;
                    }
                    view.loadPftSuccess(chartVO);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadPftFailed(-1, "");
                }
            }
        });
    }

    public JFFinTechChartVO getChartVO() {
        return chartVO;
    }

    public double getMaxUp() {
        return mMaxUp;
    }

    /**
     * One base for all three series, used by parsePtfData and by the y-axis bounds.
     */
    public void setBaseValue(double base) {
        baseValue1 = base;
        baseValue2 = base;
        baseValue3 = base;
    }

    public double getMaxDown() {
        return mMaxDown;
    }

    public String[] getIndexName() {
        return indexName;
    }

    public void setIndexName(String[] indexName) {
        this.indexName = indexName;
    }

    /**
     * Reads the first three items, so a list shorter than three throws IndexOutOfBoundsException.
     */
    public void setIndexName(List<JFBaseStkVo> stkVoList) {
        indexName = new String[3];
        indexName[0] = stkVoList.get(0).getStkName();
        indexName[1] = stkVoList.get(1).getStkName();
        indexName[2] = stkVoList.get(2).getStkName();
    }

    public List<Entry> getIndex1() {
        return index1;
    }

    public List<Entry> getIndex2() {
        return index2;
    }

    public List<Entry> getIndex3() {
        return index3;
    }

    //给Y轴每一个点赋值
    public String[] getYAxisValues(float max, float min) {
        float max1 = (float) Math.ceil(max);
        float min1 = (float) Math.floor(min);
        float diff = Math.abs(max1 - min1);
        float yAxisKeepDegree = 0;

        // Step size grows with the span so that six labels roughly cover it.
        if (0 <= diff && diff <= 8) {
            yAxisKeepDegree = 2;
        } else if (8 < diff && diff <= 16) {
            yAxisKeepDegree = 4;
        } else if (16 < diff && diff <= 40) {
            yAxisKeepDegree = 10;
        } else if (40 < diff && diff <= 100) {
            yAxisKeepDegree = 20;
        } else if (100 < diff) {
            yAxisKeepDegree = 40;
        }

        String[] yValues = new String[6];

        // Counts how many steps are needed above and below zero, from the rounded bounds.
        int topCount = (int) Math.ceil(Math.abs(max1) / yAxisKeepDegree);
        int bottomCount = (int) Math.ceil(Math.abs(min1) / yAxisKeepDegree);
        DecimalFormat df = new DecimalFormat("####0.00");
        if (min < 0 && max > 0) {
            for (int i = 0; i < bottomCount; i++) {
                yValues[i] = "-" + df.format((bottomCount - i) * yAxisKeepDegree) + "%";
            }
            int divideCount = 6 - bottomCount;
            // Either comparison holds for any int, so the upper labels always fill every slot left
            // after the negative ones.
            if (topCount >= divideCount || topCount <= divideCount) {
                topCount = divideCount;
            }
            for (int i = 0; i < topCount; i++) {
                yValues[bottomCount + i] = df.format(i * yAxisKeepDegree) + "%";
            }
        } else if (min >= 0 && max > 0) {
            for (int i = 0; i < 6; i++) {
                yValues[i] = df.format(i * yAxisKeepDegree) + "%";
            }
        } else if (min < 0 && max <= 0) {
            for (int i = 0; i < 6; i++) {
                int index = 6 - i - 1;
                if (index == 0) {
                    yValues[i] = df.format(index * yAxisKeepDegree) + "%";
                } else {
                    yValues[i] = "-" + df.format(index * yAxisKeepDegree) + "%";
                }
            }
        } else {
            // Fixed fallback, for example when max and min are both exactly zero.
            yValues = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        }
        return yValues;
    }


    //根据百分比计算Y轴最大值
    public float calYAxisMax(String pefStr) {
        double per = JFUtils.parseDouble(pefStr.substring(0, pefStr.indexOf("%"))) / 100.0;
        double base = Math.max(Math.max(baseValue1, baseValue2), baseValue3);
        return (float) (base * (1 + per));
    }

    public float calYAxisMin(String pefStr) {
        double per = JFUtils.parseDouble(pefStr.substring(0, pefStr.indexOf("%"))) / 100.0;
        // Uses the smallest base value and the magnitude of the percentage, so "-4.00%" and
        // "4.00%" both give base times 0.96.
        double base = Math.min(Math.min(baseValue1, baseValue2), baseValue3);
        return (float) (base * (1 - Math.abs(per)));
    }

    //给X轴每一个点赋值
    public String[] getXAxisValues(List<JFHotHistoryVo> list) {
        String[] xValues = new String[3];
        try {
            // With fewer than three rows, the last slot is the final row's date, or today's date
            // when the list is empty.
            if (list.size() < 3) {
                String time = list.size() > 0 ? DateTimeUtils.longToString(list.get(list.size() - 1).getTime(), "yyyy/MM/dd") : "";
                if (TextUtils.isEmpty(time)) {
                    xValues[2] = DateTimeUtils.dateToString(new Date(), "yyyy/MM/dd");
                } else {
                    xValues[2] = time;
                }
                if (list.size() <= 1) {
                    xValues[1] = "";
                    xValues[0] = "";
                } else if (list.size() == 2) {
                    // With two rows, slot 1 repeats the final date and slot 0 stays blank.
                    xValues[1] = DateTimeUtils.longToString(list.get(1).getTime(), "yyyy/MM/dd");
                    xValues[0] = "";
                }
            } else {
                xValues[0] = DateTimeUtils.longToString(list.get(0).getTime(), "yyyy/MM/dd");
                xValues[2] = DateTimeUtils.longToString(list.get(list.size() - 1).getTime(), "yyyy/MM/dd");
                if (list.size() % 2 == 1) {
                    xValues[1] = DateTimeUtils.longToString(list.get((list.size() / 2)).getTime(), "yyyy/MM/dd");
                } else {
                    xValues[1] = DateTimeUtils.longToString(list.get((list.size() / 2 - 1)).getTime(), "yyyy/MM/dd");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xValues;
    }


}
