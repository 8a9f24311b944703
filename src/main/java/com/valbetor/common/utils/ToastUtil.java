/*
 * Shows toasts through CustomToastView while holding back repeats: showToast skips text equal to
 * the last shown text if under 10 seconds have passed, otherwise shows it and records text and
 * time in static fields that every caller shares.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.widget.CustomToastView;

public class ToastUtil {
    private static final String DEBUG_TAG = "ToastUtil";
    private static String showText;
    private static long showTime;

    public static void cancelToast() {
        CustomToastView.cancelToast();
    }

    private static boolean isNeedShow(long time, String text) {
        if (!TextUtils.equals(text, showText)) {
            return true;
        }
        // Time counts from when the text was last shown, not last requested, so steady repeats
        // still appear every 10 seconds.
        if (time - showTime < 10000) {
            return false;
        }
        return true;
    }

    private static void setShowTimeAndText(long time, String text) {
        showText = text;
        showTime = time;
    }

    public static void showToast(Context context, String text) {
        long currentTime = System.currentTimeMillis();
        if (!isNeedShow(currentTime, text)) {
            return;
        }
        CustomToastView.popToast(context, text, 0);
        setShowTimeAndText(System.currentTimeMillis(), text);
    }

    public static void showToast(Context context, int textId) {
        showToast(context, context.getString(textId));
    }
}
