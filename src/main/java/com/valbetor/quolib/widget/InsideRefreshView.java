/*
 * Lists derivatives for one underlying asset in a panel that loads more rows on demand. The panel
 * holds a notes banner, a pinned head with the index quote, four filter buttons and sortable
 * column titles, and an XListView. Filter picks, fresh loads and load-more all go to the same
 * presenter.request call with the current filters, sort field and direction, page and page size.
 * The presenter answers through setData or onError, and setTurboVo fills the quote and then either
 * replaces or appends rows depending on the page. Column title taps only change mCurrentSortMode
 * and the indicators before passing the mode to OnSyncListViewListener, which also receives row
 * picks, pinned-head visibility, waiting-dialog calls and horizontal touches. dispatchTouchEvent
 * uses a GestureDetector to lock each gesture as horizontal or vertical, and sends horizontal
 * gestures at or below the list title to the listener instead of the list.
 */
package com.valbetor.quolib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.presenter.TurboPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.ITurboView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.TurboVo;
import com.valbetor.quolib.widget.dialog.PopupSelectDialog;
import com.valbetor.common.widget.xlist.XListView;
import com.valbetor.userlib.STKUserInfoManager;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends RefreshAndLoadView, whose refreshing and loading indicators are cleared on every
 * presenter answer. It implements ITurboView to receive those answers and IXListViewListener to be
 * told when the list wants its next page.
 */
public class InsideRefreshView extends RefreshAndLoadView implements ITurboView, XListView.IXListViewListener{
    /**
     * 指数涨跌图标
     */
    private ImageView turbo_index_icon;
    /**
     * 指数名称
     */
    private TextView turbo_index;
    /**
     * 指数代码
     */
    private TextView turbo_index_code;
    /**
     * 指数价格
     */
    private TextView turbo_index_num;
    /**
     * 指数涨跌额
     */
    private TextView turbo_index_change;
    /**
     * 指数涨跌幅
     */
    private TextView turbo_index_rate;
    /**
     * 选择方向
     */
    private TextView turbo_direction;
    /**
     * Opens the stock search screen for a result; it does not change any filter.
     */
    private ImageView turbo_search;
    /**
     * 选择发行商
     */
    private TextView turbo_publisher;
    /**
     * 选择到期日
     */
    private TextView turbo_expiredate;
    /**
     * 选择发行日
     */
    private TextView turbo_release_date;
    /**
     * 涡轮列表
     */
    private XListView listview;
    /**
     * 筛选弹窗
     */
    private EasyPopup mCirclePop;
    /**
     * 每页结果数
     */
    private int count = 20;
    /**
     * The notes dialog is kept here so that either of its buttons can dismiss it after opening a
     * web page.
     */
    private Dialog dialog;
    /**
     * The list shows this view instead of rows when the adapter is empty; init fixes its height at
     * 200dp.
     */
    private EmptyTipsView emptyView;
    /**
     * Arrow icons beside the title row's scroll view, swapped by the scroll-position callbacks as
     * the view reaches or leaves an edge.
     */
    private ImageView mScrollLeft;
    private ImageView mScrollRight;

    /**
     * Several callers invoke this listener without a null check, including setData, onError and
     * every filter pick, so it must be set before any of them runs.
     */
    private OnSyncListViewListener onSyncListener;
    /**
     * Adapter over stkList; its replaceAll also refreshes the column sort indicators.
     */
    private DtlStkAdapter stkAdapter;
    private SyncScrollView syncScrollView;
    private TextView turbo_detail_notes;
    private TurboPresenter presenter;
    /**
     * Labels for the publisher popup; publisherTags holds the value sent to the presenter at the
     * same index, so both arrays need the same length and order.
     */
    private String[] publishers;
    private String[] sortFields;
    private ThemeManager themeManager;
    private View turbo_head_view, line6, turbo_line1, select_layout, head1, head2;
    /**
     * Column titles inside stkListTitle; each one is wired to listener and shows a sort status set
     * through setStatus.
     */
    private StkTextView inside_new_price, inside_rise_fall, inside_stk_change, inside_price_up, inside_price_down,
            turbo_deadline, turbo_ratio, inside_jiehuo_amount;
    private TextView stk_name, inside_in_out;

    /**
     * 当前排序模式
     */
    private int mCurrentSortMode = -1;
    /**
     * Blocks row and title clicks until the gesture detector sees a single tap up. It is set again
     * on every finger down, so a scroll that ends over a row does not count as a click.
     */
    private boolean disableItemClick = true;
    //方向
    private String[] directions;
    private String[] publisherTags;
    private String[] expireDates;
    private String[] issueDates;
    /**
     * firstTouch stays true until the first scroll or fling callback of a gesture decides its
     * direction, and hScroll records that decision. dispatch records whether the saved down event
     * has been replayed to the listener. All three are reset on finger up or cancel.
     */
    private boolean firstTouch = true;
    private boolean hScroll = false;
    private boolean dispatch = false;
    /**
     * Copy of the latest finger-down event, replayed to the listener when a gesture turns out to
     * be horizontal.
     */
    private MotionEvent downEvent;

