/*
 * Frame layout that, when its flag is set, stops its ancestors from intercepting touches so that
 * its children keep the gesture. dispatchTouchEvent reapplies the flag to the parent on every
 * down, move, up and cancel event before normal dispatch. Because of this, a change made in the
 * middle of a gesture takes effect at the next event.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class InterceptTouchEventLayout extends FrameLayout {
    private boolean isIntercept;

    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void setParentScrollEnabled(boolean enable) {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            // The two negations cancel: calling with !isIntercept ends as
            // requestDisallowInterceptTouchEvent(isIntercept), so a true flag forbids the parent
            // chain from intercepting.
            viewParent.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollEnabled(!isIntercept);
                break;

            case MotionEvent.ACTION_UP:
                setParentScrollEnabled(!isIntercept);
                break;

            case MotionEvent.ACTION_MOVE:
                setParentScrollEnabled(!isIntercept);
                break;

            case MotionEvent.ACTION_CANCEL:
                setParentScrollEnabled(!isIntercept);
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
