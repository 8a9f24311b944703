/*
 * Horizontal scroll view that drags a set of other views along with it. addView records a follower
 * instead of adding a child, and each scroll change copies this view's position to all followers.
 * A follower that is itself a SyncMultiScrollView is muted while it is moved, so it does not
 * broadcast back. onScrollChanged also reports the left edge, the right edge or leaving an edge to
 * an optional listener.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView支持多个view联动
 *
 */
public class SyncMultiScrollView extends HorizontalScrollView {
    private static final String TAG = SyncMultiScrollView.class.getSimpleName();
    private List<View> views = new ArrayList<View>();
    private OnScrollPositionListener listener;
    /**
     * True while at an edge, so onScrollNotEdge fires once when scrolling leaves an edge, not on
     * every move in between.
     */
    private boolean onScrollNotEdgeCallback = true;
    /**
     * Set by the driving view while it scrolls this one, so this view's onScrollChanged does not
     * push the position back.
     */
    private boolean isStopSync = false;

    public SyncMultiScrollView(Context context) {
        super(context);
        init();
    }

    public SyncMultiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SyncMultiScrollView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void addView(View v) {
        // Duplicates are ignored, and each new follower is aligned to this view immediately.
        if (!views.contains(v)) {
            views.add(v);
            notifyScrollSync();
        }
    }

    public void notifyScrollSync() {
        for (View v : views) {
            if (v == this) {
                continue;
            }
            if (v instanceof SyncMultiScrollView) {
                SyncMultiScrollView m = (SyncMultiScrollView) v;
                // Muting the target stops A moving B moving A again, which would otherwise recurse
                // when two views follow each other.
                m.setIsStopSync(true);
                v.scrollTo(getScrollX(), getScrollY());
                m.setIsStopSync(false);
            } else {
                v.scrollTo(getScrollX(), getScrollY());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The left edge is l == 0. The right edge is l plus this view's width equal to its first
        // child's width, e.g. 300 + 400 = 700 for a 700 px child. A child must be present.
        if (l == 0 && listener != null) {
            //在左边界
            listener.onScrollLeftEdge();
            onScrollNotEdgeCallback = true;
        } else if (l + this.getMeasuredWidth() == getChildAt(0).getMeasuredWidth() && listener != null) {
            //在右边界
            listener.onScrollRightEdge();
            onScrollNotEdgeCallback = true;
        } else {
            //不在两端
            if (onScrollNotEdgeCallback) {
                if (listener != null) {
                    listener.onScrollNotEdge();
                }
                onScrollNotEdgeCallback = false;
            }
        }
        if (!isStopSync) {
            notifyScrollSync();
        }
    }


    public void setIsStopSync(boolean stop) {
        isStopSync = stop;
    }

    public interface OnScrollPositionListener {
        /**
         * 在左边缘时触发的回调
         */
        void onScrollLeftEdge();

        /**
         * 在非边缘时触发的回调
         */
        void onScrollNotEdge();

        /**
         * 在右边缘时触发的回调
         */
        void onScrollRightEdge();
    }

    public void setListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }
}
