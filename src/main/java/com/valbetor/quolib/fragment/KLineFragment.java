/*
 * Shows a stock's intraday, five-day, period candlestick and minute-line charts in one chart view,
 * together with a moving-average header, a floating detail panel that follows touch and, for some
 * markets, a live trade list. Tab positions double as chart kind codes. Selecting a tab calls
 * loadData, which configures the chart view, records the kind in chatType, marks a request as
 * pending and asks KLinePresenter for data. The presenter answers through the IKLineView
 * callbacks, and each callback drops data for a tab that is no longer current before it draws. The
 * minute interval is picked from a popup and stored in mLineType, which also feeds the push
 * function IDs and the enlarged-chart request, while EventBus events for stock status and support
 * changes trigger reloads through the same paths.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockBigCharActivity;
import com.valbetor.quolib.activity.TradeListActivity;
import com.valbetor.quolib.adapter.FiveDayScaleAdapter;
import com.valbetor.quolib.adapter.KScaleAdapter;
import com.valbetor.quolib.adapter.MinLineKScaleAdapter;
import com.valbetor.quolib.adapter.OneDayScaleAdapter;
import com.valbetor.quolib.adapter.TradeListAdapter;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.event.SupportEvent;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.SubChartType;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.quolib.widget.vo.TabEntity;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * K线详情
 */
public class KLineFragment extends BaseFragment implements IKLineView, IObtainFunctionID {
    /**
     * Chart kinds. loadData receives tabLayout.getCurrentTab() directly, so these values also
     * serve as tab positions, in the order of the quo_kline_tabs string array.
     */
    public static final int TYPE_ONE_DAY = 0;
    public static final int TYPE_FIVE_DAY = 1;
    public static final int TYPE_K_DAY = 2;
    public static final int TYPE_K_WEEK = 3;
    public static final int TYPE_K_MONTH = 4;
    public static final int TYPE_K_SEASON = 5;
    public static final int TYPE_K_YEAR = 6;
    public static final int TYPE_M_LINE = 7;
    /**
     * Value of the "fromwhere" argument that skips the initial chart load and the enlarged-chart
     * jump, and hides the link to the full trade list.
     */
    public static final int IN_TRADE_PAGE = 101;
    /**
     * Minute intervals stored in mLineType. They form a separate code space from the chart kinds,
     * and their order matches the popup options, which receive mLineType as the current index.
     */
    public static final int TYPE_M_LINE_1 = 0;
    public static final int TYPE_M_LINE_5 = 1;
    public static final int TYPE_M_LINE_15 = 2;
    public static final int TYPE_M_LINE_30 = 3;
    public static final int TYPE_M_LINE_60 = 4;
    private View bottom_margin_view;
    private CommonTabLayout tabLayout;
    private FloatingChartView floatChart;
    private RelativeLayout float_container;
    /**
     * Kind of chart currently loaded. loadData or a minute-line choice sets it, and the touch,
     * reload and title logic reads it; an unknown type leaves it at -1.
     */
    private int chatType = TYPE_ONE_DAY;
    private KScaleAdapter mKScaleAdapter;
    /**
     * Last candlestick data drawn, kept so that support and model updates can redraw without a new
     * request.
     */
    private KLineDataEntity entity;
    private ViewSwitcher mSwitch;
    private TextView mMA5, mMA10, mMA20;
    private LinearLayout mMALayout;
    private SimpleQuotationChartView mSqc;
    private TextView mLoading;
    private JFStockVo stockVo;
    private KLinePresenter kLinePresenter;
    private OneDayScaleAdapter mOneDayScaleAdapter;
    private FiveDayScaleAdapter mFiveDayScaleAdapter;
    private View tab_bottom_line;
    private String kLineType;
    private int fromWhere;
    /**
     * True from the moment a request is sent until onSuccess or onFailed runs; while it is set,
     * the update callbacks leave the switcher on its loading child.
     */
    private boolean isRequestting;
    private boolean isNeedReRequest;
    /**
     * Guards onStockChartEvent so that the status 11/12 handling runs only once per fragment
     * instance.
     */
    private boolean isInitAnPan;

    /**
     * Popup choice for the 30-minute line. It sets requestMLine so that the dismiss handler keeps
     * the minute tab selected instead of reverting it.
     */
    private void setMinuteLine30(View anchorView) {
        requestMLine = true;
        mLineType = TYPE_M_LINE_30;
        chatType = TYPE_M_LINE;
        resetCharView();
        loadMLineData();
    }

    /**
     * Hides the floating panel and clears its values, the same steps taken when the cross line is
     * dismissed.
     */
    public void goneWindow() {
        floatChart.setVisibility(View.GONE);
        floatChart.resetValues();
    }

