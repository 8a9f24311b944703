/*
 * Loads and shows a stock's valuation history as PE TTM or PB, chosen by a radio group, in an
 * MPAndroidChart line chart and in a separate quotation chart with a floating value panel. refresh
 * calls loadData, which reads the stock from the arguments, creates the presenter once and asks it
 * for data of the current type. The presenter answers through the IHKAnalyze callbacks:
 * updateValuation builds the line chart entries, axis range and date labels, and
 * updateOverSellData fills the quotation chart and its scale adapter. Cross-line events on the
 * quotation chart read rows back from the presenter by index to fill the floating panel, and touch
 * on the line chart toggles interception on a wrapping layout.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.CrossLine;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.ipo.fragment.IpoStkDetailMarginFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.KScalevaluableAdapter;
import com.valbetor.quolib.presenter.HKAnalyzePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IHKAnalyze;
import com.valbetor.quolib.vo.BroItem;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.ValuationVo;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.LineChartValuationMKView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.quolib.widget.mp_chart.HKValuationXAxisValueFormatter;
import com.valbetor.quolib.widget.mp_chart.MyFillformatter;
import com.valbetor.quolib.widget.mp_chart.UnitMvalueFomatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Of the IHKAnalyze callbacks, only the valuation, overall-chart and failure ones do work here;
 * the broker, broker-date and cash-flow callbacks are left empty.
 */
public class HKAnalyzeValuationfragment extends BaseFragment implements IHKAnalyze {

    @BindView(R2.id.mSqc)
    SimpleQuotationChartView mSqc;
    @BindView(R2.id.empty_tips_view)
    EmptyTipsView emptyTipsView;
    @BindView(R2.id.titleText)
    LinearLayout titleText;
    @BindView(R2.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.rb_valuation)
    RadioGroup rbValuation;
    @BindView(R2.id.rb_pe_btn)
    RadioButton rbPeBtn;
    @BindView(R2.id.rb_pb_btn)
    RadioButton rbPbBtn;
    @BindView(R2.id.tv_valuation)
    TextView tvValuation;
    @BindView(R2.id.tv_valuation_title_name)
    TextView tvValuationTitleName;
    @BindView(R2.id.tv_valuation_title)
    TextView tvValuationTitle;
    @BindView(R2.id.tv_valuation_negative)
    TextView tvValuationNegative;
    @BindView(R2.id.tv_valuation_his)
    TextView tvValuationHis;
    @BindView(R2.id.update_time)
    TextView updateTime;
    @BindView(R2.id.linechart)
    LineChart mLinechart;
    @BindView(R2.id.float_chart)
    FloatingChartView floatChart;
    @BindView(R2.id.float_container)
    RelativeLayout floatContainer;


    private KScalevaluableAdapter mKScaleAdapter;

    /**
     * Sent to the presenter with every request; switchValuationType sets it from the radio group
     * before reloading, so it matches the checked button after each switch.
     */
    private int type = 1;//1是pe，2是pb

    /**
     * Read again from the fragment arguments under "extra_stock_info" on each loadData call; its
     * asset id drives the request and its stock type builds the scale adapter.
     */
    protected JFStockVo stockInfo;
    @BindView(R2.id.intercept_cash_chart)
    InterceptTouchEventLayout interceptCashChart;

