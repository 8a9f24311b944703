/*
 * Nested scroll view that holds a scroll-enable flag and an optional OnDispatchTouchEvent
 * callback. The flag stays true until setEnableScrol changes it. Both values are set only through
 * their setters.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView 分发
 */
public class JFNestedScrollView extends NestedScrollView {
    private OnDispatchTouchEvent onDispatchTouchEvent;
    private boolean isEnableScroll = true;

    public JFNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JFNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableScrol(boolean enableScroll) {
        isEnableScroll = enableScroll;
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEvent onDispatchTouchEvent) {
        this.onDispatchTouchEvent = onDispatchTouchEvent;
    }

    /**
     * Callback with a single method that receives a MotionEvent, so a lambda can implement it.
     */
    public interface OnDispatchTouchEvent {
        void onDispatchTouchEvent(MotionEvent event);
    }
}