    /**
     * Set by a minute-line choice; resetTab reads and clears it when the popup closes.
     */
    private boolean requestMLine;
    /**
     * Chart kind in use when the minute popup opened; the tab goes back to it if the popup closes
     * without a choice.
     */
    private int oldChatType = TYPE_ONE_DAY;
    // 分钟线类型（1分、5分...），也用于获取推送功能ID
    private int mLineType = -1;
    /**
     * Fills the floating panel and the MA header while the cross line is dragged over the chart.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int firstVisibleCandle, int lastVisibleCandle, float x, float y) {
        }

        @Override
        public void onCrossLineMove(int firstVisibleCandle, int lastVisibleCandle, float x, float y) {
            // Reference close for the change values: the previous close for one-day charts and the
            // presenter's pre-five-day price for five-day charts. It stays 0 for candle charts,
            // where it is not passed on.
            double close = 0;
            if (chatType == TYPE_ONE_DAY) {
                close = JFUtils.parseDouble(kLinePresenter.getOneDay().getYesterdayClose());
            } else if (chatType == TYPE_FIVE_DAY) {
                close = kLinePresenter.getFiveDayBeforePrice();
            }
            if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
                // Time-sharing charts look up the point at firstVisibleCandle. A null item leaves
                // the panel values unchanged, but the panel is still repositioned.
                TimeSharingItem timeSharingItem = kLinePresenter.getTimeSharingByIndex(firstVisibleCandle);
                if (timeSharingItem != null) {
                    floatChart.setMinutData(timeSharingItem, close);
                }
            } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH || chatType == TYPE_M_LINE
                    || chatType == TYPE_K_SEASON || chatType == TYPE_K_YEAR) {
                // Candle charts look up the entry at the sum of both indexes; the map supplies the
                // candle fields plus the ma5, ma10 and ma20 strings.
                Map<String, String> map = kLinePresenter.getCandleByIndex(firstVisibleCandle + lastVisibleCandle);
                if (map != null) {
                    if ((chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH
                            || chatType == TYPE_K_YEAR || chatType == TYPE_K_SEASON)) {
                        // "date" holds epoch milliseconds, and Long.parseLong throws if the entry
                        // is absent or not numeric. Day-based kinds show a date, while minute
                        // lines show a clock time.
                        floatChart.setDayData(map, DateTimeUtils.dateToString(Long.parseLong(map.get("date")), "yyyy/MM/dd"));
                    } else {
                        floatChart.setDayData(map, DateTimeUtils.dateToString(Long.parseLong(map.get("date")), "HH:mm"));
                    }
                    // While the cross line moves, the MA header shows the values at the touched
                    // candle with three decimals.
                    mMA5.setText("MA5: " + NumberUtils.format(map.get("ma5"), 3, true));
                    mMA10.setText("MA10: " + NumberUtils.format(map.get("ma10"), 3, true));
                    mMA20.setText("MA20: " + NumberUtils.format(map.get("ma20"), 3, true));
                }
            }
            // Moves the panel to the side away from the touch point.
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDismiss() {
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
        }
    };
    /**
     * K线图点击处理
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {
        // A chart tap opens the enlarged chart page unless the fragment sits inside the trade
        // page.
        @Override
        public void onChartClick() {
            if (fromWhere == IN_TRADE_PAGE) {
                return; // 交易页面K线 不跳转放大页面
            }
            // For Hong Kong stocks on a minute line, the interval is added to the kind so the
            // enlarged page opens the same interval. For example, TYPE_M_LINE 7 plus
            // TYPE_M_LINE_15 2 gives 9. Everywhere else the bare kind is sent.
            int clickType = chatType;
            if (mLineType != -1 && MarketUtils.isStockHk(stockVo.getStkType())) {
                clickType = chatType + mLineType;
            }
            StockBigCharActivity.start(activity, stockVo, clickType);
        }

        @Override
        public void crossLineShow(int firstVisibleCandle) {
            // Titles are set before the panel is shown because they depend on the current chart
            // kind and on isIndex.
            setFloatChartTitle();
            floatChart.setVisibility(View.VISIBLE);
        }
    };
    private RecyclerView trade_list;
    private LinearLayout trade_list_area;
    private TextView trade_list_more;

    @Override
    protected void initData() {
        // The presenter and the scale adapters need stockVo, which initView reads from the
        // arguments, so this must run after initView.
        kLinePresenter = new KLinePresenter(activity, this, stockVo);
        mKScaleAdapter = new KScaleAdapter(stockVo.getStkType(), kLinePresenter);
        minLineKScaleAdapter = new MinLineKScaleAdapter(stockVo.getStkType(), kLinePresenter);
        if (fromWhere != IN_TRADE_PAGE) { // 非交易页面过来的
            // Loads the tab that initView selected (from the "klineType" argument, otherwise the
            // default tab) with isReLoad false.
            loadData(tabLayout.getCurrentTab(), false, false);

            if (isTradeListEnable()) {
                kLinePresenter.fetchTradeListData(activity);
            }
        }
        // These two calls run in every case, including on the trade page where chart loading is
        // skipped. viewShow is paired with viewHide in onDestroyView.
        kLinePresenter.loadHandicapDataClose();
        kLinePresenter.viewShow(activity);
    }

    /**
     * 是否显示交易列表
     *
     * @return true, 加载
     */
    private boolean isTradeListEnable() {
        // Hong Kong stocks, CBBC/warrants and derivatives show the list when the status is 11 or
        // 12, and otherwise only with the user's HK live flag. US stocks need the US live flag, A
        // shares always show it, and other types never do.
        if (MarketUtils.isStockHk(stockVo.getStkType()) || MarketUtils.isCBBCWarrantHk(stockVo.getStkType())
                || MarketUtils.isHkDerivative(stockVo.getStkType())) {
            if (11 == stockVo.getStatus() || 12 == stockVo.getStatus()) {
                return true;
            }
            return STKUserInfoManager.isHkLive(activity);
        } else if (MarketUtils.isStockUs(stockVo.getStkType())) {
            return STKUserInfoManager.isUSLive(activity);
        } else if (MarketUtils.isStockA(stockVo.getStkType())) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_kline;
    }

