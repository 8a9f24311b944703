/*
 * Loads a list of EF01100806VO records through EntrustPresenter.fetchTodayEntrust and shows them
 * in a RecyclerView backed by CashAccountEntrustAdapter2, or shows an EmptyTipsView hint when the
 * list is empty or the fetch fails. Each change in the record count is pushed to a parent
 * TradeHkFragment or TradeAFragment title. Tapping the stock_title1 header toggles the list
 * between status order and fetch order. Touch events arrive from the host BaseActivity through
 * myTouchListener and are run through a GestureDetector. Once a gesture is judged horizontal, its
 * saved down event and every later event are forwarded to the SyncScrollView through
 * onSyncListener. Touch registration is switched on and off by onHiddenChanged.
 */
package com.valbetor.trade.fragment;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter2;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.presenter.EntrustPresenter;
import com.valbetor.trade.vo.EF01100806VO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the adapter's InvalidateListener so that adapter invalidations are passed on to
 * invalidateView when one is set.
 */
public class EntrustFragment extends BaseFragment implements CashAccountEntrustAdapter2.InvalidateListener{
    private EntrustPresenter presenter;
    private int currencyType;
    private ScrollListView entrust_list;
    private CashAccountEntrustAdapter2 cashAccountEntrustAdapter;
    private EmptyTipsView hint;
    private RelativeLayout title_layout;
    private View header_line;
    private TextView timeStatus;
    /**
     * Last count sent to the parent title, used to skip repeat updateTitle calls; starting at 0
     * means a first empty result pushes nothing.
     */
    private int count;//委托数目
    private SyncScrollView scrollView;
    private ImageView scrollLeft, scrollRight;
    private RecyclerView recyclerView;
    private View rootView;

    //记录实际排序的状态
    private List<EF01100806VO> entrustList = new ArrayList<>();
    /**
     * 2 orders by status and 3 by fetch position; starting at 3 keeps the first load in the order
     * the presenter returned it.
     */
    private int mCurrentOrderColIndex = 3;

    //点击排序
    private void toggleSortOrder(View colView) {
        // Flips between the two orders: from the initial 3 the first tap sorts by status, and a
        // second tap returns to 3, which restores fetch order because sortIndex holds each
        // record's original position.
        if (2 == mCurrentOrderColIndex)
            mCurrentOrderColIndex = 3;
        else
            mCurrentOrderColIndex = 2;
        // Collections.sort is stable, so records with equal status keep their current relative
        // order, which is fetch order when switching from 3.
        Collections.sort(entrustList, entrust);
        cashAccountEntrustAdapter.notifyDataSetChanged();
    }

    //具体排序
    private Comparator<EF01100806VO> entrust = (o1, o2) -> {
        int result = 0;
        switch (mCurrentOrderColIndex) {
            case 2:
                result = setStatusCompare(o1, o2);
                break;
            case 3:
                result = setTimeCompare(o1, o2);
                break;
        }
        return result;
    };

    private int setStatusCompare(EF01100806VO o1, EF01100806VO o2) {
        return Double.compare(o1.getSortStatusIndex(), o2.getSortStatusIndex());
    }

    private int setTimeCompare(EF01100806VO o1, EF01100806VO o2) {
        return Double.compare(o1.getSortIndex(), o2.getSortIndex());
    }

    /**
     * Refresh hook handed to the adapter created in initView; it refetches with the current
     * currencyType.
     */
    private void reloadEntrust() {
        fetchTodayEntrust();
    }