    private List<JFStockVo> stkList = new ArrayList<JFStockVo>();
    private GestureDetector gd;
    /**
     * Offsets added to the touch y before it is compared with the list title's window position.
     * The status bar height is measured once, on the first touch.
     */
    private float statusBarHeight = 0;
    private Context mContext;
    private float naviBarHeight = 0;
    /**
     * Reused buffer for getLocationInWindow on the list title.
     */
    private int[] location = new int[2];
    /**
     * pinnedHead holds the index quote, the filters and stkListTitle, the column title row;
     * normalHead holds the notes banner.
     */
    private View pinnedHead, normalHead, stkListTitle;
    /**
     * First visible row and its top offset, recorded when list scrolling stops.
     */
    private int position;
    private int scrolledY;
    // 当前弹出的筛选类型：0 方向，1 发行商，2 到期日，3 发行日
    int popType;
    /**
     * Tapping a column title toggles between its two sort modes, and tapping a different title
     * starts at that title's first mode. Example: with mode 18, tapping inside_rise_fall gives 19,
     * tapping it again gives 18, and tapping inside_new_price instead gives 16. inside_price_up
     * starts at 25 and toggles to 24.
     */
    private View.OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap counts only after the gesture detector has reported a single tap up.
            if (disableItemClick) {
                return;
            }
            int id = v.getId();
            if (id == R.id.inside_new_price) { //最新价格
                if (mCurrentSortMode == 16) {
                    mCurrentSortMode = 17;
                } else {
                    mCurrentSortMode = 16;
                }
            } else if (id == R.id.inside_rise_fall) { //涨跌幅
                if (mCurrentSortMode == 18) {
                    mCurrentSortMode = 19;
                } else {
                    mCurrentSortMode = 18;
                }
            } else if (id == R.id.inside_stk_change) {
                if (mCurrentSortMode == 20) {
                    mCurrentSortMode = 21;
                } else {
                    mCurrentSortMode = 20;
                }
            } else if (id == R.id.inside_price_up) {
                if (mCurrentSortMode == 25) {
                    mCurrentSortMode = 24;
                } else {
                    mCurrentSortMode = 25;
                }
            } else if (id == R.id.inside_price_down) {
                if (mCurrentSortMode == 22) {
                    mCurrentSortMode = 23;
                } else {
                    mCurrentSortMode = 22;
                }
            } else if (id == R.id.turbo_deadline) {
                if (mCurrentSortMode == 26) {
                    mCurrentSortMode = 27;
                } else {
                    mCurrentSortMode = 26;
                }
            } else if (id == R.id.turbo_ratio) {
                if (mCurrentSortMode == 28) {
                    mCurrentSortMode = 29;
                } else {
                    mCurrentSortMode = 28;
                }
            } else if (id == R.id.inside_jiehuo_amount) {
                if (mCurrentSortMode == 30) {
                    mCurrentSortMode = 31;
                } else {
                    mCurrentSortMode = 30;
                }
            }
            // The indicators change before the listener hears of the new mode; issuing any new
            // request is left to the listener.
            switchSortStatus();
            if (null != onSyncListener) {
                onSyncListener.onSortChange(mCurrentSortMode);
            }
        }
    };

    /**
     * Filter state sent with every request. direction, expireDate and issueDate are indexes into
     * their label arrays, and publisher is the tag at publisherIndex; the defaults are index 0 and
     * ALL.
     */
    private int direction = 0;
    private String publisher = "ALL";
    private int expireDate = 0;
    private int issueDate = 0;

    /**
     * The sort sent to the presenter changes only through loadData(String, int) and resetDatas;
     * column title taps do not change it.
     */
    private String sortField = "changePct";
    private int sortDir = 1;

    /**
     * Next page to request. Every fresh load resets it to 1, and setTurboVo advances it only after
     * a full page arrives.
     */
    private int page = 1;
    private int publisherIndex = 0;

    /**
     * Request type and underlying asset; setType and setAssetId change them, and loadInitData also
     * sets the asset.
     */
    private int type = 3;
    private String assetId = "HSI.IDX.HK";
    /**
     * Each filter title opens a popup anchored on itself, with the current index checked. Picking
     * an entry stores the index, shows the default label for index 0 or the picked label
     * otherwise, and reloads from page one with the current sort.
     */
    View.OnClickListener headClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View type) {
            int id = type.getId();
            if (id == R.id.turbo_direction) {
                turbo_direction.setSelected(true);
                // The popup is stored before popListener runs, so the dismiss listener attaches to
                // it; the picker also closes it explicitly.
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, type, Arrays.asList(directions), direction,
                        (adapter, view, position) -> {
                            if(null != mCirclePop){
                                mCirclePop.dismiss();
                            }
                            direction = position;
                            if (position == 0) {
                                turbo_direction.setText(R.string.quo_inside_in_out);
                            } else {
                                turbo_direction.setText(directions[position]);
                            }
                            // setData or onError closes the waiting dialog again.
                            onSyncListener.showWaiting();
                            loadData(sortField, sortDir);
                        }, listview);
                popListener();
            } else if (id == R.id.turbo_publisher) {
                turbo_publisher.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, type, Arrays.asList(publishers), publisherIndex,
                        (adapter, view, position) -> {
                            if(null != mCirclePop){
                                mCirclePop.dismiss();
                            }
                            publisherIndex = position;
                            // The request uses the tag at this index, not the label.
                            publisher = publisherTags[position];
                            if (position == 0) {
                                turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
                            } else {
                                turbo_publisher.setText(publishers[position]);
                            }
                            onSyncListener.showWaiting();
                            loadData(sortField, sortDir);
                        }, listview);
                popListener();
            } else if (id == R.id.turbo_expiredate) {
                turbo_expiredate.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, type, Arrays.asList(expireDates), expireDate,
                        (adapter, view, position) -> {
                            if(null != mCirclePop){
                                mCirclePop.dismiss();
                            }
                            expireDate = position;
                            if (position == 0) {
                                turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
                            } else {
                                turbo_expiredate.setText(expireDates[position]);
                            }
                            onSyncListener.showWaiting();
                            loadData(sortField, sortDir);
                        }, listview);
                popListener();
            } else if (id == R.id.turbo_release_date) {
                turbo_release_date.setSelected(true);
                mCirclePop = CommDialogManager.showCheckMiddlesMsg(context, type,  Arrays.asList(issueDates), issueDate,
                        (adapter, view, position) -> {
                            if(null != mCirclePop){
                                mCirclePop.dismiss();
                            }
                            issueDate = position;
                            if (position == 0) {
                                turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
                            } else {
                                turbo_release_date.setText(issueDates[position]);
                            }
                            onSyncListener.showWaiting();
                            loadData(sortField, sortDir);
                        }, listview);

                popListener();
            } else if (id == R.id.turbo_search) {
                // The view's context must be an Activity. The result comes back to that Activity
                // with request code 0.
                Activity activity = (Activity) mContext;
                final Intent intent = new Intent(activity, StockSearchActivity.class);
                intent.putExtra(StockSearchActivity.IS_FINISH, false);
                intent.putExtra(StockSearchActivity.IS_FORRES, true);
                activity.startActivityForResult(intent, 0);
            }

        }

    };

    /**
     * Classifies each gesture and gates clicks; dispatchTouchEvent ignores what the detector
     * returns.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new gesture blocks clicks until a tap is confirmed.
            disableItemClick = true;
            // obtain makes a copy, because the framework recycles the event after dispatch.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            disableItemClick = false;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 为了避免在水平滑动时弹起弹下效果，需要控制两个方向的滑动
            if (firstTouch) {
                // Only the first scroll callback decides. The gesture is horizontal when its x
                // step exceeds its y step: distanceX 12 with distanceY 5 sets hScroll, while 5
                // with 12 leaves it false for the rest of the gesture.
                firstTouch = false;
                float offsetWidth = Math.abs(distanceX);
                float offsetHeight = Math.abs(distanceY);
                if (offsetWidth > offsetHeight) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 为了避免在水平滑动时弹起弹下效果，需要控制两个方向的滑动
            if (firstTouch) {
                // Same test on velocity, for a fling that arrives before any scroll callback.
                firstTouch = false;
                float offsetWidth = Math.abs(velocityX);
                float offsetHeight = Math.abs(velocityY);
                if (offsetWidth > offsetHeight) {
                    hScroll = true;
                }
            }
            return true;
        }
    }


    public InsideRefreshView(Context context) {
        super(context);
        init(context);
    }

    public InsideRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the view tree in a fixed order: inflate the heads, wire pinnedHead before its
     * stkListTitle child, then stack the notes head, pinned head, list and empty view in a
     * vertical LinearLayout.
     */
    private void init(Context context) {
        mContext = context;
        // The label arrays are read once, and their lengths bound every index the popups can hand
        // back.
        sortFields = mContext.getResources().getStringArray(R.array.quo_turbo_sort_Fields);
        directions = mContext.getResources().getStringArray(R.array.quo_inside);
        publishers = mContext.getResources().getStringArray(R.array.quo_turbo_publishers);
        publisherTags = mContext.getResources().getStringArray(R.array.quo_turbo_publisherTags);
        expireDates = mContext.getResources().getStringArray(R.array.quo_turbo_expireDates);
        issueDates = mContext.getResources().getStringArray(R.array.quo_turbo_issueDates);
        presenter = new TurboPresenter(this);
        themeManager = ThemeManager.getInstance();

        gd = new GestureDetector(getContext(), new InnerGestureListener());
        normalHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_turbo_notes_head, null);
        pinnedHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_inside_navi_head, null);
        emptyView = new EmptyTipsView(getContext());
        initNormalHead();
        // Must run before initHead, which receives stkListTitle as found inside pinnedHead.
        initTurboHead(pinnedHead);
        initHead(stkListTitle);

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout1);

        // Created after themeManager is set, which initListView needs for the divider and header
        // colors.
        listview = new XListView(getContext());
        initListView();

        linearLayout1.addView(normalHead);
        linearLayout1.addView(pinnedHead);
        linearLayout1.addView(listview);
        linearLayout1.addView(emptyView);
        listview.setEmptyView(emptyView);
        // addView has already given emptyView its layout params, so the height can be set on them
        // directly.
        final ViewGroup.LayoutParams emptyLp = emptyView.getLayoutParams();
        emptyLp.height = UIUtils.dip2px(getContext(), 200);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Wires the column title row: the two fixed labels, the edge arrows, the title scroll view,
     * and each sortable title to the shared listener.
     */
    private void initHead(View head) {
        head.setFocusable(true);
        head.setClickable(true);
        stk_name = (TextView) head.findViewById(R.id.stk_name);
        inside_in_out = (TextView) head.findViewById(R.id.inside_in_out);
        mScrollLeft = (ImageView) head.findViewById(R.id.scroll_left);
        mScrollRight = (ImageView) head.findViewById(R.id.scroll_right);
        syncScrollView = (SyncScrollView) head.findViewById(R.id.scroll_view);
        // At the left edge the left icon uses ipo_scroll_arr_left, and elsewhere
        // ipo_scroll_arr_left_2. The right icon uses ipo_scroll_arr_right_2 only at the right
        // edge.
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {

            @Override
            public void onScrollLeftEdge() {
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollNotEdge() {
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollRightEdge() {
                // 右侧滚完了
                mScrollRight.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right_2, IpoUtils.getTheme(themeManager)));
                mScrollLeft.setImageDrawable(themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
            }
        });
        inside_new_price = (StkTextView) head.findViewById(R.id.inside_new_price);
        inside_new_price.setOnClickListener(listener);
        inside_rise_fall = (StkTextView) head.findViewById(R.id.inside_rise_fall);
        inside_rise_fall.setOnClickListener(listener);
        inside_stk_change = (StkTextView) head.findViewById(R.id.inside_stk_change);
        inside_stk_change.setOnClickListener(listener);
        inside_price_up = (StkTextView) head.findViewById(R.id.inside_price_up);
        inside_price_up.setOnClickListener(listener);
        inside_price_down = (StkTextView) head.findViewById(R.id.inside_price_down);
        inside_price_down.setOnClickListener(listener);
        inside_jiehuo_amount = (StkTextView) head.findViewById(R.id.inside_jiehuo_amount);
        inside_jiehuo_amount.setOnClickListener(listener);
        turbo_deadline = (StkTextView) head.findViewById(R.id.turbo_deadline);
        turbo_deadline.setOnClickListener(listener);
        turbo_ratio = (StkTextView) head.findViewById(R.id.turbo_ratio);
        turbo_ratio.setOnClickListener(listener);
    }

    private void initListView() {
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh on the list is off and pull-to-load is on; load-more requests come back
        // through onLoadMore.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.updateTheme();
        listview.setHeaderDividersEnabled(false);
        listview.setDividerHeight(UIUtils.dip2px(mContext, 0.5f));
        listview.setDivider(themeManager.getThemeDrawable(mContext, R.attr.com_input_shape, UIUtils.getTheme(themeManager)));
        listview.setVerticalScrollBarEnabled(false);
        listview.setHeaderBackgroudColor(
                themeManager.getThemeColor(mContext, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));
        stkAdapter = new DtlStkAdapter(getContext(), stkList, type);
        listview.setAdapter(stkAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The first visible position and top offset are saved only when scrolling settles.
                if (scrollState == SCROLL_STATE_IDLE) {
                    position = listview.getFirstVisiblePosition();
                    View v = listview.getChildAt(0);
                    if (v != null) {
                        scrolledY = v.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // On every scroll callback the listener is asked to show the pinned head once the
                // first visible position is 2 or more, and to hide it otherwise.
                if (firstVisibleItem >= 2) {
                    //展示悬浮的头部
                    if (onSyncListener != null) {
                        onSyncListener.onShowPinHead(true);
                    }
                } else {
                    //隐藏悬浮的头部
                    if (onSyncListener != null) {
                        onSyncListener.onShowPinHead(false);
                    }
                }
                // The outer RefreshAndLoadView is enabled only while the list sits at its very
                // top, so its own pull gesture cannot start mid-list.
                View cellView = absListView.getChildAt(firstVisibleItem);
                if ((firstVisibleItem == 0) && ((cellView == null) || (cellView.getTop() == 0))) {
                    InsideRefreshView.this.setEnabled(true);
                } else {
                    InsideRefreshView.this.setEnabled(false);
                }
            }
        });
        // List item clicks go through the same tap gate as the row base view in the adapter.
        listview.setOnItemClickListener((adapterView, view, i, l) -> onListItemClick(adapterView, view, i, l));
    }

    /**
     * The whole notes banner is clickable and opens the notes dialog.
     */
    private void initNormalHead() {
        turbo_detail_notes = (TextView) normalHead.findViewById(R.id.turbo_detail_notes);
        head1 = normalHead.findViewById(R.id.head1);
        head2 = normalHead.findViewById(R.id.head2);
        normalHead.setOnClickListener(v -> {
            onNotesClick(v);
        });
    }

    /**
     * Looks up the quote views, filter titles and search button in the pinned head, and hooks all
     * five buttons to headClickListener.
     */
    private void initTurboHead(View head) {
        turbo_line1 = head.findViewById(R.id.turbo_line1);
        select_layout = head.findViewById(R.id.select_layout);
        line6 = head.findViewById(R.id.line6);
        stkListTitle = head.findViewById(R.id.stk_list_head);
        turbo_index_icon = (ImageView) head.findViewById(R.id.turbo_index_icon);
        turbo_index = (TextView) head.findViewById(R.id.turbo_index);
        turbo_index_code = (TextView) head.findViewById(R.id.turbo_index_code);
        turbo_index_num = (TextView) head.findViewById(R.id.turbo_index_num);
        turbo_index_change = (TextView) head.findViewById(R.id.turbo_index_change);
        turbo_index_rate = (TextView) head.findViewById(R.id.turbo_index_rate);
        turbo_direction = (TextView) head.findViewById(R.id.turbo_direction);
        turbo_publisher = (TextView) head.findViewById(R.id.turbo_publisher);
        turbo_expiredate = (TextView) head.findViewById(R.id.turbo_expiredate);
        turbo_release_date = (TextView) head.findViewById(R.id.turbo_release_date);
        turbo_search = (ImageView) head.findViewById(R.id.turbo_search);
        turbo_head_view = head.findViewById(R.id.turbo_head_view);
        turbo_direction.setOnClickListener(headClickListener);
        turbo_publisher.setOnClickListener(headClickListener);
        turbo_expiredate.setOnClickListener(headClickListener);
        turbo_release_date.setOnClickListener(headClickListener);
        turbo_search.setOnClickListener(headClickListener);
    }

    /**
     * Takes the item from listview.getAdapter(), so position refers to the adapter the list
     * reports; a null item is skipped.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (disableItemClick) {
            return;
        }
        if(null != onSyncListener){
            TurboVo.Derivative data = (TurboVo.Derivative) listview.getAdapter().getItem(position);
            if(null != data){
                onSyncListener.onStkDetail(data);
            }
        }
    }

    private void onNotesClick(View view) {
        popNotesDialog();
    }

    /**
     * Shows a PopupSelectDialog anchored on view, sized to the screen height less 185dp, with one
     * option per entry in ops and selectedIndex checked.
     */
    private void popDialog(View view, String[] ops, int selectedIndex) {
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        final PopupSelectDialog.Builder builder = new PopupSelectDialog.Builder(mContext);
        builder.setView(view)
                .setCurrentIndex(selectedIndex)
                .setViewHeight(screenHeight - UIUtils.dip2px(mContext, 185.0f));
        for (int i = 0; i < ops.length; i++) {
            addOption(builder, ops, i);
        }
        builder.show();
    }

    /**
     * Each option is built in its own call so that its lambda captures a fixed index.
     */
    private void addOption(PopupSelectDialog.Builder builder, String[] ops, final int index) {
        builder.addOption(ops[index], v -> applySelectedOption(index, v));
    }

    /**
     * Stores index in the filter chosen by popType and updates that title's text the same way the
     * popup pickers do, then reloads page one. A popType outside 0 to 3 skips the update but still
     * reloads.
     */
    private void applySelectedOption(final int index, View v) {
        switch (popType) {
            case 3:
                issueDate = index;
                if (index == 0) {
                    turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
                } else {
                    turbo_release_date.setText(issueDates[index]);
                }
                break;
            case 2:
                expireDate = index;
                if (index == 0) {
                    turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
                } else {
                    turbo_expiredate.setText(expireDates[index]);
                }
                break;
            case 1:
                publisherIndex = index;
                publisher = publisherTags[index];
                if (index == 0) {
                    turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
                } else {
                    turbo_publisher.setText(publishers[index]);
                }
                break;
            case 0:
                direction = index;
                if (index == 0) {
                    turbo_direction.setText(R.string.quo_inside_in_out);
                } else {
                    turbo_direction.setText(directions[index]);
                }
                break;
        }
        onSyncListener.showWaiting();
        loadData(sortField, sortDir);
    }

    /**
     * Does nothing when no popup was returned; otherwise the titles lose their highlight when the
     * popup closes.
     */
    private void popListener() {
        if (mCirclePop == null){
            return;
        }
        mCirclePop.setOnDismissListener(() -> {
            resetSelectedState();
        });
    }

    /**
     * Clears the highlight on all four filter titles, not only the one that opened the popup.
     */
    private void resetSelectedState() {
        turbo_direction.setSelected(false);
        turbo_publisher.setSelected(false);
        turbo_expiredate.setSelected(false);
        turbo_release_date.setSelected(false);
    }

    /**
     * Decides for each event whether the list or the listener receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so hScroll and disableItemClick are current before
        // the routing below.
        gd.onTouchEvent(ev);
        // On finger up or cancel, the direction lock is cleared so the next gesture is judged
        // fresh. When the gesture was horizontal, the event is forwarded first so the outer
        // scroller can finish its own gesture.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The reset comes before the coordinate check, so a release above the list title still
            // clears the lock.
            firstTouch = true;
            // hScroll is cleared right after, so the last event of a horizontal gesture reaches
            // the listener here and then falls through to normal dispatch below.
            if (hScroll && onSyncListener != null) {
                onSyncListener.onTouchEvent(ev);
            }
            hScroll = false;
            dispatch = false;
        }
        // 将touch事件外分到外层控件处理
        // 获得状态栏高度
        if (statusBarHeight == 0) {
            // Measured on the first touch, when the window frame is known; this needs an Activity
            // context.
            Rect statuFra = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(statuFra);
            statusBarHeight = statuFra.top;
        }

        // 获取列表头部在屏幕上的位置，处理.摸到列表头部才滑动
        stkListTitle.getLocationInWindow(location);
        // Touches above the list title go to the normal child views. Example: with the title at
        // window y 600, a status bar of 60 and a touch at view y 500, 500 + 60 = 560 is less than
        // 600, so the event is dispatched normally.
        if (ev.getY() + statusBarHeight + naviBarHeight < location[1]) {
            return super.dispatchTouchEvent(ev);
        }

        // A horizontal gesture at or below the title is consumed here and never reaches the list.
        if (hScroll) {
            // 防止某个item头部事件被吃掉，瞬间左右晃动一下
            if (!dispatch) {
                // The saved down event is replayed once, so the listener sees the start of the
                // gesture before its moves.
                if (onSyncListener != null) onSyncListener.onTouchEvent(downEvent);
                dispatch = true;
            }
            if (onSyncListener != null) {
                onSyncListener.onTouchEvent(ev);
            }
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public String getAssetId() {
        return assetId;
    }

    public ListView getListview() {
        return listview;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    public int getType() {
        return type;
    }

    /**
     * Starts again from page one with a new sort field and direction, keeping the filters; because
     * page is 1, setTurboVo replaces the rows.
     */
    public void loadData(String sortField, int sortDir) {
        this.sortField = sortField;
        this.sortDir = sortDir;
        page = 1;
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, 1, count,
                STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Restores the filter, sort and paging values to their declared defaults and resets the filter
     * titles' labels. mCurrentSortMode and the column indicators are left to the caller.
     */
    private void resetDatas(){
        this.direction = 0;
        this.publisher = "ALL";
        this.expireDate = 0;
        this.issueDate = 0;

        this.sortField = "changePct";
        this.sortDir = 1;

        this.page = 1;
        this.count = 20;
        this.publisherIndex = 0;

        turbo_direction.setText(mContext.getText(R.string.quo_inside_in_out));
        turbo_publisher.setText(mContext.getText(R.string.quo_turbo_publisher));
        turbo_expiredate.setText(mContext.getText(R.string.quo_turbo_deadline));
        turbo_release_date.setText(mContext.getText(R.string.quo_turbo_release_date));
    }

    /**
     * Puts all eight column titles in status 2; switchSortStatus then sets the one that matches
     * the mode.
     */
    private void resetStatues(){
        inside_new_price.setStatus(2);
        inside_rise_fall.setStatus(2);
        inside_stk_change.setStatus(2);
        inside_price_up.setStatus(2);
        turbo_deadline.setStatus(2);
        turbo_ratio.setStatus(2);
        inside_price_down.setStatus(2);
        inside_jiehuo_amount.setStatus(2);
    }

    /**
     * Fresh load for an asset: restore the defaults, mark the rise-fall title with status 1 as
     * mode 18, then request the first page.
     */
    public void loadInitData(String assetId) {
        this.assetId = assetId;
        mCurrentSortMode = -1;
        resetDatas();
        resetStatues();
        mCurrentSortMode = 18;
        inside_rise_fall.setStatus(1);
        presenter.request(type, this.assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, page,
                count, STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Stops every indicator and the waiting dialog before the toast. page is unchanged, so the
     * next load-more asks for the same page again.
     */
    @Override
    public void onError(String error) {
        setRefreshing(false);
        setLoading(false);
        listview.stopLoadMore();
        onSyncListener.dissWaiting();
        ToastUtil.showToast(mContext, error);
    }

    /**
     * Requests the stored page, which setTurboVo advanced after the last full page.
     */
    @Override
    public void onLoadMore() {
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, page, count,
                STKUserInfoManager.getSessionId(mContext));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void stopLoadMore() {


    }

    /**
     * Only stores the asset; nothing is requested until a load method runs.
     */
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * The indicators are stopped even for a null answer, which changes nothing else.
     */
    @Override
    public void setData(TurboVo turboVo) {
        setRefreshing(false);
        setLoading(false);
        onSyncListener.dissWaiting();
        listview.stopLoadMore();
        if (null == turboVo) {
            return;
        }
        setTurboVo(turboVo);
    }

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    /**
     * Fills the quote strip, then the rows. Page 1 replaces the rows and later pages append. A
     * page of count or more rows advances page and keeps load-more on, and a short page turns it
     * off. Example with count 20: 20 rows on page 1 set page to 2, then 7 rows on page 2 are
     * appended and load-more stops. An empty answer clears the list only on page 1 and leaves page
     * and load-more as they were.
     */
    public void setTurboVo(TurboVo turboVo) {
        TurboVo.Stock stock = turboVo.getStock();
        List<TurboVo.Derivative> derivatives = turboVo.getDerivative();
        // The answer must carry a stock. The price and change colors follow the sign of the change
        // amount.
        turbo_index.setText(stock.getStkName());
        turbo_index_code.setText(JFUtils.getStockCode2(assetId));
        turbo_index_num.setText(String.valueOf(stock.getPrice()));
        MarketUtils.setSignColorText2(turbo_index_rate, JFUtils.parseDouble(stock.getChangePct()));
        final double changePrice = JFUtils.parseDouble(stock.getChangePrice());
        turbo_index_num.setTextColor(MarketUtils.getColor2(getContext(), changePrice));
        turbo_index_change.setTextColor(MarketUtils.getColor2(getContext(), changePrice));
        // Color preference: 0 uses the red-up and green-down icons, and any other value uses the
        // swapped pair.
        int setting = SharePreferencesUtils.getInt(getContext(), "sp_data", "stock_color_setting", 0);
        // A positive change gets an explicit plus sign; a zero change hides the icon.
        if (changePrice > 0) {
            turbo_index_change.setText("+" + NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.VISIBLE);
            if(setting==0){
                turbo_index_icon.setImageResource(R.drawable.red_up_icon);
            }else{
                turbo_index_icon.setImageResource(R.drawable.green_down_icon2);
            }

        } else if (changePrice < 0) {
            turbo_index_change.setText(NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.VISIBLE);
            if(setting==0){
                turbo_index_icon.setImageResource(R.drawable.green_down_icon);
            }else{
                turbo_index_icon.setImageResource(R.drawable.red_up_icon2);
            }
        } else {
            turbo_index_change.setText(NumberUtils.format(JFUtils.parseDouble(stock.getChangePrice()), 2, true));
            turbo_index_icon.setVisibility(View.GONE);
        }
        if (null == derivatives || derivatives.size() == 0) {
            if (page == 1) {
                stkAdapter.clear();
            }
            return;
        }
        if (page == 1) {
            stkAdapter.replaceAll(derivatives);
        } else {
            stkAdapter.addAll(derivatives);
        }
        if (derivatives.size() >= count) {
            page++;
            listview.setPullLoadEnable(true);
        } else {
            listview.setPullLoadEnable(false);
        }
        postInvalidateDelayed(50);
    }

    /**
     * Changing the type resets filters and sort and reloads page one for the current asset.
     */
    public void setType(int type) {
        this.type = type;
        loadInitData(assetId);
    }

    /**
     * Reapplies theme colors and drawables to the heads, titles, arrows and empty view; rows pick
     * up their colors on every getItemView call.
     */
    public void updateThemes() {
        int page_bg = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        turbo_head_view.setBackgroundColor(page_bg);
        setBackgroundColor(page_bg);

        int line_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        turbo_line1.setBackgroundColor(line_color);
        line6.setBackgroundColor(line_color);
        head1.setBackgroundColor(line_color);
        head2.setBackgroundColor(line_color);
        int noticebg = themeManager.getThemeColor(mContext, R.attr.street_notice_bg, QuoUtils.getTheme(themeManager));
        turbo_detail_notes.setBackgroundColor(noticebg);
        int foreground_color = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        normalHead.setBackgroundColor(foreground_color);
        pinnedHead.setBackgroundColor(foreground_color);


        int textColor = themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        turbo_index.setTextColor(textColor);
        turbo_index_code.setTextColor(textColor);

        ColorStateList pop_measurePrice_color = themeManager.getThemeColorStateList(context, R.attr.quo_btn_radio_color2, QuoUtils.getTheme(themeManager));
        turbo_direction.setTextColor(pop_measurePrice_color);
        turbo_publisher.setTextColor(pop_measurePrice_color);
        turbo_expiredate.setTextColor(pop_measurePrice_color);
        turbo_release_date.setTextColor(pop_measurePrice_color);
        int notes_color = themeManager.getThemeColor(mContext, R.attr.com_main_color, UIUtils.getTheme(themeManager));
        turbo_detail_notes.setTextColor(notes_color);
        Drawable icon_notes = themeManager.getThemeDrawable(mContext, R.attr.com_ic_notice, UIUtils.getTheme((themeManager)));
        // setCompoundDrawables needs explicit bounds, so the drawable's intrinsic size is used.
        icon_notes.setBounds(0, 0, icon_notes.getIntrinsicWidth(), icon_notes.getIntrinsicHeight());
        turbo_detail_notes.setCompoundDrawables(icon_notes, null, null, null);
        int text_color_gray = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        turbo_deadline.setTextColor(text_color_gray);
        turbo_ratio.setTextColor(text_color_gray);
        inside_new_price.setTextColor(text_color_gray);
        inside_rise_fall.setTextColor(text_color_gray);
        inside_stk_change.setTextColor(text_color_gray);
        inside_price_up.setTextColor(text_color_gray);
        inside_price_down.setTextColor(text_color_gray);
        inside_jiehuo_amount.setTextColor(text_color_gray);

        stk_name.setTextColor(text_color_gray);
        inside_in_out.setTextColor(text_color_gray);
        // The arrows return to their left-edge icons whatever the current scroll position.
        Drawable left_arrow = themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager));
        mScrollLeft.setImageDrawable(left_arrow);
        Drawable right_arrow = themeManager.getThemeDrawable(context, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager));
        mScrollRight.setImageDrawable(right_arrow);
        turbo_search.setImageResource(themeManager.getThemeValueResId(mContext, com.valbetor.common.R.attr.com_ic_search, UIUtils.getTheme(themeManager)));
        int select_bg = themeManager.getThemeColor(context, R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));
        select_layout.setBackgroundColor(select_bg);
        emptyView.updateTheme(themeManager);
        stkListTitle.setBackgroundColor(
                themeManager.getThemeColor(mContext, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));

    }

    /**
     * Reloads page one with the current filters and sort.
     */
    public void loadData() {
        page = 1;
        presenter.request(type, assetId, direction, publisher, expireDate, issueDate, sortField, sortDir, 1, count,
                STKUserInfoManager.getSessionId(mContext));
    }

    /**
     * Two-button dialog: one button opens the help center page built from ComAPIConfig, the other
     * opens a course page, and both then close the dialog.
     */
    private void popNotesDialog() {
        dialog = DialogManager.showOneMsgDialogTwoBtn(context, false, v -> openHelpCenter(v),
                v -> openEducationCourse(v),
                mContext.getString(R.string.quo_turbo_title_label),
                mContext.getResources().getString(R.string.quo_turbo_explain),
                mContext.getResources().getString(R.string.quo_turbo_learn_basic),
                mContext.getResources().getString(R.string.quo_turbo_instructional_videos));
    }
    private void openHelpCenter(View view) {
        QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#list-4.html"));
        dialog.dismiss();
    }

    private void openEducationCourse(View view) {
        QuoUtils.openWebView("https://education.bnppwarrant.com/tc/course");
        dialog.dismiss();
    }


    /**
     * Callbacks the host supplies; this view calls them for touches, pinned-head visibility, row
     * picks, sort changes, row scroll views and the waiting dialog.
     */
    public static interface OnSyncListViewListener {
        public void onTouchEvent(MotionEvent ev);

        public void onShowPinHead(boolean show);

        public void onStkDetail(TurboVo.Derivative derivative);

        public void onSortChange(int sortMode);

        public void onSyncScroll(HorizontalScrollView syncScrollView);

        /**
         * 显示等待对话框
         */
        void showWaiting();

        /**
         * 关闭等待对话框
         */
        void dissWaiting();
    }

    /**
     * Sets the column indicators from mCurrentSortMode. With fewer than two rows it leaves them as
     * they are, so a title tap still reports the mode but shows no change; replaceAll calls this
     * again once rows arrive.
     */
    private void switchSortStatus() {
        if (stkAdapter.getList() == null || stkAdapter.getList().size() < 2) {
            return;
        }
        resetStatues();
        // Even modes give status 1 and odd modes status 0, except inside_price_up, where 24 gives
        // 0 and 25 gives 1. Any other mode, such as -1, leaves every title at status 2.
        switch (mCurrentSortMode) {
            case 16:
                inside_new_price.setStatus(1);
                break;
            case 17:
                inside_new_price.setStatus(0);
                break;
            case 18:
                inside_rise_fall.setStatus(1);
                break;
            case 19:
                inside_rise_fall.setStatus(0);
                break;
            case 20:
                inside_stk_change.setStatus(1);
                break;
            case 21:
                inside_stk_change.setStatus(0);
                break;
            case 22:
                inside_price_down.setStatus(1);
                break;
            case 23:
                inside_price_down.setStatus(0);
                break;
            case 24:
                inside_price_up.setStatus(0);
                break;
            case 25:
                inside_price_up.setStatus(1);
                break;
            case 26:
                turbo_deadline.setStatus(1);
                break;
            case 27:
                turbo_deadline.setStatus(0);
                break;
            case 28:
                turbo_ratio.setStatus(1);
                break;
            case 29:
                turbo_ratio.setStatus(0);
                break;
            case 30:
                inside_jiehuo_amount.setStatus(1);
                break;
            case 31:
                inside_jiehuo_amount.setStatus(0);
                break;
            default:
                break;
        }
    }


    /**
     * Binds each TurboVo.Derivative to a quo_sync_inside_item row and keeps the sort indicators in
     * step when rows are replaced.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {

        public DtlStkAdapter(Context context, List list, int type) {
            super(context, list);
        }

        /**
         * Clicks on the row's base view go through the same tap gate as list item clicks.
         */
        private void notifyStkDetail(TurboVo.Derivative item, View v) {
            if (disableItemClick) {
                return;
            }
            if (onSyncListener != null) {
                onSyncListener.onStkDetail(item);
            }
        }

        /**
         * Empties the data, then invalidates rather than only notifying a change.
         */
        @Override
        public void clear() {
            data.clear();
            notifyDataSetInvalidated();
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_inside_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            // Each row's horizontal scroll view is handed to the listener on every bind, recycled
            // rows included.
            HorizontalScrollView syncScrollView = (HorizontalScrollView) holder.getView(R.id.scroll_view);
            if (onSyncListener != null) {
                onSyncListener.onSyncScroll(syncScrollView);
            }
            RelativeLayout base = (RelativeLayout) holder.getView(R.id.turbo_base);
            TextView dvtName = (TextView) holder.getView(R.id.turbo_stk_name);
            ImageView stkTag = (ImageView) holder.getView(R.id.turbo_stk_tag);
            TextView dvtCode = (TextView) holder.getView(R.id.turbo_stk_code);
            TextView lastPrice = (TextView) holder.getView(R.id.turbo_new_price);
            TextView change = (TextView) holder.getView(R.id.turbo_rise_fall);
            TextView change2 = (TextView) holder.getView(R.id.stk_change);
            TextView secAmount = (TextView) holder.getView(R.id.inside_price_up);
            TextView vol = (TextView) holder.getView(R.id.inside_price_down);
            TextView jiehuoAmount = (TextView) holder.getView(R.id.inside_jiehuo_amount);
            TextView times = (TextView) holder.getView(R.id.turbo_deadline);
            TextView ratio = (TextView) holder.getView(R.id.turbo_ratio);
            TextView sideAction = (TextView) holder.getView(R.id.inside_in_out);
            TextView stkLab = (TextView) holder.getView(R.id.stk_lab);

            View rlItem = holder.getView(R.id.rl_sync_turbo_item);
            rlItem.setBackgroundColor(
                    themeManager.getThemeColor(context, R.attr.quo_fintech_tab_bg, QuoUtils.getTheme(themeManager)));

            TurboVo.Derivative item = (TurboVo.Derivative) getItem(position);
            if (null != item) {
                dvtName.setText(item.getDvtName());
                dvtCode.setText(JFUtils.getStockCode(item.getDvtCode()));
                MarketUtils.setSignColorText2(change2, JFUtils.parseDouble(item.getChange()));
                secAmount.setText(item.getStrikeLevelMax());
                vol.setText(item.getStrikeLevelMin());
                // Last price shows three decimals, the circulate ratio two decimals plus a percent
                // sign, and the circulate volume goes through formatToChinese with two decimals.
                lastPrice.setText(NumberUtils.format(item.getLastPrice(), 3, true));
                change.setText(item.getChangePct());
                jiehuoAmount.setText(NumberUtils.formatToChinese(context, item.getCirculateVol(),2, true));
                MarketUtils.setSignColorText2(change, JFUtils.parseDouble(item.getChangePct()));
                times.setText(item.getExpireDate());
                ratio.setText(NumberUtils.format(item.getCirculateQt(),2, true) + "%");
                // Side action 2 shows the out label; every other value shows the in label.
                if (item.getSideAction() == 2) {
                    sideAction.setText(R.string.quo_inside_out);
                } else {
                    sideAction.setText(R.string.quo_inside_in);
                }
                lastPrice.setTextColor(MarketUtils.getColor2(context, JFUtils.parseDouble(item.getChangePct())));
            }
            // The base view's click is set again on each bind, so it captures this row's item.
            base.setOnClickListener(v -> notifyStkDetail(item, v));
            // The label is shown only for a Hong Kong security when neither HK live check passes.
            if (!MarketUtils.isMarketHK(item.getSecType()) || STKUserInfoManager.isHkLive(context) || STKUserInfoManager.isHkBPMLive(context)) {
                stkLab.setVisibility(View.GONE);
            } else {
                stkLab.setVisibility(View.VISIBLE);
            }
            int text_color = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
            dvtName.setTextColor(text_color);
            times.setTextColor(text_color);
            ratio.setTextColor(text_color);
            change2.setTextColor(text_color);
            secAmount.setTextColor(text_color);
            vol.setTextColor(text_color);
            jiehuoAmount.setTextColor(text_color);
            sideAction.setTextColor(text_color);
            dvtCode.setTextColor(
                    themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager)));
            return convertView;
        }

        /**
         * Backing list, read by switchSortStatus for its row count.
         */
        public List<TurboVo.Derivative> getList() {
            return data;
        }

        @Override
        public void replaceAll(List redata) {
            super.replaceAll(redata);
            // Runs after the rows change, so indicators held back while the list was too short
            // appear once data arrives.
            switchSortStatus();
        }

    }

}
