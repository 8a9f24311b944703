/*
 * A refreshable screen that shows a stock list, or a news list, under two list headers: a summary
 * header with change percent, up and down counts, the newest event and a chart holder, and a
 * pinned header with a tab strip and sortable column titles. A GestureDetector sees every touch
 * first and marks the gesture horizontal or not. Horizontal drags at or below the column titles go
 * to OnSyncListViewListener instead of the list, starting with a saved copy of the down event, so
 * the listener can scroll every row's HorizontalScrollView together. The shared disableItemClick
 * flag is set on each down and cleared only on a single tap, and it gates both sort-title clicks
 * and row clicks. Sort clicks cycle mCurrentSortMode, refresh the title indicators and report the
 * new mode to the listener, which also gets pinned-header visibility, tab switches and
 * stock-detail requests.
 */
package com.valbetor.quolib.widget.hot_dtl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.RefreshAndLoadView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.NewsAdapter;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.JFIndustryDtlVo;
import com.valbetor.quolib.vo.JFLabDtlVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.StkBaseInfo;
import com.valbetor.quolib.widget.StkTextView;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业/题材详情listview+list的title的控件
 */
public class HotDtlRefreshView extends RefreshAndLoadView {

    /**
     * These values go to switchAdapter and onTabSwitch; 0 picks the stock adapter and any other
     * value picks the news adapter.
     */
    public final static int TYPE_STK = 0, TYPE_EVENT = 1;
    private ListView listview;
    private NewsAdapter newsAdapter;
    /**
     * The row click listeners compare this to 0 to decide whether a row click opens stock detail.
     */
    private int currentType = 0;
    private DtlStkAdapter stkAdapter;
    private CommonTabLayout tabSwitcherWithFlag;
    /**
     * Modes come in pairs per column: 0/1 change, 2/3 value, 4/5 pe, 6/7 price. A click toggles
     * within the clicked column's pair, and switchSortStatus turns the mode into title indicator
     * states.
     */
    private int mCurrentSortMode = 0;
    /**
     * Starts true so no click counts before a gesture has been seen; onDown sets it and
     * onSingleTapUp clears it, so only a plain tap enables sort and row clicks.
     */
    private boolean disableItemClick = true;
    private OnSyncListViewListener onSyncListener;
    private GestureDetector gd;
    /**
     * A fresh copy made on every down; it is sent to the listener once, ahead of the first
     * forwarded move, when a gesture turns out to be horizontal.
     */
    private MotionEvent downEvent;
    /**
     * Only the first scroll or fling of a gesture decides its direction; ACTION_UP sets this back
     * to true for the next gesture.
     */
    private boolean firstTouch = true;
    private boolean hScroll = false;
    /**
     * Records whether downEvent has already gone to the listener in the current horizontal
     * gesture, so it is sent only once.
     */
    private boolean dispatch = false;
    private List<JFStockVo> stkList = new ArrayList<>();
    private ThemeManager themeManager;
    private TextView changePct, upNum, downNum, eventTitle, eventTime, eventFrom;
    private TextView stkName, stk_name_v;
    private View newestEventLayout;
    private StkTextView mTxtChange, mTxtPrice, mTxtValue, mTxtPe;
    private ImageView mScrollLeft, mScrollRight;
    private View pinnedHead;
    private View normalHead;
    private SyncScrollView syncScrollView;
    private View d_n_line1, d_n_line2, d_n_line3, stkListTitle, line5, line6, line4, line8, margin_view, line_head;
    private FrameLayout chartFl;
    /**
     * First visible position and its top offset, saved when scrolling goes idle and restored by
     * switchAdapter after the adapter is swapped.
     */
    private int position, scrolledY;

    private LinearLayout llTodyUpDown;

    /**
     * statusBarHeight stays 0 until the first dispatchTouchEvent computes it; naviBarHeight is a
     * fixed 48dp set in init.
     */
    private float statusBarHeight = 0, naviBarHeight = 0;
    /**
     * Reused buffer for getLocationInWindow, so no array is allocated on each touch event.
     */
    private int[] location = new int[2];

    public HotDtlRefreshView(Context context) {
        super(context);
        init();
    }

