/*
 * Displays a full-screen chart for one stock passed in the launching Intent, switching between
 * intraday, five-day, K-line period and minute-line views. initView binds the widgets and period
 * tabs, initData builds the presenter and scale adapters and starts the first load, and the
 * presenter answers through the IStockKLineView callbacks that feed SimpleQuotationChartView and
 * the three indicator labels. The fields chatType, fqType, lineType and skillType hold the current
 * chart, price adjustment, main-chart overlay and sub-chart indicator, and the requests and
 * callbacks read them to decide what to fetch and draw. Touch cross-lines drive a floating detail
 * panel and overwrite the labels, which are restored from cached text when the cross-line goes
 * away. onResume and onPause register and unregister the activity with the presenter.
 */
package com.valbetor.quolib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Coordinates;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BigChartFiveDayScaleAdapter;
import com.valbetor.quolib.adapter.BigChartKScaleAdapter;
import com.valbetor.quolib.adapter.BigChartOneDayScaleAdapter;
import com.valbetor.quolib.adapter.MLineBigChartScaleAdapter;
import com.valbetor.quolib.presenter.StockBigKLinePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.SubChartType;
import com.valbetor.quolib.view.IStockKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 股票大图界面
 */
public class StockBigCharActivity extends BaseActivity implements IStockKLineView {
    /**
     * Intent extra keys written by start and read back in initView.
     */
    private static final String KEY_STOCK = "key_stock";
    private static final String KEY_TYPE = "key_type";
    /**
     * Codes 0 to 6 follow the order in which initView adds the tabs, so a tab position and a chart
     * type are used interchangeably for these codes; codes 7 to 11 have no tab and are only
     * entered through the type given to start.
     */
    public static final int TYPE_ONE_DAY = 0;
    public static final int TYPE_FIVE_DAY = 1;
    public static final int TYPE_K_DAY = 2;
    public static final int TYPE_K_WEEK = 3;
    public static final int TYPE_K_MONTH = 4;
    public static final int TYPE_K_SEASON = 5;
    public static final int TYPE_K_YEAR = 6;
    /**
     * The adjustment selectors test chatType >= TYPE_M_LINE_1 to tell minute lines from tab
     * charts, so every minute-line code must stay above every tab code.
     */
    public static final int TYPE_M_LINE_1 = 7;
    public static final int TYPE_M_LINE_5 = 8;
    public static final int TYPE_M_LINE_15 = 9;
    public static final int TYPE_M_LINE_30 = 10;
    public static final int TYPE_M_LINE_60 = 11;
    private SimpleQuotationChartView mSqc = null;
    private ImageView mClose = null;
    private ViewSwitcher mSwitch = null;
    private LinearLayout chartRoot;

    private LinearLayout mMALayout = null;
    private TextView mMA5 = null;
    private TextView mMA10 = null;
    private TextView mMA20 = null;

    private LinearLayout mLoadingLayout = null;
    private TextView mLoading = null;
    private ProgressBar mProgressBar = null;


    //股列数据
    private TextView mStockNameTv = null;
    private TextView mStockCodeTv = null;
    private TextView mNowPriceTv = null;
    private TextView mNowChangeTv = null;
    private TextView mNowChangePercentTv = null;
    private TextView mNowTimeTv = null;
    private TextView mNowTimeTvHint = null;

    private NestedScrollView mKCtrlLayout = null;
    private LinearLayout mKCtrlLayoutChild = null;

    private TextView mNoFqTv = null;
    private TextView mFrontFqTv = null;
    private TextView mBackFqTv = null;
    /**
     * Sub-chart indicator selectors (mBOLLTv is the sub-chart BOLL) followed by the main-chart
     * overlay selectors (mBOLL is the overlay BOLL); each row is highlighted by changeSkillColor
     * or changeLineColor.
     */
    private TextView mVolTv = null, mKDJTv = null, mMACDTv = null, mRSITv = null, mWrTv = null, mARBR = null, mBOLLTv = null;
    private TextView mBOLL = null, mMA = null, mEMA = null, mSAR = null, mDMA = null;
    /**
     * Previous close from updateStockQuoView, used as the reference price in the one-day floating
     * panel.
     */
    private double mYesterdayPrice = 0.0;
    private double mFiveDayBeforePrice = 0.0;//5天前的收盘价
    /**
     * One scale adapter per chart family; the K adapter also serves season, year and support/model
     * redraws, while minute-line data uses mLineScaleAdapter.
     */
    private BigChartOneDayScaleAdapter mOneDayScaleAdapter = null;
    private BigChartFiveDayScaleAdapter mFiveDayScaleAdapter = null;
    private BigChartKScaleAdapter mKScaleAdapter = null;

    private JFStockVo stockVO;

    private StockBigKLinePresenter presenter;
    /**
     * Set by showLoading and cleared by onSuccess or onFailed; while it is true the update
     * callbacks leave the switcher on the loading child instead of flipping to the chart child.
     */
    private boolean isRequestting = false;//有数据加载的时候显示loading界面
    /**
     * One of "N", "F" or "B", matched by changeFQColor and passed to the presenter with each K and
     * minute-line request.
     */
    private String fqType = "F";//复权类型
    /**
     * One of line_ma, line_ema, line_boll or line_sar; any other value is drawn through the MA
     * branch of setmEMA_MA_SAR.
     */
    private String lineType = "line_ma";//主图线类型
    /**
     * Indicator key sent to presenter.loadSkillData and matched by changeSkillColor and
     * updateSubNodata.
     */
    private String skillType = "vol";//副图技术类型
    /**
     * Label texts for the latest bar, saved by setmEMA_MA_SAR and put back when the cross-line is
     * dismissed, because the move handler overwrites the same labels.
     */
    private String cacheMa5 = "";//缓存数据

    private String cacheMa10 = "";

    private String cacheMa20 = "";