    /**
     * disableItemClick is set true on every down and false only on a single tap up, so the item
     * menu opens only when the gesture detector last saw a tap, not a scroll.
     */
    private void onEntrustItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (!disableItemClick) {
            cashAccountEntrustAdapter.setShowMenu(i);
        }
    }

    /**
     * Only the entrust-count slot is filled; -1 is passed for the other three slots.
     */
    private void updateTitle(int count) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TradeHkFragment) {
            ((TradeHkFragment) parentFragment).updateTradeTitle(-1, count, -1, -1);
        }
        if (parentFragment instanceof TradeAFragment) {
            ((TradeAFragment) parentFragment).updateTradeTitle(-1, count, -1, -1);
        }
    }

    /**
     * Stores the new currency type before fetching, so the fetch and any later registerTouch or
     * unRegisterTouch use it.
     */
    public void refresh(int currencyType) {
        this.currencyType = currencyType;
        fetchTodayEntrust();
    }

    public void fetchTodayEntrust() {
        presenter.fetchTodayEntrust(activity, currencyType, new CallBack() {

            private void retryFetch() {
                fetchTodayEntrust();
            }

            @Override
            public void onSuccessCode(Object o) {
                // Drops the result when the fragment is detached, so no view or adapter is touched
                // afterwards.
                if (isFragmentDetach()) {
                    return;
                }
                // A null payload becomes a new empty list; any other payload is cast to a list of
                // EF01100806VO without checking.
                entrustList = o == null ? new ArrayList<>() : (List<EF01100806VO>) o;
                // A null payload is taken as an empty list. The title is only pushed to the parent
                // when the count actually changes.
                if (count != entrustList.size()) {
                    count = entrustList.size();
                    updateTitle(count);
                }
                if (entrustList == null || entrustList.size() == 0) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust)));
                    entrust_list.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    //给排序变量赋与初始值
                    for (int i = 0; i < entrustList.size(); i++) {
                        entrustList.get(i).setSortIndex(i);
                    }

                    hint.setVisibility(View.GONE);
                    entrust_list.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    //排序
                    Collections.sort(entrustList, entrust);
                }
                // The adapter is normally created in initView; this branch builds it only if it is
                // still null, wiring its refresh to retryFetch.
                if (cashAccountEntrustAdapter == null) {
                    cashAccountEntrustAdapter = new CashAccountEntrustAdapter2(activity, entrustList, presenter, onSyncListener);
                    cashAccountEntrustAdapter.setInvalidateListener(EntrustFragment.this);
                    cashAccountEntrustAdapter.setRefreshable(() -> retryFetch());
                    recyclerView.setAdapter(cashAccountEntrustAdapter);
                } else {
                    cashAccountEntrustAdapter.setmList(entrustList);
                }
            }

            @Override
            public void onErrorId(String errorCode, String errorMsg) {
                hint.setVisibility(View.VISIBLE);
                hint.setContent(errorMsg);
                entrust_list.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // On error the hint shows the server message; the title is reset to 0 only when it
                // was not 0 already.
                if (count == 0) {
                    return;
                }
                count = 0;
                updateTitle(count);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_asset_accout_pager_today_entrust;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here; the value also picks which activity touch slot
        // registerTouch and unRegisterTouch use.
        currencyType = getArguments().getInt("fund_account_type");
        fetchTodayEntrust();
    }

    @Override
    protected void initView(View v) {
        // Kept so updateTheme can reach the root background and look up the extra title views.
        rootView = v;
        presenter = new EntrustPresenter();
        entrust_list = v.findViewById(R.id.lv);
        hint = v.findViewById(R.id.hint);
        title_layout = v.findViewById(R.id.title_layout);
        header_line = v.findViewById(R.id.header_line);
        recyclerView = v.findViewById(R.id.rec_trad_list);
        scrollView = v.findViewById(R.id.scroll_view);
        scrollLeft = v.findViewById(R.id.scroll_left);
        scrollRight = v.findViewById(R.id.scroll_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        //点击切换排序列
        timeStatus = v.findViewById(R.id.stock_title1);
        timeStatus.setOnClickListener(view -> toggleSortOrder(view));
        // Must run before the adapter is constructed below, because the adapter is handed
        // onSyncListener and would otherwise receive null.
        setOnSyncListViewListener(new OnSyncListViewListener() {
            @Override
            public void onSyncScroll(HorizontalScrollView view) {
                // Adds each row's HorizontalScrollView to the SyncScrollView and notifies it so
                // the new row joins the shared scroll.
                scrollView.addView(view);
                scrollView.notifyScrollSync();
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                if (scrollView != null && event != null) {
                    scrollView.onTouchEvent(event);
                }
            }
        });

        // Picks arrow icons by position: at the left edge the arrows use ipo_scroll_arr_left and
        // ipo_scroll_arr_right, in the middle the left arrow switches to its _2 variant, and at
        // the right edge both arrows use _2 variants.
        scrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            @Override
            public void onScrollLeftEdge() {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollNotEdge() {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollRightEdge() {
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right_2, IpoUtils.getTheme(themeManager)));
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
            }
        });

        cashAccountEntrustAdapter = new CashAccountEntrustAdapter2(activity, entrustList, presenter, onSyncListener);
        cashAccountEntrustAdapter.setInvalidateListener(this);
        cashAccountEntrustAdapter.setRefreshable(() -> reloadEntrust());
        recyclerView.setAdapter(cashAccountEntrustAdapter);
        cashAccountEntrustAdapter.setOnItemClickListener((adapter, view, position) -> onEntrustItemClick(adapter, view, position));

        // Created last; myTouchListener calls into it, so touch events must not be dispatched
        // before initView has run.
        gestureDetector = new GestureDetector(activity, new InnerGestureListener());
    }

    /**
     * Copy of the gesture's down event made with MotionEvent.obtain, because the framework may
     * recycle the original after dispatch; replayed once a horizontal scroll is detected.
     */
    private MotionEvent downEvent;
    private GestureDetector gestureDetector;
    private boolean disableItemClick = true;

    /**
     * Detects if a user is scrolling horizontally or vertically.
     * Scrolling horizontally hands the touch events to the sync scroll view.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Every new gesture blocks item clicks until a single tap is seen and records the down
            // point for a possible replay.
            disableItemClick = true;
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the first fling or scroll of a gesture decides direction; it is horizontal only
            // when horizontal velocity exceeds vertical velocity.
            if (firstTouch) {
                firstTouch = false;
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
                // E.g. distanceX 12 and distanceY 5 mark the gesture horizontal; later scroll
                // steps cannot change this until ACTION_UP resets firstTouch.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }
    }

    private OnSyncListViewListener onSyncListener;

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListViewListener) {
        onSyncListener = onSyncListViewListener;
    }

    public interface OnSyncListViewListener {
        void onSyncScroll(HorizontalScrollView scrollView);
        void onTouchEvent(MotionEvent event);
    }

    /**
     * Per-gesture flags: firstTouch means direction is still undecided, hScroll means the gesture
     * is horizontal, and dispatch means the saved down event was already replayed.
     */
    private boolean firstTouch = true, hScroll = false, dispatch = false;

    //水平滚动把事件交给scrollView处理
    private BaseActivity.MyTouchListener myTouchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            // Runs the detector first so onDown and onScroll can update downEvent and hScroll
            // before the checks below read them.
            gestureDetector.onTouchEvent(ev);
            // On release, a horizontal gesture forwards the up event and then all flags are reset;
            // because hScroll is cleared first, the block below does not forward the same up event
            // a second time.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                firstTouch = true;
                if (hScroll && onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
                hScroll = false;
                dispatch = false;
            }
            // Computes the status bar height from the window's visible frame top; it is recomputed
            // on every event for as long as the result stays 0.
            if (statusBarHeight == 0) {
                Rect rectangle = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                statusBarHeight = rectangle.top;
            }
            if (hScroll) {
                // The first horizontal event replays the saved down event so the scroll view sees
                // a gesture that starts where the finger went down; dispatch limits this replay to
                // one per gesture.
                if (!dispatch) {
                    if (onSyncListener != null) {
                        onSyncListener.onTouchEvent(downEvent);
                    }
                    dispatch = true;
                }
                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
            }
        }
    };

    private float statusBarHeight = 0;

    /**
     * Currency type 2 uses registerMyTouchListener and every other value uses
     * registerMyTouchListenerUS; passing null clears the slot that matches the current
     * currencyType.
     */
    public void unRegisterTouch() {
        if (getActivity() != null) {
            if (currencyType == 2) {
                ((BaseActivity) getActivity()).registerMyTouchListener(null);
            } else {
                ((BaseActivity) getActivity()).registerMyTouchListenerUS(null);
            }
        }
    }

    public void registerTouch() {
        if (getActivity() != null) {
            if (currencyType == 2) {
                ((BaseActivity) getActivity()).registerMyTouchListener(myTouchListener);
            } else {
                ((BaseActivity) getActivity()).registerMyTouchListenerUS(myTouchListener);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registration follows visibility: hiding the fragment stops it receiving activity touch
        // events, and showing it starts them again.
        if (hidden)
            unRegisterTouch();
        else
            registerTouch();
    }

    private InvalidateView invalidateView;

    public interface InvalidateView {
        void invalidate();
    }


    @Override
    public void invalidate() {
        if (invalidateView != null) {
            invalidateView.invalidate();
        }
    }

    @Override
    public void updateTheme() {
        // Reapplies the theme colours supplied by the base fragment; the stock_title1 header also
        // gets its sort-down icon, and titles 2 to 7 are looked up by id on every call.
        super.updateTheme();
        title_layout.setBackgroundColor(titleBg);
        hint.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);
        header_line.setBackgroundColor(lineColor);
        hint.updateTheme(themeManager);
        timeStatus.setTextColor(subColor);
        timeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.com_ic_sort_down, UIUtils.getTheme(themeManager)), 0);
        ((TextView)rootView.findViewById(R.id.stock_title2)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title3)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title4)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title5)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title6)).setTextColor(subColor);
        ((TextView)rootView.findViewById(R.id.stock_title7)).setTextColor(subColor);
    }
}