    public HotDtlRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The header views are inflated and wired before they are added to the ListView, and the
     * headers are added before setAdapter. The summary header becomes list position 0 and the
     * pinned header position 1, so stock rows start at list position 2.
     */
    private void init() {
        themeManager = ThemeManager.getInstance();
        gd = new GestureDetector(getContext(), new InnerGestureListener());
        normalHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_market_cct_detail_normal_head, null);
        d_n_line1 = normalHead.findViewById(R.id.d_n_line1);
        d_n_line2 = normalHead.findViewById(R.id.d_n_line2);
        d_n_line3 = normalHead.findViewById(R.id.d_n_line3);

        pinnedHead = LayoutInflater.from(getContext()).inflate(R.layout.quo_market_cct_detail_pinned_head, null);
        line6 = pinnedHead.findViewById(R.id.line6);

        stkListTitle = pinnedHead.findViewById(R.id.stk_list_head);
        initHead(stkListTitle);
        initNormalHead(normalHead);

        listview = new ListView(getContext());
        listview.setDividerHeight(UIUtils.dip2px(getContext(), 0.5f));
        addView(listview);

        // A null data object with isSelectable false means the header cannot be clicked as a row.
        listview.addHeaderView(normalHead, null, false);
        listview.addHeaderView(pinnedHead, null, false);
        tabSwitcherWithFlag = (CommonTabLayout) pinnedHead.findViewById(R.id.tabs);

