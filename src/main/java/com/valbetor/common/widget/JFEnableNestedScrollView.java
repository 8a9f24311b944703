/*
 * Nested scroll view whose touch scrolling can be switched off with setEnableScrol; scrolling is
 * enabled at the start.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class JFEnableNestedScrollView extends NestedScrollView {
    private boolean isEnableScroll = true;

    public JFEnableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JFEnableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFEnableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否允许滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, this returns true without calling the base handler, so touch
        // events are consumed and do not scroll the view.
        return isEnableScroll ? super.onTouchEvent(ev) : true;
    }

    public void setEnableScrol(boolean enableScroll) {
        isEnableScroll = enableScroll;
    }
}
