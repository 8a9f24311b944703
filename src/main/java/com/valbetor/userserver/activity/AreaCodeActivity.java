/*
 * Shows area codes in a sticky-header list whose sections collapse and expand when their header is
 * tapped. Picking a code posts a UserCodeEvent carrying the code and the caller's event_id, then
 * closes the screen. Collapse and expand are animated by AnimationExecutor, which changes each
 * item view's layout height. The weak map viewHeights remembers each view's full height, so later
 * animations have a target size even after a view is hidden.
 */
package com.valbetor.userserver.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.userlib.event.UserCodeEvent;
import com.valbetor.userserver.R;
import com.valbetor.userserver.adaptor.AreaCodeAdapter;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 选择国际区号页面
 */
@Route(path = "/user/AreaCodeActivity")
public class AreaCodeActivity extends BaseTitleActivity implements AreaCodeAdapter.OnItemClickListener{
    /**
     * Sticky-header list whose sections can be collapsed; each expand or collapse is handed to
     * AnimationExecutor.
     */
    private ExpandableStickyListHeadersListView mElistview;
    private AreaCodeAdapter mAdapter;

    /**
     * Filled from the "event_id" extra by ARouter's inject in initView. It is sent back in
     * UserCodeEvent so the receiver can match the reply to its request.
     */
    @Autowired(name="event_id")
    public int event_id;

    /**
     * Full height of each animated item view, captured the first time it animates. Weak keys let
     * views that are no longer referenced elsewhere drop out of the map.
     */
    WeakHashMap<View, Integer> viewHeights = new WeakHashMap<View, Integer>();

    @Override
    protected int getChildLayoutId() {
        return R.layout.user_activity_area_code;
    }

    @Override
    protected void initView() {
        // Must run before onItemClick can read event_id; otherwise the event carries the field's
        // default value.
        ARouter.getInstance().inject(this);
        mElistview = (ExpandableStickyListHeadersListView) findViewById(R.id.list_areacode);
        // The list calls this executor for every item view it expands or collapses.
        mElistview.setAnimExecutor(new AnimationExecutor());
        mAdapter = new AreaCodeAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mElistview.setAdapter(mAdapter);
        mElistview.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l, boolean b) {
                // l is the header id of the tapped section, so each tap toggles only that section.
                if(mElistview.isHeaderCollapsed(l)){
                    mElistview.expand(l);
                }else {
                    mElistview.collapse(l);
                }
            }
        });

        titleBarView.setTitleTxt(R.string.user_belong_to_area_code);
    }

    @Override
    public void onItemClick(String areacode) {
        // The chosen code goes back to the caller through the event bus, not an activity result.
        EventBus.getDefault().post(new UserCodeEvent(event_id,areacode));
        finish();
    }

    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        @Override
        public void executeAnim(final View target, final int animType) {
            // An expand on an already visible view, or a collapse on an already hidden one, would
            // only replay the animation, so it is skipped.
            if(ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && target.getVisibility() == View.VISIBLE) {
                return;
            }
            if(ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && target.getVisibility() != View.VISIBLE) {
                return;
            }
            // Height is recorded only on the first animation, while the view still has its full
            // size. A view hidden by a collapse may report a height of 0, so later calls reuse the
            // stored value.
            if(viewHeights.get(target) == null) {
                viewHeights.put(target, target.getHeight());
            }
            final Integer viewHeight = viewHeights.get(target);

            ValueAnimator animator = createHeightAnimator(target, viewHeight, animType);
            animator.start();
        }

        /**
         * Example: with viewHeight 120, expand animates the height 0 to 120 and collapse animates
         * 120 to 0, each over 200 ms.
         */
        private ValueAnimator createHeightAnimator(final View target, final int viewHeight, final int animType) {
            float start;
            float end;
            if(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                start = 0;
                end = (float)viewHeight;
            } else {
                start = (float)viewHeight;
                end = 0;
            }
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(start, end);
            animator.setDuration(200);
            // The view is made visible in both directions so the change in height can be drawn; a
            // collapse hides it only when the animation ends.
            target.setVisibility(View.VISIBLE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    // Restores the full height after the view is hidden or shown, so the next
                    // expand or layout pass starts from the real size.
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // The animated float is truncated to whole pixels, e.g. 59.7 becomes 59.
                    lp.height = ((Float)animator.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });

            return animator;
        }
    }

}
