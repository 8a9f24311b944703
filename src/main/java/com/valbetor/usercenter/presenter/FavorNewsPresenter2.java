/*
 * Fetches one page of favourite news and hands the parsed items straight to the view. request
 * posts the session id, user code and page number, then parses the reply by hand. A non-zero code,
 * or a missing or empty result array, goes to onError. Otherwise each array element becomes a
 * FavoVo through Gson, and the new list goes to setData. Unlike FavorNewsPresenter, pages are not
 * accumulated here.
 */
package com.valbetor.usercenter.presenter;

import android.content.Context;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IFavorNewsView2;
import com.valbetor.usercenter.vo.FavoVo;
import com.valbetor.usercenter.vo.FavorEntity;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class FavorNewsPresenter2 {

    private static final String TAG = FavorNewsPresenter.class.getSimpleName();

    /**
     * Held by a strong reference, so this presenter keeps the view alive for as long as it lives
     * itself.
     */
    public IFavorNewsView2 mView;

    public List<FavorEntity> favorList = new ArrayList<FavorEntity>();

    public FavorNewsPresenter2(IFavorNewsView2 mView) {
        this.mView = mView;
    }

    public void request(final Context mContext, int page) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "userId", STKUserInfoManager.getUserInfo(mContext).getUserCode());
        ReqParamUtils.putValue(json, "page", page);
        JSONObject param = ReqParamUtils.getReqParam(json);

        HttpServer.getInstance().post(APIConfig.getMarketApiUrl("/mktinfo_api/my_favorite_news"),
                param, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {

                        if (mView != null) {
                            mView.onError(-1,e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {

                            JSONObject ob = new JSONObject(result);
                            // optInt returns 0 when code is absent, so a reply without a code
                            // field is treated as success.
                            if (ob.optInt("code") != 0) {
                                mView.onError(ob.optInt("code"),ob.optString("message"));
                                return;
                            }
                            JSONArray infoArray = ob.optJSONArray("result");
                            // An absent or empty result array is reported as error -1 with an
                            // empty message rather than as an empty setData call.
                            if (infoArray == null || infoArray.length() < 1) {
                                mView.onError(-1,"");
                                return;
                            }

                            List<FavoVo>  data = new ArrayList<FavoVo>();
                            JSONObject newsObj;
                            for (int i=0;i<infoArray.length();i++) {
                                newsObj=infoArray.optJSONObject(i);
                                // Each element is turned back into a string and handed to Gson to
                                // build the FavoVo.
                                FavoVo favoVo = GsonManager.getInstance().fromJson(newsObj.toString(), FavoVo.class);
                                data.add(favoVo);
                            }
                            mView.setData(data);
                        } catch (JSONException e) {
                            // Malformed JSON ends up here and is reported as error -1 with the
                            // parser's message.
                            mView.onError(-1,e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }
}
