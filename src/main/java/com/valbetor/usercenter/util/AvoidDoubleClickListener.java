package com.valbetor.usercenter.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per second, so a quick second tap does not repeat
 * the action.
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL_MS) {
            lastClick = now;
            onAvoidDoubleClick(v);
        }
    }

    public abstract void onAvoidDoubleClick(View v);
}
