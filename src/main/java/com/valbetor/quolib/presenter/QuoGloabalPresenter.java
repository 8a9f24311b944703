/*
 * Fetches a global system config value for key "3" and caches the first returned value as a
 * GlobalInfoVo under "key_global" in CacheUtils. No view is involved, so other code reads the
 * value from that cache. A failed request, a non-zero response code or an empty vals array leaves
 * the cache unchanged.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.vo.GlobalInfoVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoGloabalPresenter {

    private void parseData(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        int code = json.optInt("code");
        if (code != 0) {
            return;
        }
        JSONObject result2 = json.optJSONObject("result");
        JSONArray jsonArray = result2.optJSONArray("vals");
        // A missing or empty vals array returns without writing, so any earlier cached
        // GlobalInfoVo stays.
        if (jsonArray == null || jsonArray.length() < 1) {
            return;
        }
        GlobalInfoVo vo = new GlobalInfoVo();
        // Only the first element is used, and any later values in vals are ignored.
        vo.setAnpanAgree(jsonArray.optString(0));
        CacheUtils.getInstance().put("key_global", vo);
    }

    public void fetchGloabalInfo(final Context context){
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "keys", "3");
        ReqParamUtils.putValue(jsonObject, "type", 1);
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject reqJson = ReqParamUtils.getReqParam(jsonObject);
        String url = HTTPAPIConfig.getCommonApiUrl("/common_api/load_global_sys_config");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    parseData(result);
                } catch (Exception e) {
                    // Parse errors are only printed, and nothing is cached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }
}
