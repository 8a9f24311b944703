package com.valbetor.http.body;

/**
 * Upload progress of a file part, reported on the main thread.
 */
public abstract class UIProgressResponseCallBack {

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
