package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;

/**
 * A listener that only wants the parsed result or the text to show for a failure.
 */
public abstract class SimpleHttpRep<T> extends HttpResponseListener<T> {

    public abstract void success(T data);

    public abstract void error(String msg);

    @Override
    public void onSuccess(T data) {
        success(data);
    }

    @Override
    public void onErrorCode(ApiException e) {
        error(e.getDisplayMessage());
    }
}
