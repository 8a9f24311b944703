package com.valbetor.http.callback;

import android.content.Context;

import com.valbetor.http.event.PushMsgEventHttp;
import com.valbetor.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a request, on the main thread. For T = String onSuccess gets the whole response body,
 * whatever its code; for any other T it gets the envelope's "result" as T, and a non-zero code
 * goes to onErrorCode. Network and parse failures go to onErrorCode too.
 */
public abstract class HttpResponseListener<T> {

    /** What the caller named this request by (e.g. which picture an upload is). */
    private Object tag;

    /** Names the request; returns this listener, to pass on to the request. */
    public HttpResponseListener<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public abstract void onSuccess(T data);

    public abstract void onErrorCode(ApiException e);

    /** First stop of a success; subclasses may look at the data before onSuccess. */
    public void onSuccess(Context context, T data) {
        onSuccess(data);
    }

    /** First stop of a failure; subclasses may adjust the exception before onErrorCode. */
    public void onError(ApiException e) {
        onErrorCode(e);
    }

    /** Tells the application of a session event (289, 295) with the server's message. */
    protected void postEvent(int method, String msg) {
        EventBus.getDefault().post(new PushMsgEventHttp(method, msg));
    }
}
