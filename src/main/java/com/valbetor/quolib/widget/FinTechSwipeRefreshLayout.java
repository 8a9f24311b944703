/*
 * Splits touches on a swipe-refresh layout by direction and by where the finger is relative to a
 * title view. Every event first goes to a GestureDetector, whose first scroll or fling of a
 * gesture decides whether it is horizontal. Then dispatchTouchEvent compares the finger's
 * estimated screen Y with the title's window Y. Horizontal gestures below the title are replayed
 * from the stored down event and forwarded to the OnSyncTouchListener instead of the normal
 * dispatch. All other touches go through the superclass. The flags are shared with the inner
 * listener and are reset on ACTION_UP or ACTION_CANCEL.
 */
package com.valbetor.quolib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFSwipeRefreshLayout;

public class FinTechSwipeRefreshLayout extends JFSwipeRefreshLayout {

    /**
     * Independent copy of the last ACTION_DOWN, taken in onDown, so the listener can be sent the
     * gesture's start once a horizontal scroll is recognized.
     */
    private MotionEvent downEvent;
    private GestureDetector gd;

    private boolean disableItemClick;
    /**
     * firstTouch lets only the first scroll or fling of a gesture set hScroll; dispatch records
     * that downEvent was already forwarded, so it is sent once per gesture.
     */
    private boolean firstTouch = true;
    private boolean hScroll = false;
    private boolean dispatch = false;

    private OnSyncTouchListener listener;
    /**
     * Zero means "not measured yet"; it is filled lazily on the first touch, when the window has
     * been laid out.
     */
    private float statusBarHeight = 0;
    private float naviBarHeight = 0;
    private int[] location = new int[2];

    private View stkListTitle;

    public FinTechSwipeRefreshLayout(Context context) {
        super(context);
        naviBarHeight = UIUtils.dip2px(context, 48f);
        gd = new GestureDetector(context, new InnerGestureListener());
    }

    public FinTechSwipeRefreshLayout(Context context, AttributeSet attr) {
        super(context, attr);
        gd = new GestureDetector(context, new InnerGestureListener());
        naviBarHeight = UIUtils.dip2px(context, 48f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector must see the event before the branch below, because onScroll/onFling are
        // what set hScroll for this same event.
        gd.onTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // On ACTION_UP or ACTION_CANCEL the gesture state is reset, so the next gesture picks its
            // direction anew; the event is still forwarded first so the listener can end its own scroll.
            firstTouch = true;
            if(hScroll && listener != null){
                listener.onSyncTouchListener(ev);
            }
            hScroll = false;
            dispatch = false;
        }

        // 获取状态栏的高度
        if (statusBarHeight == 0) {
            // getContext() is cast to Activity, so this layout must be inflated with an Activity
            // context or the first touch throws ClassCastException.
            Rect frame = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        // 获取标题栏在当前屏幕位置
        stkListTitle.getLocationInWindow(location);

        // 当前的高度再加上状态栏的高度就知道手指在当前屏幕中当前位置了
        float pressedY = ev.getY() + statusBarHeight + naviBarHeight;

        // ev.getY() is relative to this layout, so status bar plus the fixed 48dp bar approximate
        // a window Y; e.g. y=100px, status bar 72px, 48dp=144px at 3x density gives 316, compared
        // with the title's top in the window.
        if (pressedY < location[1]) {
            // 手指落点在标题上方时 使用父类分发
            return super.dispatchTouchEvent(ev);
        } else {
            // 手指落点在标题下方时 横向滑动使用自定义分发
            if (hScroll) {
                // The first forwarded event of a horizontal gesture is preceded by the saved down
                // event, so the listener sees a complete DOWN…MOVE sequence.
                if (!dispatch) {
                    if(listener != null){
                        listener.onSyncTouchListener(downEvent);
                    }
                    dispatch = true;
                }
                if(listener != null){
                    listener.onSyncTouchListener(ev);
                }
                // Returning true without calling super keeps horizontal moves below the title away
                // from the refresh layout and its children.
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    /**
     * Records the down event and decides the gesture direction; it only writes the outer class's
     * fields and consumes nothing itself.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // MotionEvent.obtain copies the event because the framework recycles the event passed
            // to the detector after dispatch.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (firstTouch) {
                firstTouch = false;
                // Direction is fixed by the larger velocity component at the first fling: e.g.
                // vx=-900, vy=300 marks the gesture horizontal.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (firstTouch) {
                firstTouch = false;
                // Same rule for the first scroll step: distanceX=12, distanceY=5 makes hScroll
                // true; later steps cannot change it until the flags are reset.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a completed single tap clears the flag, so it stays true after any scroll,
            // fling or long press.
            disableItemClick = false;
            return false;
        }
    }

    /**
     * True unless the current or last gesture ended as a single tap; callers can check it to
     * ignore item clicks caused by swipes.
     */
    public boolean isDisableItemClick() {
        return disableItemClick;
    }

    public void setListener(OnSyncTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the first touch event, since dispatchTouchEvent reads this view's
     * location without a null check.
     */
    public void setStkListTitle(View stkListTitle) {
        this.stkListTitle = stkListTitle;
    }

    public interface OnSyncTouchListener{
        void onSyncTouchListener(MotionEvent ev);
    }


}
