/*
 * Fetches the hot recommendation list for all markets and shows at most six entries. The request
 * carries the session, type "1" and market "ALL". The reply code is read straight from the JSON. A
 * non-zero code, an empty list, a parse exception or a transport error each end without a view
 * call.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IHotRecommendView;
import com.valbetor.quolib.vo.HotRecommendVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class HotRecommendPresenter {
    private IHotRecommendView recommendView;

    public HotRecommendPresenter(IHotRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    public void fetchHotRecommend(Context context) {
        JSONObject paramsObj = new JSONObject();
        ReqParamUtils.putValue(paramsObj, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(paramsObj, "type", "1");
        ReqParamUtils.putValue(paramsObj, "mktCode", "ALL");
        JSONObject dataJson = ReqParamUtils.getReqParam(paramsObj);
        String api = HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_hot_recommend");
        HttpServer.getInstance().post(api, dataJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    int code = jsonObj.optInt("code");
                    if (code != 0) return;
                    JSONObject result = jsonObj.optJSONObject("result");
                    Type type = new TypeToken<List<HotRecommendVO>>() {
                    }.getType();
                    // If "result" or "hotRecommends" is missing, toString is called on null and
                    // throws; the catch below absorbs it.
                    List<HotRecommendVO> list = GsonManager.getInstance().fromJson(result.optJSONArray("hotRecommends").toString(), type);
                    if (list == null || list.size() == 0)
                        return;
                    // subList returns a view over the parsed list, not a copy. For example, 9
                    // items pass indexes 0 to 5 to the view.
                    if (list.size() > 6)
                        recommendView.updateHotRecommendView(list.subList(0, 6));
                    else
                        recommendView.updateHotRecommendView(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }
}