    /**
     * Created lazily in loadData and reused after that; the cross-line listeners also read rows
     * back from it by index, so they rely on a load having run first.
     */
    private HKAnalyzePresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hkanalyze_valuation;
    }

    @Override
    protected void initView(View mView) {
        // Binding has to come first, because every view field used by the listener setup below is
        // injected here.
        ButterKnife.bind(this, mView);
        // Picking a point turns interception on again for the wrapping layout one second later;
        // clearing the selection turns it off, but only when the parent fragment is an
        // IpoStkDetailMarginFragment.
        mLinechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                LogUtil.e("Selected", "onValueSelected");
                UIUtils.postDelayed(() -> {
                    enableIntercept();
                }, 1000);
            }
            private void enableIntercept() {
                interceptCashChart.setIntercept(true);
            }

            @Override
            public void onNothingSelected() {
                LogUtil.e("Selected", "onNothingSelected");
                if (getParentFragment() instanceof IpoStkDetailMarginFragment) {
                    interceptCashChart.setIntercept(false);
                }
            }
        });
        rbValuation.setOnCheckedChangeListener((group, checkedId) -> {
            switchValuationType(group, checkedId);
        });
        tvValuationTitleName.setOnClickListener(v -> {
            showHelpDialog(v);
        });

        // Quotation chart setup: six main grid lines, two sub-chart lines, touch and move-zoom
        // enabled, valuation chart type, and the two listeners that drive the floating panel.
        mSqc.setMainLatitudeNum(6);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        mSqc.setGlobalChartType(ChartType.VALUATION);

    }

    /**
     * Switches to the switcher's second child only when the first is showing; updateValuation and
     * updateOverSellData switch back to child 0 when they get usable data.
     */
    @Override
    public void loadFailed(int t, String message) {
        if (viewSwitcher.getDisplayedChild() == 0)
            viewSwitcher.setDisplayedChild(1);
    }

    /**
     * initLinechart runs first, so the axis limits and the x formatter are in place before
     * setData. A single left-axis set is built with values, circles and fill turned off. The
     * marker gets the same entries and the current PE/PB choice, so its popup reads the plotted
     * series.
     */
    protected void drawChart(List<Entry> ll, float max, float min, int count, int times, HKValuationXAxisValueFormatter xFormatter) {
        initLinechart(max, min, count, times, xFormatter);
        LineData data;
        LineDataSet lastLineDataSet;

        lastLineDataSet = new LineDataSet(ll, "");
        lastLineDataSet.setDrawIcons(false);
        lastLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lastLineDataSet.setDrawHorizontalHighlightIndicator(true);
        lastLineDataSet.setColor(Color.parseColor("#4781F7"));
        lastLineDataSet.setDrawValues(false);
        lastLineDataSet.setDrawCircles(false);
        lastLineDataSet.setLineWidth(1f);
        lastLineDataSet.setValueTextSize(11f);
        lastLineDataSet.setDrawFilled(false);
        lastLineDataSet.setFillColor(ContextCompat.getColor(activity, R.color.com_main_w_color));
        lastLineDataSet.setFillAlpha(30);
        lastLineDataSet.setFillFormatter(new MyFillformatter());

        data = new LineData();
        data.addDataSet(lastLineDataSet);
        // The marker takes the x formatter just installed on the axis, so its dates match the axis
        // labels.
        LineChartValuationMKView mv = new LineChartValuationMKView(activity, mLinechart.getXAxis().getValueFormatter());
        mv.setOriginalData(ll, ischeckPE());
        mv.setChartView(mLinechart); // For bounds control
        mv.updaTheme(activity, themeManager);
        mLinechart.setMarker(mv);

        mLinechart.setData(data);


        // onChartTouch always returns false, so the chart's own touch handling and highlighting
        // still run; the listener only schedules a highlight clear.
        mLinechart.setOnTouchListener((v, event) -> onChartTouch(v, event));

        mLinechart.invalidate();
    }

    @Override
    public void updateBroDate(String date) {
        //不处理
    }

    @Override
    public void updateHKBrokerView(List<BroItem> list) {
        //不处理
    }

    @Override
    public void updateHKCFView(List<HKTCFVo> list) {
        //不处理
    }

    @Override
    public void refresh(boolean requestNet) {
        // loadData runs before the base refresh, so a new request goes out whether or not
        // requestNet is true.
        loadData();
        super.refresh(requestNet);

    }

    @Override
    protected void initData() {


    }

    @Override
    public void updateOverSellData(KLineTimeEntity mTradeDaysData, List<CandleLine.CandleLineBean> candleLineBeans) {
        // Goes back to the chart child only when data came in and the second child is the one
        // showing.
        if (mTradeDaysData != null && viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setDisplayedChild(0);
        }
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(2);
        // With PE checked the quotation chart plots the price list, otherwise the av list; both
        // cases pass the turnover list for the sub chart and the same max/min price range.
        if (ischeckPE()) {
            mSqc.setOverSellData(candleLineBeans,
                    mTradeDaysData.getPriceList(),
                    mTradeDaysData.getPriceList(),
                    mTradeDaysData.getTurnoverList(),
                    mTradeDaysData.getMaxPrice(),
                    mTradeDaysData.getMinPrice());
        } else {
            mSqc.setOverSellData(candleLineBeans,
                    mTradeDaysData.getAvList(),
                    mTradeDaysData.getAvList(),
                    mTradeDaysData.getTurnoverList(),
                    mTradeDaysData.getMaxPrice(),
                    mTradeDaysData.getMinPrice());
        }

        //主k线图左侧坐标
        Map<String, List<String>> leftMaps = presenter.getTimeSharingScale(6, mTradeDaysData.getMaxPrice(), mTradeDaysData.getMinPrice(), mTradeDaysData.getMaxSellRatio(), mTradeDaysData.getMinSellRatio());
        // The presenter builds a six-step scale from the price and sell-ratio extremes; the
        // "rightscale" list supplies both the adapter labels and, by its first and last entries,
        // the main chart extremes.
        List<String> leftLabels = leftMaps.get("rightscale");
        //主k线图右侧坐标
        List<String> rightLabels = leftMaps.get("rightscale");
        int theme = UIUtils.getTheme(themeManager);
        if (theme == com.valbetor.quolib.R.style.Com_Black_Theme) {
            mSqc.setCoordinateLineColor(lineColor);
        } else {
            mSqc.setCoordinateLineColor(lineColor);
        }

        // The adapter made in loadData gets its labels and time stamps before it is handed to the
        // chart.
        mKScaleAdapter.setLeft(leftLabels);
        mKScaleAdapter.setTimeMills(mTradeDaysData.getTimeMills());
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        mSqc.setMainCoordinatesExtremum(rightLabels.get(0), rightLabels.get(rightLabels.size() - 1));
        //副k线图坐标
        mSqc.setSubCoordinatesExtremum(mTradeDaysData.getMaxTurnover(), mTradeDaysData.getMinTurnover());

    }


    /**
     * Swaps the radio buttons' text selectors and left/right backgrounds between the dark and
     * light sets, paints both quotation chart panes with the dialog background colour, and
     * recolours the labels with the base class's theme colours.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        emptyTipsView.updateTheme(themeManager);

        int theme = UIUtils.getTheme(themeManager);
        if (theme == R.style.Com_Black_Theme) {
            rbPbBtn.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_b2));
            rbPeBtn.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_b2));
            rbPeBtn.setBackgroundResource(R.drawable.cash_radio_selecte_l_b_3);
            rbPbBtn.setBackgroundResource(R.drawable.cash_radio_selecte_r_b_3);
        } else {
            rbPbBtn.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbPeBtn.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbPeBtn.setBackgroundResource(R.drawable.cash_radio_selecte_l_w);
            rbPbBtn.setBackgroundResource(R.drawable.cash_radio_selecte_r_w);
        }

        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.new_dialog_bg, UIUtils.getTheme(themeManager));
        mSqc.setMainViewBg(bgColor);
        mSqc.setSubViewBg(bgColor);

        tvValuationTitleName.setTextColor(textColor2);
        tvValuationTitle.setTextColor(subColor);
        tvValuation.setTextColor(textColor);
        updateTime.setTextColor(subColor);
        tvValuationHis.setTextColor(textColor);

    }


    @Override
    public void updateValuation(ValuationVo data) {
        // The response counts as failed when every row has both PB and PE TTM equal to zero, and
        // also when the list is empty. Example: rows (0, 0) and (0, 12.5) pass, because the second
        // row clears the flag.
        boolean isError = true;
        for (ValuationVo.ListVo listVo : data.getList()) {
            if (listVo.getPbr() != 0f || listVo.getPerTtm() != 0f) {
                isError = false;
                break;
            }
        }
        if (isError) {
            loadFailed(-1, "");
            return;
        }
        if (viewSwitcher.getDisplayedChild() == 1) {
            viewSwitcher.setDisplayedChild(0);
        }
        // The update time is formatted to the second; the headline value below follows the checked
        // button and is rounded to two decimals.
        updateTime.setText(getString(R.string.stk_valuation_title_update, DateTimeUtils.formatDate(data.getTime(), "yyyy-MM-dd HH:mm:ss")));
        if (rbPbBtn.isChecked()) {
            tvValuation.setText(NumberUtils.format(data.getCurrentPbr(), 2, true));
            // Colour comes from MarketUtils.getColor2 fed with the same value that is displayed.
            tvValuation.setTextColor(MarketUtils.getColor2(activity, data.getCurrentPbr()));
        } else {
            tvValuation.setText(NumberUtils.format(data.getCurrentPerTtm(), 2, true));
            tvValuation.setTextColor(MarketUtils.getColor2(activity, data.getCurrentPerTtm()));
        }
        // A single pass adds one entry per row, with the row index as x and the selected metric as
        // y, keeps the extremes, and stores three dates: first row, row size/2 and last row. With
        // 9 rows those are indices 0, 4 and 8; with 1 row all three come from index 0.
        List<Entry> ll = new ArrayList<>();  //最大最小值需要自己求;
        float max = Float.MIN_VALUE;
        float min = Float.MAX_VALUE;
        String times[] = new String[3];
        for (int i = 0; i < data.getList().size(); i++) {
            if (i == 0) times[0] = data.getList().get(i).getTime();
            if (i == data.getList().size() / 2) times[1] = data.getList().get(i).getTime();
            if (i == data.getList().size() - 1) times[2] = data.getList().get(i).getTime();

            max = Math.max(max, ischeckPE() ? data.getList().get(i).getPerTtm() : data.getList().get(i).getPbr());
            min = Math.min(min, ischeckPE() ? data.getList().get(i).getPerTtm() : data.getList().get(i).getPbr());
            ll.add(new Entry(i, ischeckPE() ? data.getList().get(i).getPerTtm() : data.getList().get(i).getPbr(), data.getList().get(i).getTime()));
        }
        // The negative-value hint, whose text switchValuationType picks, is shown only when the
        // smallest plotted value is below zero.
        if (min < 0) {
            tvValuationNegative.setVisibility(View.VISIBLE);
        } else {
            tvValuationNegative.setVisibility(View.GONE);
        }
        // The drawChart call below pads the y range: max becomes max×1.1, and min becomes min×1.1
        // when it is negative, otherwise min×0.9. For values 8 to 20 that gives 7.2 to 22; a
        // minimum of −5 gives −5.5. It also asks for seven x labels and uses the row count as the
        // x maximum.
        HKValuationXAxisValueFormatter xFormatter = new HKValuationXAxisValueFormatter();
        xFormatter.setTimes(times, data.getList().size());
        //x轴总间隔7个
        drawChart(ll, max * 1.1f, min < 0 ? min * 1.1f : min * 0.9f, 7, data.getList().size(), xFormatter);
    }


    /**
     * Any checked id other than the PE button counts as PB. Both branches reset the hint and title
     * text, then reload, so the chart redraws for the new metric.
     */
    private void switchValuationType(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_pe_btn) {
            tvValuationNegative.setText(R.string.stk_valuation_pe_negative);
            tvValuationTitle.setText(R.string.stk_valuation_title_text_pe);
            type = 1;
        } else {
            tvValuationNegative.setText(R.string.stk_valuation_pb_negative);
            tvValuationTitle.setText(R.string.stk_valuation_title_text_pb);
            type = 2;
        }
        loadData();
    }

    /**
     * The title is wrapped in bold tags and newlines in the content become <br/>, so the HTML
     * message keeps its paragraphs; the dialog has one confirm button and no cancel.
     */
    private void showHelpDialog(View view) {
        String title = getString(R.string.stk_f10_analyze_valuation_info_title);
        String content = getString(R.string.stk_f10_analyze_valuation_info);
        title = "<b>" + title + "</b>";
        new CommonDialog.Builder(activity)
                .setTitle(R.string.quo_asset_help_title)
                .setMessageHtml(title + content.replace("\n", "<br/>"))
                .setMsgLeft(true)
                .setShowCancel(false)
                .setRightButton(R.string.com_i_know_not_i)
                .show();
    }


    /**
     * Applies max and min as fixed left-axis limits, count as a forced x label count and times as
     * the x maximum; grid lines are white on the dark theme and tiny_gray otherwise, and the right
     * axis is fully hidden.
     */
    private void initLinechart(float max, float min, int count, int times, IAxisValueFormatter xFormatter) {
        mLinechart.getDescription().setEnabled(false);
        //xy轴
        XAxis xAxis = mLinechart.getXAxis();

        xAxis.enableGridDashedLine(5, 5, 1);
        xAxis.setGridLineWidth(0.5f);
        // Forcing the count spaces the labels evenly across the range, whatever the entry
        // positions are.
        xAxis.setLabelCount(count, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            xAxis.setGridColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            xAxis.setGridColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        }

        xAxis.setTextColor(textColor);
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(xFormatter);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // Entries run from 0 to size−1 while the maximum is size, so one empty step is left on the
        // right edge.
        xAxis.setAxisMaximum(times);

        YAxis leftAxis = mLinechart.getAxisLeft();
        //数据本身的最大最小值，放大1.1倍
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);

        leftAxis.enableGridDashedLine(5, 5, 1);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, true);

        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            leftAxis.setGridColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            leftAxis.setGridColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        }


        leftAxis.setTextColor(textColor);
        leftAxis.setTextSize(9f);
        leftAxis.setValueFormatter(new UnitMvalueFomatter(activity));
        leftAxis.setDrawAxisLine(false);
        //y轴右面
        AxisBase rightAxis = mLinechart.getAxisRight();
        rightAxis.enableGridDashedLine(5, 5, 1);
        rightAxis.setGridLineWidth(0.5f);
        //hideAxis
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            rightAxis.setGridColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            rightAxis.setGridColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        }

        mLinechart.getLegend().setEnabled(false);


        mLinechart.setTouchEnabled(true);
        // Zoom gestures are off while touch stays on, so dragging moves the highlight and marker
        // instead of scaling.
        mLinechart.setScaleEnabled(false);//放大缩小效果

        //折线图上下的空留
        mLinechart.setExtraBottomOffset(0f);
        mLinechart.setExtraTopOffset(0f);

        mLinechart.setNoDataText(getString(R.string.no_data_available));

    }

    /**
     * Reads the button directly instead of the type field; the two agree once switchValuationType
     * has handled the change.
     */
    private boolean ischeckPE() {
        return rbPeBtn.isChecked();
    }

    private void clearHighlight() {
        // Passing null with the listener flag set clears the highlight and fires
        // onNothingSelected, which may turn interception off.
        mLinechart.highlightValue(null, true);
    }

    /**
     * Half a second after the finger lifts or the gesture is cancelled, the highlight and marker
     * are cleared; returning false leaves the event to the chart.
     */
    private boolean onChartTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                UIUtils.postDelayed(() -> {
                    clearHighlight();
                }, 500);
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Returns quietly when there are no arguments or no stock. The presenter and the scale adapter
     * are each created only once, and the adapter is created after the first request has gone out.
     */
    private void loadData() {
        if (getArguments() == null) {
            return;
        }
        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        if (stockInfo == null) {
            return;
        }

        if (presenter == null)
            presenter = new HKAnalyzePresenter(this);

        presenter.loadValuation(activity, stockInfo.getAssetId(), type);
        if (mKScaleAdapter == null) {
            mKScaleAdapter = new KScalevaluableAdapter(stockInfo.getStkType());
        }


    }

    /**
     * Cached on the first call and then changed in place, so later moves only swap alignment
     * rules.
     */
    private RelativeLayout.LayoutParams floatChart_lp;

    /**
     * Puts the floating panel on the half of the container opposite the touch. With a width of
     * 1000, x = 700 is over 500, so the panel aligns left; x = 300 aligns right. Both rules are
     * removed first so only one stays.
     */
    @SuppressLint("NewApi")
    private void setFloatChartLayout(float x) {
        if (floatChart_lp == null) {
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();
        }
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > floatContainer.getWidth() / 2) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * Dismiss hides the panel and resets its values. Move looks up the row at type + position,
     * sends its time and the selected metric rounded to two decimals, then repositions the panel
     * by x.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {

        @Override
        public void onCrossLineDismiss() {
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
        }

        @Override
        public void onCrossLineMove(int type, int position, float x, float y) {
            ValuationVo.ListVo data = presenter.getvaluationData(type + position);
            if (data == null) return;
            JSONArray array = new JSONArray();
            array.put(data.getTime());
            array.put(String.valueOf(ischeckPE() ? NumberUtils.format(data.getPerTtm(),2, true) :  NumberUtils.format(data.getPbr(),2, true)));
            floatChart.setValuationShow(activity, array, ischeckPE());
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDown(int type, int position, float x, float y) {
        }
    };

    /**
     * crossLineShow makes the panel visible before the lookup, so it stays visible even when no
     * row exists for the index; the value is passed as the plain float string, not rounded.
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {
        @Override
        public void onChartClick() {
        }

        @Override
        public void crossLineShow(int index) {
            floatChart.setVisibility(View.VISIBLE);
            ValuationVo.ListVo data = presenter.getvaluationData(index);
            if (data == null) return;
            JSONArray array = new JSONArray();
            array.put(data.getTime());
            array.put(String.valueOf(ischeckPE() ? data.getPerTtm() : data.getPbr()));
            floatChart.setValuationShow(activity, array, ischeckPE());
        }
    };

}
