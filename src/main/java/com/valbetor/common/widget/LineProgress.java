package com.valbetor.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.common.utils.UIUtils;

/**
 * Thin page-load bar of a web screen. setProg moves the bar smoothly from where it is to the new
 * percentage; at 100 it hides itself once the bar is full.
 */
public class LineProgress extends View {

    private static final int DEFAULT_COLOR = 0xFF2F80ED;

    /** Percentage drawn now, 0..100; the web screen resets it to 0 when it goes back. */
    public int currentPoint;

    private Drawable progressDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(DEFAULT_COLOR);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
        invalidate();
    }

    public void setProg(int progress) {
        final int target = Math.max(0, Math.min(100, progress));
        cancelAnim();
        if (target < currentPoint) {
            currentPoint = target;
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofInt(currentPoint, target);
        animator.setDuration(Math.max(50, (target - currentPoint) * 5L));
        animator.addUpdateListener(a -> {
            currentPoint = (int) a.getAnimatedValue();
            invalidate();
            if (currentPoint >= 100) {
                setVisibility(GONE);
                currentPoint = 0;
            }
        });
        animator.start();
    }

    public void cancelAnim() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(UIUtils.dip2px(getContext(), 2), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int right = getWidth() * currentPoint / 100;
        if (right <= 0) {
            return;
        }
        if (progressDrawable != null) {
            progressDrawable.setBounds(0, 0, right, getHeight());
            progressDrawable.draw(canvas);
        } else {
            canvas.drawRect(0, 0, right, getHeight(), paint);
        }
    }
}
