/*
 * Draws a chart of three percentage-change lines, either for a market and a date range or for a
 * portfolio's history, as the fragment arguments choose. initView binds the views and reads the
 * mode flag, and initData depends on that flag being set already. initData creates the presenter,
 * styles both charts, draws a flat placeholder and starts a load. The presenter answers through
 * updateChartView or loadPftSuccess, which rebuild the chart from the presenter's chart VO and
 * entry lists. A tap or drag selects a point and shows a marker panel, and Handler message 0
 * clears the selection and hides the panel.
 */
package com.valbetor.quolib.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbetor.chartslibrary.event.OnTouchEventListener;
import com.valbetor.chartslibrary.view.GridChart;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.JFFinTechChartPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.utils.chart.FinTechTrendXAxisValueFormatter;
import com.valbetor.quolib.utils.chart.FinTechTrendYAxisValueFormatter;
import com.valbetor.quolib.view.IJFFinTechChartView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechChartVO;
import com.valbetor.quolib.vo.JFHotHistoryVo;
import com.valbetor.quolib.widget.JFLineAreaChartView;
import com.valbetor.quolib.widget.JFfintechTrendLineChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as MPAndroidChart's value-selection and gesture listener for
 * mChart.
 */
public class JFFinTechChartFragment extends BaseFragment implements IJFFinTechChartView,OnChartValueSelectedListener,
        OnChartGestureListener {
    /**
     * Bundle keys written by newInstance and newInstancePTF.
     */
    private static final String KEY_MARKET = "key_market";
    private static final String KEY_INDUCODE = "key_induCode";
    private static final String KEY_PTF = "key_ptf";
    private static final String KEY_PTF_ID = "key_ptf_id";
    /**
     * Panel with the selected day's values; it is hidden at start and again by Handler message 0.
     */
    private View markerView;
    /**
     * Taken from markerView on first use and then reused, with its alignment rules reset on every
     * placement.
     */
    private RelativeLayout.LayoutParams markerViewLP;
    /**
     * X coordinate of the last touch on mChart, recorded by onChartTouch and read when a value is
     * selected.
     */
    private float markerViewX;
    private View fintech_chard_content;
    private JFFinTechChartPresenter presenter;
    private JFfintechTrendLineChart mChart;
    /**
     * Replaced in initData by the KEY_MARKET argument; newInstancePTF stores none, so in portfolio
     * mode Bundle.getString gives null here and the comparisons use TextUtils.equals.
     */
    private String market = "FINUS.JF";
    private TextView txtIndexName1, txtIndexName2, txtIndexName3, txtIndexData1, txtIndexData2, txtIndexData3;
    /**
     * True from the first selected value until message 0 runs; it gates touch forwarding in
     * dispatchTouchEvent and the hide message in loadData.
     */
    private boolean isMarkerShow = false;
    /**
     * False between onChartGestureStart and onChartGestureEnd, and exposed through
     * isLineChartGestureEnd.
     */
    private boolean isGestureEnd = true;

    /**
     * Range code sent to the presenter; loadData replaces it with the chosen button string, and
     * refresh reuses it.
     */
    private String range = "M1";
    private ViewSwitcher viewSwitcher;
    private TextView time;
    private TextView changePct;
    private TextView stkName;
    // 数据表
    private JFLineAreaChartView mLac;
    private TextView fintech_chart_title;
    private TextView txtDate, txtFintechName, txtFintechData, txtLedStock,
                    txtStockName, txtIndex1, txtMarkerIndex1, txtIndex2, txtMarkerIndex2;
    private View line2, space_view_4;

    private RadioGroup chartTab;
    private RadioButton rbMonths, rbThreeMonths, rbSixMonths, rbYear, rbEstablishment;
    private View rbLine1,rbLine2,rbLine3,rbLine4,rbLine5;

    /**
     * "ptf" selects portfolio mode and any other value selects market mode; initView overwrites it
     * from KEY_PTF, defaulting to an empty string.
     */
    private String themeFlag = "fintech";


    /**
     * Applies the shared style to one series: circles and hole off, 1px line in color, and the
     * highlight line color from the theme attribute; fillcolor only feeds the circle color.
     */
    private void commonSetingForDataset(LineDataSet set, int color, int fillcolor) {
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setCircleRadius(4);
        set.setCircleHoleRadius(2);
        set.setCircleColor(fillcolor);
        set.setCircleColorHole(color);
        set.setLineWidth(1f);
        set.setColor(color);
        set.setHighLightColor(themeManager.getThemeColor(activity, R.attr.quo_fintech_chart_line_color,QuoUtils.getTheme(themeManager)));
    }

    /**
     * Message 0 clears the chart highlight, hides the marker and resets isMarkerShow; loadData and
     * onValueSelected send it at once, and onChartGestureEnd sends it after a delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mChart != null) {
                    mChart.highlightValues(null);
                }
                markerView.setVisibility(View.GONE);
                isMarkerShow = false;
            }
        }
    };

    /**
     * Restyles the axes for an empty result; fintech mode gets three blank x labels, other modes
     * derive them from historyVos. The six fixed percent labels fill the y axis, and
     * initTrendLineChart reads the first and last of them for the bounds.
     */
    private void drawNoDataChart(List<JFHotHistoryVo> historyVos,List<String> buttons) {
        String[] xList = {"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        String[] timestamps;
        if (themeFlag.equals("fintech")) {
            timestamps = new String[]{"", "", ""};
        } else {
            timestamps = presenter.getXAxisValues(historyVos);
        }
        initTrendLineChart(timestamps, xList,
                Color.WHITE, R.color.main_gray_color, R.color.main_gray_color2);
        mChart.invalidate();
        // updateChartView passes null buttons, so only the FINUS.JF market makes the year and
        // since-start tabs visible on this path.
        initTabs(buttons);
    }

    /**
     * Draws three flat zero lines so axes and grid appear before any data arrives; portfolio mode
     * only changes the gridline color resource.
     */
    private void drawFlatNoDataChart() {
        String[] xList = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        String[] timestamps = new String[]{"", "", ""};
        if (themeFlag.equals("ptf")) {
            initTrendLineChart(timestamps, xList,
                    Color.WHITE, R.color.main_gray_color, R.color.jf_divider_line_color2);
        } else {
            initTrendLineChart(timestamps, xList,
                    Color.WHITE, R.color.main_gray_color, R.color.main_gray_color2);
        }

        // Each series gets two points at x 0 and x 1, the fewest that draw a line segment.
        List<Entry> index1 = new ArrayList<>();
        index1.add(new Entry(0, 0, ""));
        index1.add(new Entry(1, 0, ""));

        List<Entry> index2 = new ArrayList<>();
        index2.add(new Entry(0, 0, ""));
        index2.add(new Entry(1, 0, ""));

        List<Entry> index3 = new ArrayList<>();
        index3.add(new Entry(0, 0, ""));
        index3.add(new Entry(1, 0, ""));

        // Same colors and style as setLineDataSet, so the placeholder looks like the real lines.
        final LineDataSet set1 = new LineDataSet(index1, "");
        final LineDataSet set2 = new LineDataSet(index2, "");
        final LineDataSet set3 = new LineDataSet(index3, "");
        commonSetingForDataset(set1, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        commonSetingForDataset(set2, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        commonSetingForDataset(set3, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));
        LineData dataSets = new LineData(set1, set2, set3);
        dataSets.setDrawValues(false);
        mChart.setData(dataSets);
        mChart.invalidate();

    }

    /**
     * Maps a tab position to a range code from the chart VO's buttons and reloads. For example,
     * with buttons ["M1","M3","M6","Y1","ALL"], position 3 sets range to "Y1". The load is skipped
     * when no VO exists yet or the position has no button.
     */
    private void loadData(int position) {
        // Hides a marker still shown for the old range before the new data arrives.
        if(isMarkerShow) mHandler.sendEmptyMessage(0);
        if (presenter.getChartVO() == null) return;
        final Object obj = JFUtils.getItem(presenter.getChartVO().buttons, position);
        if (obj == null) return;
        range = (String) obj;
        presenter.loadIndustryData(activity, market, (String) obj);
    }

    /**
     * Styles mLac as a fixed grid with bounds -0.1 to 0.1, four longitude lines, padding and axis
     * quadrant sizes in dp, and zoom turned off.
     */
    private void initChart() {
        /*************** 折线背景 ***************/
        mLac.setAxisXColor(Color.LTGRAY);
        mLac.setAxisYColor(Color.LTGRAY);

        mLac.setLongitudeFontSize(UIUtils.dip2px(activity, 10));
        mLac.setLongitudeFontColor(getResources().getColor(R.color.tiny_gray));

        mLac.setLatitudeColor(getResources().getColor(R.color.ptf_chart_latitude_color));
        mLac.setLatitudeFontColor(getResources().getColor(R.color.tiny_gray));

        mLac.setLongitudeColor(getResources().getColor(R.color.ptf_chart_longitude_color));
        mLac.setLatitudeFontSize(UIUtils.dip2px(activity, 10));
        mLac.setLineWidth(UIUtils.dip2px(activity, 1));

        mLac.setMaxValue(0.1f);
        mLac.setMinValue(-0.1f);
        mLac.setMinDisplayNumber(2);
        mLac.setLongitudeNum(4);
        mLac.setZoomBaseLine(0);
        mLac.setDisplayLongitudeTitle(true);
        mLac.setDisplayLatitudeTitle(true);
        mLac.setDisplayLatitude(true);
        mLac.setDisplayLongitude(true);

        mLac.setDataQuadrantPaddingTop(UIUtils.dip2px(activity, 8));
        mLac.setDataQuadrantPaddingBottom(0);
        mLac.setDataQuadrantPaddingLeft(0);
        mLac.setDataQuadrantPaddingRight(UIUtils.dip2px(activity, 10));

        mLac.setAxisYTitleQuadrantWidth(UIUtils.dip2px(activity, 30));
        mLac.setAxisXTitleQuadrantHeight(UIUtils.dip2px(activity, 15));

        mLac.setAxisXPosition(GridChart.AXIS_X_POSITION_BOTTOM);
        mLac.setAxisYPosition(GridChart.AXIS_Y_POSITION_LEFT);

        mLac.setZoomAble(false);
        // Move and long-press send the touch point to showTouchValue; leaving the chart switches
        // viewSwitcher back to its first child.
        mLac.setOnTouchEventListener(new OnTouchEventListener() {
            @Override
            public void onMove(List<Float> indexList, PointF p) {
                showTouchValue(p);
            }

            @Override
            public void onLongPress(List<Float> indexList, final PointF p) {
                showTouchValue(p);
            }

            @Override
            public void onLeave() {
                viewSwitcher.setDisplayedChild(0);
            }
        });

    }

    private void showTouchValue(PointF p) {
        if (presenter.getChartVO().data.size() == 0)
            return;
    }

    /**
     * Puts the marker on the half of the chart away from the finger. With a width of 1000, x 700
     * exceeds 500 (integer half), so the marker aligns left; x 300 aligns it right.
     */
    private void updateMarkerViewLocation(float x) {
        int width = mChart.getWidth();
        if (markerViewLP == null) {
            markerViewLP = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
        }
        // Both rules are removed first so that only one alignment rule remains after each call.
        markerViewLP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        markerViewLP.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > width / 2) { // 居左显示
            markerViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {// 居右显示
            markerViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        markerView.setLayoutParams(markerViewLP);
    }


    /**
     * 折线显示十字时，将触摸事件交给当前Chart View dispatchTouchEvent
     *
     * @param ev
     * @return
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards the event to mChart only while the marker is shown and the chart exists, so a
        // crosshair drag stays with the chart; otherwise it returns false and the caller handles
        // it.
        if (!(mChart == null || !isMarkerShow)) return mChart.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_jf_fintech_chart;
    }

    public View getRootView() {
        return fintech_chard_content;
    }

    @Override
    protected void initData() {
        // The presenter is created here, so each method that uses it must run after initData.
        presenter = new JFFinTechChartPresenter(this);
        // market
        market = getArguments().getString(KEY_MARKET);
        initChart();
        // The placeholder draws before the load starts, so the chart shows axes while it waits.
        drawFlatNoDataChart();
        if (themeFlag.equals("ptf")) {
            // 1000 is also the y value of the padding point that setLineDataSet inserts for
            // single-day data.
            presenter.setBaseValue(1000);
            presenter.loadPtfHistoryData(activity,getArguments().getLong(KEY_PTF_ID));
        } else {
            presenter.loadIndustryData(activity, market, range);
        }
    }

    @Override
    protected void initView(View view) {
        txtIndexData1 = (TextView) view.findViewById(R.id.jf_fin_tech_chart_index_1_data);
        txtIndexData2 = (TextView) view.findViewById(R.id.jf_fin_tech_chart_index_2_data);
        txtIndexData3 = (TextView) view.findViewById(R.id.jf_fin_tech_chart_index_3_data);

        mChart = (JFfintechTrendLineChart) view.findViewById(R.id.fin_tech_chart);
        txtIndexName1 = (TextView) view.findViewById(R.id.jf_fin_tect_chart_index_1_name);
        txtIndexName2 = (TextView) view.findViewById(R.id.jf_fin_tech_chart_index_2_name);
        txtIndexName3 = (TextView) view.findViewById(R.id.jf_fin_tech_chart_index_3_name);

        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        mLac = (JFLineAreaChartView) view.findViewById(R.id.lineareachart_yield);
        time = view.findViewById(R.id.time);
        changePct = view.findViewById(R.id.change_pct);
        stkName = view.findViewById(R.id.stk_name);
        // onChartTouch returns false, so mChart still receives every event after its x is
        // recorded.
        mChart.setOnTouchListener((v, event) -> onChartTouch(v, event));

        // marker view & header
        initMarkerView(view);

        line2 = view.findViewById(R.id.line2);
        fintech_chart_title = view.findViewById(R.id.fintech_chart_title);

        fintech_chard_content = view.findViewById(R.id.fintech_chard_content);
        space_view_4 = view.findViewById(R.id.space_view_4);

        // tab
        chartTab = view.findViewById(R.id.chartTab);
        rbMonths = view.findViewById(R.id.rbMonths);
        rbThreeMonths = view.findViewById(R.id.rbThreeMonths);
        rbSixMonths = view.findViewById(R.id.rbSixMonths);
        rbYear = view.findViewById(R.id.rbYear);
        rbEstablishment = view.findViewById(R.id.rbEstablishment);
        // Each checked tab triggers a reload through onChartTabChanged.
        chartTab.setOnCheckedChangeListener((radioGroup, checkId) -> {
            this.onChartTabChanged(radioGroup, checkId);
        });

        rbLine1 = view.findViewById(R.id.rbLine1);
        rbLine2 = view.findViewById(R.id.rbLine2);
        rbLine3 = view.findViewById(R.id.rbLine3);
        rbLine4 = view.findViewById(R.id.rbLine4);
        rbLine5 = view.findViewById(R.id.rbLine5);

        // initData, refresh and updateTheme all branch on this value.
        themeFlag = getArguments().getString(KEY_PTF,"");
        // Portfolio mode has no range tabs, so the tab strip, its first divider and the spacer are
        // hidden and the title switches to the portfolio text.
        if (themeFlag.equals("ptf")) {
            rbLine1.setVisibility(View.GONE);
            chartTab.setVisibility(View.GONE);
            space_view_4.setVisibility(View.GONE);
            fintech_chart_title.setText(R.string.quo_ptf_history_yield_rate_picture);
        }
    }

    /**
     * Set by initTabs and cleared by refresh, so updateChartView sets tab visibility once per
     * refresh.
     */
    private boolean isInitTabButtons;
    public boolean isCrossLineShown() {
        return isMarkerShow;
    }

    public boolean isLineChartGestureEnd() {
        return isGestureEnd;
    }

    // 记录触摸的x坐标，用于确定marker view位置，不消费事件
    private boolean onChartTouch(View v, MotionEvent event) {
        // Only stores the x coordinate; returning false leaves the event to the chart's own
        // handling.
        markerViewX = event.getX();
        return false;
    }

    /**
     * Binds the marker panel and its text fields and hides the panel until a value is selected.
     */
    private void initMarkerView(View view) {
        // marker view for fintech chart
        markerView = view.findViewById(R.id.markerView);
        markerView.setVisibility(View.GONE);
        txtDate = (TextView) view.findViewById(R.id.fin_tech_trend_text_date);
        txtFintechName = (TextView) view.findViewById(R.id.fin_tech_trend_text_fintech);
        txtFintechData = (TextView) view.findViewById(R.id.fin_tech_trend_txt_fintech);
        txtLedStock = (TextView) view.findViewById(R.id.fin_tech_trend_text_led_stock);
        txtStockName = (TextView) view.findViewById(R.id.fin_tech_trend_txt_stock_name);

        txtIndex1 = (TextView) view.findViewById(R.id.fin_tech_trend_text_index_1);
        txtMarkerIndex1 = (TextView) view.findViewById(R.id.fin_tech_trend_txt_index_data_1);

        txtIndex2 = (TextView) view.findViewById(R.id.fin_tech_trend_text_index_2);
        txtMarkerIndex2 = (TextView) view.findViewById(R.id.fin_tech_trend_txt_index_data_2);

    }

    /**
     * Fills the marker with one day's values, with indexName holding at least three names. Any
     * exception from the names or the date formatting is caught and printed, and the code still
     * goes on to the stock and value rows. A first name longer than seven characters shows without
     * its first seven.
     */
    public void updateMarkerView(JFHotHistoryVo vo,String[] indexName) {
        if (vo == null) {
            return;
        }
        // Shows the panel again after message 0 has hidden it.
        if(markerView.getVisibility()!=View.VISIBLE) markerView.setVisibility(View.VISIBLE);
        try {
            if (indexName[0].length()>7) {
                txtFintechName.setText(indexName[0].substring(7));
            } else {
                txtFintechName.setText(indexName[0]);
            }

            txtIndex1.setText(indexName[1]);
            txtIndex2.setText(indexName[2]);
            // The date shows as yyyy/MM/dd followed by the weekday that DateTimeUtils.getWeek
            // returns for it.
            String date = DateTimeUtils.longToString(vo.getTime(), "yyyy/MM/dd");
            String week = DateTimeUtils.getWeek(activity, date, "yyyy/MM/dd");
            txtDate.setText(date + " " + week);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stock row is hidden when the name is null or empty and shown again when a later day
        // has one.
        if (TextUtils.isEmpty(vo.getStkName())) {
            txtLedStock.setVisibility(View.GONE);
            txtStockName.setVisibility(View.GONE);
        } else {
            txtLedStock.setVisibility(View.VISIBLE);
            txtStockName.setVisibility(View.VISIBLE);
            txtLedStock.setText(R.string.quo_stock_best_up_label);
            txtStockName.setText(vo.getStkName());
        }

        // Each of the three values is formatted with NumberUtils.format(value, 3, true) and
        // colored by MarketUtils.getColor2 from the same value.
        double upDownFinTech = vo.getUpDown1();
        int bFinTech = MarketUtils.getColor2(activity, upDownFinTech);
        String strFinTech = NumberUtils.format(upDownFinTech, 3, true);
        txtFintechData.setText(strFinTech);
        txtFintechData.setTextColor(bFinTech);
        double upDownIndex1 = vo.getUpDown2();
        int bIndex1 = MarketUtils.getColor2(activity, upDownIndex1);
        String strIndex1 = NumberUtils.format(upDownIndex1, 3, true);
        txtMarkerIndex1.setText(strIndex1);
        txtMarkerIndex1.setTextColor(bIndex1);

        double upDownIndex2 = vo.getUpDown3();
        int bIndex2 = MarketUtils.getColor2(activity, upDownIndex2);
        String strIndex2 = NumberUtils.format(upDownIndex2, 3, true);
        txtMarkerIndex2.setText(strIndex2);
        txtMarkerIndex2.setTextColor(bIndex2);
    }

    /**
     * Tab order matches the buttons list order, from index 0 for one month to index 4 for since
     * start; other ids do nothing.
     */
    private void onChartTabChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rbMonths) {
            loadData(0);
        } else if (checkId == R.id.rbThreeMonths) {
            loadData(1);
        } else if (checkId == R.id.rbSixMonths) {
            loadData(2);
        } else if (checkId == R.id.rbYear) {
            loadData(3);
        }  else if (checkId == R.id.rbEstablishment) {
            loadData(4);
        }
    }

    /**
     * Shows the year tab and the since-start tab, with their dividers, for the FINUS.JF market or
     * when buttons contain "Y1" or "ALL". Nothing here hides them, so they stay visible once
     * shown.
     */
    private void initTabs(List<String> buttons) {
        if (TextUtils.equals(market,"FINUS.JF")) {
            rbYear.setVisibility(View.VISIBLE);
            rbLine4.setVisibility(View.VISIBLE);
        } else {
            if (buttons != null && buttons.contains("Y1")) {
                rbYear.setVisibility(View.VISIBLE);
                rbLine4.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.equals(market,"FINUS.JF")) {
            rbEstablishment.setVisibility(View.VISIBLE);
            rbLine5.setVisibility(View.VISIBLE);
        } else {
            if (buttons != null && buttons.contains("ALL")) {
                rbEstablishment.setVisibility(View.VISIBLE);
                rbLine5.setVisibility(View.VISIBLE);
            }
        }

        isInitTabButtons = true;
    }


    /**
     * Restyles mChart's axes and re-registers the listeners on each redraw. percents needs at
     * least six entries, because indexes 0 and 5 set the y bounds and six labels are forced. Touch
     * and drag highlighting stay on, while scaling, legend and description are off.
     */
    private void initTrendLineChart(String[] timestamps, String[] percents,
                                    int detailBgColor,int yAxisTextColorRsId, int yGridlineColorRsId) {
        mChart.setNoDataText(getString(R.string.quo_no_data));
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);//移动表格数据
        mChart.setScaleEnabled(false);//缩放
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setExtraRightOffset(26);
        mChart.setExtraLeftOffset(20);

        XAxis xAxis = mChart.getXAxis();
        // Three forced x labels match the three blank timestamps of the placeholders.
        xAxis.setLabelCount(3, true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color,UIUtils.getTheme(themeManager)));
        xAxis.setTextSize(9);
        xAxis.setValueFormatter(new FinTechTrendXAxisValueFormatter(timestamps));
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(6);

        YAxis yAxis = mChart.getAxisLeft();
        // The presenter turns the last and first percent labels into the axis maximum and minimum.
        float maximum = presenter.calYAxisMax(percents[5]);
        float minimum = presenter.calYAxisMin(percents[0]);
        yAxis.setAxisMaximum(maximum);
        yAxis.setAxisMinimum(minimum);
        yAxis.enableGridDashedLine(7,7,1);
        yAxis.setGridColor(ContextCompat.getColor(activity,yGridlineColorRsId));
        yAxis.setGridLineWidth(1);
        yAxis.setDrawZeroLine(false);

        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setLabelCount(6,true);
        yAxis.setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color,UIUtils.getTheme(themeManager)));
        yAxis.setTextSize(9);

        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawLabels(true);
        yAxis.setValueFormatter(new FinTechTrendYAxisValueFormatter(percents));

        // The right axis is fully hidden; only the left axis shows labels.
        YAxis yAxis2 = mChart.getAxisRight();
        yAxis2.setDrawLabels(false);
        yAxis2.setDrawGridLines(false);
        yAxis2.setDrawAxisLine(false);

        setChartListener();

    }

    /**
     * Builds a market-mode fragment; KEY_PTF is absent, so initView sets themeFlag to an empty
     * string.
     */
    public static JFFinTechChartFragment newInstance(String induCode,String market) {
        JFFinTechChartFragment fragment = new JFFinTechChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INDUCODE,induCode);
        bundle.putString(KEY_MARKET,market);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a portfolio-mode fragment; no market is stored.
     */
    public static JFFinTechChartFragment newInstancePTF(String themeFlag,long ptfId) {
        JFFinTechChartFragment fragment = new JFFinTechChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PTF,themeFlag);
        bundle.putLong(KEY_PTF_ID, ptfId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 设置图表监听
     */
    private void setChartListener() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setOnChartGestureListener(this);
    }

    /**
     * Shows the marker for the entry under the finger. The entry's x is used as its index into the
     * chart VO data. With a single day, setLineDataSet has put a padding point at x 0 and moved
     * the real one to x 1: x 0 hides the marker, and x 1 shows data.get(0).
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A null entry or empty data leaves the current marker state unchanged.
        if (e == null) return;
        if (null == presenter.getChartVO().data || presenter.getChartVO().data.size() == 0) return;
        if (!isMarkerShow) isMarkerShow = true;
        int index = (int) e.getX();
        if (presenter.getChartVO().data.size() == 1 && index == 0) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        updateMarkerView(presenter.getChartVO().data.size() == 1 ?
                presenter.getChartVO().data.get(0) : presenter.getChartVO().data.get(index),presenter.getIndexName());
        // Places the marker using the x recorded by onChartTouch.
        updateMarkerViewLocation(markerViewX);
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        isGestureEnd = false;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        isGestureEnd = true;
        // The marker and highlight clear 2000 ms after the finger lifts.
        mHandler.sendEmptyMessageDelayed(0,2000);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // A tap goes through the same path as a drag selection, using the entry and highlight at
        // the tap point.
        onValueSelected(mChart.getEntryByTouchPoint(me.getX(),me.getY()), mChart.getHighlightByTouchPoint(me.getX(), me.getY()));
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void refresh(boolean isForced) {
        // Clearing the flag lets the next updateChartView set the tabs from the reloaded buttons.
        isInitTabButtons = false;
        if (themeFlag.equals("ptf")) {
            presenter.loadPtfHistoryData(activity,getArguments().getLong(KEY_PTF_ID));
            return;
        }
        presenter.loadIndustryData(activity, market, range);
    }

    @Override
    public void updateChartView(JFFinTechChartVO vo) {
        // With null or empty data the empty chart is drawn, since the last element is read
        // below.
        if (vo.data == null || vo.data.isEmpty()) {
            drawNoDataChart(new ArrayList<>(),null);
            return;
        }
        // DecimalFormat's percent pattern multiplies by 100, so 0.0123 shows as "1.23%". The last
        // element is the latest day.
        DecimalFormat df = new DecimalFormat("###0.00%");
        txtIndexData1.setText(df.format(vo.data.get(vo.data.size()-1).getUpDown1()));
        txtIndexData2.setText(df.format(vo.data.get(vo.data.size()-1).getUpDown2()));
        txtIndexData3.setText(df.format(vo.data.get(vo.data.size()-1).getUpDown3()));
        setLineDataSet(R.color.main_gray_color2);
        // Tab visibility is set only on the first update after creation or a refresh.
        if (isInitTabButtons) return;
        // For FINUS.JF, initTabs shows both extra tabs whatever the list holds, so an empty list
        // is passed.
        if (TextUtils.equals(market,"FINUS.JF")) {
            initTabs(new ArrayList<>());
        } else {
            initTabs(vo.buttons);
        }
    }

    @Override
    public void loadPftSuccess(JFFinTechChartVO vo) {
        txtIndexName1.setText(presenter.getIndexName()[0]);
        txtIndexName2.setText(presenter.getIndexName()[1]);
        txtIndexName3.setText(presenter.getIndexName()[2]);
        DecimalFormat df = new DecimalFormat("###0.00%");
        double upDown1 = vo.data.get(vo.data.size()-1).getUpDown1();
        txtIndexData1.setText(upDown1>0?"+"+df.format(upDown1):df.format(upDown1));
        double upDown2 = vo.data.get(vo.data.size()-1).getUpDown2();
        txtIndexData2.setText(upDown2>0?"+"+df.format(upDown2):df.format(upDown2));
        double upDown3 = vo.data.get(vo.data.size()-1).getUpDown3();
        txtIndexData3.setText(upDown3>0?"+"+df.format(upDown3):df.format(upDown3));
        setLineDataSet(R.color.main_gray_color2);
    }

    @Override
    public void loadPftFailed(int code, String msg) {

    }

    /**
     * Rebuilds the chart from the presenter's state. The x labels come from the VO data, and the y
     * labels from the presenter's largest rise and fall multiplied by 100. The three lines use the
     * presenter's index lists.
     */
    private void setLineDataSet(int colorId) {
        String[] xList = presenter.getXAxisValues(presenter.getChartVO().data);
        String[] percents = presenter.getYAxisValues((float)presenter.getMaxUp()*100,(float)presenter.getMaxDown()*100);
        initTrendLineChart(xList, percents,
                Color.WHITE, R.color.main_gray_color, colorId);
        // The presenter's lists are changed in place. For example, a single entry at x 0 becomes
        // [(0, 1000), (1, original y)], which draws a segment instead of a lone point.
        if (presenter.getChartVO().data.size() == 1) { //当只有一天数据的时候在图表左侧多画一个点
            presenter.getIndex1().add(0,new Entry(0, 1000, ""));
            presenter.getIndex2().add(0,new Entry(0, 1000, ""));
            presenter.getIndex3().add(0,new Entry(0, 1000, ""));
            presenter.getIndex1().get(1).setX(1);
            presenter.getIndex2().get(1).setX(1);
            presenter.getIndex3().get(1).setX(1);
        }
        final LineDataSet set1 = new LineDataSet(presenter.getIndex1(), "");
        final LineDataSet set2 = new LineDataSet(presenter.getIndex2(), "");
        final LineDataSet set3 = new LineDataSet(presenter.getIndex3(), "");
        commonSetingForDataset(set1, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        commonSetingForDataset(set2, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        commonSetingForDataset(set3, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));
        LineData dataSets = new LineData(set1, set2, set3);
        dataSets.setDrawValues(false);
        mChart.setData(dataSets);
        mChart.invalidate();
    }

    /**
     * Reloads portfolio history for any id, not only the one in the arguments.
     */
    public void loadPtfHistoryData(long ptfId) {
        presenter.loadPtfHistoryData(activity,ptfId);
    }

    /**
     * Ignored when fewer than three indexes are given. Otherwise it sets the header names,
     * dropping the first seven characters of a first name longer than seven, and passes the list
     * to the presenter for the marker.
     */
    public void setIndexiesData(List<JFBaseStkVo> indexiesData) {
        if (indexiesData.size() < 3) return;
        String name1 = indexiesData.get(0).getStkName();
        txtIndexName1.setText(name1.length() > 7 ? name1.substring(7) : name1);
        txtIndexName2.setText(indexiesData.get(1).getStkName());
        txtIndexName3.setText(indexiesData.get(2).getStkName());
        presenter.setIndexName(indexiesData);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Portfolio mode keeps its layout colors and only applies the base theme.
        if (themeFlag.equals("ptf")) return;

        fintech_chart_title.setTextColor(titleColor);
        fintech_chard_content.setBackgroundColor(foregroundColor);
        space_view_4.setBackgroundColor(bgColor);
        line2.setBackgroundColor(lineColor);

        markerView.setBackgroundColor(bgColor);
        txtDate.setTextColor(titleColor);
        txtStockName.setTextColor(titleColor);
        txtFintechName.setTextColor(subColor);
        txtLedStock.setTextColor(subColor);
        txtIndex1.setTextColor(subColor);
        txtIndex2.setTextColor(subColor);

        txtIndexName1.setTextColor(subColor);
        txtIndexName2.setTextColor(subColor);
        txtIndexName3.setTextColor(subColor);

        //tab
        int bgRbResId = themeManager.getThemeValueResId(activity, R.attr.quo_jf_fintech_tab_bg,QuoUtils.getTheme(themeManager));
        ColorStateList tsRbColorList = themeManager.getThemeColorStateList(activity, R.attr.quo_fintech_date_txt_color,QuoUtils.getTheme(themeManager));
        rbMonths.setTextColor(tsRbColorList);
        rbMonths.setBackgroundResource(bgRbResId);
        rbThreeMonths.setTextColor(tsRbColorList);
        rbThreeMonths.setBackgroundResource(bgRbResId);
        rbSixMonths.setTextColor(tsRbColorList);
        rbSixMonths.setBackgroundResource(bgRbResId);
        rbYear.setTextColor(tsRbColorList);
        rbYear.setBackgroundResource(bgRbResId);
        rbEstablishment.setTextColor(tsRbColorList);
        rbEstablishment.setBackgroundResource(bgRbResId);

        rbLine1.setBackgroundColor(lineColor);
        rbLine2.setBackgroundColor(lineColor);
        rbLine3.setBackgroundColor(lineColor);
        rbLine4.setBackgroundColor(lineColor);
        rbLine5.setBackgroundColor(lineColor);
    }
}
