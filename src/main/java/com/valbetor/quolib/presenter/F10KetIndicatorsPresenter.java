/*
 * Loads four periodic report sets for one asset from matching endpoints: key indicators, profit
 * statement, balance and cash flow. It also offers a linear rescaling helper. Each loader posts
 * the session id, asset id, a start and end date and a report type to an endpoint chosen by
 * JFUtils.isHKMKT. It parses each result object with Gson into its own VO type and calls its own
 * view method. loadKeyIndicators also starts the other three requests, so one call fills every
 * section. Key indicators report failure through onError, while the other three signal failure by
 * passing null to their update method.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IF10KeyIndicatorsView;
import com.valbetor.quolib.vo.F10CFVo;
import com.valbetor.quolib.vo.F10DBVo;
import com.valbetor.quolib.vo.F10KeyIndicatorsVo;
import com.valbetor.quolib.vo.F10PSVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F10KetIndicatorsPresenter {

    /**
     * Used here only to read the session id for each request.
     */
    private Context context;
    private IF10KeyIndicatorsView view;
    private String assetId;

    public F10KetIndicatorsPresenter(Context ctx, String assetId, IF10KeyIndicatorsView view) {
        this.context = ctx;
        this.view = view;
        this.assetId = assetId;
    }

    /**
     * Maps value linearly from the origin range onto the target range, but both minimums are first
     * clamped to at most 0, so a range that starts above zero is stretched down to zero. Example:
     * value 5, originMax 10, originMin 2, targetMax 100, targetMin 20 gives minimums 0 and 0, so
     * 5/10*100+0 = 50. A negative minimum is kept: value -5, origin 10 and -10, target 100 and
     * -100 gives 5/20*200-100 = -50. The divisor is originMax minus the clamped originMin, so the
     * two must differ.
     */
    public double getFakeNumbers(double value, double originMax, double originMin, double targetMax, double targetMin) {
        originMin = 0 < originMin ? 0 : originMin;
        targetMin = 0 < targetMin ? 0 : targetMin;
        return (value - originMin) / (originMax - originMin) * (targetMax - targetMin) + targetMin;
    }
    /**
     * A bad code, a missing or empty result, a parse error or an API error all call
     * updateCash(null), which is the only failure signal the view gets for this section.
     */
    public void loadCashFlow(String[] limit, String period) {
        JSONObject meta = new JSONObject();
        ReqParamUtils.putValue(meta, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(meta, "assetId", assetId);
        ReqParamUtils.putValue(meta, "startDate", limit[0]);
        ReqParamUtils.putValue(meta, "endDate", limit[1]);
        ReqParamUtils.putValue(meta, "reportType", period);

        String url;
        // When JFUtils.isHKMKT accepts the asset id, the /f10_api path is used; any other id goes
        // to /us_f10_api. The same rule is repeated in each loader here.
        if (JFUtils.isHKMKT(assetId)){
            url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_cash_flow");
        }else {
            url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_cash_flow");
        }
        JSONObject parms = ReqParamUtils.getReqParam(meta);
        HttpServer.getInstance().post(url, parms, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("result");

                    int code = json.optInt("code");
                    if (code == 0 && array != null && array.length() > 0) {

                        List<F10CFVo> value = new ArrayList<>();
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            F10CFVo vo = GsonManager.getInstance().fromJson(object.toString(), F10CFVo.class);
                            value.add(vo);
                        }
                        view.updateCash(value);
                    }else {
                        view.updateCash(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.updateCash(null);
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
                view.updateCash(null);
            }
        });
    }

    /**
     * Same request shape as loadCashFlow but against the get_balance endpoint, with every failure
     * reported as updateDebt(null).
     */
    public void loadDebt(String[] limit, String period) {
        JSONObject meta = new JSONObject();
        ReqParamUtils.putValue(meta, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(meta, "assetId", assetId);
        ReqParamUtils.putValue(meta, "startDate", limit[0]);
        ReqParamUtils.putValue(meta, "endDate", limit[1]);
        ReqParamUtils.putValue(meta, "reportType", period);

        String url;
        if (JFUtils.isHKMKT(assetId)){
            url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_balance");
        }else {
            url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_balance");
        }
        JSONObject parms = ReqParamUtils.getReqParam(meta);
        HttpServer.getInstance().post(url, parms, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("result");

                    int code = json.optInt("code");
                    if (code == 0 && array != null && array.length() > 0) {

                        List<F10DBVo> value = new ArrayList<>();
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            F10DBVo vo = GsonManager.getInstance().fromJson(object.toString(), F10DBVo.class);
                            value.add(vo);
                        }
                        view.updateDebt(value);
                    }else {
                        view.updateDebt(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.updateDebt(null);
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
                view.updateDebt(null);
            }
        });
    }

    /**
     * limit needs at least two entries: limit[0] is sent as startDate and limit[1] as endDate,
     * with period as reportType. The same arguments are reused for the three companion loads
     * started at the end.
     */
    public void loadKeyIndicators(String[] limit, String period) {
        JSONObject meta = new JSONObject();
        ReqParamUtils.putValue(meta, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(meta, "assetId", assetId);
        ReqParamUtils.putValue(meta, "startDate", limit[0]);
        ReqParamUtils.putValue(meta, "endDate", limit[1]);
        ReqParamUtils.putValue(meta, "reportType", period);

        // 港股
        String url ;
        if (JFUtils.isHKMKT(assetId)){
            url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_key_indicators");
        }else {
            //美股
            url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_key_indicators");
        }

        JSONObject parms = ReqParamUtils.getReqParam(meta);
        HttpServer.getInstance().post(url, parms, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("result");

                    int code = json.optInt("code");
                    if (code == 0 && array != null && array.length() > 0) {

                        List<F10KeyIndicatorsVo> value = new ArrayList<>();
                        // Iterates from the last element down, so the view receives these records
                        // in the reverse of the server's order; the other three loaders keep the
                        // server order.
                        for(int i = array.length() - 1; i >= 0 ; i--) {
                            JSONObject object = array.optJSONObject(i);
                            F10KeyIndicatorsVo vo = GsonManager.getInstance().fromJson(object.toString(), F10KeyIndicatorsVo.class);
                            value.add(vo);
                        }
                        view.updateIndicator(value);

                    } else {
                        // Unlike the companion loaders, a failure here calls onError instead of
                        // passing null to the update method.
                        view.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError();
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
                view.onError();
            }
        });

        // The companion requests are posted right after this one is handed to HttpServer, not from
        // its listener, so they are sent whether or not the key indicators load. Each has its own
        // listener, so its view update is made independently of updateIndicator.
        loadProfit(limit, period);
        loadDebt(limit, period);
        loadCashFlow(limit, period);
    }

    /**
     * Also callable on its own; loadKeyIndicators calls it with the same limit and period.
     */
    public void loadProfit(String[] limit, String period) {
        JSONObject meta = new JSONObject();
        ReqParamUtils.putValue(meta, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(meta, "assetId", assetId);
        ReqParamUtils.putValue(meta, "startDate", limit[0]);
        ReqParamUtils.putValue(meta, "endDate", limit[1]);
        ReqParamUtils.putValue(meta, "reportType", period);

        String url;
        if (JFUtils.isHKMKT(assetId)){
            url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_profit_statement");
        }else {
            url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_profit_statement");
        }
        JSONObject parms = ReqParamUtils.getReqParam(meta);
        HttpServer.getInstance().post(url, parms, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("result");

                    int code = json.optInt("code");
                    // Any failure, including an empty result, ends in updateProfit(null) rather
                    // than an empty list.
                    if (code == 0 && array != null && array.length() > 0) {

                        List<F10PSVo> value = new ArrayList<>();
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // Each element is re-serialised and parsed by Gson into an F10PSVo, in
                            // the server's order.
                            F10PSVo vo = GsonManager.getInstance().fromJson(object.toString(), F10PSVo.class);
                            value.add(vo);
                        }
                        view.updateProfit(value);

                    } else {
                        view.updateProfit(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.updateProfit(null);
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
                view.updateProfit(null);
            }
        });


    }
}