        // Only one title is added, so the tab strip is built with a single tab entry.
        List<String> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.quo_hot_cct_stk));
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabSwitcherWithFlag.setTabData(tabEntities);
        tabSwitcherWithFlag.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the column titles and reports TYPE_STK; any other tab hides them and
                // reports TYPE_EVENT.
                if (position == 0) {
                    stkListTitle.setVisibility(VISIBLE);
                    if (onSyncListener != null) {
                        onSyncListener.onTabSwitch(TYPE_STK);
                    }
                }
                else {
                    stkListTitle.setVisibility(GONE);
                    if (onSyncListener != null) {
                        onSyncListener.onTabSwitch(TYPE_EVENT);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        stkAdapter = new DtlStkAdapter(getContext(), stkList);
        newsAdapter = new NewsAdapter(getContext());
        // The stock adapter is shown first; the news adapter is created here but attached only
        // through switchAdapter.
        listview.setAdapter(stkAdapter);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position is saved only when scrolling stops. getTop of child 0 is the offset of
                // the first visible row, negative when part of it is above the top; for example
                // -30 means 30px are hidden, which setSelectionFromTop can restore exactly.
                if (scrollState == SCROLL_STATE_IDLE) {
                    position = listview.getFirstVisiblePosition();
                    View v = listview.getChildAt(0);
                    if (v != null) {
                        scrolledY = v.getTop();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the two headers, so 2 or more means both headers have
                // scrolled off. The listener is called on every scroll callback, not only when the
                // state changes.
                if (firstVisibleItem >= 2) {
                    if (onSyncListener != null) {
                        onSyncListener.onShowPinHead(true);
                    }
                }
                else {
                    if (onSyncListener != null) {
                        onSyncListener.onShowPinHead(false);
                    }
                }
            }
        });
        // A fixed 48dp that dispatchTouchEvent adds, together with the status bar height, when
        // comparing a touch's y to the column titles' window position.
        naviBarHeight = UIUtils.dip2px(getContext(), 48);

        llTodyUpDown = normalHead.findViewById(R.id.cct_detail_today_up_down);
        line8 = pinnedHead.findViewById(R.id.jf_fin_tech_line);
        chartFl = normalHead.findViewById(R.id.hot_chart_fragment_holder);
        margin_view = normalHead.findViewById(R.id.margin_view);
        line_head = normalHead.findViewById(R.id.line_head);
    }



    /**
     * The id of the FrameLayout inside the summary header, for a caller to place chart content
     * into.
     */
    public int getChartViewHolderId() {
        return R.id.hot_chart_fragment_holder;
    }

    /**
     * Sets up the scroll arrows and sortable titles of the column-title row. The left arrow starts
     * hidden because the scroll view starts at its left edge; the SyncScrollView callbacks show
     * both arrows away from an edge and hide the one at the edge reached.
     */
    private void initHead(View head) {
        // A clickable view consumes the touches it gets, so taps on the title row do not fall
        // through to views behind it.
        head.setFocusable(true);
        head.setClickable(true);
        mScrollLeft = head.findViewById(R.id.scroll_left);
        mScrollLeft.setVisibility(INVISIBLE);
        mScrollRight = head.findViewById(R.id.scroll_right);
        syncScrollView = head.findViewById(R.id.scroll_view);
        syncScrollView.setListener(new SyncScrollView.OnScrollPositionListener() {
            @Override
            public void onScrollNotEdge() {
                mScrollLeft.setVisibility(VISIBLE);
                mScrollRight.setVisibility(VISIBLE);
            }

            @Override
            public void onScrollLeftEdge() {
                mScrollLeft.setVisibility(INVISIBLE);
            }

            @Override
            public void onScrollRightEdge() {
                mScrollRight.setVisibility(INVISIBLE);
            }
        });

        mTxtChange = head.findViewById(R.id.txt_change);
        // All four titles share one listener, which tells them apart by view id.
        mTxtChange.setOnClickListener(listener);
        mTxtPrice = head.findViewById(R.id.txt_price);
        mTxtPrice.setOnClickListener(listener);
        mTxtValue = head.findViewById(R.id.txt_value);
        mTxtValue.setOnClickListener(listener);
        mTxtPe = head.findViewById(R.id.txt_pe);
        mTxtPe.setOnClickListener(listener);
    }

    private void initNormalHead(View head) {
        newestEventLayout = head.findViewById(R.id.newest_event);
        changePct = head.findViewById(R.id.change_pct);
        stkName = head.findViewById(R.id.stk_name);
        stk_name_v = head.findViewById(R.id.stk_name_v);
        downNum = head.findViewById(R.id.down_num);
        upNum = head.findViewById(R.id.up_num);
        eventTitle = head.findViewById(R.id.event_title);
        eventTime = head.findViewById(R.id.event_time);
        eventFrom = head.findViewById(R.id.event_from);
    }

    /**
     * Does nothing while disableItemClick is set. A column outside its own pair starts at that
     * pair's first mode: from mode 1, clicking price gives 6 and clicking it again gives 7. The
     * change column toggles 0 and 1, so clicking it from mode 6 gives 0. The listener gets the new
     * mode even when switchSortStatus skipped updating the titles.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (disableItemClick) {
                return;
            }
            int id = v.getId();
            if (id == R.id.txt_change) {
                if (mCurrentSortMode == 0) {
                    mCurrentSortMode = 1;
                }
                else {
                    mCurrentSortMode = 0;
                }
            }
            else if (id == R.id.txt_price) {
                if (mCurrentSortMode == 6) {
                    mCurrentSortMode = 7;
                }
                else {
                    mCurrentSortMode = 6;
                }
            }
            else if (id == R.id.txt_value) {
                if (mCurrentSortMode == 2) {
                    mCurrentSortMode = 3;
                }
                else {
                    mCurrentSortMode = 2;
                }
            }
            else if (id == R.id.txt_pe) {
                if (mCurrentSortMode == 4) {
                    mCurrentSortMode = 5;
                }
                else {
                    mCurrentSortMode = 4;
                }
            }
            switchSortStatus();
            if (onSyncListener != null) {
                onSyncListener.onSortChange(mCurrentSortMode);
            }
        }
    };

    /**
     * With no list or fewer than two rows the indicators are left as they are. Otherwise all four
     * titles reset to status 2 and only the active column changes: status 0 for the odd mode of
     * its pair and 1 for the even one, so mode 3 puts 0 on the value title and 2 on the rest.
     */
    private void switchSortStatus() {
        if (stkAdapter.getList() == null || stkAdapter.getList().size() < 2) {
            return;
        }
        mTxtChange.setStatus(2);
        mTxtPrice.setStatus(2);
        mTxtValue.setStatus(2);
        mTxtPe.setStatus(2);

        switch (mCurrentSortMode) {
            case 1:
                mTxtChange.setStatus(0);
                break;
            case 0:
                mTxtChange.setStatus(1);
                break;
            case 3:
                mTxtValue.setStatus(0);
                break;
            case 2:
                mTxtValue.setStatus(1);
                break;
            case 5:
                mTxtPe.setStatus(0);
                break;
            case 4:
                mTxtPe.setStatus(1);
                break;
            case 7:
                mTxtPrice.setStatus(0);
                break;
            case 6:
                mTxtPrice.setStatus(1);
                break;
        }
    }

    /**
     * Lasts only until the next touch: the gesture listener sets this flag again on every down and
     * on every single tap.
     */
    public void setDisableItemClick(boolean disableItemClick) {
        this.disableItemClick = disableItemClick;
    }

    public ListView getListview() {
        return listview;
    }

    /**
     * setAdapter resets the scroll position, so the saved position and offset are applied
     * afterwards. Both adapters share the one saved position.
     */
    public void switchAdapter(int type) {
        currentType = type;
        if (type == TYPE_STK) {
            stkListTitle.setVisibility(VISIBLE);
            tabSwitcherWithFlag.setCurrentTab(0);
            listview.setAdapter(stkAdapter);
            listview.setSelectionFromTop(position, scrolledY);

        }
        else {
            stkListTitle.setVisibility(GONE);
            tabSwitcherWithFlag.setCurrentTab(1);
            listview.setAdapter(newsAdapter);
            listview.setSelectionFromTop(position, scrolledY);
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public NewsAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public DtlStkAdapter getStkAdapter() {
        return stkAdapter;
    }

    public int getmCurrentSortMode() {
        return mCurrentSortMode;
    }

    public void setmCurrentSortMode(int mCurrentSortMode) {
        this.mCurrentSortMode = mCurrentSortMode;
        // The indicators are refreshed at once, but the listener is not told, unlike a click on a
        // title.
        switchSortStatus();
    }

    public void setOnSyncListViewListener(OnSyncListViewListener onSyncListener) {
        this.onSyncListener = onSyncListener;
    }

    public SyncScrollView getSyncScrollView() {
        return syncScrollView;
    }

    /**
     * Reads every color and drawable from the current theme on each call, so it can run again
     * after the theme changes.
     */
    public void updateThemes() {
        // The divider color is used for the header separator lines; the list divider itself takes
        // the theme drawable set further down.
        int divider_color = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        d_n_line1.setBackgroundColor(divider_color);
        d_n_line2.setBackgroundColor(divider_color);
        d_n_line3.setBackgroundColor(divider_color);
        line6.setBackgroundColor(divider_color);
        line8.setBackgroundColor(divider_color);

        int com_page_bg = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        margin_view.setBackgroundColor(com_page_bg);
        line_head.setBackgroundColor(com_page_bg);
        setBackgroundColor(com_page_bg);

        int com_foreground = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        normalHead.setBackgroundColor(com_foreground);
        pinnedHead.setBackgroundColor(com_foreground);
        llTodyUpDown.setBackgroundColor(com_foreground);
        newestEventLayout.setBackgroundColor(com_foreground);
        chartFl.setBackgroundColor(com_foreground);

        final Drawable divider_drawable = themeManager.getThemeDrawable(getContext(), com.valbetor.common.R.attr.com_divider_drawable, UIUtils.getTheme(themeManager));
        listview.setDivider(divider_drawable);

        int txtColor = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        this.stkName.setTextColor(txtColor);
        ((TextView) findViewById(R.id.tv_stk_name)).setTextColor(txtColor);
        ((TextView) findViewById(R.id.up_down_name)).setTextColor(txtColor);
        ((TextView) findViewById(R.id.tvHotTitle)).setTextColor(txtColor);

        int selectedColor = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_tab_select_color, UIUtils.getTheme(themeManager));
        tabSwitcherWithFlag.setTextSelectColor(selectedColor);
        int tab_unselect = themeManager.getThemeColor(getContext(), com.valbetor.common.R.attr.com_tab_unselect_color, UIUtils.getTheme(themeManager));
        tabSwitcherWithFlag.setTextUnselectColor(tab_unselect);

        int comBWTxtColor = themeManager.getThemeColor(getContext(), R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        stk_name_v.setTextColor(comBWTxtColor);
    }

    /**
     * The gesture detector must see each event first, so hScroll and disableItemClick are current
     * before the event is routed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gd.onTouchEvent(ev);
        // On ACTION_UP a horizontal gesture's up goes to the listener, then the flags reset.
        // hScroll is then false, so the same up also reaches super below, and the list ends its
        // own touch handling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            firstTouch = true;
            if (hScroll) {
                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(ev);
                }
            }
            hScroll = false;
            dispatch = false;
        }

        // 控制向上滑动pinnedHead后事件传送到pinnedHead的子view上（如横向滑动）
        // super.dispatchTouchEvent(ev)会让子view不响应事件
        if (statusBarHeight == 0) {
            Rect frame = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        // Treats status bar height plus 48dp as where this view's top sits in the window. With a
        // status bar of 72, 48dp as 144 and the titles at window y 900, a touch at y 600 gives 816
        // and takes the normal path, while y 700 gives 916 and can be forwarded.
        stkListTitle.getLocationInWindow(location);
        if (ev.getY() + statusBarHeight + naviBarHeight < location[1]) {
            return super.dispatchTouchEvent(ev);
        }
        else if (hScroll) {
            // At or below the titles a horizontal gesture is forwarded, the saved down first, and
            // returning true keeps the list from scrolling with it.
            if (!dispatch) {
                if (onSyncListener != null) {
                    onSyncListener.onTouchEvent(downEvent);
                }
                dispatch = true;
            }
            if (onSyncListener != null) {
                onSyncListener.onTouchEvent(ev);
            }
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fills the summary header from a label detail object and replaces the row click listener;
     * vo.getStk() must not be null.
     */
    public void setDtlVo(JFLabDtlVo vo) {
        MarketUtils.setSignColorText(changePct, vo.getLabChgPct());
        stk_name_v.setText(vo.getStk().getStkName());
        // Adding an empty string turns the count into text for setText.
        upNum.setText(vo.getUpNums() + "");
        downNum.setText(vo.getDownNums() + "");
        // The newest-event block is hidden when the object has no news.
        if (vo.getNews() != null) {
            newestEventLayout.setVisibility(VISIBLE);
            eventTitle.setText(vo.getNews().getTitle());
            eventTime.setText(vo.getNews().getStrDate());
            eventFrom.setText(vo.getNews().getMedia());
            newestEventLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else {
            newestEventLayout.setVisibility(GONE);
        }
        // position counts the two headers. With headers added, listview.getAdapter() returns the
        // header-wrapping adapter, and its getItem maps the position to the right stock row. Stock
        // detail opens only for the stock list, only after a plain tap, and only if a listener is
        // set.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentType == 0) {
                    if (!disableItemClick) {
                        if (onSyncListener != null) {
                            JFHotStkVo stkVo = (JFHotStkVo) listview.getAdapter().getItem(position);
                            if (stkVo != null) {
                                onSyncListener.onStkDetail(stkVo);
                            }
                        }
                    }
                }
                else {
                    JFNewsVo newsVo = (JFNewsVo) listview.getAdapter().getItem(position);
                }
            }
        });
    }

    /**
     * Same as the label version, but the change percent comes from the industry value; each call
     * replaces the previous row click listener.
     */
    public void setDtlVo(JFIndustryDtlVo vo) {
        MarketUtils.setSignColorText(changePct, vo.getInduChgPct());
        stk_name_v.setText(vo.getStk().getStkName());
        upNum.setText(vo.getUpNums() + "");
        downNum.setText(vo.getDownNums() + "");
        if (vo.getNews() != null) {
            newestEventLayout.setVisibility(VISIBLE);
            eventTitle.setText(vo.getNews().getTitle());
            eventTime.setText(vo.getNews().getStrDate());
            eventFrom.setText(vo.getNews().getMedia());
            newestEventLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else {
            newestEventLayout.setVisibility(GONE);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentType == 0) {
                    if (!disableItemClick) {
                        if (onSyncListener != null) {
                            JFHotStkVo stkVo = (JFHotStkVo) listview.getAdapter().getItem(position);
                            if (stkVo != null) {
                                onSyncListener.onStkDetail(stkVo);
                            }
                        }
                    }
                }
                else {
                    JFNewsVo newsVo = (JFNewsVo) listview.getAdapter().getItem(position);
                }
            }
        });
    }

    /**
     * Its return values are ignored by dispatchTouchEvent, which always calls the detector and
     * routes the event itself.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            disableItemClick = true;
            // MotionEvent.obtain copies the event, because the original is reused by the framework
            // after dispatch.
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
            if (firstTouch) {
                firstTouch = false;
                // Equal distances count as vertical. For example distanceX -12 and distanceY 5
                // compare as 12 against 5, so the gesture is horizontal.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    hScroll = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling decides the direction only if no scroll already did, comparing speeds
            // instead of distances.
            if (firstTouch) {
                firstTouch = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    hScroll = true;
                }
            }
            return true;
        }
    }

    /**
     * Binds JFHotStkVo rows; it gets the outer view's theme, listener and sort indicators.
     */
    public class DtlStkAdapter extends SimpleBaseAdapter {
        public DtlStkAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getItemResource() {
            return R.layout.quo_sync_stk_list_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            final HorizontalScrollView scrollView = (HorizontalScrollView) holder.getView(R.id.scroll_view);
            // Each bound row's scroll view is handed to the listener, so recycled rows can be
            // moved to the shared horizontal offset.
            if (onSyncListener != null) {
                onSyncListener.onSyncScroll(scrollView);
            }
            final StkBaseInfo stkView = (StkBaseInfo) holder.getView(R.id.stk_base);
            final TextView chgView = (TextView) holder.getView(R.id.stk_change);
            final TextView priceView = (TextView) holder.getView(R.id.stk_price);
            final TextView valueView = (TextView) holder.getView(R.id.stk_value);
            final TextView peView = (TextView) holder.getView(R.id.stk_pe);

            View itemRootView = holder.getView(R.id.rl_sync_stk_list_item);
            itemRootView.setBackgroundColor(themeManager.getThemeColor(context,
                    com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme()));

            final JFHotStkVo item = (JFHotStkVo) getItem(position);

            // A null item leaves the row's old text in place; only the price color falls back to a
            // fixed color.
            if (item != null) {
                stkView.setTheme();
                stkView.setBaseInfo(item.getStkName(), item.getAssetId(), item.getStatus());
                MarketUtils.setSignColorText(chgView, item.getStkChgPct());
                priceView.setText(MarketUtils.format(item.getPrice(), item.getStkType()));
                valueView.setText(NumberUtils.formatToChinese(HotDtlRefreshView.this.context, item.getMktVal(), 2, true));
                peView.setText(NumberUtils.format(item.getPe(), 2, true));
            }
            // This click goes straight to the listener without the disableItemClick check, and it
            // can pass a null item.
            stkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSyncListener != null) {
                        onSyncListener.onStkDetail(item);
                    }
                }
            });

            int comBWTxtColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
            valueView.setTextColor(comBWTxtColor);
            peView.setTextColor(comBWTxtColor);
            // Price text is colored by the sign of the change percent, like the change column.
            priceView.setTextColor(item == null ? ContextCompat.getColor(context, R.color.jf_other_color) :
                    MarketUtils.getColor2(context, item.getStkChgPct()));
            return convertView;
        }

        /**
         * The backing list, which switchSortStatus checks to decide whether indicators are worth
         * showing.
         */
        public List<JFStockVo> getList() {
            return data;
        }

        @Override
        public void replaceAll(List list) {
            super.replaceAll(list);
            switchSortStatus();
        }
    }

    /**
     * Callbacks the host uses to scroll rows together, open stock detail, re-sort, and show or
     * hide its own copy of the pinned header.
     */
    public interface OnSyncListViewListener {
        /**
         * Gets the saved down event and every later event of a horizontal gesture that starts at
         * or below the column titles.
         */
        void onTouchEvent(MotionEvent event);

        void onStkDetail(JFHotStkVo vo);

        void onSortChange(int mCurrentSortMode);

        /**
         * Called on every row bind, with the row's HorizontalScrollView.
         */
        void onSyncScroll(HorizontalScrollView scrollView);

        /**
         * Called on every list scroll callback, true once both headers are off screen.
         */
        void onShowPinHead(boolean isShow);

        /**
         * Gets TYPE_STK for tab 0 and TYPE_EVENT otherwise.
         */
        void onTabSwitch(int id);
    }
}
