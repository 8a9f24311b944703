/*
 * Turns a server time series for a lab or an industry into chart data and maps a touch x
 * coordinate to the nearest plotted point. loadLabData and loadIndustryData each post a request
 * for POINT_COUNT points and route the reply through parseData, which rebuilds mListData and hands
 * it to the view. getHS300List and getIndexList turn such a list into LineEntity objects whose
 * plotted value is a yield computed against 1000. getClosestDataPosition searches the first line
 * held in mLinesData. Both loaders write the same mListData, so whichever reply arrives last wins.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.chartslibrary.entity.DateValueEntity;
import com.valbetor.chartslibrary.entity.LineEntity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IHotChartView;
import com.valbetor.quolib.vo.JFHotHistoryVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.ResultVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotChartPresenter {
    /**
     * Number of points asked for in each series; both loaders send it as "count".
     */
    private static final int POINT_COUNT = 60;
    private IHotChartView view;
    /**
     * Rows from the latest non-empty reply. parseData clears and refills this list and passes the
     * same instance to the view, so later refills change what the view holds.
     */
    private List<JFHotHistoryVo> mListData = new ArrayList<>();
    /**
     * Lines searched by getClosestDataPosition; only the first entry is read.
     */
    private List<LineEntity<DateValueEntity>> mLinesData = new ArrayList<>();

    public HotChartPresenter(IHotChartView view) {
        this.view = view;
    }

    /**
     * Returns the index of the point in the first line whose x is nearest to x. Returns -1 when
     * there is no line, the line has no points, or any point has no position. Ties keep the
     * earlier index because the comparison is strict. Example: points at x 10, 20, 30 with x = 24
     * give distances 14, 4 and 6, so the result is 1.
     */
    public int getClosestDataPosition(float x) {
        if (mLinesData == null || mLinesData.size() < 1)
            return -1;
        float tempX;
        List<DateValueEntity> entities = mLinesData.get(0).getLineData();

        if (entities == null || entities.size() < 1)
            return -1;

        int position = -1;
        // -1 means no candidate yet; a real distance is never negative, so it cannot be mistaken
        // for one.
        float minX = -1;

        for (int i = 0; i < entities.size(); i++) {
            // One point without a position makes the whole result -1; the point is not skipped.
            if (entities.get(i).getPosition() == null) {
                return -1;
            }
            tempX = entities.get(i).getPosition().x;
            float diff = tempX - x;
            if (minX > Math.abs(diff) || minX == -1) {
                minX = Math.abs(diff);
                position = i;
            }
        }
        return position;
    }

    /**
     * Builds one point per row from gethS300Index. Each point keeps the row time, the raw value
     * and its yield against 1000. The line uses display mode 0 and the bch_index colors.
     */
    public LineEntity<DateValueEntity> getHS300List(Context context, List<JFHotHistoryVo> list) {
        List<DateValueEntity> lineData = new ArrayList<>();
        for (JFHotHistoryVo vo : list) {
            long timestamp = vo.getTime();
            double value = vo.gethS300Index();
            float ratio = calcYield(value, 1000);
            lineData.add(new DateValueEntity(ratio, timestamp, value));
        }
        LineEntity<DateValueEntity> line = new LineEntity<>();
        line.setTitle("HIGH");
        line.setLineColor(ContextCompat.getColor(context, R.color.bch_index_line));
        line.setLineData(lineData);
        line.setLineDisplayMode(0);
        line.setPointColor(ContextCompat.getColor(context, R.color.bch_index_line_point));
        return line;
    }

    /**
     * Built the same way as getHS300List but from getIndex, with the ptf_index colors and display
     * mode 1; both lines carry the title "HIGH".
     */
    public LineEntity<DateValueEntity> getIndexList(Context context, List<JFHotHistoryVo> list) {
        List<DateValueEntity> lineData = new ArrayList<>();
        for (JFHotHistoryVo vo : list) {
            long timestamp = vo.getTime();
            double value = vo.getIndex();
            float ratio = calcYield(value, 1000);
            lineData.add(new DateValueEntity(ratio, timestamp, value));
        }
        LineEntity<DateValueEntity> line = new LineEntity<>();
        line.setTitle("HIGH");
        line.setLineColor(ContextCompat.getColor(context, R.color.ptf_index_line));
        line.setPointColor(ContextCompat.getColor(context, R.color.ptf_index_line_point));
        line.setLineData(lineData);
        line.setLineDisplayMode(1);
        return line;
    }

    /**
     * Relative change of indexValue over prev, rounded half up to four decimals; a prev of 0
     * returns 0 instead of dividing. Example: 1012.3456 against 1000 gives 0.0123456, which is
     * returned as 0.0123.
     */
    private float calcYield(double indexValue, double prev) {
        if (prev == 0)
            return 0;
        float yield = (float) ((float) (indexValue - prev) / prev);
        // new BigDecimal(float) keeps the float's exact binary value, so the rounding works on
        // that value and not on its shortest decimal text.
        return new BigDecimal(yield).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Reads the status code through Gson first; a non-zero code returns without touching the list
     * or the view. Each element of result.data is itself an array read by position: 0 time, 1
     * index, 2 assetId, 3 stock name, 4 hS300 value. Missing slots take the opt* defaults: 0 for
     * optLong, NaN for optDouble and an empty string for optString.
     */
    private void parseData(String data) throws JSONException {
        ResultVO resultVO = GsonManager.getInstance().fromJson(data, ResultVO.class);
        if (resultVO.getCode() != 0) return;
        JSONObject jsonObj = new JSONObject(data);
        // If "result" is missing, this throws NullPointerException, and the catch in the caller's
        // onSuccess absorbs it.
        JSONArray jsonArray = jsonObj.optJSONObject("result").optJSONArray("data");
        // An empty or absent array keeps the previous rows and sends nothing to the view.
        if (jsonArray != null && jsonArray.length() > 0) {
            mListData.clear();
            int len = jsonArray.length();
            JSONArray arr;
            JFHotHistoryVo vo;
            JFHotStkVo stkVo;
            for (int i = 0; i < len; i++) {
                arr = jsonArray.optJSONArray(i);
                vo = new JFHotHistoryVo();
                vo.setTime(arr.optLong(0));
                vo.setIndex(arr.optDouble(1));
                stkVo = new JFHotStkVo();
                stkVo.setAssetId(arr.optString(2));
                stkVo.setStkName(arr.optString(3));
                vo.setStk(stkVo);
                vo.sethS300Index(arr.optDouble(4));
                mListData.add(vo);
            }
            // The view is called once, after every row has been added.
            view.updateChartView(mListData);
        }
    }

    /**
     * Requests the series for one lab and parses the reply with parseData. Transport errors reach
     * an empty handler, so the view is not updated and keeps what it showed.
     */
    public void loadLabData(Context context, long labId) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putValue(data, "labId", labId);
        ReqParamUtils.putValue(data, "count", POINT_COUNT);
        ReqParamUtils.putValue(data, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject paramReq = ReqParamUtils.getReqParam(data);
        String apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_index_of_lab");
        HttpServer.getInstance().post(apiUrl, paramReq, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * Industry version of loadLabData that also sends the market and module codes. It fills the
     * same mListData, so when calls overlap, each reply overwrites the one before it in arrival
     * order.
     */
    public void loadIndustryData(Context context, String induCode, String mkt, String module) {
        JSONObject data = new JSONObject();
        ReqParamUtils.putValue(data, "induCode", induCode);
        ReqParamUtils.putValue(data, "count", POINT_COUNT);
        ReqParamUtils.putValue(data, "mktCode", mkt);
        ReqParamUtils.putValue(data, "module", module);
        ReqParamUtils.putValue(data, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject paramReq = ReqParamUtils.getReqParam(data);
        String apiUrl = HTTPAPIConfig.getApiUrl("/mktinfo_api/get_index_of_indu");
        HttpServer.getInstance().post(apiUrl, paramReq, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    parseData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    /**
     * Both getters return the live fields themselves, not copies.
     */
    public List<LineEntity<DateValueEntity>> getmLinesData() {
        return mLinesData;
    }

    public List<JFHotHistoryVo> getmListData() {
        return mListData;
    }
}
