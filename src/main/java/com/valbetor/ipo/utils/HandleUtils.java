/*
 * Posts a runnable after mill seconds on one shared Handler, created lazily on the first caller's
 * looper.
 */
package com.valbetor.ipo.utils;

import android.os.Handler;

public class HandleUtils {

    private static Handler handler;

    public static void postDelayed(Runnable runnable, int mill) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, mill * 1000);
    }


}
