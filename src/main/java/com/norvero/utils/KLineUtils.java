package com.norvero.utils;

import android.content.Context;

/**
 * Unit conversions for the chart elements.
 */
public class KLineUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getSP(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
