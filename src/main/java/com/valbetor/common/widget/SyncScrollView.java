package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Header scroller of a table whose rows scroll sideways together: rows register their own
 * HorizontalScrollView with addView(HorizontalScrollView), and every scroll of this view moves
 * them all to the same x. The listener hears when the left or right end is reached.
 */
public class SyncScrollView extends HorizontalScrollView {

    public interface OnScrollPositionListener {
        void onScrollLeftEdge();

        void onScrollNotEdge();

        void onScrollRightEdge();
    }

    private final List<WeakReference<HorizontalScrollView>> peers = new ArrayList<>();
    private OnScrollPositionListener listener;

    public SyncScrollView(Context context) {
        super(context);
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }

    /** Registers a row scroller (not a child); rows recycled by a list register again. */
    public void addView(HorizontalScrollView view) {
        if (view == null || view == this) {
            return;
        }
        for (WeakReference<HorizontalScrollView> ref : peers) {
            if (ref.get() == view) {
                return;
            }
        }
        peers.add(new WeakReference<>(view));
    }

    /** Moves every registered row to this view's position. */
    public void notifyScrollSync() {
        int x = getScrollX();
        Iterator<WeakReference<HorizontalScrollView>> it = peers.iterator();
        while (it.hasNext()) {
            HorizontalScrollView peer = it.next().get();
            if (peer == null) {
                it.remove();
            } else if (peer.getScrollX() != x) {
                peer.scrollTo(x, 0);
            }
        }
    }

    int getPeerCount() {
        return peers.size();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollSync();
        if (listener == null) {
            return;
        }
        int max = getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth()) : 0;
        if (l <= 0) {
            listener.onScrollLeftEdge();
        } else if (l >= max) {
            listener.onScrollRightEdge();
        } else {
            listener.onScrollNotEdge();
        }
    }
}
