package com.valbetor.common.anim;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

/**
 * Page switch effect: the page's root view turns in about its vertical centre line.
 */
public class ActivitySwitcher {

    private static final long DURATION = 300;

    public static void animationIn(View container, WindowManager windowManager) {
        if (container == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        container.setCameraDistance(metrics.density * 8000);
        container.setPivotX(metrics.widthPixels / 2f);
        container.setPivotY(metrics.heightPixels / 2f);
        container.setRotationY(-90f);
        container.animate().rotationY(0f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
