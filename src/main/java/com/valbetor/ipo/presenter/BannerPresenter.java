/*
 * Fetches banner ad links from the server and hands the parsed list to the view. fetchBanner posts
 * the request, and its success callback passes the raw reply to parseBannerData, which either
 * builds a BannerVO list or reports null. Every failure path, whether a transport error, a
 * non-zero code, an empty result or a parse exception, ends in view.updateBanner(null). The last
 * successfully parsed list is also kept in a field, so getBannerData can return it.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IBannerView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPresenter {
    private IBannerView view;
    /**
     * Set only after a successful parse. It stays null before the first one and is not cleared
     * when a later fetch fails or returns nothing, so it can hold an older list than the one the
     * view shows.
     */
    private List<BannerVO> bannerData;

    public BannerPresenter(IBannerView view) {
        this.view = view;
    }

    /**
     * Has three outcomes. A non-zero code gives null, and so does a missing or empty result array;
     * otherwise the view gets the full list. A JSONException from malformed content propagates to
     * onSuccess, which also reports null.
     */
    private void parseBannerData(Context context, String content) throws JSONException {
        JSONArray jsonArray;
        JSONObject resultObject = new JSONObject(content);
        // optInt yields 0 when "code" is absent, so a reply without a code is treated as success.
        int code = resultObject.optInt("code");
        if (code != 0) {
            view.updateBanner(null);
            return;
        }

        jsonArray = resultObject.optJSONArray("result");
        if (jsonArray == null || jsonArray.length() < 1) {
            view.updateBanner(null);
            return;
        }

        List<BannerVO> dataList = new ArrayList<>();

        for (int x = 0; x < jsonArray.length(); x++) {
            // If an element is not an object, this returns null and the next call throws. The
            // catch in onSuccess then drops the whole banner list.
            JSONObject json = jsonArray.optJSONObject(x);

            BannerVO vo = new BannerVO();
            vo.setImg(json.optString("img"));
            vo.setUrl(json.optString("url"));
            vo.setTitle(json.optString("title"));
            vo.setAdId(json.optInt("adId"));
            // bottomTab and isNeedHeader default to true when absent, while the other fields fall
            // back to the opt defaults of an empty string or 0.
            vo.setBottomTab(json.optBoolean("bottomTab", true));
            vo.setIsNeedHeader(json.optBoolean("isNeedHeader", true));

            dataList.add(vo);
        }

        // The field is assigned before the view is notified, so getBannerData called from inside
        // updateBanner already sees the new list.
        bannerData = dataList;
        view.updateBanner(dataList);
    }

    public void fetchBanner(Context context) {
        JSONObject jsonParam = new JSONObject();
        ReqParamUtils.putValue(jsonParam, "positionGroup", "1010");
        ReqParamUtils.putValue(jsonParam, "requestSrc", "android");
        ReqParamUtils.putValue(jsonParam, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.getReqParam(jsonParam, STKUserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ad_api/findAdLinks"), jsonParam, new HttpResponseListener<String>(){
            @Override
            public void onErrorCode(ApiException e) {
                view.updateBanner(null);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    parseBannerData(context, data);
                } catch (Exception e) {
                    // Catches JSONException as well as runtime errors from parsing, and reports
                    // null in both cases.
                    ApiException.handleException(e).printStackTrace();
                    view.updateBanner(null);
                }
            }
        });
    }

    public List<BannerVO> getBannerData() {
        return bannerData;
    }
}
