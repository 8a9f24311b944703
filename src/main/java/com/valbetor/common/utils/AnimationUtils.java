package com.valbetor.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expand and collapse animations that change a view's layout height or width.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /** Animates the view's height from start to end pixels, showing it first. */
    public static void changeViewHeightAnimatorStart(final View view, int start, int end) {
        animateSize(view, start, end, true, null);
    }

    /** Animates the view's width from start to end pixels, showing it first. */
    public static void changeViewWidthAnimatorStart(final View view, int start, int end) {
        animateSize(view, start, end, false, null);
    }

    /** Collapses the view's height to 0 and then hides it (GONE). */
    public static void invisibleAnimator(final View view) {
        int height = view.getHeight() > 0 ? view.getHeight() : Math.max(view.getLayoutParams() == null ? 0 : view.getLayoutParams().height, 0);
        animateSize(view, height, 0, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    private static void animateSize(final View view, int start, int end, final boolean height, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                return;
            }
            if (height) {
                lp.height = (int) a.getAnimatedValue();
            } else {
                lp.width = (int) a.getAnimatedValue();
            }
            view.setLayoutParams(lp);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
