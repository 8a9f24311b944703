/*
 * Base for a socket worker thread: start names and starts a new Thread running run, which calls
 * runInLoopThread repeatedly until shutdown sets the stop flag. It then passes any exception
 * recorded by handleException to onThreadShutdown. Subclasses report state through local
 * broadcasts whose "action_data" extra carries a Serializable payload.
 */
package com.valbetor.android.adf.socket.threads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.android.adf.socket.interfaces.IAction;
import com.valbetor.android.adf.utils.LogTags;

import java.io.Serializable;

public abstract class IOThread implements Runnable, IAction {

    protected Thread thread = null;
    protected String tag = "";
    protected Context context = null;
    private boolean isStop = false;
    private Exception ioException = null;

    public IOThread(Context context) {
        this.context = context;
    }

    protected void sendAction(String action) {
        sendActionData(action, null);
    }

    protected void sendActionData(String action, Serializable actionData) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(action);
        intent.putExtra("action_data", actionData);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * The exception is kept so the finally block in run can hand it to onThreadShutdown after the
     * loop ends.
     */
    protected void handleException(Exception e) {
        ioException = e;
        shutdown();
    }

    public abstract void runInLoopThread();

    protected abstract void onThreadShutdown(Exception e);

    @Override
    public final void run() {
        try {
            while (!isStop) {
                runInLoopThread();
            }
        } finally {
            onThreadShutdown(ioException);
            // Cleared so a later start of the same object does not report a stale cause.
            ioException = null;
            Log.i(LogTags.ADF_SOCKET, tag + " is shutting down");
        }
    }

    public void shutdown() {
        isStop = true;
        if (thread != null) {
            // The interrupt wakes a subclass blocked in a wait, so the loop can see the stop flag.
            thread.interrupt();
        }
    }

    public void start() {
        tag = getClass().getSimpleName();
        thread = new Thread(this, tag);
        isStop = false;
        thread.start();

        Log.i(LogTags.ADF_SOCKET, tag + " start finish");
    }
}
