/*
 * Adds load-more to pull-to-refresh over a child ListView. A release that drags upward by at least
 * the touch slop while the list is at its last row, or a scroll in that state after such a
 * release, adds a loading footer and calls OnLoadListener after a delay. dispatchTouchEvent
 * records the down and up Y. canLoad combines them with the bottom check and the loading and
 * no-more-data flags, and loadData calls setLoading(true). The caller must call setLoading(false)
 * when data arrives; that removes the footer and clears the recorded Y, so another load needs a
 * new gesture. This view takes the list's scroll listener and forwards callbacks to
 * listOnScrollListener.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class RefreshAndLoadView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public Context context;

    // 是否正在加载更多.
    private boolean isLoading = false;

    /**
     * Milliseconds between showing the footer and calling onLoad, 1000 by default.
     */
    private long loadDelayTime = 1000;

    /**
     * Kept so autoPullRefresh can call the listener itself.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    private ListView mListView;

    private OnLoadListener mOnLoadListener;

    private View listViewFooter;

    // 是否可以使用加载更多监听.
    private boolean isEnableLoading = false;

    // 按下Y坐标，上一个事件点Y坐标.
    private int mYDown, mLastY;

    // 滑动的最小距离
    private int mTouchSlop;

    /**
     * Set on every ACTION_DOWN and cleared by the next canChildScrollUp call.
     */
    public boolean allowDown = true;

    // 底部是否已经添加进加载更多布局.
    private boolean isLoadMoreFooterAdded = false;

    /**
     * While true, canLoad returns false and setLoading shows the footer as a top-aligned end
     * marker.
     */
    private boolean noMoreData = false;

    /**
     * Default footer. setFootViewText and the color setters change this view even if
     * setListViewFooter has replaced listViewFooter.
     */
    private TextView tv;

    public void setListOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.listOnScrollListener = onScrollListener;
    }

    /**
     * Receives each scroll callback after this view's own handling, because the list's scroll
     * listener is this view.
     */
    public AbsListView.OnScrollListener listOnScrollListener = null;

    public RefreshAndLoadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshAndLoadView(final Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        tv = new TextView(getContext());
        tv.setText(R.string.loading);
        // 10dp converted to pixels and rounded to the nearest whole pixel.
        int dp10 = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getContext().getResources().getDisplayMetrics()) + 0.5);
        tv.setPadding(0, dp10, 0, dp10);
        tv.setTextColor(Color.parseColor("#919191"));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        listViewFooter = tv;

        ThemeManager themeManager = ThemeManager.getInstance();
        int color = themeManager.getThemeColor(context, R.attr.com_main_color, UIUtils.getTheme(themeManager));
        setColorSchemeColors(color);

        // Children declared in XML are added after the constructor, so the list is usually still
        // null here and onViewAdded picks it up.
        if (mListView == null) {
            mListView = initListView();
            addEmptyFooter();
        }
    }

    /**
     * 为了防止和Header的高度，Footer 高度等不一致，添加一个Footer
     */
    private void addEmptyFooter() {
        if (mListView == null)
            return;
        View footerView = new View(getContext());
        mListView.addFooterView(footerView, null, false);
    }

    private ListView initListView() {
        View view;
        ListView listView = null;
        // Only the first child is checked, and only if it is a ListView.
        if (getChildCount() > 0) {
            view = getChildAt(0);
            if (view instanceof ListView) {
                listView = (ListView) view;
                listView.setOnScrollListener(this);
                return listView;
            }
        }
        return listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                allowDown = true;
                // Raw screen Y, so movement of the list itself does not shift the reading.
                mYDown = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                mLastY = (int) ev.getRawY();
                // Loading is tried on release, and the event still goes to super either way.
                if (isEnableLoading && canLoad()) {
                    loadData();
                }
                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canChildScrollUp() {
        // The first query after a touch down reports that the child cannot scroll up, which lets a
        // refresh drag start. Later queries use the default check.
        if (allowDown) {
            allowDown = false;
            return false;
        }
        return super.canChildScrollUp();
    }

    /**
     * 是否可以加载更多, 条件是到了最底部, listView不在加载中, 且为上拉操作.
     */
    private boolean canLoad() {
        if (noMoreData) {
            return false;
        }
        boolean isBottom = isBottom();
        boolean isPullUp = isPullUp();
        // mLastY > 0 stops a load before any release, and after setLoading(false) has cleared the
        // Y values.
        return isBottom() && !isLoading && mLastY > 0 && isPullUp();
    }

    /**
     * 判断是否到了最底部
     */
    private boolean isBottom() {
        if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getCount() > 0) {
            View lastVisibleItemView = mListView.getChildAt(mListView.getLastVisiblePosition());
            // If the last visible child's bottom plus the divider is above the list's bottom, the
            // rows do not reach the end and this is not treated as the bottom.
            if (lastVisibleItemView != null && lastVisibleItemView.getBottom() + mListView.getDividerHeight() < mListView.getBottom()) {
                return false;
            }

            // The count includes footer views once the list has wrapped its adapter, so the last
            // index is the empty footer added at setup.
            if (mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否是上拉操作
     */
    private boolean isPullUp() {
        // Example: down at 800 and up at 700 with slop 24 give 100 ≥ 24, which is a pull up.
        return mYDown - mLastY >= mTouchSlop;
    }

    /**
     * 开始加载数据.
     */
    private void loadData() {
        if (null != mOnLoadListener) {
            // 设置状态
            setLoading(true);

            // The footer and isLoading are set before the delay, so canLoad blocks a second load
            // while onLoad is pending.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnLoadListener.onLoad();
                }
            }, loadDelayTime);
        }
    }

    /**
     * 手动触发下拉刷新
     */
    public void autoPullRefresh(){
        // setRefreshing(true) alone does not call onRefresh, so the stored listener is called
        // here. Both run from the view's message queue.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if(mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * 底部移除加载界面
     */
    public void removeFooterView() {
        isLoadMoreFooterAdded = false;
        // Clearing the flag lets setLoading or the no-more-data branch add the footer again, and
        // the gravity goes back to centered.
        mListView.removeFooterView(listViewFooter);
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * 设置是否加载中 / 加载完毕啦. < br>
     * 加载完毕需要设置为false.
     */
    public void setLoading(boolean loading) {
        // Without a list every call is ignored, including the no-more-data footer.
        if (mListView == null)
            return;
        // 修改当前状态
        if (isLoading != loading) {
            isLoading = loading;

            if (isLoading) {
                if (!isLoadMoreFooterAdded) {
                    isLoadMoreFooterAdded = true;
                    // 添加“正在加载中”View
                    mListView.addFooterView(listViewFooter, null, false);
                }

                // 适配器未被包装时重新设置, 使 Footer 生效
                ListAdapter adapter = mListView.getAdapter();
                if (!(adapter instanceof HeaderViewListAdapter)) {
                    mListView.setAdapter(adapter);
                }
            } else {
                if (isLoadMoreFooterAdded) {
                    isLoadMoreFooterAdded = false;
                    // 移除“正在加载中“
                    mListView.removeFooterView(listViewFooter);
                }

                // Zeroing Y makes the mLastY > 0 check in canLoad fail, so neither scrolling nor
                // anything else starts a load until the next ACTION_UP.
                mYDown = 0;
                mLastY = 0;
            }
        }

        // 设置加载数据完成的标记
        if (noMoreData && !isLoadMoreFooterAdded) {
            // Reached on every call, even when loading did not change. So setNoMoreData(true)
            // followed by setLoading(false) removes the loading footer and re-adds it as a
            // top-aligned end marker.
            isLoadMoreFooterAdded = true;
            mListView.addFooterView(listViewFooter, null, false);
            tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 设置底部项提示文字
     */
    public void setFootViewText(int resId) {
        if (tv != null) {
            tv.setText(resId);
        }
    }

    /**
     * 设置加载更多的延迟时间.
     */
    public void setLoadDelayTime(long loadDelayTime) {
        this.loadDelayTime = loadDelayTime;
    }

    /**
     * 设置是否使用加载更多监听.
     */
    public void setIsEnableLoading(boolean enable) {
        this.isEnableLoading = enable;
    }

    public void setEmptyView(View emptyView) {
        mListView.setEmptyView(emptyView);
    }

    /**
     * 滚动过程中回调此方法.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean canLoad = canLoad();
        // A scroll can also trigger loading, using the Y values from the last release.
        if (isEnableLoading && canLoad()) {
            loadData();
        }
        if (listOnScrollListener != null) {
            listOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listOnScrollListener != null) {
            listOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 子 View 添加时获取内部 ListView 并设置滚动监听
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Takes the first ListView child added while none is set; later ListViews are ignored.
        if (mListView == null && child != null && child instanceof ListView) {
            mListView = (ListView) child;
            mListView.setOnScrollListener(this);
            addEmptyFooter();
        }
    }

    /**
     * 加载更多回调接口.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 设置下拉监听.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        // Stored as well as passed to super, for autoPullRefresh.
        super.setOnRefreshListener(listener);
    }

    /**
     * 设置加载更多监听回调.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    public ListView getInnerListView() {
        return mListView;
    }

    public TextView getLoadMoreTextView() {
        return tv;
    }

    /**
     * 设置加载更多文本控件背景
     * @param colorInt R.color.blue...
     */
    public void setFootViewTextBackground(@ColorRes int colorInt) {
        int color = ContextCompat.getColor(getContext(), colorInt);
        // This drops only fully transparent black, whose int value is 0.
        if (color == 0) {
            return;
        }
        tv.setBackgroundColor(color);
    }

    /**
     * 设置加载更多文本控件文字颜色
     * @param colorInt R.color.blue...
     */
    public void setLoadMoreTextViewColor(@ColorRes  int colorInt) {
        int color = ContextCompat.getColor(getContext(), colorInt);
        // Same zero rule as setFootViewTextBackground.
        if (color == 0) {
            return;
        }
        tv.setTextColor(color);
    }

    /**
     * Takes effect on the next setLoading call, which adds the end footer, and on every canLoad
     * check.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Swap only while no footer is added, because adding and removing both use the current value
     * of this field.
     */
    public void setListViewFooter(View listViewFooter) {
        this.listViewFooter = listViewFooter;
    }
}
