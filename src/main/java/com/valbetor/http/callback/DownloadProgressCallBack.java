package com.valbetor.http.callback;

import com.valbetor.http.exception.ApiException;

/**
 * Callback of a download: onStart when it is sent, update with the bytes written so far (on the
 * main thread), onDo with the saved file's path on the network thread, then onComplete with the
 * path on the main thread, or onError.
 */
public abstract class DownloadProgressCallBack<T> {

    public abstract void onStart();

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);

    public abstract void onDo(T t);
}
