package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;

/**
 * Callback of a request made with execute(CallBack): onStart when it is sent, onDo with the
 * result on the network thread, then on the main thread onSuccess and onCompleted, or onError.
 * The result is the envelope's "result" as T; a non-zero code is an error.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    public abstract void onDo(T t);
}
