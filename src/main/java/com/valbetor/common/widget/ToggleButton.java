package com.valbetor.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

/**
 * Switch drawn as a rounded track with a round knob. A tap flips it and reports the new state;
 * setToggle changes it without reporting.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(View view, boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private boolean animate = true;
    /** Knob position from 0 (off, left) to 1 (on, right). */
    private float offset;
    private int onColor;
    private int offColor;
    private int knobColor;
    private OnToggleChanged listener;
    private ValueAnimator animator;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        onColor = a.getColor(R.styleable.ToggleButton_tb_onColor, 0xFF3D7EFF);
        offColor = a.getColor(R.styleable.ToggleButton_tb_offColor, 0xFFCCCCCC);
        knobColor = a.getColor(R.styleable.ToggleButton_tb_knobColor, 0xFFFFFFFF);
        a.recycle();
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    /** Flips the state as a tap does, and reports it. */
    public void toggle() {
        setState(!toggleOn, animate);
        if (listener != null) {
            listener.onToggle(this, toggleOn);
        }
    }

    public void setToggle(boolean on) {
        setState(on, false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    private void setState(boolean on, boolean animated) {
        toggleOn = on;
        if (animator != null) {
            animator.cancel();
        }
        float target = on ? 1f : 0f;
        if (animated && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(offset, target).setDuration(150);
            animator.addUpdateListener(va -> {
                offset = (float) va.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            offset = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(UIUtils.dip2px(getContext(), 44), widthMeasureSpec);
        int h = resolveSize(UIUtils.dip2px(getContext(), 24), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(offset >= 0.5f ? onColor : offColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float knobRadius = radius * 0.85f;
        float cx = left + radius + (w - 2 * radius) * offset;
        paint.setColor(knobColor);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
