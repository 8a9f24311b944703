// Stand-in for MPAndroidChart 3.x ChartAnimator: the animation phase (0..1) by which drawn y values are scaled.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final Runnable invalidate;
    private float phaseY = 1f;

    public ChartAnimator(Runnable invalidate) {
        this.invalidate = invalidate;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate.run();
        });
        animator.start();
    }
}
