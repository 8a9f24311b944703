/*
 * Declares the news module's network calls. Each method takes an Android Context and a listener,
 * sends one request, and reports the result only through that listener, never through a return
 * value.
 */
package com.valbetor.newsmodule.mode;

import android.content.Context;

import com.valbetor.http.callback.HttpResponseListener;

public interface INewsBiz {
    void fetchBanner(Context context,HttpResponseListener httpResponseListener);
    /**
     * In NewsBiz, a count or page of -1 leaves that field out of the request.
     */
    void fetchNewsList(Context context,int type,int count,long page,HttpResponseListener httpResponseListener);
    void fetchNewsList(Context context,HttpResponseListener httpResponseListener);
    //自选资讯
    void fetchOptionalNewsList(Context context,int count,long newsId,HttpResponseListener httpResponseListener);
    //即时资讯
    void  fetchPushNewsList(Context context, int count, String newDate, HttpResponseListener httpResponseListener);
    // 话题
    void getNewsTopics(Context context, int sort, int isRcd, HttpResponseListener httpResponseListener);
    void getNewsOfTopic(Context context, int topicId, String newsDate, HttpResponseListener httpResponseListener);

}
