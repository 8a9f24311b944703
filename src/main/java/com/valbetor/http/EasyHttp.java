package com.valbetor.http;

import android.app.Application;
import android.content.Context;

import com.valbetor.http.request.DownloadRequest;
import com.valbetor.http.request.GetRequest;
import com.valbetor.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client on OkHttp. Requests are built with get, post and downLoad and sent with
 * execute, which returns a Disposable that cancels the call; results come back on the main thread.
 */
public final class EasyHttp {

    private static final long DEFAULT_TIMEOUT = 20000;

    private static Application context;
    private static volatile EasyHttp instance;

    private volatile OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    private EasyHttp() {
    }

    /** Called once by the application at start. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    /** Time-outs in milliseconds; they apply to every request sent afterwards. */
    public EasyHttp setConnectTimeout(long millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public EasyHttp setReadTimeOut(long millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public EasyHttp setWriteTimeOut(long millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The flag is taken for the callers' sake; the request does not depend on it. */
    public static PostRequest post(String url, boolean flag) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /** Cancels a request sent with execute; its callbacks are not called afterwards. */
    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