    @Override
    public List<Integer> obtainFunctionID() {
        // Push function IDs: two fixed values around one that the presenter derives from
        // mLineType, which is -1 whenever no minute line is active.
        List<Integer> data = new ArrayList<>();
        data.add(4);
        data.add(kLinePresenter.getBrokerMinLineFunId(mLineType));
        data.add(97);
        return data;
    }

    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;
        isNeedReRequest = true;
        // The argument must hold a JFStockVo, because every later step reads from it.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        kLineType = getArguments().getString("klineType", "");
        // Defaults to 0 when absent, and 0 is not IN_TRADE_PAGE.
        fromWhere = getArguments().getInt("fromwhere", 0);
        mSqc = (SimpleQuotationChartView) rootView.findViewById(R.id.chart_view);
        mSwitch = (ViewSwitcher) rootView.findViewById(R.id.switch_view);
        bottom_margin_view = rootView.findViewById(R.id.bottom_margin_view);
        tab_bottom_line = rootView.findViewById(R.id.tab_bottom_line);
        floatChart = (FloatingChartView) rootView.findViewById(R.id.float_chart);
        float_container = (RelativeLayout) rootView.findViewById(R.id.float_container);
        mMALayout = (LinearLayout) rootView.findViewById(R.id.ma_area);
        mMA5 = (TextView) rootView.findViewById(R.id.tvMa5);
        mMA10 = (TextView) rootView.findViewById(R.id.tvMa10);
        mMA20 = (TextView) rootView.findViewById(R.id.tvMa20);
        mLoading = (TextView) rootView.findViewById(R.id.tvLoading);
        // The loading text is clickable only after a failure, so a tap retries through
        // reloadOnClick.
        mLoading.setOnClickListener(v -> reloadOnClick(v));
        // Chart view setup: five main and two sub latitude lines, touch and drag-zoom enabled, and
        // the two listeners above attached.
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setIndicatorCornerRadius(2);
        initTabs();
        // A non-empty "klineType" preselects a tab: "D" picks day candles and any other value
        // picks week candles. This happens before initData loads the current tab.
        if (!JFUtils.isEmpty(kLineType)) {
            if (TextUtils.equals(kLineType, "D")) {
                tabLayout.setCurrentTab(TYPE_K_DAY);
            } else {
                tabLayout.setCurrentTab(TYPE_K_WEEK);
            }
        }
        trade_list_area = (LinearLayout) rootView.findViewById(R.id.trade_list_area);
        trade_list = (RecyclerView) rootView.findViewById(R.id.trade_list);
        trade_list_more = (TextView) rootView.findViewById(R.id.trade_list_more);
        trade_list_more.setOnClickListener(v -> openTradeList(v));
        // On the trade page the link to the full trade list is hidden.
        if (fromWhere == IN_TRADE_PAGE) {
            trade_list_more.setVisibility(View.GONE);
        }
        mOneDayScaleAdapter = new OneDayScaleAdapter(stockVo.getStkType());
        mFiveDayScaleAdapter = new FiveDayScaleAdapter(stockVo.getStkType());
        // The trade list adapter is created here, before any presenter callback can fill it.
        tradeListAdapter = new TradeListAdapter(activity, R.layout.quo_trade_list_item, stockVo.getStkType());
        trade_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        trade_list.setAdapter(tradeListAdapter);

