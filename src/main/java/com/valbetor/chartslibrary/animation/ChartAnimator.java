/*
 * Animates a float from 0 to a target value and passes each frame to one update listener,
 * decelerating by default.
 */
package com.valbetor.chartslibrary.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class ChartAnimator {

    private ValueAnimator.AnimatorUpdateListener listener;
    private TimeInterpolator timeInterpolator;
    private ValueAnimator animator = new ValueAnimator();

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this(listener, new DecelerateInterpolator());
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener, TimeInterpolator timeInterpolator) {
        this.listener = listener;
        this.timeInterpolator = timeInterpolator;
    }

    /**
     * A running animation is cancelled and restarted with new values, keeping the listener and
     * interpolator it already has; otherwise a new animator is built, so each animator gets the
     * listener once. E.g. animatedY(300, 80f) runs 0 to 80 over 300 ms.
     */
    public void animatedY(long duration, float toY) {
        if (animator != null && animator.isRunning()){
            animator.cancel();
            animator.setFloatValues(0, toY);
            animator.setDuration(duration);
            animator.start();
        }else {
            animator = ValueAnimator.ofFloat(0, toY).setDuration(duration);
            animator.setInterpolator(timeInterpolator);
            animator.addUpdateListener(listener);
            animator.start();
        }
    }
}
