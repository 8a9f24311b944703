// Stand-in for CardStackView (com.yuyakaido.android.cardstackview) CardStackLayoutManager: lays the adapter's items
// out as a stack (the top card in front, the next ones smaller and offset behind it). Dragging moves the top card;
// when the drag ends past the swipe threshold in an allowed direction the card is swiped away and the next one
// comes to the top, otherwise it springs back. Reports each step to a CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final Context context;
    private final CardStackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();

    private int topPosition;
    private float dx;
    private float dy;
    private boolean moved;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) {
            topPosition = count;
        }
        int last = Math.min(topPosition + visibleCount, count) - 1;
        float density = context.getResources().getDisplayMetrics().density;
        // Deepest card first, so the top card is drawn last.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            int depth = position - topPosition;
            float scale = (float) Math.pow(scaleInterval, depth);
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (depth == 0) {
                view.setTranslationX(dx);
                view.setTranslationY(dy);
                view.setRotation(getWidth() == 0 ? 0 : maxDegree * dx / getWidth());
            } else {
                view.setTranslationX(0);
                view.setRotation(0);
                float offset = stackFrom == StackFrom.Top ? -depth * translationInterval * density : 0;
                view.setTranslationY(offset);
            }
        }
    }

    private boolean hasTopCard() {
        return topPosition < getItemCount() && swipeableMethod.canSwipeManually();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && hasTopCard();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && hasTopCard();
    }

    @Override
    public int scrollHorizontallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dx -= d;
        onDrag();
        return d;
    }

    @Override
    public int scrollVerticallyBy(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dy -= d;
        onDrag();
        return d;
    }

    private View topView() {
        // The top card is the last child added.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private Direction direction() {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float ratio() {
        Direction direction = direction();
        boolean horizontal = direction == Direction.Left || direction == Direction.Right;
        float size = horizontal ? getWidth() : getHeight();
        return size == 0 ? 0 : Math.min(1f, Math.abs(horizontal ? dx : dy) / size);
    }

    private void onDrag() {
        moved = true;
        View top = topView();
        if (top != null) {
            top.setTranslationX(dx);
            top.setTranslationY(dy);
            top.setRotation(getWidth() == 0 ? 0 : maxDegree * dx / getWidth());
        }
        listener.onCardDragging(direction(), overlayInterpolator.getInterpolation(ratio()));
    }

    /** When a drag or fling has ended, the top card is swiped away or put back. */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || !moved) {
            return;
        }
        moved = false;
        Direction direction = direction();
        boolean swiped = ratio() >= swipeThreshold && directions.contains(direction);
        dx = 0;
        dy = 0;
        if (swiped) {
            View top = topView();
            int position = topPosition;
            listener.onCardDisappeared(top, position);
            topPosition++;
            listener.onCardSwiped(direction);
            requestLayout();
            if (topPosition < getItemCount()) {
                final int appeared = topPosition;
                handler.post(() -> {
                    View next = topView();
                    if (next != null) {
                        listener.onCardAppeared(next, appeared);
                    }
                });
            }
        } else {
            requestLayout();
            listener.onCardCanceled();
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        dx = 0;
        dy = 0;
        removeAllViews();
    }
}
