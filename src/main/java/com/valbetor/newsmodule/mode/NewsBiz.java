/*
 * Builds JSON request bodies for the news, banner and topic endpoints and posts them through the
 * shared HttpServer instance. The caller's listener goes straight to the post, so results never
 * pass back through this class. Every body carries the session id from STKUserInfoManager and is
 * wrapped by ReqParamUtils.getReqParam before sending. Optional fields follow sentinel rules: a
 * count, page or newsId of -1 or a negative sort is not written, nor is an empty date in
 * getNewsOfTopic.
 */
package com.valbetor.newsmodule.mode;

import android.content.Context;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsBiz implements INewsBiz {

    @Override
    public void fetchBanner(Context context, HttpResponseListener httpResponseListener) {
        // Asks for ad links at the single position code 1007. getAdLink already returns wrapped
        // parameters, so the object is posted as is.
        JSONObject object = getAdLink(context,1007);
        HttpServer.getInstance().post(ApiConfig.getCommonApiUrl("/common_api/find_ad_link"), object, httpResponseListener);

    }

    @Override
    public void fetchNewsList(Context context, HttpResponseListener httpResponseListener) {
        // Unlike the paged overload, this one sends type as the string "15" with no count or page.
        // It posts to fetch_news_index rather than fetch_news_index2.
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"type","15");
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/fetch_news_index"), jsonObject, httpResponseListener);
    }

    @Override
    public void fetchOptionalNewsList(Context context, int count, long newsId, HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        // A count of -1 means the field is omitted, and the same -1 rule applies to newsId below.
        if(count!=-1){
            ReqParamUtils.putValue(object,"count",count);
        }
        if(newsId!=-1){
            ReqParamUtils.putValue(object,"newsId",newsId);
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/get_user_option_stock_news"), jsonObject, httpResponseListener);
    }

    @Override
    public void fetchPushNewsList(Context context, int count, String newsDate, HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        if(count!=-1){
            ReqParamUtils.putValue(object,"count",count);
        }
        // Unlike count, newsDate is written unconditionally, whatever the caller passed.
        ReqParamUtils.putValue(object,"newsDate",newsDate);
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/fetch_push_news"), jsonObject, httpResponseListener);

    }

    /**
     * Builds the wrapped ad-link request from the session id, a fixed publishVersion of 1, and a
     * posCodes array holding the codes in argument order. For example, getAdLink(ctx, 1007, 5)
     * yields posCodes [1007,5], and with no codes the array is empty. A JSONException is only
     * printed, and the fields already put are still wrapped and returned.
     */
    public JSONObject getAdLink(Context context,int... posCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", STKUserInfoManager.getSessionId(context));
            object.put("publishVersion", 1);
            JSONArray posCodes = new JSONArray();
            for (int i = 0; i < posCode.length; i++) {
                posCodes.put(posCode[i]);
            }
            object.put("posCodes", posCodes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ReqParamUtils.getReqParam(object);
    }

    @Override
    public void getNewsOfTopic(Context context, int topicId, String newsDate, HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object,"topicId",topicId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves newsDate out of the
        // request.
        if(!TextUtils.isEmpty(newsDate)){
            ReqParamUtils.putValue(object,"newsDate",newsDate);
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/fetch_news_topics"), jsonObject, httpResponseListener);
    }

    @Override
    public void getNewsTopics(Context context, int sort, int isRcd, HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        // A negative sort sends no sort field; otherwise isRcd picks the key. For example, sort=2
        // with isRcd=1 sends rcdSort=2, and sort=2 with isRcd=0 sends tpSort=2.
        if(sort>=0){
            if(isRcd==1){
                ReqParamUtils.putValue(object,"rcdSort",sort);
            }else{
                ReqParamUtils.putValue(object,"tpSort",sort);
            }
        }
        // isRcd itself is always sent, even when the sort was skipped.
        ReqParamUtils.putValue(object,"isRcd",isRcd);
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/fetch_topics_list"), jsonObject, httpResponseListener);

    }

    @Override
    public void fetchNewsList(Context context, int type, int count, long page, HttpResponseListener httpResponseListener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object,"sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object,"type",type);
        // The -1 sentinel applies to count and page independently. For example, count=20 with
        // page=-1 sends only the session id, type and count.
        if(count!=-1){
            ReqParamUtils.putValue(object,"count",count);
        }
        if(page!=-1){
            ReqParamUtils.putValue(object,"page",page);
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(object);
        HttpServer.getInstance().post(ApiConfig.getMarketApiUrl("/mktinfo_api/fetch_news_index2"), jsonObject, httpResponseListener);

    }


}
