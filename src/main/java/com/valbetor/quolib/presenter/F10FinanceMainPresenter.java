/*
 * Fetches a list of records for one asset from a get_main_business endpoint and supplies chart
 * colours. loadMainIncome posts the asset, a date range and a segment type to an endpoint chosen
 * by market. It turns each object of the result array into an F10FinanceMainIncomeVo with Gson and
 * hands the list to the view, while a bad code, an empty result, a parse error or an API error all
 * end in view.onError. getColor maps a series index to a palette colour resolved through the
 * context given at construction.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IFinanceMainIncomeView;
import com.valbetor.quolib.vo.F10FinanceMainIncomeVo;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class F10FinanceMainPresenter {

    /**
     * Serves both for resolving colour resources and for reading the session id.
     */
    private Context context;
    private IFinanceMainIncomeView view;
    /**
     * Fixed at construction; it is sent in every request and decides which endpoint is used.
     */
    private String assetId;

    public F10FinanceMainPresenter(Context ctx, String id, IFinanceMainIncomeView view) {
        this.context = ctx;
        this.assetId = id;
        this.view = view;
    }

    /**
     * Indices 0 to 20 select share_ratio_color_1 to share_ratio_color_21, always one above the
     * index; for example, 3 gives share_ratio_color_4. Any other value, including negatives and 21
     * or more, falls back to com_main_b_color, so every series beyond the 21st shares that one
     * colour.
     */
    public int getColor(int i) {
        switch(i) {
            case 0:
                return ContextCompat.getColor(context, R.color.share_ratio_color_1);
            case 1:
                return ContextCompat.getColor(context, R.color.share_ratio_color_2);
            case 2:
                return ContextCompat.getColor(context, R.color.share_ratio_color_3);
            case 3:
                return ContextCompat.getColor(context, R.color.share_ratio_color_4);
            case 4:
                return ContextCompat.getColor(context, R.color.share_ratio_color_5);
            case 5:
                return ContextCompat.getColor(context, R.color.share_ratio_color_6);
            case 6:
                return ContextCompat.getColor(context, R.color.share_ratio_color_7);
            case 7:
                return ContextCompat.getColor(context, R.color.share_ratio_color_8);
            case 8:
                return ContextCompat.getColor(context, R.color.share_ratio_color_9);
            case 9:
                return ContextCompat.getColor(context, R.color.share_ratio_color_10);
            case 10:
                return ContextCompat.getColor(context, R.color.share_ratio_color_11);
            case 11:
                return ContextCompat.getColor(context, R.color.share_ratio_color_12);
            case 12:
                return ContextCompat.getColor(context, R.color.share_ratio_color_13);
            case 13:
                return ContextCompat.getColor(context, R.color.share_ratio_color_14);
            case 14:
                return ContextCompat.getColor(context, R.color.share_ratio_color_15);
            case 15:
                return ContextCompat.getColor(context, R.color.share_ratio_color_16);
            case 16:
                return ContextCompat.getColor(context, R.color.share_ratio_color_17);
            case 17:
                return ContextCompat.getColor(context, R.color.share_ratio_color_18);
            case 18:
                return ContextCompat.getColor(context, R.color.share_ratio_color_19);
            case 19:
                return ContextCompat.getColor(context, R.color.share_ratio_color_20);
            case 20:
                return ContextCompat.getColor(context, R.color.share_ratio_color_21);
            default:
                return ContextCompat.getColor(context, R.color.com_main_b_color);
        }
    }


    /**
     * limit must hold at least two entries: limit[0] is sent as startDate and limit[1] as endDate,
     * while period goes out as segmentType.
     */
    public void loadMainIncome(String[] limit, String period) {
        JSONObject meta = new JSONObject();
        ReqParamUtils.putValue(meta, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(meta, "assetId", assetId);
        ReqParamUtils.putValue(meta, "startDate", limit[0]);
        ReqParamUtils.putValue(meta, "endDate", limit[1]);
        ReqParamUtils.putValue(meta, "segmentType", period);

        String url;
        // When JFUtils.isHKMKT accepts the asset id, the /f10_api path is used; every other id
        // goes to the /us_f10_api variant of the same call.
        if (JFUtils.isHKMKT(assetId)){
            url = HTTPAPIConfig.getF10ApiUrl("/f10_api/get_main_business");
        }else {
            url = HTTPAPIConfig.getF10ApiUrl("/us_f10_api/get_main_business");
        }
        JSONObject parms = ReqParamUtils.getReqParam(meta);
        HttpServer.getInstance().post(url, parms, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.optJSONArray("result");
                    int code = json.optInt("code");
                    // A zero code alone is not enough: a missing or empty result array also goes
                    // to onError, so updateMainIncome is never called with an empty list.
                    if (code == 0 && array != null && array.length() > 0) {

                        List<F10FinanceMainIncomeVo> value = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // Each element is re-serialised to a string and parsed by Gson into
                            // the VO, and the list keeps the server's order.
                            F10FinanceMainIncomeVo vo = GsonManager.getInstance().fromJson(object.toString(), F10FinanceMainIncomeVo.class);
                            value.add(vo);
                        }
                        view.updateMainIncome(value);

                    } else {
                        view.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError();
                }

            }

            @Override
            public void onErrorCode(ApiException error) {
                // Transport and API errors take the same onError path as a bad code, so the view
                // cannot tell the causes apart.
                view.onError();
            }
        });
    }
}
