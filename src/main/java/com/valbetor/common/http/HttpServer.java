/*
 * A singleton over EasyHttp for GET and JSON POST requests; each call returns the RxJava
 * Disposable of the request. The post variants pass the JSON params to JFSecurityUtils.sign, read
 * the current language from MultiLanguageUtils to send as a lang header, and upload the params as
 * a JSON body. postNonSign skips both the signing and the header. The timed post also sets
 * connect, read and write timeouts on the shared EasyHttp instance before building the request.
 * test and test2 send sample login requests and log the outcome.
 */
package com.valbetor.common.http;

import android.util.Log;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.HttpHeaders;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpServer<T> {

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private HttpServer(){};

    /**
     * 单例模式
     */
    private static HttpServer singleton = null;

    /**
     * The instance is created on the first call and returned on every later call. It is a raw
     * type, so any HttpResponseListener type is accepted, as test and test2 show with String and
     * User.
     */
    public static HttpServer getInstance() {
        if (singleton == null) {
            synchronized (HttpServer.class) {
                if (singleton == null) {
                    singleton = new HttpServer();
                }
            }
        }
        return singleton;
    }

    /**
     * No signing, lang header or timeout change happens here; params are handed to EasyHttp as
     * they are.
     */
    public Disposable get(String url, Map<String, String> params, HttpResponseListener<T> listener){
        return EasyHttp.get(url)
                .params(params)
                .execute(listener);
    }

    /**
     * params are signed before toString is taken, so the uploaded body is whatever the JSON object
     * holds after signing. isSlgin is handed unchanged as the second argument of EasyHttp.post.
     */
    public Disposable post(String url, boolean isSlgin, JSONObject params, HttpResponseListener<T> listener){
        JFSecurityUtils.getInstance(EasyHttp.getContext()).sign(params);
        String lang = MultiLanguageUtils.getInstance(EasyHttp.getContext()).getLanguage();
        return EasyHttp.post(url, isSlgin)
                .headers(new HttpHeaders("lang", lang))
                .headers("lang", lang)
                .upJson(params.toString())
                .execute(listener);
    }


    /**
     * Sends params as they are, with no signature, no lang header and no timeout change.
     */
    public Disposable postNonSign(String url, JSONObject params, HttpResponseListener<T> listener){
        return EasyHttp.post(url)
                .upJson(params.toString())
                .execute(listener);
    }

    public void test() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("certCode", "certCode");
            jsonParams.put("pwd", "pwd");
            jsonParams.put("key", "key");
            jsonParams.put("token", "token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.getReqParam(jsonParams);
        // This call resolves to the three-argument post, so signing, the lang header and the 20000
        // timeouts all apply, and the listener is typed to String.
        HttpServer.getInstance().post("http://xxx.xxx.xxx:9000/user_api/user_login", params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                Log.d("HttpTest","test1:" + e.getCode());
                Log.d("HttpTest","test1:" + e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                Log.d("HttpTest","test1:onSuccess");
                Log.d("HttpTest","test1:" + response);
            }
        });
    }

    /**
     * An empty Serializable type used only as the listener's result type in test2.
     */
    public class User implements Serializable{

    }

    public void test2() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("certCode", "certCode");
            jsonParams.put("pwd", "pwd");
            jsonParams.put("key", "key");
            jsonParams.put("token", "token");
            jsonParams.put("sessionId", "sessionId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject params = ReqParamUtils.getReqParam(jsonParams);
        // Same request as test, with an extra sessionId field, and the response typed as User
        // instead of String.
        HttpServer.getInstance().post("http://xxx.xxx.xxx:9000/user_api/user_login", params, new HttpResponseListener<User>() {
            @Override
            public void onErrorCode(ApiException e) {
                Log.d("HttpTest","test2:" + e.getCode());
                Log.d("HttpTest","test2:" + e.getDisplayMessage());
            }

            @Override
            public void onSuccess(User response) {
                Log.d("HttpTest","test2:onSuccess");
                Log.d("HttpTest","test2:" + response.toString());
            }
        });
    }


    public Disposable post(String url, JSONObject params, HttpResponseListener<T> listener){
        // 20000 becomes the connect, read and write timeout for this request.
        return post(url, params, listener,20000);
    }
    public Disposable post(String url, JSONObject params, HttpResponseListener<T> listener, int time){
        JFSecurityUtils.getInstance(EasyHttp.getContext()).sign(params);
        String lang;
        boolean isTraditional;
        // 语言类型 3 为繁体
        isTraditional = MultiLanguageUtils.getInstance(EasyHttp.getContext()).getLanguageType() == MultiLanguageUtils.LANGUAGE_TRADITIONAL;
        lang = MultiLanguageUtils.getInstance(EasyHttp.getContext()).getLanguage();
        // The three timeouts are set to time before the request is built; for example, the
        // three-argument post sets each of them to 20000.
        EasyHttp.getInstance().setConnectTimeout(time).setReadTimeOut(time).setWriteTimeOut(time);
        // The boolean passed here is whether the language is traditional Chinese, unlike the other
        // post, which passes the caller's own flag.
        return EasyHttp.post(url, isTraditional)
                .headers(new HttpHeaders("lang", lang))
                .headers("lang", lang)
                .upJson(params.toString())
                .execute(listener);
    }
}
