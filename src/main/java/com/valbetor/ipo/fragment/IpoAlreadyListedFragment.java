/*
 * Shows the list of already-listed new-stock issues under a header of sortable columns, with
 * horizontal scrolling shared between the header and every row. The presenter delivers each page
 * to putData or loadFeild, and the fragment tracks the page number and sort state across loadMore,
 * refresh and the header clicks. The host activity passes raw touches to myTouchListener. There an
 * InnerGestureListener decides once per gesture whether the swipe is horizontal, and if it is, the
 * touches are replayed into the SyncScrollView. Row clicks open a detail screen through reSend,
 * but only when the last gesture ended in a single tap.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoAlreadyListedAdapter;
import com.valbetor.ipo.presenter.IpoAlreadyListedPresent;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoAlreadyView;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.StkTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class IpoAlreadyListedFragment extends BaseFragment implements IIpoAlreadyView {

    /**
     * Sort directions passed to the presenter, A for ascending and D for descending; D is also
     * sent while no column is sorted.
     */
    private static final String SORTA = "A";
    private static final String SORTD = "D";
    /**
     * These field keys are passed as sortField to the presenter, one per sortable header column.
     */
    private static final String CHANGEPCT = "changePct";//新股表现
    private static final String FIRSTCHANGEPCT = "changeRateFD";//首日涨幅
    private static final String TOTALCHANGEPCT = "totalChgRate";//累计涨幅
    private static final String DARKCHANGEPCT = "confidentialChange";//暗盘涨幅
    private static final String HANDLUCK = "oneLotSuccRate";//手中率
    private static final String GETFUNDS = "collectFunds";//募资比
    @BindView(4561)
    LinearLayout contentView;
    /**
     * Child 1 is shown whenever the adapter holds no rows, and child 0 otherwise, both after a
     * success and after a failure.
     */
    @BindView(7379)
    ViewSwitcher viewSwitcher;
    @BindView(4708)
    EmptyTipsView emptyView;
    @BindView(6059)
    NestedScrollView rootView;
    @BindView(6037)
    RelativeLayout rlSyncStkListHead;
    @BindView(6223)
    TextView stkName;
    @BindView(5125)
    AppCompatTextView ipoIssuePrice;
    @BindView(5134)
    AppCompatTextView ipoNewPrice;
    /**
     * For every sortable header, status 2 means unsorted, 1 means descending and 0 means
     * ascending, as set in onClick.
     */
    @BindView(5113)
    StkTextView ipoChangePct;
    @BindView(5115)
    StkTextView ipoChangePctFirst;
    @BindView(5116)
    StkTextView ipoChangePctTotal;
    @BindView(5114)
    StkTextView ipoChangePctDark;
    @BindView(5124)
    StkTextView ipoHandLuck;
    @BindView(5123)
    StkTextView ipoGetFunds;
    @BindView(5934)
    RecyclerView recListing;
    @BindView(5131)
    AppCompatTextView ipoListingDate;
    @BindView(6073)
    ImageView scrollLeft;
    @BindView(6074)
    ImageView scrollRight;
    /**
     * Receives each row's HorizontalScrollView through onSyncScroll, plus the forwarded touch
     * events, so the header and rows scroll as one.
     */
    @BindView(6075)
    SyncScrollView scrollView;
    /**
     * Set in initView and handed to the adapter, so rows and this fragment share one listener for
     * detail opening, scroll registration and touch forwarding.
     */
    private OnSyncListViewListener onSyncListener;
    private IpoAlreadyListedPresent present;
    private IpoAlreadyListedAdapter alreadyAdapter;
    private String sortDirection = SORTD;//排序方向 默认是D倒序
    private String sortField = "";//排序字段
    /**
     * One-based page number. refresh and every sort click reset it to 1, loadMore raises it before
     * its request, and loadFeild lowers it again on failure.
     */
    private int pageIndex = 1;
    /**
     * Starts true. onDown sets it true on every new touch and only onSingleTapUp clears it, so a
     * scroll or fling never counts as a row click.
     */
    private boolean disableItemClick = true;
    /**
     * Created at the end of initView and used by myTouchListener without a null check, so touches
     * must only be registered after initView.
     */
    private GestureDetector gd;
    /**
     * Reset on ACTION_UP, so only the first scroll or fling of each gesture decides its direction.
     */
    private boolean firstTouch = true;//第一次触屏

    private boolean hScroll = false; //是否是水平滚动

    /**
     * Rebuilt in putData as a fresh copy of the adapter's rows after every successful page.
     */
    private List<IpoAlreadyVo.ResultBean> originalData;

    /**
     * True once the recorded down event has been replayed to the sync view during the current
     * horizontal gesture.
     */
    private boolean dispatch = false;
    private TextView footText;
    private View footView;
    /**
     * Filled lazily from the top of the window's visible display frame on the first touch while it
     * is still 0.
     */
    private float statusBarHeight = 0;
    /**
     * A copy taken with MotionEvent.obtain, so it stays valid after the framework recycles the
     * original down event.
     */
    private MotionEvent downEvent;

    /**
     * The host activity calls this with each touch once it is registered through registerTouch.
     */
    private BaseActivity.MyTouchListener myTouchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            // The detector runs first so that onDown, onScroll and onFling can update downEvent
            // and hScroll before the forwarding below reads them.
            gd.onTouchEvent(ev);

            //RecyclerView 不会把横滑事件同步到表头，横滑时手动分发事件，抬起后释放状态
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // On UP, a horizontal gesture gets its final event sent to the sync view, and then
                // all flags are cleared. Because hScroll is now false, the block further down is
                // skipped and the UP is not sent twice.
                firstTouch = true;
                //滑动释放记录的事件
                if (hScroll) {
                    if (null != onSyncListener) {
                        onSyncListener.onTouchEvent(ev);
                    }
                }
                hScroll = false;
                dispatch = false;
            }

            if (statusBarHeight == 0) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }

            // For example, a DOWN makes onDown save downEvent. The first MOVE with distanceX 12
            // and distanceY 3 sets hScroll. Because dispatch is still false, the saved DOWN is
            // replayed ahead of that MOVE, so the sync view sees a complete gesture. Later MOVEs
            // are forwarded directly.
            if (hScroll) {
                if (!dispatch) {
                    //第一次横滑新增手势事件发送
                    if (null != onSyncListener) {
                        onSyncListener.onTouchEvent(downEvent);
                    }
                    dispatch = true;
                }
                //滑动释放记录的事件
                if (null != onSyncListener) {
                    onSyncListener.onTouchEvent(ev);
                }
            }
        }
    };

    public void setOnSyncListViewListener(OnSyncListViewListener listener) {
        this.onSyncListener = listener;
    }

    /**
     * Casts the host to IpoInfoCenterActivity, which throws if the fragment is hosted by another
     * activity.
     */
    public void registerTouch() {
        if (getActivity() != null)
            ((IpoInfoCenterActivity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    /**
     * Clears the registration by passing null to the same registration method.
     */
    public void unRegisterTouch() {
        if (getActivity() != null)
            ((IpoInfoCenterActivity) getActivity()).registerMyTouchListener(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_already_listed;
    }

    /**
     * Creates the presenter only once, then requests the page that matches the current pageIndex
     * and sort state.
     */
    @Override
    protected void initData() {
        if (present == null) {
            present = new IpoAlreadyListedPresent(activity, this);
        }
        originalData = new ArrayList<>();
        present.getAlreadyListed(pageIndex, sortDirection, sortField);
    }

    /**
     * Binds the views, then wires the sync listener, the edge arrows, the footer, the adapter and
     * the gesture detector, which is created last.
     */
    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        setOnSyncListViewListener(new OnSyncListViewListener() {
            @Override
            public void onStkDetail(IpoAlreadyVo.ResultBean resultBean) {
                reSend(resultBean);
            }

            @Override
            public void onSyncScroll(HorizontalScrollView view) {
                // Each row's scroller joins the sync view, and notifyScrollSync is called so the
                // new member is taken into account.
                scrollView.addView(view);
                scrollView.notifyScrollSync();
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Guards against a null event, such as a replayed down event when none was
                // recorded.
                if (null != scrollView && null != event) {
                    scrollView.onTouchEvent(event);
                }
            }
        });
        // At the left edge the arrows are left and right. Away from the edges the left arrow
        // switches to its _2 drawable. At the right edge both arrows use their _2 drawables.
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

        //初始化加载更多的footview
        footView = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        // footText is themed in updateTheme, so that method must not run before initView.
        footText = footView.findViewById(R.id.tv_foot);
        recListing.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is disabled so the list scrolls inside the outer NestedScrollView
        // instead of on its own.
        recListing.setNestedScrollingEnabled(false);
        alreadyAdapter = new IpoAlreadyListedAdapter(activity, onSyncListener);
        recListing.setAdapter(alreadyAdapter);
        alreadyAdapter.bindToRecyclerView(recListing);
        // Child clicks and whole-row clicks take the same path to onStkDetail and then to reSend.
        alreadyAdapter.setOnItemChildClickListener((adapter, view, position) -> openDetailFromChildClick(adapter, view, position));
        alreadyAdapter.setOnItemClickListener((adapter, view, position) -> openDetailFromItemClick(adapter, view, position));
        gd = new GestureDetector(activity, new InnerGestureListener());

    }

    /**
     * Ignored unless the last gesture ended in a single tap.
     */
    private void openDetailFromChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!disableItemClick) {
            IpoAlreadyVo.ResultBean d = alreadyAdapter.getItem(position);
            onSyncListener.onStkDetail(d);
        }
    }

    private void openDetailFromItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!disableItemClick) {
            IpoAlreadyVo.ResultBean d = alreadyAdapter.getItem(position);
            onSyncListener.onStkDetail(d);
        }
    }

    /**
     * Failure callback: stops the refresh indicator, shows the message and rolls back the page.
     * For example, if page 3 fails, pageIndex returns to 2 and the next loadMore asks for 3 again.
     * Page 1 is never lowered.
     */
    @Override
    public void loadFeild(String desc) {
        if (activity.isFinishing()) return;
        ((IpoInfoCenterActivity) getActivity()).finishRefresh();
        ToastUtil.showToast(activity, desc);
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (alreadyAdapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void loadMore() {
        // The sync view is notified before the next page is requested.
        scrollView.notifyScrollSync();
        if (present != null) {
            // The page is advanced before the request is sent. A failed load-more steps pageIndex
            // back in loadFeild.
            pageIndex++;
            present.getAlreadyListed(pageIndex, sortDirection, sortField);
        } else {
            // Without a presenter, only the refresh indicator is stopped. requireNonNull throws if
            // the fragment is detached.
            FragmentActivity fragmentActivity = getActivity();
            Objects.requireNonNull(fragmentActivity);
            ((IpoInfoCenterActivity) fragmentActivity).finishRefresh();
        }
    }

    /**
     * A click on a sortable header first resets the other headers to unsorted, then moves the
     * clicked one through 2 to 1 to 0 and back to 2, and reloads from page 1. For example, the
     * first click on a header at status 2 sets status 1 with direction D. A click whose id matches
     * none of the six branches changes nothing.
     */
    @OnClick({5131, 5125, 5134, 5113, 5115, 5116, 5114, 5124, 5123})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ipo_change_pct) {//新股表现
            resetStatues(id);
            // The field is set before the status check so the last branch can clear it back to ""
            // on the return to unsorted.
            sortField = CHANGEPCT;
            if (ipoChangePct.getStatus() == 2) {//切换为倒序
                ipoChangePct.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoChangePct.getStatus() == 1) {//切换为升序
                ipoChangePct.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoChangePct.getStatus() == 0) {//切换为不排序
                ipoChangePct.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        } else if (id == R.id.ipo_change_pct_first) {//首日涨幅
            resetStatues(id);
            sortField = FIRSTCHANGEPCT;
            if (ipoChangePctFirst.getStatus() == 2) {//切换为倒序
                ipoChangePctFirst.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoChangePctFirst.getStatus() == 1) {//切换为升序
                ipoChangePctFirst.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoChangePctFirst.getStatus() == 0) {//切换为不排序
                ipoChangePctFirst.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        } else if (id == R.id.ipo_change_pct_total) {//累计涨幅
            resetStatues(id);
            sortField = TOTALCHANGEPCT;
            if (ipoChangePctTotal.getStatus() == 2) {//切换为倒序
                ipoChangePctTotal.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoChangePctTotal.getStatus() == 1) {//切换为升序
                ipoChangePctTotal.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoChangePctTotal.getStatus() == 0) {//切换为不排序
                ipoChangePctTotal.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        } else if (id == R.id.ipo_change_pct_dark) {//暗盘涨幅
            // The same cycle is used for this column and for the last two.
            resetStatues(id);
            sortField = DARKCHANGEPCT;
            if (ipoChangePctDark.getStatus() == 2) {//切换为倒序
                ipoChangePctDark.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoChangePctDark.getStatus() == 1) {//切换为升序
                ipoChangePctDark.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoChangePctDark.getStatus() == 0) {//切换为不排序
                ipoChangePctDark.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        } else if (id == R.id.ipo_hand_luck) {//手中率
            resetStatues(id);
            sortField = HANDLUCK;
            if (ipoHandLuck.getStatus() == 2) {//切换为倒序
                ipoHandLuck.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoHandLuck.getStatus() == 1) {//切换为升序
                ipoHandLuck.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoHandLuck.getStatus() == 0) {//切换为不排序
                ipoHandLuck.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        } else if (id == R.id.ipo_get_funds) {//募资比
            resetStatues(id);
            sortField = GETFUNDS;
            if (ipoGetFunds.getStatus() == 2) {//切换为倒序
                ipoGetFunds.setStatus(1);
                sortDirection = SORTD;
            } else if (ipoGetFunds.getStatus() == 1) {//切换为升序
                ipoGetFunds.setStatus(0);
                sortDirection = SORTA;
            } else if (ipoGetFunds.getStatus() == 0) {//切换为不排序
                ipoGetFunds.setStatus(2);
                sortDirection = SORTD;
                sortField = "";
            }
            pageIndex = 1;
            fetchData();
        }
    }

    /**
     * Unlike refresh and loadMore, this does nothing when there is no presenter.
     */
    private void fetchData() {
        if (present != null) {
            present.getAlreadyListed(pageIndex, sortDirection, sortField);
        }
    }

    /**
     * Success callback for every request. It stops the refresh indicator, filters the rows, then
     * either replaces or appends them and updates the footer and the empty view.
     */
    @Override
    public void putData(IpoAlreadyVo vo) {
        if (activity.isFinishing()) return;
        FragmentActivity fragmentActivity = getActivity();
        Objects.requireNonNull(fragmentActivity);
        ((IpoInfoCenterActivity) fragmentActivity).finishRefresh();
        // The header is enabled after any response, with or without rows.
        rlSyncStkListHead.setEnabled(true);
        if (vo != null && vo.getResult() != null && vo.getResult().size() > 0) {
            //开启加载更多
            ((IpoInfoCenterActivity) getActivity()).loadEnable(true);
            List<IpoAlreadyVo.ResultBean> resultBeans = new ArrayList<>();
            // A row is kept if its name is empty, has 2 characters or fewer, or has last two
            // characters that differ from the string resource. For example, a 5-character name
            // whose last two characters equal that resource is dropped.
            for (IpoAlreadyVo.ResultBean bean : vo.getResult()) {
                //排除名称以指定后缀结尾的股票
                if (TextUtils.isEmpty(bean.getStockName()) || bean.getStockName().length() <= 2
                        || !TextUtils.equals(getString(R.string.ipo_listing_name_last_text), bean.getStockName().substring(bean.getStockName().length() - 2))) {
                    resultBeans.add(bean);
                }
            }
            // Page 1 replaces the adapter's rows and later pages append to them. In both cases
            // originalData becomes a new copy of everything the adapter now holds.
            if (pageIndex == 1) {
                originalData = new ArrayList<>();
                alreadyAdapter.setNewData(resultBeans);
                originalData = new ArrayList<>();
                originalData.addAll(alreadyAdapter.getData());
            } else {
                alreadyAdapter.addData(resultBeans);
                originalData = new ArrayList<>();
                originalData.addAll(alreadyAdapter.getData());
            }
            //没有更多数据啦
            if (resultBeans.size() < 1) {
                //关闭加载更多
                ((IpoInfoCenterActivity) getActivity()).loadEnable(false);
                if (pageIndex != 1) {//首次不显示footview
                    alreadyAdapter.addFooterView(footView);
                }
            } else {
                // Any page that brings rows removes an earlier footer, so setIsLoadMore reports
                // true again.
                if (alreadyAdapter.getFooterLayoutCount() != 0) {
                    alreadyAdapter.removeAllFooterView();
                }
            }
        } else {
            //关闭加载更多
            ((IpoInfoCenterActivity) getActivity()).loadEnable(false);
            if (pageIndex != 1) {//首次不显示footview
                alreadyAdapter.addFooterView(footView);
            }
        }
        // This is checked after the rows are merged, so an empty later page still shows the list
        // when earlier rows exist.
        if (alreadyAdapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * Reloads from page 1 and keeps the current sort field and direction.
     */
    @Override
    public void refresh(boolean enable) {
        if (present != null) {
            pageIndex = 1;
            present.getAlreadyListed(pageIndex, sortDirection, sortField);
        } else {
            FragmentActivity fragmentActivity = getActivity();
            Objects.requireNonNull(fragmentActivity);
            ((IpoInfoCenterActivity) fragmentActivity).finishRefresh();
        }
    }

    /**
     * Keeps the clicked header's status and sets every other header to 2. The clicked header's
     * branch in onClick then sees its own previous status.
     */
    private void resetStatues(int currId) {
        ipoChangePct.setStatus(currId == ipoChangePct.getId() ? ipoChangePct.getStatus() : 2);//新股表现
        ipoChangePctFirst.setStatus(currId == ipoChangePctFirst.getId() ? ipoChangePctFirst.getStatus() : 2);//首日涨幅
        ipoChangePctTotal.setStatus(currId == ipoChangePctTotal.getId() ? ipoChangePctTotal.getStatus() : 2);//累计涨幅
        ipoChangePctDark.setStatus(currId == ipoChangePctDark.getId() ? ipoChangePctDark.getStatus() : 2);//暗盘涨幅
        ipoHandLuck.setStatus(currId == ipoHandLuck.getId() ? ipoHandLuck.getStatus() : 2);//手中率
        ipoGetFunds.setStatus(currId == ipoGetFunds.getId() ? ipoGetFunds.getStatus() : 2);//募资比
    }

    /**
     * myTouchListener ignores the return values; these callbacks only update shared flags and the
     * recorded down event.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            //down事件避免第一次触屏为大力快速拖动 记录第一次down事件
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (firstTouch) {//判断第一次滑动父容器是否响应事件
                firstTouch = false;
                // Horizontal only when the x distance is larger in absolute value. Ties and
                // vertical-leaning first moves leave hScroll false for the whole gesture.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a tap re-enables item clicks, and the adapter's click listeners fire after
            // this.
            disableItemClick = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Applies the same one-time direction check to velocities, for a fling that arrives
            // before any scroll has decided the direction.
            if (firstTouch) {//判断第一次滑动父容器是否响应事件
                firstTouch = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }
            return true;
        }
    }

    /**
     * Reapplies theme colours and drawables to the header, empty view, arrows and footer text.
     * This needs the bound views and footText, so it must run after initView.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        contentView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        rootView.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.ipo_tabs_colors, IpoUtils.getTheme(themeManager)));
        rlSyncStkListHead.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.ipo_submit_title_bg, IpoUtils.getTheme(themeManager)));
        emptyView.updateTheme(themeManager);
        emptyView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
        scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
        footText.setTextColor(themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager)));
    }

    /**
     * Rows call onSyncScroll to register their scroller, clicks reach onStkDetail, and
     * myTouchListener calls onTouchEvent to drive the shared scroll.
     */
    public interface OnSyncListViewListener {

        void onStkDetail(IpoAlreadyVo.ResultBean stkDetail);

        void onSyncScroll(HorizontalScrollView scrollView);

        void onTouchEvent(MotionEvent ev);
    }

    /**
     * Returns true while no footer is shown. It returns false before the adapter exists and after
     * an empty later page has added the footer.
     */
    public boolean setIsLoadMore() {
        if (alreadyAdapter == null) return false;
        return alreadyAdapter.getFooterLayoutCount() == 0;
    }

    /**
     * Returns only 0 or 1. For each column, status 0 returns 0 when side0's value is larger, and
     * any other status returns 0 when it is smaller. Ids other than the first-day column and the
     * performance column fall through to the total-change values.
     */
    private int compareByColumn(int columnId, IpoAlreadyVo.ResultBean side0, IpoAlreadyVo.ResultBean side1) {
        if (columnId == R.id.ipo_change_pct_first) {//首日涨幅
            if (ipoChangePctFirst.getStatus() == 0) {
                if (side0.getChangeRateFD() > side1.getChangeRateFD()) return 0;
                else return 1;
            } else {
                if (side0.getChangeRateFD() < side1.getChangeRateFD()) return 0;
                else return 1;
            }
        } else if (columnId == R.id.ipo_change_pct) {//新股表现
            if (ipoChangePct.getStatus() == 0) {
                if (side0.getChangePct() > side1.getChangePct()) return 0;
                else return 1;
            } else {
                if (side1.getChangePct() < side0.getChangePct()) return 0;
                else return 1;
            }
        } else {//累计涨幅
            if (ipoChangePctTotal.getStatus() == 0) {
                if (side0.getTotalChgRate() > side1.getTotalChgRate()) return 0;
                else return 1;
            } else {
                if (side0.getTotalChgRate() < side1.getTotalChgRate()) return 0;
                else return 1;
            }
        }
    }

    /**
     * Sorts the adapter's own list in place, then refreshes only the rows between the first and
     * last visible positions.
     */
    private void sortAdapter(int columnId) {
        List<IpoAlreadyVo.ResultBean> list = alreadyAdapter.getData();
        if (list.size() > 0) {
            Collections.sort(list, (side0, side1) -> {
                return compareByColumn(columnId, side0, side1);
            });
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recListing.getLayoutManager();
        alreadyAdapter.notifyItemRangeChanged(layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition());
    }

    /**
     * 再次发起认购：以上市日期（没有则为次日）作为截止日期打开新股详情
     */
    private void reSend(IpoAlreadyVo.ResultBean resultBean) {
        // Builds the purchase-detail object that IpoInfoActivity expects from the listed row's
        // symbol and name.
        IpoCanPurchaseVo.ResultBean bean = new IpoCanPurchaseVo.ResultBean();
        bean.setSymbol(resultBean.getSymbol());
        bean.setStockName(resultBean.getStockName());
        // This raw listed date is replaced by the formatted end date further down on every path
        // that reaches the launch.
        if (resultBean.getStockDetailsInfo() != null && resultBean.getStockDetailsInfo().getNewCalendar() != null) {
            bean.setEndDate(resultBean.getStockDetailsInfo().getNewCalendar().getListedDate());
        }
        bean.setSponsor("");//发起人
        Date endDate;
        try {
            if (resultBean.getStockDetailsInfo() != null && resultBean.getStockDetailsInfo().getNewCalendar() != null) {
                // The listed date is parsed with one format and written back with
                // formatFullWithSecond, so the detail screen receives a single consistent format.
                endDate = DateTimeUtils.formatSimpleFullDateTrade.parse(resultBean.getStockDetailsInfo().getNewCalendar().getListedDate());
            } else {
                // With no calendar data, the end date falls back to the current time plus one
                // calendar day.
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.add(Calendar.DATE, 1);
                endDate = cal.getTime();
            }
        } catch (ParseException e) {
            // A listed date that cannot be parsed gets the same fallback of the current time plus
            // one day.
            e.printStackTrace();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, 1);
            endDate = cal.getTime();
        }
        String DateStr = DateTimeUtils.formatFullWithSecond.format(endDate);
        bean.setEndDate(DateStr);
        // Opens the detail screen with the rebuilt object, whose sponsor is empty.
        IpoInfoActivity.startStkDetail(activity, bean);
    }

}
