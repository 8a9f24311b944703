/*
 * Shows a user's past orders for a date range and account type in a RecyclerView whose rows scroll
 * sideways together with a header SyncScrollView. initView binds the views and wires the refresh,
 * sort and scroll listeners. initData then picks the date range and calls fetchEntrustSuccessHis,
 * so it needs the views bound first. A successful fetch numbers the rows, sorts them and hands
 * them to the adapter. Picking one end of the range moves the other end three months away and
 * fetches again. Touches arrive through a listener registered on the hosting BaseActivity, and a
 * GestureDetector decides whether each gesture is horizontal.
 */
package com.valbetor.trade.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.minigod.android.utils.ReqParamUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.trade.activity.TradInfoActivity;
import com.valbetor.trade.adapter.TradeHistoryAdapter2;
import com.valbetor.trade.http.TradeAPIConfig;
import com.valbetor.trade.vo.EF01100421VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradeHistoryFragment extends BaseFragment implements View.OnClickListener
{
    private View rootView;
    private EmptyTipsView hint;
    private JFRefreshLayout jfRefreshLayout;
    private RecyclerView recyclerView;
    private SyncScrollView scrollView;
    private TradeHistoryAdapter2 adapter;

    /**
     * Rows on screen. Each successful fetch replaces this list instead of appending to it, and
     * toggleSortOrder sorts it in place.
     */
    private List<EF01100421VO> entrustList = new ArrayList<>();
    /**
     * Request dates in DateTimeUtils.formatSimpleFullDate form, sent as startDate and endDate;
     * when hosted by TradInfoActivity they are taken from the arguments as they are.
     */
    private String currentStartDate;
    private String currentEndDate;
    private TextView start_data, end_data;
    private ImageView scrollLeft, scrollRight;
    /**
     * Date forms of the range, used to work out the three-month window when the user picks one
     * end; they must be set before either getDayOfTreeMonth method runs.
     */
    private Date currentStartDate_d;
    private Date currentEndDate_d;
    /**
     * The request asks for pageNum * 30 rows counted from the start, so page 3 asks for 90 rows
     * and the reply replaces the whole list.
     */
    private int pageNum = 1;
    private ScrollListView tradeList;
    private TextView timeStatus;
    private int count;

    private int mCurrentOrderColIndex = 3; //当前排序的列头数，初始为时间排序

    private View his_line;
    private TextView toDealHis;

    private boolean isNewPages;
    /**
     * Reads mCurrentOrderColIndex on every comparison, so flipping that field changes the order of
     * the next sort without building a new comparator.
     */
    private Comparator<EF01100421VO> entrust = (o1, o2) -> compareEntrust(o1, o2);

    /**
     * Read from the "fund_account_type" argument; it chooses the request's exchangeType and which
     * activity slot receives the touch listener.
     */
    private int currencyType;
    private boolean isSelectedStartDate;

    private OnSyncListViewListener onSyncListener;
    private boolean disableItemClick = true;
    private GestureDetector gd;

    private TimePickerView pvTime;

    /**
     * Copy of the last down event, replayed to the header scroll view once a gesture is judged
     * horizontal, so that scroll starts where the finger first landed.
     */
    private MotionEvent downEvent;

    /**
     * True until the first scroll or fling callback of a gesture has decided its direction; it is
     * set back to true on ACTION_UP.
     */
    private boolean firstTouch = true;

    /**
     * Set when the current gesture is judged horizontal; while it is true, events are forwarded to
     * the scroll view.
     */
    private boolean hScroll = false;

    /**
     * Records whether downEvent has been replayed for the current gesture, so it is sent once
     * only.
     */
    private boolean dispatch = false;

    private View date_layout;

    private View line2;

    /**
     * Zero means not yet measured; it is filled lazily on the first touch.
     */
    private float statusBarHeight = 0;
    /**
     * Receives each MotionEvent the activity passes on while this listener is registered, and
     * forwards horizontal gestures to the header scroll view.
     */
    private BaseActivity.MyTouchListener myTouchListener = new BaseActivity.MyTouchListener()
    {
        @Override
        public void onTouch(MotionEvent ev)
        {
            // The detector runs first, so onDown, onScroll and onFling update the gesture flags
            // before they are checked below.
            gd.onTouchEvent(ev);

            // The up event is forwarded while hScroll is still set, so the scroll view can end its
            // drag. The flags are cleared before the block below runs, so the up event is not sent
            // a second time.
            if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                firstTouch = true;
                if (hScroll && onSyncListener != null)
                {
                    onSyncListener.onTouchEvent(ev);
                }
                hScroll = false;
                dispatch = false;
            }

            // The top of the visible display frame is the status bar height; it is measured once,
            // after the window exists.
            if (statusBarHeight == 0)
            {
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                statusBarHeight = outRect.top;
            }

            // For a horizontal gesture, the saved down event is replayed first and then every
            // later event of the gesture follows, so the scroll view sees a complete touch
            // sequence.
            if (hScroll)
            {
                if (!dispatch)
                {
                    if (onSyncListener != null)
                    {
                        onSyncListener.onTouchEvent(downEvent);
                    }
                    dispatch = true;
                }

                if (onSyncListener != null)
                {
                    onSyncListener.onTouchEvent(ev);
                }
            }
        }
    };
    private View title_layout;


    @Override
    protected int getLayoutResource()
    {
        return R.layout.trade_history;
    }

    @Override
    protected void initData()
    {
        // Inside TradInfoActivity the range comes from the arguments and paging is on. Elsewhere
        // the range runs from the first of this month to now, paging is off and a footer linking
        // to the full history is added instead.
        if (getActivity() instanceof TradInfoActivity)
        {
            String start = getArguments().getString("startDate");
            String end = getArguments().getString("endDate");

            currentStartDate = start;
            currentEndDate = end;

            jfRefreshLayout.setEnableLoadMore(true);
            jfRefreshLayout.setEnableRefresh(true);
            isNewPages = true;
            start_data.setText(DateTimeUtils.formatDate(start, "yyyy-MM-dd"));
            end_data.setText(DateTimeUtils.formatDate(end, "yyyy-MM-dd"));
            toDealHis.setVisibility(View.GONE);
        }
        else
        {
            currentStartDate = DateTimeUtils.formatSimpleFullDate.format(getDayOfMonthOne());
            currentEndDate = DateTimeUtils.formatSimpleFullDate.format(System.currentTimeMillis());
            jfRefreshLayout.setEnableLoadMore(false);
            jfRefreshLayout.setEnableRefresh(false);
            // The footer is added 2000 ms later through UIUtils.postDelayed.
            UIUtils.postDelayed(() -> addFoot(), 2000);
        }

        // Read before the fetch below, because the request and the touch-slot choice both depend
        // on it.
        currencyType = getArguments().getInt("fund_account_type");

        fetchEntrustSuccessHis();

        toDealHis.setOnClickListener(v ->
        {
        });
    }

    /**
     * Parses a formatSimpleFullDate string. If parsing fails, as for "" or "-1", the result is the
     * current time. For "-1" it then goes back ten years, so getCalendar("-1") is now minus ten
     * years and getCalendar("") is now.
     */
    private Calendar getCalendar(String startDate)
    {
        SimpleDateFormat format = DateTimeUtils.formatSimpleFullDate;
        Date curDate = null;
        try
        {
            curDate = format.parse(startDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate == null ? new Date() : curDate);

        if (TextUtils.equals("-1", startDate))
        {
            calendar.add(Calendar.YEAR, -10);
        }

        return calendar;
    }

    /**
     * Footer row whose label opens TradInfoActivity with the range currently shown; mainColor
     * comes from the base fragment's theme.
     */
    private void addFoot()
    {
        View view = View.inflate(activity, R.layout.quo_more_footer, null);

        TextView foot = view.findViewById(R.id.tvMoreLabel);
        foot.setOnClickListener(this::openTradeInfo);
        foot.setText(R.string.quo_xlistview_footer_hint_normal);
        foot.setTextColor(mainColor);
        adapter.addFooterView(view);
    }

    /**
     * Passes the current request strings and currencyType, so the new screen queries the same
     * range and account type.
     */
    private void openTradeInfo(View v)
    {
        TradInfoActivity.startTradInfo(activity, "TradeHistoryFragment", currentStartDate, currentEndDate,
                currencyType);
    }

    /**
     * Keeps the current time of day and only moves the day to the 1st of the current month.
     */
    private Date getDayOfMonthOne()
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * Start plus three months, capped at now. A start five months ago gives two months ago. A
     * start one month ago would land two months ahead, so it is clamped to the current moment.
     * Calendar clamps the day to the length of the target month.
     */
    private Date getDayOfTreeMonthAfter()
    {
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentStartDate_d);
        ca.add(Calendar.MONTH, +3);  //+3为3个月后日期，-3为3个月前日期
        Date date = ca.getTime();
        if (date.getTime() > new Date().getTime())
        {
            date = new Date();
        }
        return date;
    }

    /**
     * End minus three months, with no lower bound.
     */
    private Date getDayOfTreeMonthBefor()
    {
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentEndDate_d);
        ca.add(Calendar.MONTH, -3); //+3为3个月后日期，-3为3个月前日期
        return ca.getTime();
    }

    /**
     * Column 2 sorts by status index and column 3 by the position the server returned. Any other
     * value returns 0, and because Collections.sort is stable the order is then left as it was.
     */
    private int compareEntrust(EF01100421VO o1, EF01100421VO o2)
    {
        int result = 0;
        switch (mCurrentOrderColIndex) //根据index来排序
        {
            case 2:
                result = setStatusCompare(o1, o2); //状态
                break;
            case 3:
                result = setTimeCompare(o1, o2); //时间排序
                break;
        }
        return result;
    }

    /**
     * Sets the Date fields to the first of this month and now, and shows them in
     * formatSimpleFullDate2. initData later overwrites the labels when the fragment is hosted in
     * TradInfoActivity.
     */
    private void initDateView(View view)
    {
        his_line.setVisibility(View.VISIBLE);
        start_data = view.findViewById(R.id.start_data);
        end_data = view.findViewById(R.id.end_data);

        start_data.setOnClickListener(this);
        end_data.setOnClickListener(this);

        currentStartDate_d = getDayOfMonthOne();
        currentEndDate_d = new Date();


        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(TradeHistoryFragment.this.currentStartDate_d));
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(System.currentTimeMillis()));

        date_layout = view.findViewById(R.id.date_layout);
        title_layout = view.findViewById(R.id.title_layout);
    }

    /**
     * Callback given to IpoUtils.selectDate for the start field.
     */
    private void onStartDatePicked(Date date, View view)
    {
        selectStartDate(date);
    }

    /**
     * Clears the selected state that onClick set, so the field's colour state list returns to
     * normal.
     */
    private void onStartDialogDismissed(DialogInterface dialog)
    {
        start_data.setSelected(false);
    }

    private void onEndDatePicked(Date date, View view)
    {
        selectEndDate(date);
    }

    private void onEndDialogDismissed(DialogInterface dialog)
    {
        end_data.setSelected(false);
    }

    /**
     * Builds the picker on first use and reuses it; each show resets it to today. The pick is
     * routed to the start or end handler by isSelectedStartDate.
     */
    private void selectDate()
    {
        if (pvTime == null)
        {
            pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    //选中事件回调
                    if (isSelectedStartDate)
                    {
                        selectStartDate(date);
                    }
                    else
                    {
                        selectEndDate(date);
                    }
                }
            })
                    .setOutSideCancelable(false)
                    .isCyclic(true)
                    .setCancelColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setCancelText(getString(R.string.tra_cancel))
                    .setSubmitText(getString(R.string.tra_ok))
                    .setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_w_color))
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
        }
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //选择结束日期
    private void selectEndDate(Date date)
    {
        // The end must be stored before getDayOfTreeMonthBefor runs, because that method reads
        // this field to place the start three months earlier.
        currentEndDate_d = date;
        currentStartDate_d = getDayOfTreeMonthBefor();
        // Labels use formatSimpleFullDate2 and request strings use formatSimpleFullDate, both
        // taken from the same Date, so they stay consistent.
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(date);
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentStartDate_d));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(currentStartDate_d);

        fetchEntrustSuccessHis();
    }

    /**
     * 选择开始日期
     */
    private void selectStartDate(Date date)
    {
        currentStartDate_d = date;
        currentEndDate_d = getDayOfTreeMonthAfter();
        start_data.setText(DateTimeUtils.formatSimpleFullDate2.format(date));
        currentStartDate = DateTimeUtils.formatSimpleFullDate.format(date);
        end_data.setText(DateTimeUtils.formatSimpleFullDate2.format(currentEndDate_d));
        currentEndDate = DateTimeUtils.formatSimpleFullDate.format(currentEndDate_d);

        fetchEntrustSuccessHis();
    }

    /**
     * Ascending by the row's status sort index.
     */
    private int setStatusCompare(EF01100421VO o1, EF01100421VO o2)
    {
        return Double.compare(o1.getSortStatusIndex(), o2.getSortStatusIndex());
    }

    /**
     * Ascending by sortIndex. fetchEntrustSuccessHis sets it to each row's position in the reply,
     * so this sort restores the server's order.
     */
    private int setTimeCompare(EF01100421VO o1, EF01100421VO o2)
    {
        return Double.compare(o1.getSortIndex(), o2.getSortIndex());
    }

    /**
     * Passes only the count to a parent TradeHkFragment, with -1 for its other three values; any
     * other parent is left untouched.
     */
    private void updateTitle(int count)
    {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TradeHkFragment)
        {
            ((TradeHkFragment) parentFragment).updateTradeTitle(-1, -1, -1, count);
        }
    }

    @Override
    protected void initView(View root)
    {
        rootView = root;
        tradeList = root.findViewById(R.id.lv);
        his_line = root.findViewById(R.id.his_line);
        hint = root.findViewById(R.id.hint);
        line2 = root.findViewById(R.id.line2);

        recyclerView = root.findViewById(R.id.rec_trad_list);
        scrollView = root.findViewById(R.id.scroll_view);
        scrollLeft = root.findViewById(R.id.scroll_left);
        scrollRight = root.findViewById(R.id.scroll_right);

        toDealHis = root.findViewById(R.id.tv_to_deal_his);
        //刷新控件
        jfRefreshLayout = root.findViewById(R.id.refresh_layout);
        timeStatus = root.findViewById(R.id.stock_title1);

        // Tapping the time header switches between the two sort columns.
        timeStatus.setOnClickListener(v -> toggleSortOrder(v));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.setNestedScrollingEnabled(false);

        // Must be set before the adapter is built below, because the adapter receives
        // onSyncListener at construction.
        setOnSyncListViewListener(new OnSyncListViewListener()
        {
            @Override
            public void onSyncScroll(HorizontalScrollView scrollView)
            {
                // Each row's HorizontalScrollView joins the header SyncScrollView, and
                // notifyScrollSync aligns it with the current offset.
                TradeHistoryFragment.this.scrollView.addView(scrollView);
                TradeHistoryFragment.this.scrollView.notifyScrollSync();
            }

            @Override
            public void onTouchEvent(MotionEvent ev)
            {
                // Here scrollView is the fragment's SyncScrollView field; touches forwarded by
                // myTouchListener drive it directly.
                if (scrollView != null && ev != null)
                {
                    scrollView.onTouchEvent(ev);
                }
            }
        });

        // At each edge, and between them, the left and right arrows switch between two themed
        // drawables.
        scrollView.setListener(new SyncScrollView.OnScrollPositionListener()
        {
            @Override
            public void onScrollLeftEdge()
            {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollRightEdge()
            {
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right_2, IpoUtils.getTheme(themeManager)));
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
            }

            @Override
            public void onScrollNotEdge()
            {
                scrollLeft.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_left_2, IpoUtils.getTheme(themeManager)));
                scrollRight.setImageDrawable(themeManager.getThemeDrawable(activity, R.attr.ipo_scroll_arr_right, IpoUtils.getTheme(themeManager)));
            }
        });

        adapter = new TradeHistoryAdapter2(entrustList, activity, onSyncListener);
        recyclerView.setAdapter(adapter);

        gd = new GestureDetector(activity, new InnerGestureListener());


        initDateView(root);

        // Refresh goes back to page 1; load more asks for one more page of 30 rows.
        jfRefreshLayout.setOnRefreshListener(refreshLayout -> refreshHistory(refreshLayout));
        jfRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreHistory(refreshLayout));
    }

    private void refreshHistory(RefreshLayout refreshlayout)
    {
        pageNum = 1;
        fetchEntrustSuccessHis();
    }

    private void loadMoreHistory(RefreshLayout refreshlayout)
    {
        pageNum++;
        fetchEntrustSuccessHis();
    }

    @Override
    public void onClick(View v)
    {
        // Both branches pass ten-years-ago and now in the same two bound positions of
        // IpoUtils.selectDate, even though the local variable names are swapped between them.
        Calendar lastMonth = null;
        Calendar selectedDate = null;
        Calendar nextMonth = null;
        int id = v.getId();
        if (id == R.id.start_data)
        {
            // The field stays selected while its dialog is open; the dismiss callback clears it.
            start_data.setSelected(true);

            lastMonth = getCalendar("");

            selectedDate = getCalendar(currentStartDate);

            nextMonth = getCalendar("-1");

            IpoUtils.selectDate(activity, selectedDate, nextMonth, lastMonth, (date, view) -> TradeHistoryFragment.this
                    .onStartDatePicked(date, view), dialog -> TradeHistoryFragment.this.onStartDialogDismissed(dialog));
        }
        else if (id == R.id.end_data)
        {
            end_data.setSelected(true);

            lastMonth = getCalendar("-1");

            selectedDate = getCalendar(currentEndDate);

            nextMonth = getCalendar("");

            IpoUtils.selectDate(activity, selectedDate, lastMonth, nextMonth, (date, view) -> TradeHistoryFragment.this
                    .onEndDatePicked(date, view), dialog -> TradeHistoryFragment.this.onEndDialogDismissed(dialog));
        }
    }

    /**
     * Keeps the touch listener registered only while the fragment is visible among sibling
     * fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (hidden)
        {
            unRegisterTouch();
        }
        else
        {
            registerTouch();
        }
    }

    /**
     * Inside TradInfoActivity the touch listener follows the resume and pause cycle; under other
     * hosts onHiddenChanged handles it.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (getActivity() instanceof TradInfoActivity)
        {
            unRegisterTouch();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (getActivity() instanceof TradInfoActivity)
        {
            registerTouch();
        }
    }

    /**
     * Flips between column 2 and column 3, re-sorts the current rows in place and redraws them.
     */
    private void toggleSortOrder(View code)
    {
        mCurrentOrderColIndex = (mCurrentOrderColIndex == 2) ? 3 : 2;
        Collections.sort(entrustList, entrust);
        adapter.notifyDataSetChanged();
    }

    /**
     * Switches the account type and fetches again with the current range and page.
     */
    public void refresh(int currencyType)
    {
        this.currencyType = currencyType;
        fetchEntrustSuccessHis();
    }

    public void fetchEntrustSuccessHis()
    {
        // Builds the request from the session, device id, fund account, date range and trade
        // account held by STKUserInfoManager.
        JSONObject reqParam = new JSONObject();

        ReqParamUtils.putValue(reqParam, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(reqParam, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(reqParam, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());

        ReqParamUtils.putValue(reqParam, "startDate", currentStartDate);
        ReqParamUtils.putValue(reqParam, "endDate", currentEndDate);
        ReqParamUtils.putValue(reqParam, "tradeAccount", STKUserInfoManager.getUserInfo(activity).getTrdAccount());

        // currencyType 2, 1 and 0 each send their own exchangeType; any other value sends none.
        if (currencyType == 2)
        {
            ReqParamUtils.putValue(reqParam, "exchangeType", "K");
        }
        else if (currencyType == 1)
        {
            ReqParamUtils.putValue(reqParam, "exchangeType", "P");
        }
        else if (currencyType == 0)
        {
            ReqParamUtils.putValue(reqParam, "exchangeType", "tv");
        }
        // Cumulative size. For example, pageNum 2 asks for 60 rows, so the reply covers pages 1
        // and 2 together.
        ReqParamUtils.putValue(reqParam, "requestNum", pageNum * 30);

        reqParam = ReqParamUtils.getReqTradeParam(reqParam, "TRADE_PARAM_KEY_PLACEHOLDER");


        HttpServer.getInstance().post(TradeAPIConfig.getTradeApiUrl("/fund_api/get_history_orders"),
                reqParam, new HttpTradeResponseListener<String>()
                {
                    @Override
                    public void onErrorCode(ApiException errorCode)
                    {
                        // A transport failure only stops the refresh and load-more spinners, and
                        // the current rows stay on screen.
                        jfRefreshLayout.finishRefresh();
                        jfRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onErrorId(String errorNo, String errorInfo)
                    {
                        // Error 1006 opens the app-wide session-invalid dialog; any other error
                        // shows its message in the hint view in place of the list.
                        if (String.valueOf(1006).equals(errorNo))
                        {
                            BaseApplication.getAppContext().showSessionInvalidDialog(errorInfo, 1006);
                        }
                        else
                        {
                            hint.setVisibility(View.VISIBLE);
                            hint.setContent(errorInfo);
                            recyclerView.setVisibility(View.GONE);
                            jfRefreshLayout.finishRefresh();
                            jfRefreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onSuccess(String object)
                    {
                        // Spinners are stopped first, so every branch below, the exception path
                        // included, leaves the layout idle.
                        jfRefreshLayout.finishRefresh();
                        jfRefreshLayout.finishLoadMore();
                        try
                        {
                            ResultTrade<List<EF01100421VO>> result = GsonManager.getInstance().fromJson(object.toString(), new TypeToken<ResultTrade<List<EF01100421VO>>>()
                            {
                            }.getType());
                            // Only code "0" counts as success; other codes go to
                            // onErrorId(activity, result).
                            if("0".equals(result.getCode())){
                                if(result != null && result.getResult() != null){
                                    entrustList = result.getResult();
                                    // An empty first page shows the "no data" hint.
                                    if (pageNum == 1 && (entrustList == null || entrustList.size() == 0))
                                    {
                                        //显示空的UI
                                        hint.setVisibility(View.VISIBLE);
                                        hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                    else if (pageNum != 1 && (entrustList == null || entrustList.size() == 0))
                                    {
                                        // An empty later page undoes the increment made by
                                        // loadMoreHistory, so the next load-more asks for the same
                                        // size again.
                                        pageNum--;
                                    }
                                    else
                                    {
                                        hint.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    if (entrustList != null && entrustList.size() > 0)
                                    {
                                        // Each row's index in the reply is recorded before
                                        // sorting, so the time column can return to server order
                                        // later.
                                        for (int i = 0; i < entrustList.size(); i++)
                                        {
                                            EF01100421VO vo = entrustList.get(i);
                                            vo.setSortIndex(i);
                                        }
                                        // Sorts by the active column, so a fetch keeps the sort
                                        // the user chose.
                                        Collections.sort(entrustList, entrust);
                                        adapter.setData(entrustList);
                                    }
                                }else{
                                    hint.setVisibility(View.VISIBLE);
                                    hint.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }else{
                                onErrorId(activity,result);
                            }
                        }
                        catch (Exception e)
                        {
                            // Parse failures are only logged, and the list and hint keep their
                            // earlier state.
                            e.printStackTrace();
                        }


                    }
                });

    }

    public void setOnSyncListViewListener(OnSyncListViewListener listener)
    {
        this.onSyncListener = listener;
    }

    /**
     * Picks one of four activity slots, from the host (TradInfoActivity or another) and from
     * currencyType (2 or any other value).
     */
    public void registerTouch()
    {
        if (getActivity() != null)
        {
            if (getActivity() instanceof TradInfoActivity)
            {
                if (currencyType == 2)
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisHK2(myTouchListener);
                }
                else
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisUS2(myTouchListener);
                }
            }
            else
            {
                if (currencyType == 2)
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisHK(myTouchListener);
                }
                else
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisUS(myTouchListener);
                }
            }
        }
    }

    /**
     * Clears the slot chosen from the current currencyType, so that value must match the one used
     * at registerTouch for the right slot to be cleared.
     */
    public void unRegisterTouch()
    {
        if (getActivity() != null)
        {
            if (getActivity() == null)
            {
                return;
            }
            if (getActivity() instanceof TradInfoActivity)
            {
                if (currencyType == 2)
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisHK2(null);
                }
                else
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisUS2(null);
                }
            }
            else
            {
                if (currencyType == 2)
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisHK(null);
                }
                else
                {
                    ((BaseActivity) getActivity()).registerMyTouchListenerHisUS(null);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void updateTheme()
    {
        super.updateTheme();

        // Plain colours are set first. The colour state lists applied further down override the
        // date labels' text colour.
        date_layout.setBackgroundColor(foregroundColor);
        title_layout.setBackgroundColor(titleBg);

        hint.setBackgroundColor(foregroundColor);
        rootView.setBackgroundColor(bgColor);

        hint.updateTheme(themeManager);

        his_line.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);

        themeManager.getThemeValueResId(activity, R.attr.quo_select_date_bg, QuoUtils.getTheme(themeManager));

        ((TextView) rootView.findViewById(R.id.start_data_title)).setTextColor(subColor);
        start_data.setTextColor(titleColor);

        ((TextView) rootView.findViewById(R.id.end_data_title)).setTextColor(subColor);
        end_data.setTextColor(titleColor);


        toDealHis.setTextColor(titleColor);
        toDealHis.setBackgroundColor(foregroundColor);


        timeStatus.setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.stock_title2)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.stock_title3)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.stock_title4)).setTextColor(subColor);
        ((TextView) rootView.findViewById(R.id.stock_title5)).setTextColor(subColor);

        // The time header shows the sort-down icon from the common theme attributes.
        timeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.com_ic_sort_down, UIUtils.getTheme(themeManager)), 0);

        if (adapter != null)
        {
            adapter.updateTheme();
        }

        toDealHis.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);

        // Applied after titleColor, so this state list wins; the selected state set in onClick
        // shows its own colour while a picker is open.
        ColorStateList colors = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        start_data.setTextColor(colors);

        end_data.setTextColor(colors);

        start_data.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(
                activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);
        end_data.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager.getThemeDrawable(
                activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(themeManager)), null);

        int line = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        rootView.findViewById(R.id.line_1111).setBackgroundColor(line);

    }

    /**
     * The adapter reports each row's HorizontalScrollView through onSyncScroll, and
     * myTouchListener uses onTouchEvent to drive the header scroll view.
     */
    public interface OnSyncListViewListener
    {
        void onSyncScroll(HorizontalScrollView scrollView);


        void onTouchEvent(MotionEvent ev);
    }

    /**
     * Sets the gesture flags that myTouchListener reads. Only the first scroll or fling of a
     * gesture decides whether it is horizontal.
     */
    class InnerGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            disableItemClick = true;
            // MotionEvent.obtain makes a copy, because the event passed in is recycled once
            // dispatch ends.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {

            // Compares velocities. For example, velocityX -900 and velocityY 200 mark the gesture
            // horizontal.
            if (firstTouch)
            {
                firstTouch = false;
                //左右滑动
                if (Math.abs(velocityX) > Math.abs(velocityY))
                {
                    hScroll = true;
                }
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Compares distances on the first scroll only. A distanceX of 12 against a distanceY
            // of 5 marks the gesture horizontal; later scrolls cannot change the decision until
            // ACTION_UP resets firstTouch.
            if (firstTouch)
            {
                firstTouch = false;
                //左右滑动
                if (Math.abs(distanceX) > Math.abs(distanceY))
                {
                    hScroll = true;
                }
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            disableItemClick = false;
            return false;
        }
    }

}