        root_view = rootView.findViewById(R.id.root_view);
    }

    private void initTabs() {
        // Every tab uses the same drawable for both states; the tab order follows the string
        // array, matching the TYPE_ constants.
        List<String> tabNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.quo_kline_tabs)));
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String name : tabNames) {
            tabEntities.add(new TabEntity(name, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(onTabSelectListener);
    }

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Selecting a tab reloads with isReLoad true; the position argument is ignored in
            // favour of getCurrentTab.
            loadData(tabLayout.getCurrentTab(), false, true);
        }

        @Override
        public void onTabReselect(int position) {
            // Reselecting the minute tab reopens the interval popup; reselecting any other tab
            // does nothing.
            if (tabLayout.getCurrentTab() == TYPE_M_LINE) {
                loadData(TYPE_M_LINE, false, true);

            }
        }
    };

    @Override
    public void refresh(boolean anim) {
        // Switcher child 0 is shown while new data loads.
        mSwitch.setDisplayedChild(0);
        kLinePresenter.findMarkupLine(stockVo.getAssetId());
        kLinePresenter.findSupportPos(stockVo.getAssetId());
        // The support overlay stays cleared until updateSupport delivers the result of
        // findSupportPos.
        mSqc.setSupportPosVo(null);
        // A minute line refetches its current interval directly rather than reopening the popup.
        // Other kinds reload the current tab, plus the trade list when it applies.
        if (chatType == TYPE_M_LINE) {
            loadMLineData();
        } else {
            loadData(tabLayout.getCurrentTab(), true, anim);
            if (isTradeListEnable())
                kLinePresenter.fetchTradeListData(activity);
        }
    }

    public void reLoadData(JFStockVo stockVo) {
        // Swaps the stock being shown. The presenter follows when it exists, and old trades are
        // dropped before the full refresh.
        this.stockVo = stockVo;
        if (kLinePresenter != null)
            kLinePresenter.setStockVo(stockVo);
        if (tradeListAdapter != null) {
            tradeListAdapter.setNewData(null);
        }
        refresh(true);
    }


    @Override
    public void onSuccess(int tag) {
        isRequestting = false;
        // Presenter callbacks may arrive after the fragment is detached. The flag is cleared
        // first, but views and resources are touched only while the fragment is added.
        if (!isAdded()) return;
        mLoading.setClickable(false);
    }

    @Override
    public void onFailed(int tag, String errMsg) {
        isRequestting = false;
        if (!isAdded()) return;
        mLoading.setText(getString(R.string.quo_load_error));
        // 错误重试
        mLoading.setClickable(true);
        // Tag 1006 also raises the application's session-invalid dialog with the server message.
        if (tag == 1006) {
            BaseApplication.getAppContext().showSessionInvalidDialog(errMsg, tag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChartEvent(StockChartEvent event) {
        // Only statuses 11 and 12 are handled. The half-day flag and the status are copied onto
        // stockVo so that loadData, updateOneDayView and isTradeListEnable see them.
        if (event.getStockStatue() == 11 || event.getStockStatue() == 12) {
            if(isInitAnPan){
                return;
            }
            isInitAnPan = true;
            if (tradeListAdapter != null) {
                // Redraws the existing rows under the new status.
                tradeListAdapter.notifyDataSetChanged();
            }
            stockVo.setHalfDay(event.getIsHalfDay());
            stockVo.setStatus(event.getStockStatue());
            // Reloads the one-day view when it is shown, because the dark-pool one-day chart uses
            // its own chart type.
            if (tabLayout.getCurrentTab() == TYPE_ONE_DAY) {
                loadData(TYPE_ONE_DAY, false, false); // 暗盘状态下重新请求
            }
            // Trades are refetched whatever tab is current.
            kLinePresenter.fetchTradeListData(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(SupportEvent event){
        // Any support change reloads the whole view, once both the presenter and the stock exist.
        if (kLinePresenter != null && stockVo != null) {
            refresh(true);
        }
    }

    /**
     * Configures the chart view for type and requests its data. isResetSelect matters only for the
     * minute tab: true refetches the current interval and false opens the interval popup. isReLoad
     * is forwarded only to the one-day request.
     */
    private void loadData(int type, boolean isResetSelect, boolean isReLoad) {
        // Retry is disabled while a new request runs.
        mLoading.setClickable(false);
        switch (type) {
            case TYPE_ONE_DAY:
                mLoading.setText(R.string.loading);
                // Time-sharing charts turn drag-zoom off, and the candle cases turn it back on.
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                // Leaving the minute line resets mLineType to -1, which changes obtainFunctionID
                // and the enlarged-chart click.
                mLineType = -1;
                isRequestting = true;
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.INVISIBLE);
                // Hong Kong one-day charts switch to a separate chart type when the status is 11
                // or 12.
                if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
                    if (stockVo.getStatus() == 11 || stockVo.getStatus() == 12) {
                        mSqc.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
                    } else {
                        mSqc.setGlobalChartType(ChartType.HK_ONE_DAY);
                    }
                } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY);
                } else {
                    mSqc.setGlobalChartType(ChartType.ONE_DAY);
                }
                // The trade list area is opened only on the one-day chart; every other kind closes
                // it.
                if (isTradeListEnable()) {
                    resetTradeListView(true);
                } else {
                    resetTradeListView(false);
                }
                // chatType is set before the fetch so that callbacks and touch handling see the
                // new kind.
                chatType = TYPE_ONE_DAY;
                kLinePresenter.fetchOneDayQuotation(activity, isReLoad);
                break;
            case TYPE_FIVE_DAY:
                mLoading.setText(R.string.loading);
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.INVISIBLE);
                if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                }
                chatType = TYPE_FIVE_DAY;
                kLinePresenter.fetchFiveDayQuotation(activity);
                break;
            case TYPE_K_DAY:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                // Each candle kind requests as many bars as the point count of its small chart
                // type.
                ChartType chartType = ChartType.K_DAY_SMALL;
                mSqc.setGlobalChartType(chartType);
                chatType = TYPE_K_DAY;
                kLinePresenter.fetchKDayQuotation(activity, chartType.getPointNum());
                break;
            case TYPE_K_WEEK:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                chartType = ChartType.K_WEEK_SMALL;
                mSqc.setGlobalChartType(chartType);
                chatType = TYPE_K_WEEK;
                kLinePresenter.fetchKWeekQuotation(activity, chartType.getPointNum());
                break;
            case TYPE_K_MONTH:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                chartType = ChartType.K_MONTH_SMALL;
                mSqc.setGlobalChartType(chartType);
                chatType = TYPE_K_MONTH;
                kLinePresenter.fetchKMonthQuotation(activity, chartType.getPointNum());
                break;
            case TYPE_K_SEASON:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                chartType = ChartType.K_SEASON_SMALL;
                mSqc.setGlobalChartType(chartType);
                chatType = TYPE_K_SEASON;
                // Season and year candles reuse the month request with an extra period argument.
                kLinePresenter.fetchKMonthQuotation(activity, chartType.getPointNum(), "Q");
                break;
            case TYPE_K_YEAR:
                mLoading.setText(R.string.loading);
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                mLineType = -1;
                isRequestting = true;
                resetTradeListView(false);
                mSwitch.setDisplayedChild(0);
                mMALayout.setVisibility(View.VISIBLE);
                chartType = ChartType.K_YEAR_SMALL;
                mSqc.setGlobalChartType(chartType);
                chatType = TYPE_K_YEAR;
                kLinePresenter.fetchKMonthQuotation(activity, chartType.getPointNum(), "Y");
                break;
            case TYPE_M_LINE:
                if (isResetSelect) {
                    mLoading.setText(R.string.loading);
                    resetCharView();
                    loadMLineData();
                } else {
                    showSelectMLineDialog();
                    // Records the kind in use so that resetTab can restore its tab if the popup
                    // closes without a choice.
                    oldChatType = chatType;
                }
                break;
            default:
                // Unknown types hide the trade list and clear both the chart kind and the
                // interval.
                resetTradeListView(false);
                chatType = -1;
                mLineType = -1;
                break;
        }

    }

    private void loadMLineData() {
        isRequestting = true;
        // Requests minute candles for mLineType using the small minute chart's point count;
        // mLineType must already hold an interval.
        kLinePresenter.fetchMinuteLineQuotation(activity, mLineType, ChartType.K_MIN_LINE_SMALL.getPointNum(), "F");
    }

    private void reloadOnClick(View v) {
        // Retry repeats whichever request failed: the minute line's current interval or the
        // current tab's data.
        if (chatType == TYPE_M_LINE) {
            loadMLineData();
        } else {
            loadData(tabLayout.getCurrentTab(), false, false);
        }
    }

    private void openTradeList(View v) {
        TradeListActivity.start(getActivity(), stockVo.getAssetId(), stockVo.getStkType());
    }

    @Override
    public void updateOneDayView(KLineTimeEntity bean) {
        // Stale responses for a tab the user has left are dropped.
        if (tabLayout.getCurrentTab() != TYPE_ONE_DAY) {
            return;
        }
        if (!isAdded()) return;
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // Line breaks apply only to five-day charts, so they are cleared here.
        mSqc.setLineBreakList(null);
        // Longitude lines per market: 12 for Hong Kong (4 when the status is 11 or 12), 14 for the
        // US and 5 elsewhere.
        if (MarketUtils.isMarketHK(stockVo.getStkType())) {
            if (stockVo.getStatus() == 11 || stockVo.getStatus() == 12) {
                mSqc.setLongitudeNum(4);
                if (stockVo.isHalfDay()) {
                    // Under status 11 or 12, the scale adapter's stock type is 202 for a half day
                    // and 201 otherwise.
                    mOneDayScaleAdapter.setStockType(202);
                } else {
                    mOneDayScaleAdapter.setStockType(201);
                }
            } else {
                mSqc.setLongitudeNum(12);
            }
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            mSqc.setLongitudeNum(14);
        } else {
            mSqc.setLongitudeNum(5);
        }

        mSqc.setPriceData(bean.getPriceList(), bean.getAvList(), bean.getTurnoverList());

        // The presenter returns "leftscale" and "rightscale" lists for five grid rows, built from
        // the day's extremes and the previous close. The first and last left entries become the
        // main axis extremes, so the list must not be empty; the turnover axis runs from its
        // maximum down to "0".
        Map<String, List<String>> result = kLinePresenter.getTimeSharingScale2(5, bean.getMaxPrice(), bean.getMinPrice(), bean.getYesterdayClose());
        List<String> leftList = result.get("leftscale");
        List<String> rightList = result.get("rightscale");
        mOneDayScaleAdapter.setLeft(leftList);
        mOneDayScaleAdapter.setRight(rightList);
        mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);

        mSqc.setMainCoordinatesExtremum(leftList.get(0), leftList.get(leftList.size() - 1));
        mSqc.setSubCoordinatesExtremum(bean.getMaxTurnover(), "0");
    }

    @Override
    public void loadClosePrice(String closePrice) {
        // The previous close feeds the chart's reference line.
        mSqc.setYestodayData(closePrice);
    }

    @Override
    public void updateFiveDayView(KLineTimeEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_FIVE_DAY) {
            return;
        }
        if (!isAdded()) return;
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // Five-day charts take the day break points from the presenter and use six longitude
        // lines; the scale adapter also gets the timestamps so it can label the days.
        mSqc.setLineBreakList(kLinePresenter.getBreakPoints());
        mSqc.setLongitudeNum(6);
        mSqc.setPriceData(bean.getPriceList(), bean.getAvList(), bean.getTurnoverList());
        Map<String, List<String>> result = kLinePresenter.getTimeSharingScale2(5, bean.getMaxPrice(), bean.getMinPrice(), bean.getYesterdayClose());
        List<String> leftList = result.get("leftscale");
        List<String> rightList = result.get("rightscale");
        mFiveDayScaleAdapter.setLeft(leftList);
        mFiveDayScaleAdapter.setRight(rightList);
        mFiveDayScaleAdapter.setTimeMills(bean.getTimeMills());
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setMainCoordinatesExtremum(leftList.get(0), leftList.get(leftList.size() - 1));
        mSqc.setSubCoordinatesExtremum(bean.getMaxTurnover(), "0");
    }

    @Override
    public void updateKDayView(KLineDataEntity bean) {
        // Each period callback ignores data for a tab that is no longer selected, then hands off
        // to the shared updateKLineView.
        if (tabLayout.getCurrentTab() != TYPE_K_DAY) {
            return;
        }
        updateKLineView(bean, mKScaleAdapter);
    }

    @Override
    public void updateKWeekView(KLineDataEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_K_WEEK) {
            return;
        }
        updateKLineView(bean, mKScaleAdapter);
    }

    @Override
    public void updateKMonthView(KLineDataEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_K_MONTH) {
            return;
        }
        updateKLineView(bean, mKScaleAdapter);
    }

    @Override
    public void updateKSeasonView(KLineDataEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_K_SEASON) {
            return;
        }
        updateKLineView(bean, mKScaleAdapter);
    }

    @Override
    public void updateKYearView(KLineDataEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_K_YEAR) {
            return;
        }
        updateKLineView(bean, mKScaleAdapter);
    }

    @Override
    public void updateSupport(SupportPosVo supportPosVo) {
        mSqc.setSupportPosVo(supportPosVo);
        // Redraws only after candle data has arrived, using the adapter that matches the current
        // kind.
        if (entity == null) return;
        updateKLineView(entity, currentKScaleAdapter());
    }

    /**
     * K线模型数据
     */
    private KlineModelRsp klineModelRsp;

    @Override
    public void updateKlineModel(KlineModelRsp rsp) {
        // The response is kept in a field, and the redraw repeats the last candle data.
        klineModelRsp = rsp;
        if (entity == null) return;
        updateKLineView(entity, currentKScaleAdapter());
    }


    private KScaleAdapter currentKScaleAdapter() {
        // Minute lines label the time axis with their own adapter, while all other candle kinds
        // share mKScaleAdapter.
        return chatType == TYPE_M_LINE ? minLineKScaleAdapter : mKScaleAdapter;
    }

    /**
     * Draws candles, moving averages and volume. bean is stored in entity before the null check,
     * so a null bean also clears the cached data.
     */
    private void updateKLineView(KLineDataEntity bean, KScaleAdapter adapter) {
        if (!isAdded()) return;
        entity = bean;
        if (entity == null) return;
        // The presenter processes the bean before the volume MA lists are read from it below.
        calSAR_EMA(bean);
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // The MA header shows the last value of each list, and all three show "--" when ma5 is
        // empty. ma10 and ma20 are assumed non-empty whenever ma5 is.
        if (bean.getMa5().size() > 0) {
            String ma5 = bean.getMa5().get(bean.getMa5().size() - 1);
            String ma10 = bean.getMa10().get(bean.getMa10().size() - 1);
            String ma20 = bean.getMa20().get(bean.getMa20().size() - 1);
            mMA5.setText("MA5: " + NumberUtils.format(ma5, 3, true));
            mMA10.setText("MA10: " + NumberUtils.format(ma10, 3, true));
            mMA20.setText("MA20: " + NumberUtils.format(ma20, 3, true));
        } else {
            mMA5.setText("MA5: --");
            mMA10.setText("MA10: --");
            mMA20.setText("MA20: --");
        }
        // Candle charts use four longitude lines and the volume sub chart. An empty line-model
        // list is passed here, while the push path passes the presenter's models.
        mSqc.setLongitudeNum(4);
        mSqc.setKData(bean.getCandleLineList(), bean.getMa5(), bean.getMa10(), bean.getMa20(), bean.getTurnoverList(), bean.getMaxPrice(), bean.getMinPrice(), new ArrayList<>());
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setSubViewMinLinePoint();
        mSqc.setKTurnoverData(bean.getTurnoverList(), kLinePresenter.getVolMa5List(), kLinePresenter.getVolMa10List(),
                kLinePresenter.getVolMa20List(), kLinePresenter.getVolMa30List());
        // Price scale from the presenter for five rows; its first and last entries set the main
        // axis range.
        Map mapScale = kLinePresenter.getKScale(5, bean.getMaxPrice(), bean.getMinPrice());
        List<String> klist = (List<String>) mapScale.get("leftscale");
        adapter.setLeft(klist);
        adapter.setTimeMills(bean.getTimeMills());

        mSqc.setMainScaleDataAdapter(adapter);
        mSqc.setMainCoordinatesExtremum(klist.get(0), klist.get(klist.size() - 1));
        mSqc.setSubCoordinatesExtremum(bean.getMaxTurnover(), "0");
    }

    private MinLineKScaleAdapter minLineKScaleAdapter;

    private void calSAR_EMA(KLineDataEntity bean) {
        kLinePresenter.getKineData(bean);
    }


    private void setMinuteLine1(View anchorView) {
        requestMLine = true;
        mLineType = TYPE_M_LINE_1;
        chatType = TYPE_M_LINE;
        resetCharView();
        loadMLineData();
    }

    private void setMinuteLine5(View anchorView) {
        requestMLine = true;
        mLineType = TYPE_M_LINE_5;
        chatType = TYPE_M_LINE;
        resetCharView();
        loadMLineData();
    }

    private void setMinuteLine60(View anchorView) {
        requestMLine = true;
        mLineType = TYPE_M_LINE_60;
        chatType = TYPE_M_LINE;
        resetCharView();
        loadMLineData();
    }

    private void setMinuteLine15(View anchorView) {
        requestMLine = true;
        mLineType = TYPE_M_LINE_15;
        chatType = TYPE_M_LINE;
        resetCharView();
        loadMLineData();
    }

    /**
     * Runs when the popup closes. If an option set requestMLine, the flag is cleared and the
     * minute tab stays selected. Otherwise the tab goes back to oldChatType with the listener
     * detached, so the change does not fire onTabSelect and start a reload.
     */
    private void resetTab() {
        if (requestMLine) {
            requestMLine = false;
        } else {
            requestMLine = false;
            tabLayout.setOnTabSelectListener(null);
            tabLayout.setCurrentTab(oldChatType);
            tabLayout.setOnTabSelectListener(onTabSelectListener);
        }
    }

    /**
     * 重置分钟线界面
     */
    private void resetCharView() {
        // Shared setup for a minute-line load: drag-zoom on, request marked pending, trade list
        // hidden, loading child shown, MA header visible and the minute chart type set.
        if (!mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(true);
        }
        isRequestting = true;
        resetTradeListView(false);
        mSwitch.setDisplayedChild(0);
        mMALayout.setVisibility(View.VISIBLE);
        mSqc.setGlobalChartType(ChartType.K_MIN_LINE_SMALL);
    }

    /**
     * 重置交易列表
     *
     * @param isOpen true , 显示
     */
    private void resetTradeListView(boolean isOpen) {
        if (isOpen) {
            trade_list_area.setVisibility(View.VISIBLE);
        } else {
            trade_list_area.setVisibility(View.GONE);
        }
        // The chart re-measures after the trade list area changes size.
        mSqc.requestLayout();
    }

    /**
     * 分钟线数据更新
     */
    @Override
    public void updateMinLineView(KLineDataEntity bean) {
        if (tabLayout.getCurrentTab() != TYPE_M_LINE) {
            return;
        }
        // Always uses the minute adapter; the tab check above replaces any check on chatType.
        updateKLineView(bean, minLineKScaleAdapter);
    }

    /**
     * Applies one pushed minute candle, editing the lists the chart view returns in place.
     */
    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candle, Histogram.HistogramBean histogramBean, long timeMills) {
        if (tabLayout.getCurrentTab() != TYPE_M_LINE) {
            return;
        }
        if (!isAdded()) return;
        // A push can be the first data to arrive, so it also brings the chart child forward when
        // no request is pending.
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        List<CandleLine.CandleLineBean> kdatas = mSqc.getKList();
        if (kdatas == null) return;
        // 是否插入一个新的数据
        boolean isNew = kdatas.size() <= 0 || kdatas.get(kdatas.size() - 1).getTimeMills() != candle.getTimeMills();
        float maxPrice = 0;
        float minPrice = 0;
        float maxVolumePrice = 0;
        if (isNew) {
            // A new bar is appended and the oldest one removed, so the count stays the same. The
            // histogram and MA lists below are shifted the same way to keep the indexes aligned.
            kdatas.add(candle);
            CandleLine.CandleLineBean bean = kdatas.get(0);
            maxPrice = bean.getHeightPrice();
            minPrice = bean.getLowPrice();
            maxVolumePrice = bean.getVolume();
            kdatas.remove(0);
        } else {
            kdatas.set(kdatas.size() - 1, candle);
            maxPrice = candle.getHeightPrice();
            minPrice = candle.getLowPrice();
            maxVolumePrice = candle.getVolume();
        }
        // 显示区域最大值最小值
        int minPosition = kdatas.size() - ChartType.K_MIN_LINE_SMALL.getPointNum();
        CandleLine.CandleLineBean bean;
        int start = 0;
        if (minPosition > 0) {
            start = minPosition;
        }
        for (int i = start; i < kdatas.size(); i++) {
            bean = kdatas.get(i);
            if (i == minPosition || i == 0) {
                maxPrice = bean.getHeightPrice();
                minPrice = bean.getLowPrice();
                maxVolumePrice = bean.getVolume();
            } else {
                if (bean.getHeightPrice() > maxPrice) {
                    maxPrice = bean.getHeightPrice();
                }
                // Non-positive lows are skipped so that empty bars do not pull the minimum down to
                // zero.
                if (bean.getLowPrice() < minPrice && bean.getLowPrice() > 0) {
                    minPrice = bean.getLowPrice();
                }
                // An equal or larger volume replaces the running maximum.
                if (!(maxVolumePrice > bean.getVolume())) {
                    maxVolumePrice = bean.getVolume();
                }
            }
        }
        List<Histogram.HistogramBean> hList = mSqc.getVolumeList();
        if (hList == null) return;
        if (isNew) {
            hList.add(histogramBean);
            hList.remove(0);
        } else {
            hList.set(hList.size() - 1, histogramBean);
        }
        // ma5
        List<String> ma5List = mSqc.getMa5List();
        if (isNew && ma5List != null) {
            // A push carries no MA values, so a new bar repeats the previous value while the
            // oldest value is dropped.
            ma5List.add(ma5List.get(ma5List.size() - 1));
            ma5List.remove(0);
        }
        // ma10
        List<String> ma10List = mSqc.getMa10List();
        if (isNew && ma10List != null) {
            ma10List.add(ma10List.get(ma10List.size() - 1));
            ma10List.remove(0);
        }
        // ma20
        List<String> ma20List = mSqc.getMa20List();
        if (isNew && ma20List != null) {
            ma20List.add(ma20List.get(ma20List.size() - 1));
            ma20List.remove(0);
        }
        if (isNew) {
            // Only a new bar adds a timestamp label.
            minLineKScaleAdapter.addTimeMills(timeMills);
        }
        // When the user has scrolled more than three bars back from the newest, the data is
        // swapped without a redraw or rescale so the view does not jump. Otherwise the chart and
        // its scale are rebuilt with the presenter's line models.
        if (mSqc.getLastShowCandle() < kdatas.size() - 3) {
            mSqc.setKDataNoInvalidate(kdatas, ma5List, ma10List, ma20List, hList, maxPrice + "", minPrice + "");
            return;
        }
        mSqc.setLongitudeNum(4);
        mSqc.setKData(kdatas, ma5List, ma10List, ma20List, hList, maxPrice + "", minPrice + "",
                kLinePresenter.getLineModels());

        Map mapScale = kLinePresenter.getKScale(5, maxPrice + "", minPrice + "");
        List<String> leftScale = (List<String>) mapScale.get("leftscale");
        minLineKScaleAdapter.setLeft(leftScale);
        mSqc.setMainScaleDataAdapter(minLineKScaleAdapter);
        mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        // The volume axis runs from the window's maximum volume down to "0".
        mSqc.setSubCoordinatesExtremum(maxVolumePrice + "", "0");
    }

    /**
     * 成交明细更新界面
     */
    @Override
    public void updateTradeListView(List<TradeListItem> items, boolean isAddData) {
        // Off the one-day tab, items are appended to the adapter's data list without a redraw or
        // scroll, so they appear the next time the list is drawn.
        if (tabLayout.getCurrentTab() != TYPE_ONE_DAY) {
            if (tradeListAdapter != null) {
                tradeListAdapter.getData().addAll(items);
            }
            return;
        }
        if (!isAdded()) return;
        // With isAddData, items are appended and the list scrolls smoothly to the end. Otherwise
        // the batch is reversed in place and handed over with false, and a list of fewer than 21
        // rows jumps to its last row.
        if (isAddData) {
            addTradeList(items);
        } else {
            Collections.reverse(items);
            tradeListAdapter.addListVOs(items, false);
            if (tradeListAdapter.getItemCount() < 21) { // 不超过一屏
                trade_list.scrollToPosition(tradeListAdapter.getItemCount() - 1);
            }
        }
    }

    private TradeListAdapter tradeListAdapter;
    /**
     * Root container returned by getRootView and given its background in updateTheme.
     */
    private View root_view;

    public View getRootView() {
        return root_view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with viewShow in initData.
        kLinePresenter.viewHide(activity);
    }

    @Override
    public void updateTheme() {
        ThemeManager themeManager = this.themeManager;

        // Every color here is resolved from a theme attribute for the current theme.
        int thems = UIUtils.getTheme(themeManager);
        int txtColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, thems);
        mLoading.setTextColor(txtColor);

        tabLayout.setTextSelectColor(tabSelectColor);
        tabLayout.setTextUnselectColor(tabUnselectColor);
        tabLayout.setIndicatorColor(tabIndicatorcolor);

        int backgroudnColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        bottom_margin_view.setBackgroundColor(backgroudnColor);

        int bottomLineColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        tab_bottom_line.setBackgroundColor(bottomLineColor);

        int rootResId = themeManager.getThemeValueResId(activity, com.valbetor.common.R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));
        root_view.setBackgroundResource(rootResId);

        // The chart's main and sub backgrounds reuse the foreground attribute applied to
        // root_view.
        backgroudnColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));
        if (mSqc != null) {
            mSqc.setMainViewBg(backgroudnColor);
            mSqc.setSubViewBg(backgroudnColor);
        }

        int maincolor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        trade_list_more.setTextColor(maincolor);
    }

    /**
     * 更新 交易列表, 从顶部到底部添加
     */
    private void addTradeList(List<TradeListItem> tradeListVO) {
        // Does nothing for a null or empty batch, or when there is no adapter yet.
        if (tradeListAdapter == null || tradeListVO == null || tradeListVO.size() < 1) {
            return;
        }
        tradeListAdapter.addListVOs(tradeListVO, true);
        // 滑动到最底
        trade_list.smoothScrollToPosition(tradeListAdapter.getItemCount() - 1);
    }

    /**
     * Pins the floating panel to the side opposite the touch. In a 1080-pixel container, x 700
     * exceeds 540 so the panel aligns left, while x 300 makes it align right. Both rules are
     * removed first so that only one alignment is active.
     */
    private void setFloatChartLayout(float x) {
        // The layout params are fetched once and reused for every move.
        if (floatChart_lp == null) {
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();
        }
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > float_container.getWidth() / 2) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * 设置浮层数据标题栏
     */
    private void setFloatChartTitle() {
        // Time-sharing titles show amount for the listed indexes and volume otherwise; candle
        // titles start with time for minute lines and with date for the other periods.
        if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
            if (isIndex()) {
                floatChart.setTitles(R.string.quo_time_label, R.string.quo_price_label, R.string.quo_stk_change_pct,
                        R.string.quo_stk_change, R.string.quo_amount_label, R.string.quo_average_price_label2);
            } else {
                floatChart.setTitles(R.string.quo_time_label, R.string.quo_price_label, R.string.quo_stk_change_pct,
                        R.string.quo_stk_change, R.string.quo_vol_label, R.string.quo_average_price_label2);
            }
        } else {
            if (chatType == TYPE_M_LINE) {
                floatChart.setTitles(R.string.quo_time_label, R.string.quo_open_label2, R.string.quo_high_label,
                        R.string.quo_low_label, R.string.quo_yes_close_label, R.string.quo_stk_change_pct);
            } else {
                floatChart.setTitles(R.string.quo_date_label, R.string.quo_open_label2, R.string.quo_high_label,
                        R.string.quo_low_label, R.string.quo_yes_close_label, R.string.quo_stk_change_pct);
            }
        }
    }

    private RelativeLayout.LayoutParams floatChart_lp;

    /**
     * 是否为指数
     */
    private boolean isIndex() {
        // Compares the asset ID with three fixed Hong Kong index IDs.
        if (TextUtils.equals(stockVo.getAssetId(), "HSI.IDX.HK") || TextUtils.equals(stockVo.getAssetId(), "HSCEI.IDX.HK")
                || TextUtils.equals(stockVo.getAssetId(), "STECH.IDX.HK")) {
            return true;
        }
        return false;
    }

    private void showSelectMLineDialog() {
        // The popup is anchored to the tab bar and preselects mLineType (-1 when none is active).
        // It offers one option per interval in TYPE_M_LINE_ order, and closing it calls
        // onMLinePopupDismiss.
        new PopupDialog.Builder(activity)
                .setView(tabLayout)
                .setDismissListener(() -> onMLinePopupDismiss())
                .setCurrentIndex(mLineType)
                .addOption(R.string.quo_kline_minute_1, this::setMinuteLine1)
                .addOption(R.string.quo_kline_minute_5, this::setMinuteLine5)
                .addOption(R.string.quo_kline_minute_15, this::setMinuteLine15)
                .addOption(R.string.quo_kline_minute_30, this::setMinuteLine30)
                .addOption(R.string.quo_kline_minute_60, this::setMinuteLine60)
                .setTrianglePosition(1)
                .show2();
    }

    private void onMLinePopupDismiss() {
        resetTab();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Restores full window opacity when the popup closes.
        lp.alpha = 1f; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