    /**
     * Holds -1 until initView reads the Intent; every loadData branch then rewrites it to the
     * chart it loads.
     */
    private int chatType = -1;
    private boolean isSub = false;
    /**
     * Cross-line callbacks from the chart: moving fills the floating panel and labels for the
     * touched point, dismissing restores them.
     */
    private CrossLine.OnCrossLineMoveListener crossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int currentPointIndex, int leftPosition, float x, float y) {
        }

        // Intraday charts and candle charts look up their data in different ways; the panel is
        // moved to the side away from the finger in every case.
        @Override
        @SuppressLint("SetTextI18n")
        public void onCrossLineMove(int currentPointIndex, int leftPosition, float x, float y) {
            // Intraday charts compare against a reference close: the stored previous close for one
            // day, and the presenter's five-day-before price for five days.
            if (chatType == TYPE_ONE_DAY || chatType == TYPE_FIVE_DAY) {
                double yesterdayPrice = 0;
                if (chatType == TYPE_ONE_DAY) {
                    yesterdayPrice = mYesterdayPrice;
                } else if (chatType == TYPE_FIVE_DAY) {
                    yesterdayPrice = presenter.getFiveDayBeforePrice();
                }
                // Time-sharing points are looked up by currentPointIndex alone; a null result
                // leaves the panel unchanged.
                TimeSharingItem item = presenter.getTimeSharingByIndex(currentPointIndex);
                if (item != null) {
                    floatChart.setMinutData(item, yesterdayPrice);
                }
            } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH || chatType == TYPE_M_LINE_1 || chatType == TYPE_K_SEASON || chatType == TYPE_K_YEAR || chatType == TYPE_M_LINE_5
                    || chatType == TYPE_M_LINE_15 || chatType == TYPE_M_LINE_30 || chatType == TYPE_M_LINE_60) {
                // Candle lookup adds leftPosition to currentPointIndex, so a touch on point 40
                // with leftPosition 120 reads candle 160.
                Map item = presenter.getCandleByIndex(currentPointIndex + leftPosition);
                if (item != null) {
                    // Period K-lines label the panel with a yyyy/MM/dd date and minute lines with
                    // HH:mm; the "date" entry is parsed as epoch milliseconds, so a non-numeric
                    // value throws NumberFormatException here.
                    if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK || chatType == TYPE_K_MONTH || chatType == TYPE_K_SEASON || chatType == TYPE_K_YEAR) {
                        floatChart.setDayData(item, DateTimeUtils.dateToString(Long.parseLong((String) item.get("date")), "yyyy/MM/dd"));
                    } else {
                        floatChart.setDayData(item, DateTimeUtils.dateToString(Long.parseLong((String) item.get("date")), "HH:mm"));

                    }
                    // The three labels follow the selected overlay and read the matching keys of
                    // the candle map, formatted to 3 decimals.
                    if (lineType.equals("line_ema")) {
                        mMA5.setText("EMA5: " + NumberUtils.format((String) item.get("ema5"), 3, true));
                        mMA10.setText("EMA10: " + NumberUtils.format((String) item.get("ema10"), 3, true));
                        mMA20.setText("EMA20: " + NumberUtils.format((String) item.get("ema20"), 3, true));
                    } else if (lineType.equals("line_boll")) {
                        mMA5.setText("BOLL(20,2) MID: " + NumberUtils.format((String) item.get("mid"), 3, true));
                        mMA10.setText("UPPER: " + NumberUtils.format((String) item.get("up"), 3, true));
                        mMA20.setText("LOWER: " + NumberUtils.format((String) item.get("down"), 3, true));
                    } else if (lineType.equals("line_sar")) {
                        // SAR writes only two labels, so the third keeps the text setmEMA_MA_SAR
                        // left in it.
                        mMA5.setText("SAR[4,0.02,0.2]");
                        mMA10.setText("BB: " + NumberUtils.format((String) item.get("sar"), 3, true));
                    } else {
                        //均线
                        mMA5.setText("MA5: " + NumberUtils.format((String) item.get("ma5"), 3, true));
                        mMA10.setText("MA10: " + NumberUtils.format((String) item.get("ma10"), 3, true));
                        mMA20.setText("MA20: " + NumberUtils.format((String) item.get("ma20"), 3, true));
                    }
                }

            }
            // Runs even when no item was found, so the panel still follows the finger.
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDismiss() {
            // Hides and clears the panel and restores the labels cached for the latest bar.
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
            mMA5.setText(cacheMa5);
            mMA10.setText(cacheMa10);
            mMA20.setText(cacheMa20);
        }
    };
    /**
     * Chart click and long-press callbacks; only the long-press one does anything.
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {
        @Override
        public void onChartClick() {
        }

        // Titles are set before the panel is shown so that they match the chart type active at
        // that moment.
        @Override
        public void crossLineShow(int currentPointIndex) {
            //长按显示指标详情
            setFloatChartTitle();
            floatChart.setVisibility(View.VISIBLE);
        }
    };
    private FloatingChartView floatChart;
    /**
     * Cached on first use by setFloatChartLayout and then reused for every move.
     */
    private RelativeLayout.LayoutParams floatChart_lp;
    private RelativeLayout float_container;

    private TabLayout tabLayout;
    private MLineBigChartScaleAdapter mLineScaleAdapter;
    /**
     * Last K or minute-line data set, kept so overlay changes, support levels and model results
     * can redraw without a new request; null until the first K-type update arrives.
     */
    private KLineDataEntity entity;
    /**
     * Latest model result; setmEMA_MA_SAR shows its label only when its period matches the current
     * day or week chart.
     */
    private KlineModelRsp klineModelRsp;
    private TextView tv_line_model_name;

    @Override
    protected int getLayoutID() {
        return R.layout.quo_activity_stock_big_chart;
    }

    @Override
    protected void initView() {
        // The stock must be present in the Intent: a null stockVO makes the name lookup below
        // throw NullPointerException.
        stockVO = (JFStockVo) getIntent().getSerializableExtra(KEY_STOCK);
        // Falls back to the one-day chart when no type was passed.
        chatType = getIntent().getIntExtra(KEY_TYPE, TYPE_ONE_DAY);
        //行情
        mSqc = findViewById(R.id.stock_big_charview);
        mSqc.setMainLatitudeNum(5);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(crossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        //关闭按钮
        mClose = findViewById(R.id.stock_big_chart_close);
        // The larger close area, not the icon alone, finishes the activity.
        findViewById(R.id.stock_big_chart_close_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //VIEW根节点
        chartRoot = findViewById(R.id.chart_root);

        //布局交换
        mSwitch = findViewById(R.id.switcher);

        //ma线布局
        mMALayout = findViewById(R.id.stock_big_chart_malayout);
        mMA5 = findViewById(R.id.tvMa5);
        mMA10 = findViewById(R.id.tvMa10);
        mMA20 = findViewById(R.id.tvMa20);


        //加载布局
        mLoadingLayout = findViewById(R.id.loadingView);
        mLoading = findViewById(R.id.tvLoading);
        mProgressBar = findViewById(R.id.progressBar);
        mStockNameTv = findViewById(R.id.tvName);
        mStockCodeTv = findViewById(R.id.tvCode);
        mNowPriceTv = findViewById(R.id.tvPrice);
        mNowChangeTv = findViewById(R.id.tvChange);
        mNowChangePercentTv = findViewById(R.id.tvChangePCT);
        mNowTimeTv = findViewById(R.id.tvTime);
        mNowTimeTvHint = findViewById(R.id.time_hint);

        //右主图K线控制布局
        mKCtrlLayout = findViewById(R.id.menu_layout);
        mKCtrlLayoutChild = findViewById(R.id.menu_layout_child);
        mNoFqTv = findViewById(R.id.menu_no_fq);
        mFrontFqTv = findViewById(R.id.menu_front_fq);
        mBackFqTv = findViewById(R.id.menu_back_fq);
        mVolTv = findViewById(R.id.menu_vol);
        mKDJTv = findViewById(R.id.menu_kdj);
        mMACDTv = findViewById(R.id.menu_macd);
        mRSITv = findViewById(R.id.menu_rsi);
        mBOLLTv = findViewById(R.id.menu_boll);
        mBOLL = findViewById(R.id.menu_boll_2);
        mMA = findViewById(R.id.menu_ma);
        mEMA = findViewById(R.id.menu_ema);
        mSAR = findViewById(R.id.menu_sar);
        mWrTv = findViewById(R.id.menu_wr);
        mARBR = findViewById(R.id.menu_arbr);
        mDMA = findViewById(R.id.menu_dma);
        tv_line_model_name = findViewById(R.id.tv_line_model_name);

        tabLayout = findViewById(R.id.stock_detail_tab);
        // Tabs are added in chart-type order, with the intraday tab selected as it is added.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_time_label), true);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_five_label), false);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_day_label), false);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_week_label), false);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_month_label), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_season_label), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.quo_kline_year_label), false);

        // Selection happens before setListeners, so no listener fires here and initData performs
        // the first load. For minute-line codes 7 to 11 getTabAt returns null, so the intraday tab
        // stays selected while a minute line is drawn.
        if (tabLayout.getTabAt(chatType)!= null) {
            tabLayout.getTabAt(chatType).select();
        }
        setListeners();

        //股票基本信息
        mStockNameTv.setText(stockVO.getStkName());
        mStockCodeTv.setText(stockVO.getStkCode());

        floatChart = findViewById(R.id.float_chart);
        float_container = (RelativeLayout) findViewById(R.id.float_container);
    }

    /**
     * Puts the panel on the side opposite the touch: with a 1000 px container, x = 700 is past
     * 500, so the panel aligns left; x = 300 aligns it right.
     */
    private void setFloatChartLayout(float x) {
        if (floatChart_lp == null) {
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();
        }
        // Both alignment rules are cleared first so the cached params never carry left and right
        // at once.
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > float_container.getWidth() / 2) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * Intraday charts use time and price headings, period K-lines a date heading and minute lines
     * a time heading, both with open, high, low, previous close and change percentage.
     */
    private void setFloatChartTitle() {
        if (chatType == TYPE_ONE_DAY||chatType == TYPE_FIVE_DAY) {
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_price_label, R.string.quo_stk_change_pct, R.string.quo_stk_change,
                    R.string.quo_vol_label, R.string.quo_average_price_label2);
        } else if (chatType == TYPE_K_DAY || chatType == TYPE_K_WEEK  || chatType == TYPE_K_MONTH  || chatType == TYPE_K_SEASON || chatType == TYPE_K_YEAR ) {
            floatChart.setTitles(R.string.quo_date_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label,
                    R.string.quo_yes_close_label, R.string.quo_stk_change_pct);
        } else {
            floatChart.setTitles(R.string.quo_time_label, R.string.quo_open_label2, R.string.quo_high_label, R.string.quo_low_label,
                    R.string.quo_yes_close_label, R.string.quo_stk_change_pct);
        }

    }

    /**
     * 监听事件
     */
    private void setListeners() {
        //后复权监听
        mBackFqTv.setOnClickListener(v -> selectBackFqType(v));

        //不复权监听
        mNoFqTv.setOnClickListener(v -> selectNoFqType(v));

        //前复权监听
        mFrontFqTv.setOnClickListener(v -> selectFrontFqType(v));

        //副图成交量监听
        mVolTv.setOnClickListener(v -> selectVolSkill(v));

        //副图 KDJ监听
        mKDJTv.setOnClickListener(v -> selectKdjSkill(v));

        //副图 MACD监听
        mMACDTv.setOnClickListener(v -> selectMacdSkill(v));

        //副图 RSI监听
        mRSITv.setOnClickListener(v -> selectRsiSkill(v));

        //副图 BOLL 监听
        mBOLLTv.setOnClickListener(v -> selectBollSkill(v));

        //副图 Wr 监听
        mWrTv.setOnClickListener(v -> selectWrSkill(v));

        mARBR.setOnClickListener(v -> selectArbrSkill(v));

        mDMA.setOnClickListener(v -> selectDmaSkill(v));

        //主图ma 监听
        mMA.setOnClickListener(v -> selectMaLine(v));

        //主图 boll 监听
        mBOLL.setOnClickListener(v -> selectBollLine(v));

        //主图 ema 监听
        mEMA.setOnClickListener(v -> selectEmaLine(v));

        //主图SAR 监听
        mSAR.setOnClickListener(v -> selectSarLine(v));


        // Each tab selection hides the model label and reloads with isRefresh set to true, which
        // only the one-day fetch uses.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lineModelTextShow(false);
                loadData(tab.getPosition(), true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Overlay changes send no request: they store the new type, move the highlight and redraw from
     * the kept entity with the K scale adapter.
     */
    private void selectSarLine(View view) {
        lineType = "line_sar";
        changeLineColor("line_sar");
        setmEMA_MA_SAR(mKScaleAdapter);
    }

    /**
     * Reloads the current chart with the new adjustment; minute lines pass chatType because the
     * selected tab stays on intraday for them, so chatType 9 reloads type 9 while chatType 3
     * reloads the selected tab.
     */
    private void selectNoFqType(View view) {
        fqType = "N";
        presenter.setFqType("N");
        loadData(chatType >= TYPE_M_LINE_1 ? chatType : tabLayout.getSelectedTabPosition(), false);
    }

    private void selectFrontFqType(View view) {
        fqType = "F";
        presenter.setFqType("F");
        loadData(chatType >= TYPE_M_LINE_1 ? chatType : tabLayout.getSelectedTabPosition(), false);
    }

    /**
     * Indicator changes only refresh the sub chart through loadSkillData; the main chart is left
     * as it is.
     */
    private void selectVolSkill(View view) {
        skillType = "vol";
        loadSkillData();
    }

    private void selectKdjSkill(View view) {
        skillType = "kdj";
        loadSkillData();
    }

    private void selectMacdSkill(View view) {
        skillType = "macd";
        loadSkillData();
    }

    private void selectRsiSkill(View view) {
        skillType = "rsi";
        loadSkillData();
    }

    private void selectBollSkill(View view) {
        skillType = "boll";
        loadSkillData();
    }

    private void selectWrSkill(View view) {
        skillType = "wr";
        loadSkillData();
    }

    private void selectDmaSkill(View view) {
        skillType = "dma";
        loadSkillData();
    }

    private void selectArbrSkill(View view) {
        skillType = "arbr";
        loadSkillData();
    }

    private void selectMaLine(View view) {
        lineType = "line_ma";
        changeLineColor("line_ma");
        setmEMA_MA_SAR(mKScaleAdapter);
    }

    private void selectEmaLine(View view) {
        lineType = "line_ema";

        changeLineColor("line_ema");
        setmEMA_MA_SAR(mKScaleAdapter);
    }

    private void selectBollLine(View view) {
        lineType = "line_boll";
        changeLineColor("line_boll");
        setmEMA_MA_SAR(mKScaleAdapter);
    }

    private void selectBackFqType(View view) {
        fqType = "B";
        presenter.setFqType("B");
        loadData(chatType >= TYPE_M_LINE_1 ? chatType : tabLayout.getSelectedTabPosition(), false);
    }


    /**
     * Tapping the error text retries: minute lines repeat their fetch and indicator request
     * directly, other charts reload the selected tab.
     */
    private void retryLoad(View view) {
        if (chatType == TYPE_M_LINE_1 || chatType == TYPE_M_LINE_5 || chatType == TYPE_M_LINE_15 || chatType == TYPE_M_LINE_30 || chatType == TYPE_M_LINE_60) {
            presenter.fetchMinuteLineQuotation(this, chatType, ChartType.K_MIN_LINE_BIG.getPointNum(), fqType);
            presenter.loadSkillData(this, skillType, fqType, chatType);
        } else {
            loadData(tabLayout.getSelectedTabPosition(), false);
        }
    }

    /**
     * Shows the error text in place of the spinner on the loading child and makes the text retry
     * on tap; isRequestting has already been cleared by onFailed.
     */
    private void showLoadError() {
        mLoading.setText(getString(R.string.quo_load_error));
        mProgressBar.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mSwitch.setDisplayedChild(0);
        mLoading.setOnClickListener(this::retryLoad);
    }

    /**
     * Raises isRequestting and shows the spinner; the chart child returns only after a callback
     * sees the flag cleared.
     */
    private void showLoading() {
        isRequestting = true;
        mLoading.setText(getString(R.string.loading));
        mProgressBar.setVisibility(View.VISIBLE);
        mSwitch.setDisplayedChild(0);
    }

    @Override
    protected void initData() {
        // The presenter is built first because the K and minute-line adapters take it; the first
        // load then uses the type from the Intent without refresh.
        presenter = new StockBigKLinePresenter(this, this, stockVO);
        mOneDayScaleAdapter = new BigChartOneDayScaleAdapter(stockVO.getStkType());
        mFiveDayScaleAdapter = new BigChartFiveDayScaleAdapter(stockVO.getStkType());
        mKScaleAdapter = new BigChartKScaleAdapter(stockVO.getStkType(),presenter);
        mLineScaleAdapter = new MLineBigChartScaleAdapter(stockVO.getStkType(), presenter);
        // Requests the header quote that updateStockQuoView fills in.
        presenter.fetchStockQuotation(this);
        loadData(chatType, false);
        changeLineColor(lineType);
        presenter.loadHandicapDataClose();
    }

    /**
     * Each branch configures the chart type, zoom mode and menu visibility, records chatType, then
     * starts the fetch; an index outside 0 to 11 does nothing.
     */
    private void loadData(int index, boolean isRefresh) {

        switch (index) {
            case TYPE_ONE_DAY:
                showLoading();
                // Intraday charts finish the sub view at once, turn off move/zoom, hide the K-line
                // menu and make the labels invisible while keeping their space.
                mSqc.subViewLoadFinish();
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                mKCtrlLayout.setVisibility(View.GONE);
                mMALayout.setVisibility(View.INVISIBLE);
                // Hong Kong stocks with status 11 or 12 use ANPAN_ONE_DAY; other Hong Kong stocks,
                // US stocks and all others each have their own one-day type.
                if (EMarketType.HK.toString().equals(stockVO.getStkMarket())) {
                    if (stockVO.getStatus() == 11 || stockVO.getStatus() == 12) {
                        mSqc.setGlobalChartType(ChartType.ANPAN_ONE_DAY);
                    } else {
                        mSqc.setGlobalChartType(ChartType.HK_ONE_DAY);
                    }
                } else if (EMarketType.US.toString().equals(stockVO.getStkMarket())) {
                    //美股
                    mSqc.setGlobalChartType(ChartType.US_ONE_DAY);

                } else {
                    mSqc.setGlobalChartType(ChartType.ONE_DAY);
                }
                chatType =0;
                presenter.fetchOneDayQuotation(this, isRefresh);
                break;
            case TYPE_FIVE_DAY:
                showLoading();
                mSqc.subViewLoadFinish();
                if (mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(false);
                }
                mKCtrlLayout.setVisibility(View.GONE);
                mMALayout.setVisibility(View.INVISIBLE);
                if (EMarketType.HK.toString().equals(stockVO.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.HK_FIVE_DAY);
                } else if (EMarketType.US.toString().equals(stockVO.getStkMarket())) {
                    mSqc.setGlobalChartType(ChartType.US_FIVE_DAY);
                } else {
                    mSqc.setGlobalChartType(ChartType.FIVE_DAY);
                }
                chatType =1;
                presenter.fetchFiveDayQuotation(this);
                break;
            // K-line branches mark the sub view as loading, turn on move/zoom, highlight the
            // current adjustment and show the menu and labels; the point count comes from the
            // chart type.
            case TYPE_K_DAY:
                showLoading();
                mSqc.subViewLoading();
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_DAY_BIG);
                chatType =2;
                presenter.fetchKDayQuotation(this, ChartType.K_DAY_BIG.getPointNum());
                break;
            case TYPE_K_WEEK:
                showLoading();
                mSqc.subViewLoading();
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_WEEK_BIG);
                chatType =3;
                presenter.fetchKWeekQuotation(this, ChartType.K_WEEK_BIG.getPointNum());
                break;
            case TYPE_K_MONTH:
                showLoading();
                mSqc.subViewLoading();
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_MONTH_BIG);
                chatType =4;
                presenter.fetchKMonthQuotation(this, ChartType.K_MONTH_BIG.getPointNum());
                break;
            case TYPE_K_SEASON:
                showLoading();
                mSqc.subViewLoading();
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_SEASON_BIG);
                chatType =5;
                // Season and year reuse the month request with an extra period argument, "Q" here
                // and "Y" below.
                presenter.fetchKMonthQuotation(this, ChartType.K_SEASON_BIG.getPointNum(), "Q");
                break;
            case TYPE_K_YEAR:
                showLoading();
                mSqc.subViewLoading();
                if (!mSqc.isMoveZoomAble()) {
                    mSqc.setMoveZoomAble(true);
                }
                changeFQColor(fqType);
                mKCtrlLayout.setVisibility(View.VISIBLE);
                mMALayout.setVisibility(View.VISIBLE);
                mSqc.setGlobalChartType(ChartType.K_SEASON_BIG);
                chatType =6;
                presenter.fetchKMonthQuotation(this, ChartType.K_YEAR_BIG.getPointNum(), "Y");
                break;
            // chatType is set before loadMLineData because that method sends it with the request.
            case TYPE_M_LINE_1:
                chatType = TYPE_M_LINE_1;
                loadMLineData();
                break;
            case TYPE_M_LINE_5:
                chatType = TYPE_M_LINE_5;
                loadMLineData();
                break;
            case TYPE_M_LINE_15:
                chatType = TYPE_M_LINE_15;
                loadMLineData();
                break;
            case TYPE_M_LINE_30:
                chatType = TYPE_M_LINE_30;
                loadMLineData();
                break;
            case TYPE_M_LINE_60:
                chatType = TYPE_M_LINE_60;
                loadMLineData();
                break;

        }
    }

    /**
     * Shows the loader, switches the chart to the minute-line setup, requests candles with the
     * current adjustment and then the selected indicator.
     */
    private void loadMLineData() {
        showLoading();
        resetCharView();
        presenter.fetchMinuteLineQuotation(this, chatType, ChartType.K_MIN_LINE_BIG.getPointNum(), fqType);
        loadSkillData();
    }

    /**
     * Passes the previous close string straight to the chart.
     */
    @Override
    public void loadClosePrice(String close) {
        mSqc.setYestodayData(close);
    }

    @Override
    public void updateStockQuoView(String nowPrice, String change, String percent, String time, String tradeAmount, double yesPrice) {
        // The time string is epoch milliseconds shown as HH:mm in the device's default zone;
        // price, change and percent share one color chosen from the sign of the change.
        this.mYesterdayPrice = yesPrice;
        mNowPriceTv.setText(MarketUtils.format(nowPrice, stockVO.getStkType()));
        mNowChangeTv.setText(NumberUtils.formatWithSign(change));
        mNowChangePercentTv.setText(NumberUtils.formatPercentWithSign(percent));
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        mNowTimeTv.setText("  " + sdf2.format(new Date(Long.parseLong(time))));
        int color = MarketUtils.getColor2(this, JFUtils.parseDouble(change));
        mNowPriceTv.setTextColor(color);
        mNowChangeTv.setTextColor(color);
        mNowChangePercentTv.setTextColor(color);
    }

    @Override
    public void updateOneDayView(KLineTimeEntity entity) {
        // Results for a tab the user has already left are dropped, so a slow response cannot
        // redraw the wrong chart.
        if (tabLayout.getSelectedTabPosition() != TYPE_ONE_DAY) {
            return;
        }
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        // The one-day chart clears the break list that the five-day chart sets.
        mSqc.setLineBreakList(null);
        // Vertical grid lines depend on the market: 4 for Hong Kong status 11 or 12, 12 for other
        // Hong Kong states, 14 for US and 5 for the rest; the scale adapter gets stock type 202 on
        // half days and 201 otherwise.
        if (MarketUtils.isMarketHK(stockVO.getStkType())) {
            if (stockVO.getStatus() == 11 || stockVO.getStatus() == 12) {
                mSqc.setLongitudeNum(4);
                if (stockVO.isHalfDay()) {
                    mOneDayScaleAdapter.setStockType(202);
                } else {
                    mOneDayScaleAdapter.setStockType(201);

                }
            } else {
                mSqc.setLongitudeNum(12);
            }
        } else if (MarketUtils.isMarketUs(stockVO.getStkType())) {
            mSqc.setLongitudeNum(14);
        } else {
            mSqc.setLongitudeNum(5);
        }
        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(), entity.getTurnoverList());
        // The first and last left-scale entries become the main-axis extremes, and the sub axis
        // runs from 0 to the maximum turnover; an empty left scale makes get(0) throw
        // IndexOutOfBoundsException.
        Map<String, List<String>> map = presenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());
        List<String> leftScale = map.get("leftscale");
        List<String> rightScale = map.get("rightscale");
        mOneDayScaleAdapter.setLeft(leftScale);
        mOneDayScaleAdapter.setRight(rightScale);
        mSqc.setMainScaleDataAdapter(mOneDayScaleAdapter);
        mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");
    }

    @Override
    public void updateFiveDayView(KLineTimeEntity entity) {
        if (tabLayout.getSelectedTabPosition() != TYPE_FIVE_DAY) {
            return;
        }
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }

        // Five-day data gets day break points from the presenter and six vertical lines, and its
        // scale adapter also receives the time values for its labels.
        mSqc.setLineBreakList(presenter.getBreakPoints());
        mSqc.setLongitudeNum(6);
        mSqc.setPriceData(entity.getPriceList(), entity.getAvList(), entity.getTurnoverList());
        Map<String, List<String>> map = presenter.getTimeSharingScale2(5, entity.getMaxPrice(), entity.getMinPrice(), entity.getYesterdayClose());
        List<String> leftScale = map.get("leftscale");
        List<String> rightScale = map.get("rightscale");
        mFiveDayScaleAdapter.setLeft(leftScale);
        mFiveDayScaleAdapter.setRight(rightScale);
        mFiveDayScaleAdapter.setTimeMills(entity.getTimeMills());
        mSqc.setMainScaleDataAdapter(mFiveDayScaleAdapter);
        mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        mSqc.setSubCoordinatesExtremum(entity.getMaxTurnover(), "0");
    }

    @Override
    public void updateKDayView(KLineDataEntity entity) {
        // After the guard the candles are drawn and the indicator is requested again so the sub
        // chart matches the new data.
        if (tabLayout.getSelectedTabPosition() != TYPE_K_DAY) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKWeekView(KLineDataEntity entity) {
        if (tabLayout.getSelectedTabPosition() != TYPE_K_WEEK) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();

    }

    @Override
    public void updateKMonthView(KLineDataEntity entity) {
        if (tabLayout.getSelectedTabPosition() != TYPE_K_MONTH) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateKSeasonView(KLineDataEntity entity) {
        if (tabLayout.getSelectedTabPosition() != TYPE_K_SEASON) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();

    }

    @Override
    public void updateKYearView(KLineDataEntity entity) {
        if (tabLayout.getSelectedTabPosition() != TYPE_K_YEAR) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
        loadSkillData();
    }

    @Override
    public void updateMinLineView(KLineDataEntity entity) {
        // Only chatType is consulted here, so a minute-line response is drawn only while a
        // minute-line type is active.
        int position = chatType;
        // Minute-line types have no tab, so the current chart type is checked instead of the
        // selected tab.
        if (position == TYPE_M_LINE_1 || position == TYPE_M_LINE_5 || position == TYPE_M_LINE_15 || position == TYPE_M_LINE_30 || position == TYPE_M_LINE_60) {
            updateKLineView(entity, mLineScaleAdapter);
            loadSkillData();
        }
    }

    /**
     * Stores the entity, has the presenter compute its derived series, then redraws with the
     * adapter the caller chose.
     */
    private void updateKLineView(KLineDataEntity entity, Coordinates.CoordinateScaleAdapter adapter) {
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        this.entity = entity;
        calSAR_EMA();
        setmEMA_MA_SAR(adapter);

    }

    /**
     * Runs before setmEMA_MA_SAR reads the presenter's EMA, BOLL and SAR lists.
     */
    private void calSAR_EMA() {
        presenter.getKineData(entity);
    }

    /**
     * 设置ema sar ma信息
     */
    private void setmEMA_MA_SAR(Coordinates.CoordinateScaleAdapter adapter) {
        // Without K data, for example when an overlay is tapped on the intraday chart, nothing is
        // drawn.
        if (entity == null) {
            return;
        }
        if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
            mSwitch.setDisplayedChild(1);
        }
        boolean isShow = false;
        // The model label and its lines appear only when the result's period is "D" on the day
        // chart or "W" on the week chart; otherwise an empty model list is drawn.
        if (klineModelRsp != null && klineModelRsp.getResult() != null
                && ((TextUtils.equals("D", klineModelRsp.getResult().getPricePeriod()) && chatType == TYPE_K_DAY) ||
                (TextUtils.equals("W", klineModelRsp.getResult().getPricePeriod()) && chatType == TYPE_K_WEEK))) {
            isShow = true;

        }
        lineModelTextShow(isShow);
        // Labels first show the last MA5, MA10 and MA20 values, or "--" when there are none; the
        // EMA, BOLL and SAR branches overwrite them. MA10 and MA20 are read at their own last
        // index, so they must not be empty when MA5 has entries.
        if (entity.getMa5().size() > 0) {
            String highMa5 = entity.getMa5().get(entity.getMa5().size() - 1);
            String highMa10 = entity.getMa10().get(entity.getMa10().size() - 1);
            String highMa20 = entity.getMa20().get(entity.getMa20().size() - 1);
            mMA5.setText("MA5: " + NumberUtils.format(highMa5, 3, true));
            mMA10.setText("MA10: " + NumberUtils.format(highMa10, 3, true));
            mMA20.setText("MA20: " + NumberUtils.format(highMa20, 3, true));
        } else {
            mMA5.setText("MA5: --");
            mMA10.setText("MA10: --");
            mMA20.setText("MA20: --");
        }

        mSqc.setGlobalChartType(mSqc.getGlobalChartType());
        mSqc.setLintType(lineType);
        mSqc.setLongitudeNum(4);
        // The offset is 0 for every overlay except BOLL, which sets 19 before drawing.
        mSqc.setMALineOffIndex(0);
        if (lineType.equals("line_ema")) {


            if (presenter.getEma5List().size() > 0) {
                String highEma5 = presenter.getEma5List().get(presenter.getEma5List().size() - 1);
                String highEma10 = presenter.getEma10List().get(presenter.getEma10List().size() - 1);
                String highEma20 = presenter.getEma20List().get(presenter.getEma20List().size() - 1);
                mMA5.setText("EMA5: " + NumberUtils.format(highEma5, 3, true));
                mMA10.setText("EMA10: " + NumberUtils.format(highEma10, 3, true));
                mMA20.setText("EMA20: " + NumberUtils.format(highEma20, 3, true));
            } else {
                mMA5.setText("EMA5: --");
                mMA10.setText("EMA10: --");
                mMA20.setText("EMA20: --");
            }
            // EMA and BOLL cache their labels here, and the cache is written again after the
            // branches, so SAR and MA labels are cached too.
            cacheMa5 = mMA5.getText() + "";
            cacheMa10 = mMA10.getText() + "";
            cacheMa20 = mMA20.getText() + "";
            mSqc.setKData(entity.getCandleLineList(), presenter.getEma5List(), presenter.getEma10List(), presenter.getEma20List(), null, entity.getMaxPrice(), entity.getMinPrice(),isShow?presenter.getLineModels():new ArrayList<>());
        } else if (lineType.equals("line_boll")) {

            if (presenter.getMidList().size() > 0) {
                String highMid = presenter.getMidList().get(presenter.getMidList().size() - 1);
                String highUp = presenter.getUpList().get(presenter.getUpList().size() - 1);
                String highDown = presenter.getDownList().get(presenter.getDownList().size() - 1);
                mMA5.setText("BOLL(20,2) MID: " + NumberUtils.format(highMid, 3, true));
                mMA10.setText("UPPER: " + NumberUtils.format(highUp, 3, true));
                mMA20.setText("LOWER: " + NumberUtils.format(highDown, 3, true));
            } else {
                mMA5.setText("BOLL(20,2) MID: --");
                mMA10.setText("UPPER: --");
                mMA20.setText("LOWER: --");
            }
            cacheMa5 = mMA5.getText() + "";
            cacheMa10 = mMA10.getText() + "";
            cacheMa20 = mMA20.getText() + "";
            mSqc.setMALineOffIndex(19);
            mSqc.setKData(entity.getCandleLineList(), presenter.getMidList(), presenter.getUpList(), presenter.getDownList(), null, entity.getMaxPrice(), entity.getMinPrice(),isShow?presenter.getLineModels():new ArrayList<>());
        } else if (lineType.equals("line_sar")) {
            if (presenter.getSARList().size() > 0) {
                String highMa5 = presenter.getSARList().get(presenter.getSARList().size() - 1);
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: " + NumberUtils.format(highMa5, 3, true));
                mMA20.setText("");
            } else {
                mMA5.setText("SAR[4,0.02,0.2]");
                mMA10.setText("BB: --");
                mMA20.setText("");
            }

            // SAR is drawn through setSar with no model lines.
            mSqc.setSar(entity.getCandleLineList(), presenter.getSARList(), null, entity.getMaxPrice(), entity.getMinPrice());
        } else {
            // MA and any unknown line type draw the entity's own MA lists and keep the MA labels
            // set above.
            mSqc.setKData(entity.getCandleLineList(), entity.getMa5(), entity.getMa10(), entity.getMa20(), null, entity.getMaxPrice(), entity.getMinPrice(),isShow?presenter.getLineModels():new ArrayList<>());
        }
        cacheMa5 = mMA5.getText() + "";
        cacheMa10 = mMA10.getText() + "";
        cacheMa20 = mMA20.getText() + "";
        // The main-axis extremes come from the first and last entries of the presenter's 5-step
        // scale for this entity's high and low.
        Map map = presenter.getKScale(5, entity.getMaxPrice(), entity.getMinPrice());
        List<String> leftScale = (List<String>) map.get("leftscale");
        mSqc.setMainScaleDataAdapter(adapter);
        mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        // With volume selected the volume request is repeated after each redraw, so volume follows
        // the latest candles.
        if (TextUtils.equals("vol", skillType)) {
            presenter.fetchVOLQuotation();
        }

    }

    /**
     * 加载当前选中的副图技术指标数据
     */
    private void loadSkillData() {
        // Marks the sub view as loading, highlights the indicator and asks the presenter for it;
        // the answer arrives in one of the update*View methods or in updateSubNodata.
        mSqc.subViewLoading();
        changeSkillColor(skillType);
        presenter.loadSkillData(this, skillType, fqType, chatType);

    }

    /**
     * The presenter's view and broker hooks follow the visible lifetime: registered in onResume
     * and released in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.viewShow(this);
        presenter.broker( StockBigCharActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.viewHide(this);
        presenter.cancelBroker(this);
    }

    @Override
    public void updateKDJView(List<String> k, List<String> d, List<String> j) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.KDJ);
        List<String> extremumList = new ArrayList<>();
        extremumList.addAll(k);
        extremumList.addAll(d);
        extremumList.addAll(j);
        if (extremumList.size() > 0) {
            float min = 0, max = 0;
            for (String value : extremumList) {
                try {
                    float possible = JFUtils.parseFloat(value);
                    min = min <= possible ? min : possible;
                    max = max >= possible ? max : possible;
                } catch (NumberFormatException e) {
                }
            }
            max = MarketUtils.calYMaxWithSpace(max, min, 5);
            min = MarketUtils.calYMinWithSpace(max, min, 5);
            mSqc.setSubCoordinatesExtremum("" + max, "" + min);
            mSqc.setKDJData(k, d, j);
        }
    }

    @Override
    public void updateMACDView(List<String> diff, List<String> dea, List<MacdHistogram.MacdBean> macd) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.MACD);
        mSqc.setMACDData(diff, dea, macd);
    }

    @Override
    public void updateRSIView(List<String> rsi6, List<String> rsi12, List<String> rsi24) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.RSI);
        List<String> extremumList = new ArrayList<>();
        extremumList.addAll(rsi6);
        extremumList.addAll(rsi12);
        extremumList.addAll(rsi24);
        if (extremumList.size() > 0) {
            float min = 0, max = 0;
            for (String value : extremumList) {
                try {
                    float possible = JFUtils.parseFloat(value);
                    min = min <= possible ? min : possible;
                    max = max >= possible ? max : possible;
                } catch (NumberFormatException e) {
                }
            }
            max = MarketUtils.calYMaxWithSpace(max, min, 5);
            min = MarketUtils.calYMinWithSpace(max, min, 5);
            mSqc.setSubCoordinatesExtremum("" + max, "" + min);
            mSqc.setRSIData(rsi6, rsi12, rsi24);
        }

    }

    @Override
    public void updateWRView(List<String> wr) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.WR);
        if (wr.size() > 0) {
            float min = 0, max = 0;
            for (String value : wr) {
                try {
                    float possible = JFUtils.parseFloat(value);
                    min = min <= possible ? min : possible;
                    max = max >= possible ? max : possible;
                } catch (NumberFormatException e) {
                }
            }
            max = MarketUtils.calYMaxWithSpace(max, min, 5);
            min = MarketUtils.calYMinWithSpace(max, min, 5);
            mSqc.setSubCoordinatesExtremum("" + max, "" + min);
            mSqc.setWRData(wr);
        }
    }

    @Override
    public void updateARBRView(List<String> ar, List<String> br) {
        // Like KDJ the range starts at 0, but ARBR and DMA use the raw min and max without
        // padding.
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.ARBR);
        List<String> extremumList = new ArrayList<>();
        extremumList.addAll(ar);
        extremumList.addAll(br);
        if (extremumList.size() > 0) {
            float min = 0, max = 0;
            for (String value : extremumList) {
                try {
                    float possible = JFUtils.parseFloat(value);
                    min = min <= possible ? min : possible;
                    max = max >= possible ? max : possible;
                } catch (NumberFormatException e) {
                }
            }
            mSqc.setSubCoordinatesExtremum("" + max, "" + min);
            mSqc.setARBRData(ar, br);
        }

    }

    @Override
    public void updateDMAView(List<String> dma, List<String> ama) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.DMA);
        List<String> extremumList = new ArrayList<>();
        extremumList.addAll(dma);
        extremumList.addAll(ama);
        if (extremumList.size() > 0) {
            float min = 0, max = 0;
            for (String value : extremumList) {
                try {
                    float possible = JFUtils.parseFloat(value);
                    min = min <= possible ? min : possible;
                    max = max >= possible ? max : possible;
                } catch (NumberFormatException e) {
                }
            }
            mSqc.setSubCoordinatesExtremum("" + max, "" + min);
            mSqc.setDMAData(dma, ama);
        }
    }

    @Override
    public void updateBollView(List<CandleLine.CandleLineBean> boll, List<String> mb, List<String> up, List<String> dn) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        mSqc.setSubChartType(SubChartType.BOLL);
        mSqc.setBOLLData(boll, up, mb, dn);


    }

    /**
     * Volume data and axis are set before subViewLoadFinish is called.
     */
    @Override
    public void updateVOLView(List<Histogram.HistogramBean> histogramBeans, String volMax) {
        mLoading.setVisibility(View.GONE);
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(histogramBeans);
        mSqc.setSubCoordinatesExtremum(volMax, "0");
        mSqc.subViewLoadFinish();
    }

    /**
     * The variant with turnover averages also hands the MA and EMA series of volume to the chart.
     */
    @Override
    public void updateVOLView(List<Histogram.HistogramBean> turnoverList, List<String> ma5, List<String> ma10, List<String> ema5, List<String> ema10, String maxTurn) {
        mLoading.setVisibility(View.GONE);
        mSqc.setSubChartType(SubChartType.VOL);
        mSqc.setKTurnoverData(turnoverList, ma5, ma10, ema5, ema10);
        mSqc.setSubCoordinatesExtremum(maxTurn, "0");
        mSqc.subViewLoadFinish();
    }

    /**
     * Only wr, dma and arbr get an empty data set; for other indicators the sub chart keeps its
     * previous content after the loading state is cleared.
     */
    @Override
    public void updateSubNodata(String skill) {
        mLoading.setVisibility(View.GONE);
        mSqc.subViewLoadFinish();
        switch (skill) {
            case "wr":
                mSqc.setSubChartType(SubChartType.WR);
                mSqc.setWRData(new ArrayList<>());
                break;
            case "dma":
                mSqc.setSubChartType(SubChartType.DMA);
                mSqc.setDMAData(new ArrayList<>(), new ArrayList<>());
                break;
            case "arbr":
                mSqc.setSubChartType(SubChartType.ARBR);
                mSqc.setARBRData(new ArrayList<>(), new ArrayList<>());
                break;
            default:
                break;
        }
    }

    /**
     * Code -1001 returns silently after clearing the loading flag; every other code shows the
     * retry view, and 1006 or -9999 also shows the session-invalid dialog with the message.
     */
    @Override
    public void onFailed(int code, String msg) {
        isRequestting = false;
        if (code == -1001) {
            return;
        }
        if (chatType == TYPE_ONE_DAY ) {
            showLoadError();
        } else if (chatType == TYPE_FIVE_DAY || isSub) {
            showLoadError();
        } else {
            showLoadError();
        }
        if (code == 1006 || code == -9999) {
            //会话失效
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, code);
        }
    }

    @Override
    public void onSuccess(int code) {
        isRequestting = false;
    }

    /**
     * Support levels go to the chart at once; the main chart is redrawn with the K scale adapter
     * only when K data is already held.
     */
    @Override
    public void updateSupport(SupportPosVo supportPosVo) {
        mSqc.setSupportPosVo(supportPosVo);
        if (entity == null) {
            return;
        }
        updateKLineView(entity, mKScaleAdapter);
    }


    /**
     * Merges one pushed minute candle into the chart's own lists in place, then either quietly
     * updates or fully redraws depending on scroll position; pushes while no minute-line type is
     * active are ignored.
     */
    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candleLineBean, Histogram.HistogramBean histogramBean, long timeMills) {
        int position = chatType;
        if (position == TYPE_M_LINE_1 || position == TYPE_M_LINE_5 || position == TYPE_M_LINE_15 || position == TYPE_M_LINE_30 || position == TYPE_M_LINE_60) {

            if (mSwitch.getDisplayedChild() != 1 && !isRequestting) {
                mSwitch.setDisplayedChild(1);
            }
            List<CandleLine.CandleLineBean> candleLineList = mSqc.getKList();
            // Without candles from a full load there is nothing to merge into.
            if (candleLineList == null) {
                return;
            }
            boolean timeSame = false;
            // A candle with the same timeMills as the last one replaces it; a new minute is
            // appended and the oldest dropped, so the list length does not change.
            if (candleLineList.size() > 0 && candleLineList.get(candleLineList.size() - 1).getTimeMills() == candleLineBean.getTimeMills()) {
                timeSame = true;
            }
            float highestPrice;
            float lowestPrice;
            float maxVol;
            if (!timeSame) { // 时间不是同一分钟
                candleLineList.add(candleLineBean);
                // 把第一个数据删除掉
                highestPrice = candleLineList.get(0).getHeightPrice();
                lowestPrice = candleLineList.get(0).getLowPrice();
                maxVol = candleLineList.get(0).getVolume();
                candleLineList.remove(0);
            } else {
                candleLineList.set(candleLineList.size() - 1, candleLineBean);
                highestPrice = candleLineBean.getHeightPrice();
                lowestPrice = candleLineBean.getLowPrice();
                maxVol = candleLineBean.getVolume();
            }
            // The extremes cover only the last point-count candles: with 250 candles and a point
            // count of 200 the scan covers indices 50 to 249; a shorter list is scanned from 0.
            int remindex = candleLineList.size() - ChartType.K_MIN_LINE_BIG.getPointNum();
            if (remindex < 0) {
                remindex = 0;
            }
            for (int i = remindex; i < candleLineList.size(); i++) {
                if (i == remindex || i == 0) {
                    highestPrice = candleLineList.get(i).getHeightPrice();
                    lowestPrice = candleLineList.get(i).getLowPrice();
                    maxVol = candleLineList.get(i).getVolume();
                } else {
                    CandleLine.CandleLineBean temp = candleLineList.get(i);
                    if (temp.getHeightPrice() > highestPrice) {
                        highestPrice = temp.getHeightPrice();
                    }
                    // Lows of 0 or below are ignored, except for the first scanned candle, which
                    // always seeds the low.
                    if (temp.getLowPrice() < lowestPrice && temp.getLowPrice() > 0) {
                        lowestPrice = temp.getLowPrice();
                    }
                    if (maxVol <= temp.getVolume()) {
                        maxVol = temp.getVolume();
                    }
                }
            }
            // Volume bars follow the same replace or append-and-drop step so they stay aligned
            // with the candles.
            List<Histogram.HistogramBean> histogramBeanList = mSqc.getVolumeList();
            if (histogramBeanList == null) {
                return;
            }
            if (!timeSame) { // 时间不是同一分钟
                histogramBeanList.add(histogramBean);
                histogramBeanList.remove(0);
            } else {
                histogramBeanList.set(histogramBeanList.size() - 1, histogramBean);
            }
            // On a new minute each MA list repeats its last value and drops its first, keeping its
            // length and extending the line flat; within the same minute the MA lists are left
            // untouched.
            List<String> ma5 = mSqc.getMa5List();
            if (!(timeSame) && ma5 != null) { // 时间不是同一分钟
                String temp = ma5.get(ma5.size() - 1);
                ma5.add(temp);
                ma5.remove(0);
            }
            List<String> ma10 = mSqc.getMa10List();
            if (!(timeSame) && ma10 != null) { // 时间不是同一分钟
                String temp = ma10.get(ma10.size() - 1);
                ma10.add(temp);
                ma10.remove(0);
            }
            List<String> ma20 = mSqc.getMa20List();
            if (!(timeSame) && ma20 != null) { // 时间不是同一分钟
                String temp = ma20.get(ma20.size() - 1);
                ma20.add(temp);
                ma20.remove(0);
            }

            // When the last shown candle is more than 3 before the end (for example 150 of 200),
            // the data goes through setKDataNoInvalidate; otherwise the scale is rebuilt with four
            // vertical lines and setKData redraws.
            if (mSqc.getLastShowCandle() < candleLineList.size() - 3) {
                mSqc.setKDataNoInvalidate(candleLineList, ma5, ma10, ma20, histogramBeanList, highestPrice + "", lowestPrice + "");
            } else {
                mSqc.setLongitudeNum(4);
                Map map = presenter.getKScale(5, highestPrice + "", lowestPrice + "");
                List<String> leftScale = (List<String>) map.get("leftscale");
                mSqc.setMainScaleDataAdapter(mKScaleAdapter);
                mSqc.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));

                mSqc.setKData(candleLineList, ma5, ma10, ma20, histogramBeanList, highestPrice + "", lowestPrice + "",new ArrayList<>());
            }
        }
    }

    /**
     * 重置图表信息
     */
    private void resetCharView() {
        // Same setup as the K-line branches of loadData, but with the minute-line chart type and
        // with the indicator and overlay highlights refreshed as well.
        mSqc.subViewLoading();
        if (!mSqc.isMoveZoomAble()) {
            mSqc.setMoveZoomAble(true);
        }
        changeFQColor(fqType);
        mKCtrlLayout.setVisibility(View.VISIBLE);
        mMALayout.setVisibility(View.VISIBLE);
        mSqc.setGlobalChartType(ChartType.K_MIN_LINE_BIG);
        changeSkillColor(skillType);
        changeLineColor(lineType);

    }

    @Override
    public void updateTheme() {
        // Colors come from theme attributes: the chart root, both chart panes and the loading view
        // get background colors, and the header texts, loading text, model label and close icon
        // follow the theme.
        setThemeStatueBar();

        int bgColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));
        chartRoot.setBackgroundColor(bgColor);
        themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        int headBgColor = themeManager.getThemeColor(mActivity, com.valbetor.common.R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));
        mSqc.setMainViewBg(headBgColor);
        mSqc.setSubViewBg(headBgColor);
        mKCtrlLayoutChild.setBackgroundResource(themeManager.getThemeValueResId(mActivity, R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        // 加载界面背景颜色
        int borderColor = themeManager.getThemeColor(mActivity, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        mLoadingLayout.setBackgroundColor(borderColor);
        int titleColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        mStockNameTv.setTextColor(titleColor);
        mNowTimeTv.setTextColor(titleColor);
        mStockCodeTv.setTextColor(titleColor);
        mNowTimeTvHint.setTextColor(titleColor);

        mLoading.setTextColor(titleColor);
        int lineColor = themeManager.getThemeColor(mActivity, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        tv_line_model_name.setTextColor(lineColor);

        int resId = themeManager.getThemeValueResId(this, R.attr.quo_ic_close, QuoUtils.getTheme(themeManager));
        mClose.setImageResource(resId);
        tabLayout.setTabTextColors(tabUnselectColor, tabSelectColor);
    }

    /**
     * Opens the chart for a stock; type 0 to 6 selects the matching tab and 7 to 11 a minute line.
     * stockVO is cast to Serializable, so a non-serializable instance throws ClassCastException.
     */
    public static void start(Context context, JFStockVo stockVO, int type) {
        Intent intent = new Intent(context, StockBigCharActivity.class);

        intent.putExtra(KEY_STOCK, (Serializable) stockVO);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 高亮选中的主图线类型
     */
    private void changeLineColor(String lineTy) {
        // All overlay selectors are grayed first and then the matching one is highlighted; an
        // unknown value leaves all of them gray.
        int gray = ContextCompat.getColor(this, R.color.tiny_gray);

        mMA.setTextColor(gray);
        mEMA.setTextColor(gray);
        mSAR.setTextColor(gray);

        mBOLL.setTextColor(gray);
        int checkedColor = ContextCompat.getColor(this, R.color.quotation_focuse_blue);


        switch (lineTy) {
            case "line_ma":
                mMA.setTextColor(checkedColor);
                break;
            case "line_boll":
                mBOLL.setTextColor(checkedColor);
                break;
            case "line_ema":
                mEMA.setTextColor(checkedColor);
                break;
            case "line_sar":
                mSAR.setTextColor(checkedColor);
                break;
            default:
                break;
        }


    }

    /**
     * Same gray-then-highlight step for the eight indicator selectors.
     */
    private void changeSkillColor(String fqTy) {
        int gray = ContextCompat.getColor(this, R.color.tiny_gray);

        mVolTv.setTextColor(gray);
        mKDJTv.setTextColor(gray);
        mMACDTv.setTextColor(gray);
        mRSITv.setTextColor(gray);
        mBOLLTv.setTextColor(gray);
        mWrTv.setTextColor(gray);
        mARBR.setTextColor(gray);
        mDMA.setTextColor(gray);
        int checkedColor = ContextCompat.getColor(this, R.color.quotation_focuse_blue);


        switch (fqTy) {
            case "macd":
                mMACDTv.setTextColor(checkedColor);
                break;
            case "vol":
                mVolTv.setTextColor(checkedColor);
                break;
            case "kdj":
                mKDJTv.setTextColor(checkedColor);
                break;
            case "rsi":
                mRSITv.setTextColor(checkedColor);
                break;
            case "dma":
                mDMA.setTextColor(checkedColor);
                break;
            case "arbr":
                mARBR.setTextColor(checkedColor);
                break;
            case "boll":
                mBOLLTv.setTextColor(checkedColor);
                break;
            case "wr":
                mWrTv.setTextColor(checkedColor);
                break;
            default:
                break;
        }


    }

    /**
     * Same step for the three adjustment selectors, keyed by "N", "F" and "B".
     */
    private void changeFQColor(String fqTy) {
        int gray = ContextCompat.getColor(this, R.color.tiny_gray);

        mBackFqTv.setTextColor(gray);
        mNoFqTv.setTextColor(gray);
        mFrontFqTv.setTextColor(gray);
        int checkedColor = ContextCompat.getColor(this, R.color.quotation_focuse_blue);


        switch (fqTy) {
            case "N":
                mNoFqTv.setTextColor(checkedColor);
                break;
            case "F":
                mFrontFqTv.setTextColor(checkedColor);
                break;
            case "B":
                mBackFqTv.setTextColor(checkedColor);
                break;
            default:
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden model label takes no space.
     */
    private void lineModelTextShow(boolean show) {
        tv_line_model_name.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the result and redraws so setmEMA_MA_SAR decides the label's visibility; without K
     * data that redraw returns early, and the label text and tap action are still set when a
     * result is present.
     */
    @Override
    public void updateKlineModel(KlineModelRsp rsp) {
        klineModelRsp = rsp;
        setmEMA_MA_SAR(mKScaleAdapter);
        if (rsp != null && rsp.getResult() != null) {
            tv_line_model_name.setText(rsp.getResult().getEventTypeName());
            tv_line_model_name.setOnClickListener(v -> openLineModelPage(rsp, v));
        }
    }

    /**
     * The view argument is not used; the presenter opens the page for the given result.
     */
    private void openLineModelPage(KlineModelRsp rsp, View v) {
        presenter.toLineModelPage(rsp);
    }

    /**
     * Trade list updates are accepted and ignored on this screen.
     */
    @Override
    public void updateTradeListView(List<TradeListItem> data, boolean reload) {

    }
}
