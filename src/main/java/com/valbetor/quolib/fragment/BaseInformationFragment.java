/*
 * Abstract base fragment for a stock's capital-flow screen. It binds and styles several charts:
 * inflow and outflow bar charts by order size, a doughnut of all eight in/out buckets, a
 * today/history trend line chart, a quotation chart with a cross line and floating detail card,
 * and F10 bar charts. initView must run before any update or theme method, because those
 * dereference the view fields it fills; initF10Views must run before the F10 charts are used. Data
 * reaches the views through the update methods, each building chart datasets and redrawing.
 * Subclasses supply selectTab and loadTab, reached from tab taps, refresh and the "more" footer,
 * and set presenter, which the cross-line listener and scale code call into.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.CrossLine;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.KScaleCapitalFlowAdapter;
import com.valbetor.quolib.presenter.InformationPresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IInformationView;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.LineChartCashMKView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.quolib.widget.mp_chart.CapitalTrendXAxisValueFormatter;
import com.valbetor.quolib.widget.mp_chart.HKNoDataXAxisValueFormatter;
import com.valbetor.quolib.widget.mp_chart.MyFillformatter;
import com.valbetor.quolib.widget.mp_chart.MyValueFormatter;
import com.valbetor.quolib.widget.mp_chart.PercentValueFormatter;
import com.valbetor.quolib.widget.mp_chart.UnitMvalueFomatter;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View references are protected so that subclasses can fill them after initView has bound them;
 * selectTab is told whether the user tapped a tab (true) or a refresh asked for the current tab
 * (false).
 */
public abstract class BaseInformationFragment extends BaseLazyFragment implements IInformationView {
    /**
     * Milliseconds used in two ways: as the window of isFastDoubleClick, and as the delay before
     * touch interception is switched on after a chart selection or cross-line show.
     */
    private static final long CLICK_INTERVAL = 1000;

    protected View rootView;
    protected TextView loadingText;
    protected RecyclerView listView;
    protected CommonTabLayout tabLayout;
    protected View moreFooter;
    protected BarChart capitalTrendInChart;
    protected BarChart capitalTrendOutChart;
    protected PieChart pieChart;
    protected TextView cashViewTitle;
    protected TextView cashLargeColorText;
    protected TextView cashBigColorText;
    protected TextView cashMiddleColorText;
    protected TextView cashSmallColorText;
    protected TextView cashAllColorText;
    protected TextView updateTimeText;
    protected InterceptTouchEventLayout interceptLayout;
    protected RadioGroup cashRadioGroup;
    protected RadioButton todayRadioButton;
    protected View cashView;
    protected View cashDividerView;
    protected View firstDivider;
    protected View secondDivider;
    protected LinearLayout cashBgLayout;
    private ViewSwitcher viewSwitcherCapital;
    protected ViewSwitcher bottomViewSwitcher;
    protected JFStockVo stockVo;
    protected LineChart lineChart;
    protected TextView noCapitalFlowText;
    private TextView tvlinechartNoData;
    private RadioButton rbCashHis;
    protected ImageView assetHelp;
    protected InformationPresenter presenter;
    private RelativeLayout floatContainer;
    private TextView tvTrend;
    private TextView largeIn;
    private TextView midIn;
    private TextView smallIn;
    private TextView largeOut;
    private TextView midOut;
    private TextView smallOut;
    private TextView totalIn;
    private TextView totalOut;
    private TextView totalWorth;
    private TextView netWorth;
    private TextView tvIn;
    private TextView tvOut;
    private TextView tvCapitalClose;
    private TextView tvCapitalIn;
    private TextView tvCapitalOut;
    private View viewCapitalOut;
    private View viewCapitalIn;
    private TextView tvCapital5Title;
    private TextView tvCapital10Title;
    private TextView tvCapital20Title;
    private TextView tvCapital60Title;
    private TextView tvCapital5Value;
    private TextView tvCapital10Value;
    private TextView tvCapital20Value;
    private TextView tvCapital60Value;
    private FloatingChartView floatChart;
    private KScaleCapitalFlowAdapter mKScaleAdapter;
    private SimpleQuotationChartView mSqc;
    /**
     * Public tab positions exposed to subclasses and callers; the base code itself only passes
     * through positions taken from tabLayout.
     */
    public static final int NEWS_TAB_INDEX = 0;
    public static final int NOTICES_TAB_INDEX = 1;
    public static final int ASSET_TAB_INDEX = 2;
    public static final int BASE_TAB_INDEX = 3;
    public static final int F10_TAB_INDEX = 4;
    protected View f10RootView;
    protected ImageView profitMoreIcon;
    protected BarChart profitChart;
    protected View profitDivider;
    protected ImageView assetsMore;
    protected View assetsDivider;
    protected BarChart assetsChart;
    protected ImageView cashMore;
    protected View cashDivider;
    protected BarChart cashChart;
    public static final String CHECKINDEX = "extra_check_index";
    /**
     * Layout params of the floating card, fetched once on the first cross-line move and then
     * changed and reapplied on each later move.
     */
    private RelativeLayout.LayoutParams floatChart_lp;

    /**
     * Styles one F10 bar chart: both Y axes hidden, X labels at the bottom with granularity 1 so
     * each integer x gets at most one label, and scaling and pinch zoom off. initF10Views calls it
     * once for each of its three charts.
     */
    private void initF10Chart(BarChart chart) {

        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        // The axis line keeps a width of 2 but is drawn in the transparent color, so only the
        // labels show on the X axis.
        xAxis.setAxisLineColor(ContextCompat.getColor(activity, R.color.transparent));
        xAxis.setAxisLineWidth(2);
        xAxis.setDrawLabels(true);
        xAxis
                .setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color, UIUtils.getTheme(themeManager)));
        xAxis.setTextSize(11f);

        chart.setScaleEnabled(false);

        //去掉底部X轴空余
        chart.setExtraBottomOffset(0f);
    }

    /**
     * 初始化正负直方图控件
     *
     * @param barChart
     */
    private void initInAndOutBarchart(BarChart barChart, int axisColor) {

        // 不绘制阴影
        barChart.setDrawBarShadow(false);
        // 在条柱上面绘制数字
        barChart.setDrawValueAboveBar(true);
        // 不设置描述文字
        barChart.getDescription().setEnabled(false);
        // 不允许缩放
        barChart.setPinchZoom(false);
        // 不允许触摸
        barChart.setTouchEnabled(false);
        // 不绘制背景
        barChart.setDrawGridBackground(false);
        // 设置最大可见数目
        barChart.setMaxVisibleValueCount(10);

        // Bars are placed at integer x positions starting at 1 (see updateOrderCharts), and
        // CapitalTrendXAxisValueFormatter turns those positions into label text.
        XAxis xAxis = barChart.getXAxis();
        // X轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不绘制网格
        xAxis.setDrawGridLines(false);
        //设置最小间隔，防止出现重复刻度
        xAxis.setGranularity(1f);
        // Not forced, unlike the line chart's count, so the library treats 3 as a hint and may
        // place a different number of labels across the bar positions.
        xAxis.setLabelCount(3);

        // The axis line takes the color initView passes in: the large-in color for the inflow
        // chart and the large-out color for the outflow chart.
        xAxis.setAxisLineColor(axisColor);
        xAxis.setAxisLineWidth(2);
        xAxis.setValueFormatter(new CapitalTrendXAxisValueFormatter(activity));
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color, UIUtils.getTheme(themeManager)));
        xAxis.setTextSize(11f);

        // Both Y axes start at 0 so bars grow from zero; they stay hidden, and their minimum still
        // sets the value range the bars are drawn in.
        YAxis yAxisRight = barChart.getAxisRight();
        // 设置底部从0开始
        yAxisRight.setAxisMinimum(0f);
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = barChart.getAxisLeft();
        // 设置底部从0开始
        yAxisLeft.setAxisMinimum(0f);
        // 不绘制左侧参考直线
        yAxisLeft.setEnabled(false);

        // 不绘制图例
        barChart.getLegend().setEnabled(false);

        //去掉底部X轴空余
        barChart.setExtraBottomOffset(0f);

        // This text shows until setBarData first gives the chart data.
        barChart.setNoDataText(getString(R.string.no_data_available));

    }

    /**
     * Sets the y range to [minLabel, maxLabel] and the x maximum to xMaximum, with labels forced
     * evenly spaced; this is called again on every data update.
     */
    @SuppressWarnings("deprecation")
    private void initLinechart(final float maxLabel, final float minLabel,
                               final int labelcount, int xMaximum,
                               IAxisValueFormatter xAxisformatter) {
        // The divider color is reused for the dashed grid of the X axis, the left axis and the
        // right axis.
        int xyaxisColor = ContextCompat.getColor(activity, R.color.jf_divider_line_color);
        lineChart.getDescription().setEnabled(false);

        XAxis xLabels = lineChart.getXAxis();
        xLabels.enableGridDashedLine(5f, 5f, 1f);
        xLabels.setGridLineWidth(0.5F);

        // 轴颜色
        xLabels.setGridColor(xyaxisColor);
        // With force set, exactly labelcount labels are spread evenly from axis minimum to
        // maximum, whatever the data holds; setLineChartData raises the count to 7 when history is
        // shown.
        xLabels.setLabelCount(labelcount, true);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTextColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        xLabels.setTextSize(9F);
        xLabels.setValueFormatter(xAxisformatter);
        xLabels.setDrawLabels(true);
        xLabels.setDrawAxisLine(false);
        // The X range is pinned to the caller's maximum, so a series with fewer points than
        // xMaximum ends short of the right edge rather than being stretched.
        xLabels.setAxisMaximum(xMaximum);

        YAxis yLeftLabels = lineChart.getAxisLeft();
        // The caller gives the Y range, so automatic scaling is replaced; this method runs on
        // every data update, so each update can pass a new range.
        yLeftLabels.setAxisMaximum(maxLabel);
        yLeftLabels.setAxisMinimum(minLabel);
        yLeftLabels.enableGridDashedLine(5f, 5f, 1f);
        yLeftLabels.setGridColor(xyaxisColor);
        yLeftLabels.setGridLineWidth(0.5F);


        yLeftLabels.setDrawZeroLine(false);
        //value的位置
        yLeftLabels.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Four forced labels split the range into three equal steps: for min -300 and max 300 the
        // labels fall at -300, -100, 100 and 300.
        yLeftLabels.setLabelCount(4, true);
        yLeftLabels.setTextColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        yLeftLabels.setTextSize(9f);
        yLeftLabels.setValueFormatter(new UnitMvalueFomatter(activity));
        yLeftLabels.setDrawAxisLine(false);

        // The right axis gets the same dashed grid style but draws no labels, grid lines or axis
        // line, so only the left axis shows values.
        AxisBase yRightLabels = lineChart.getAxisRight();
        yRightLabels.enableGridDashedLine(5f, 5f, 1f);
        yRightLabels.setGridColor(xyaxisColor);
        yRightLabels.setGridLineWidth(0.5F);
        yRightLabels.setDrawLabels(false);
        yRightLabels.setDrawGridLines(false);
        yRightLabels.setDrawAxisLine(false);

        // 不绘制图例
        lineChart.getLegend().setEnabled(false);
        // Touch stays on so taps can highlight a point and show the marker, while scaling is off
        // so the fixed axis ranges hold.
        lineChart.setTouchEnabled(true);

        lineChart.setScaleEnabled(false);

        //去掉底部X轴空余
        lineChart.setExtraBottomOffset(0f);
        lineChart.setExtraTopOffset(0f);

        lineChart.setNoDataText(getString(R.string.no_data_available));

    }

    /**
     * Sets up the doughnut once from initView: it shows percentages, has a 45 hole and a 270
     * rotation, so slices start at the top, and touch is off. updatePieChart and
     * showPlaceholderPieChart later swap its data.
     */
    private void initPieChart() {
        // configure pie chart
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);


        // Left and right padding of 30 leave room for the value labels that updatePieChart draws
        // outside the slices on leader lines.
        pieChart.setExtraOffsets(30.f, 5.f, 30.f, 5.f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // draw hole in center
        pieChart.setDrawHoleEnabled(true);
        // bgColor and textColor come from the base class's theme fields, so the hole and center
        // text take the theme that is active at this point.
        pieChart.setHoleColor(bgColor);


        pieChart.setHoleRadius(45f);
        pieChart.setTransparentCircleRadius(45f);

        pieChart.setCenterText(getString(R.string.pie_center_text));
        pieChart.setCenterTextColor(textColor);
        pieChart.setCenterTextSize(16f);

        pieChart.setRotationAngle(270);


        // animate calls invalidate()
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // With the legend off and touch disabled, the slice colors are the only key and slices
        // cannot be selected.
        pieChart.getLegend().setEnabled(false);
        pieChart.setTouchEnabled(false);

        pieChart.setNoDataText(getString(R.string.no_data_available));

        pieChart.setOffsetX(-160);
        pieChart.setOffsetY(-35);
    }

    /**
     * Wraps the entries in one unlabeled dataset and replaces the chart's data. Colors are given
     * to bars by index and cycle if there are more bars than colors: four colors over four bars
     * pair one to one, and over three bars only the first three are used. A bar width of 0.7
     * x-units leaves a gap of 0.3 between neighbors, and invalidate redraws at once.
     */
    protected void setBarData(BarChart barChart, List<BarEntry> entries, int textColor, List<Integer> colorList) {

        BarDataSet set = new BarDataSet(entries, "");
        set.setDrawIcons(false);

        // Bar value labels are drawn above the bars, as initInAndOutBarchart sets, in the format
        // MyValueFormatter gives and in textColor.
        set.setValueFormatter(new MyValueFormatter(activity));
        set.setValueTextColor(textColor);

        set.setColors(colorList);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(8f);
        data.setBarWidth(0.7f);

        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Styles the given dataset only, in the up color with values drawn and highlighting off; the
     * caller must still put the set into chart data and redraw.
     */
    protected void styleUpDataSet(BarDataSet set) {
        //设置线等样式
        int upColor = ContextCompat.getColor(activity, R.color.jf_up_color);
        set.setColor(upColor);
        set.setHighlightEnabled(false);
        set.setValueTextSize(11f);
        set.setValueTextColor(ContextCompat.getColor(activity, R.color.jf_up_color));
        set.setDrawValues(true);

    }

    /**
     * Keeps the top and bottom switchers in step: child 0 for the today button, child 1 for any
     * other checked id, which here is the history button.
     */
    private void onCashRadioChanged(RadioGroup radioGroup, int id) {
        viewSwitcherCapital.setDisplayedChild(id == R.id.rb_cash_today ? 0 : 1);
        bottomViewSwitcher.setDisplayedChild(id == R.id.rb_cash_today ? 0 : 1);
    }


    /**
     * Called with true from a tab tap and with false from refresh, where the position is the
     * current tab, or 0 when there is no tab layout.
     */
    protected abstract void selectTab(int checkPos, boolean isSelect);

    /**
     * Called from the "more" footer with the tab layout's current position, so it is only reached
     * when tabLayout exists.
     */
    protected abstract void loadTab(int checkPos);

    /**
     * Turns one snapshot into two four-bar series in the same bucket order, large, big, mid,
     * small, at x 1 to 4. The first list holds the inflows and the second the outflows, whatever
     * their names suggest.
     */
    protected void updateOrderCharts(StockAssetVO vo) {
        List<BarEntry> largeOrder = new ArrayList<>();
        largeOrder.add(new BarEntry(1, (float) vo.getLargeOrderIn()));
        largeOrder.add(new BarEntry(2, (float) vo.getBigOrderIn()));
        largeOrder.add(new BarEntry(3, (float) vo.getMidOrderIn()));
        largeOrder.add(new BarEntry(4, (float) vo.getSmallOrderIn()));

        List<BarEntry> smallOrder = new ArrayList<>();
        smallOrder.add(new BarEntry(1, (float) vo.getLargeOrderOut()));
        smallOrder.add(new BarEntry(2, (float) vo.getBigOrderOut()));
        smallOrder.add(new BarEntry(3, (float) vo.getMidOrderOut()));
        smallOrder.add(new BarEntry(4, (float) vo.getSmallOrderOut()));


        updateInBarChart(largeOrder);
        updateOutBarChart(smallOrder);

    }

    /**
     * The four colors line up with the four inflow buckets in order; value labels use the large-in
     * color.
     */
    protected void updateInBarChart(List<BarEntry> largeOrder) {

        List<Integer> colorList = new ArrayList<>();

        colorList.add(ContextCompat.getColor(activity, R.color.large_in));
        colorList.add(ContextCompat.getColor(activity, R.color.big_in));
        colorList.add(ContextCompat.getColor(activity, R.color.mid_in));
        colorList.add(ContextCompat.getColor(activity, R.color.small_in));
        setBarData(capitalTrendInChart, largeOrder, ContextCompat.getColor(activity, R.color.large_in), colorList);

    }

    /**
     * Mirrors updateInBarChart for the outflow chart, with out colors lined up with the buckets in
     * the same order.
     */
    protected void updateOutBarChart(List<BarEntry> smallOrder) {

        List<Integer> colorList = new ArrayList<>();

        colorList.add(ContextCompat.getColor(activity, R.color.large_out));
        colorList.add(ContextCompat.getColor(activity, R.color.big_out));
        colorList.add(ContextCompat.getColor(activity, R.color.mid_out));
        colorList.add(ContextCompat.getColor(activity, R.color.small_out));
        setBarData(capitalTrendOutChart, smallOrder, ContextCompat.getColor(activity, R.color.large_out), colorList);
    }

    /**
     * Fills the doughnut with eight buckets. The placeholder turns the no-data text on and percent
     * mode off, so both are undone here.
     */
    protected void updatePieChart(StockAssetVO vo) {
        noCapitalFlowText.setVisibility(View.GONE);

        // doughnut chart
        pieChart.setUsePercentValues(true);

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Order runs outflows large to small, then inflows small to large, so the two small
        // buckets sit side by side and the ring closes with large-in next to large-out at the
        // start angle.
        entries.add(new PieEntry((float) vo.getLargeOrderOut(), ""));
        entries.add(new PieEntry((float) vo.getBigOrderOut(), ""));
        entries.add(new PieEntry((float) vo.getMidOrderOut(), ""));
        entries.add(new PieEntry((float) vo.getSmallOrderOut(), ""));

        entries.add(new PieEntry((float) vo.getSmallOrderIn(), ""));
        entries.add(new PieEntry((float) vo.getMidOrderIn(), ""));
        entries.add(new PieEntry((float) vo.getBigOrderIn(), ""));
        entries.add(new PieEntry((float) vo.getLargeOrderIn(), ""));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);

        // add a lot of colors
        List<Integer> colors = new ArrayList<>();

        // Colors are index-matched to the eight entries above, so changing the order of one list
        // means changing the other.
        colors.add(ContextCompat.getColor(activity, R.color.large_out));
        colors.add(ContextCompat.getColor(activity, R.color.big_out));
        colors.add(ContextCompat.getColor(activity, R.color.mid_out));
        colors.add(ContextCompat.getColor(activity, R.color.small_out));

        colors.add(ContextCompat.getColor(activity, R.color.small_in));
        colors.add(ContextCompat.getColor(activity, R.color.mid_in));
        colors.add(ContextCompat.getColor(activity, R.color.big_in));
        colors.add(ContextCompat.getColor(activity, R.color.large_in));

        dataSet.setColors(colors);

        // Leader-line settings for labels drawn outside each slice, which need the side padding
        // set in initPieChart.
        dataSet.setValueLinePart1OffsetPercentage(70.f); //设置label与Slice的距离
        dataSet.setValueLinePart1Length(0.5f); //显示label与circle之间的距离
        dataSet.setValueLinePart2Length(0.6f);//显示label文字的长度
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // With percent values on, the chart gives each slice's share of the total to
        // PercentValueFormatter, not the raw amount.
        data.setValueFormatter(new PercentValueFormatter());
        data.setValueTextSize(11f);
        // The same color list colors each percentage label, so every label matches its slice.
        data.setValueTextColors(colors);
        pieChart.setData(data);
        // Clears any highlight left from earlier data before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();

    }

    /**
     * Refreshes the whole summary from one snapshot: update time, per-bucket texts, totals, net
     * amount, then the doughnut and both bar charts.
     */
    protected void updateCapitalSummary(StockAssetVO vo) {
        // When the snapshot has no time, the update-time line is hidden rather than left with an
        // old value.
        if (JFUtils.isEmpty(vo.getTime())) {
            updateTimeText.setVisibility(View.GONE);
        } else {
            updateTimeText.setVisibility(View.VISIBLE);
            updateTimeText.setText(getString(R.string.cash_update_time, DateTimeUtils.formatDateFull(vo.getTime(), "yyyy-MM-dd HH:mm:ss")));
        }
        // Bucket amounts are shown as plain number text, while the totals below go through
        // NumberUtils.formatToChinese.
        largeIn.setText(String.valueOf(vo.getLargeOrderIn()));
        midIn.setText(String.valueOf(vo.getMidOrderIn()));
        smallIn.setText(String.valueOf(vo.getSmallOrderIn()));

        largeOut.setText(String.valueOf(vo.getLargeOrderOut()));
        midOut.setText(String.valueOf(vo.getMidOrderOut()));
        smallOut.setText(String.valueOf(vo.getSmallOrderOut()));


        totalIn.setText(getString(R.string.quo_total_in, NumberUtils.formatToChinese(activity, vo.getTotalIn())));
        totalOut.setText(getString(R.string.quo_total_out, NumberUtils.formatToChinese(activity, vo.getTotalOut())));
        // Net is total in minus total out, colored by its sign: in 150 and out 120 gives net 30,
        // drawn in the positive color, and in 120 with out 150 gives -30 in the negative color.
        totalWorth.setTextColor(MarketUtils.getColor2(activity, vo.getTotalIn() - vo.getTotalOut()));
        totalWorth.setText(getString(R.string.quo_total_out, NumberUtils.formatToChinese(activity, vo.getTotalIn() - vo.getTotalOut())));
        updatePieChart(vo);
        updateOrderCharts(vo);
    }

    /**
     * Wraps a single series in a one-item list so single-series callers share the multi-series
     * drawing path.
     */
    protected void updateLineChart(List<Entry> origin, float maxLabel, float minLabel, int labelcount, int xMaximum, IAxisValueFormatter xAxisformatter) {
        List<CapitalFlowsVo> entries = new ArrayList<>();
        entries.add(new CapitalFlowsVo(origin, "", ""));

        setLineChartData(entries, maxLabel, minLabel, labelcount, xMaximum, xAxisformatter);

    }

    /**
     * 绘制折线
     */
    protected void setLineChartData(List<CapitalFlowsVo> entries, float maxLabel, float minLabel, int labelcount, int xMaximum, IAxisValueFormatter xAxisformatter) {
        // The no-data text and the chart swap visibility here, the reverse of showNoLineChartData.
        tvlinechartNoData.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        // History mode needs the formatter to be an HKNoDataXAxisValueFormatter (the cast fails
        // otherwise) and the first series to hold at least one entry with String data. It passes
        // the first, middle and last times: for 21 entries, indices 0, 10 and 20.
        if (rbCashHis.isChecked()) {
            HKNoDataXAxisValueFormatter xValueFormat = (HKNoDataXAxisValueFormatter) xAxisformatter;
            List<Entry> origin = entries.get(0).getEntries();
            xValueFormat.setTimes(new String[]{(String) origin.get(0).getData(), (String) origin.get(origin.size() / 2).getData(), (String) origin.get(origin.size() - 1).getData()});
            // In history mode the caller's label count is replaced with 7.
            labelcount = 7;
        }
        // Axes are set before setData so the chart is drawn with this update's ranges and
        // formatter.
        initLinechart(maxLabel, minLabel, labelcount, xMaximum, xAxisformatter);

        LineData data = new LineData();

        // Each CapitalFlowsVo becomes one line on the left axis, named and colored from the vo;
        // Color.parseColor throws on a color string it cannot parse.
        for (CapitalFlowsVo vo : entries) {
            LineDataSet dataSet = new LineDataSet(vo.getEntries(), vo.getName());

            dataSet.setDrawIcons(false);
            // 一个LineDataSet就是一条线
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setDrawHorizontalHighlightIndicator(true);//突出线

            dataSet.setColor(Color.parseColor(vo.getColor()));//线的颜色
            dataSet.setDrawValues(false);//不绘制文本
            dataSet.setDrawCircles(false);//不绘制点

            dataSet.setLineWidth(1f);

            dataSet.setValueTextSize(11F);
            // Fill color, alpha and formatter are set, but with filling off they have no visible
            // effect.
            dataSet.setDrawFilled(false);//不绘制填状区域
            dataSet.setFillColor(ContextCompat.getColor(activity, R.color.com_main_w_color));//填充颜色
            dataSet.setFillAlpha(30);
            dataSet.setFillFormatter(new MyFillformatter());

            data.addDataSet(dataSet);
        }
        // The marker reads the X formatter that initLinechart just set and keeps the original
        // series, so the popup shows values for the touched point; setChartView keeps it inside
        // the chart bounds.
        LineChartCashMKView mv = new LineChartCashMKView(activity, lineChart.getXAxis().getValueFormatter());
        mv.setOriginalData(entries);
        mv.setChartView(lineChart); // For bounds control
        mv.updaTheme(activity, themeManager);
        lineChart.setMarker(mv); // Set the marker to the chart

        lineChart.setData(data);
        // The listener is set again on every update, each time replacing the one before.
        lineChart.setOnTouchListener((v, event) -> onLineChartTouch(v, event));
        lineChart.invalidate();

    }

    /**
     * Tapping the loading text runs refresh, which asks selectTab for the current tab again.
     */
    private void onLoadingClick(View v) {
        refresh(true);
    }

    /**
     * Puts three zero bars at x 1 to 3 into both bar charts, from the same entry list, and shows
     * "0.00" totals. The doughnut and the net amount are left as they were.
     */
    protected void resetCapitalCharts() {
        List<BarEntry> largeOrder = new ArrayList<>();
        largeOrder.add(new BarEntry(1, 0));
        largeOrder.add(new BarEntry(2, 0));
        largeOrder.add(new BarEntry(3, 0));

        updateInBarChart(largeOrder);
        updateOutBarChart(largeOrder);

        totalIn.setText("0.00");
        totalOut.setText("0.00");
    }

    /**
     * The arguments must hold a JFStockVo under "extra_stock_info". The adapter is created only
     * once, from that stock's type, and is reused by every later updateCapitalFlow60.
     */
    @Override
    protected void initData() {
        stockVo = (JFStockVo) (getArguments().getSerializable("extra_stock_info"));
        if (mKScaleAdapter == null) {
            mKScaleAdapter = new KScaleCapitalFlowAdapter(stockVo.getStkType());
        }
    }

    /**
     * Every tab uses the same drawable for its selected and unselected icon; setTabData replaces
     * any tabs set before.
     */
    protected void initTabs(List<String> titles) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles)
            tabEntities.add(new TabEntity(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        tabLayout.setTabData(tabEntities);
    }

    /**
     * Binds views from the root and configures them. Each chart field is assigned before its init
     * call reads it. listView and tabLayout may be absent from the layout and are null-checked;
     * the other views are used directly, so the layout must contain them.
     */
    @Override
    protected void initView(View root) {
        rootView = root;
        firstDivider = root.findViewById(R.id.line1);
        secondDivider = root.findViewById(R.id.line2);
        cashView = root.findViewById(R.id.cash_view);
        cashDividerView = root.findViewById(R.id.cash_divider_view);
        updateTimeText = (TextView) root.findViewById(R.id.tv_update_time);
        interceptLayout = (InterceptTouchEventLayout) root.findViewById(R.id.intercept_cash_chart);
        cashLargeColorText = (TextView) root.findViewById(R.id.tv_cash_large_color);
        cashBigColorText = (TextView) root.findViewById(R.id.tv_cash_big_color);
        cashMiddleColorText = (TextView) root.findViewById(R.id.tv_cash_middle_color);
        cashSmallColorText = (TextView) root.findViewById(R.id.tv_cash_small_color);
        cashAllColorText = (TextView) root.findViewById(R.id.tv_cash_all_color);
        cashRadioGroup = (RadioGroup) root.findViewById(R.id.rb_cash);
        todayRadioButton = (RadioButton) root.findViewById(R.id.rb_cash_today);
        rbCashHis = (RadioButton) root.findViewById(R.id.rb_cash_his);
        bottomViewSwitcher = (ViewSwitcher) root.findViewById(R.id.view_switcher_capital_btm);
        LinearLayout fundBtm = (LinearLayout) root.findViewById(R.id.layout_fund_btm);
        tvCapitalClose = (TextView) root.findViewById(R.id.tv_cash_close);
        tvCapitalIn = (TextView) root.findViewById(R.id.tv_capital_in);
        tvCapitalOut = (TextView) root.findViewById(R.id.tv_capital_out);
        viewCapitalOut = root.findViewById(R.id.view_capital_out);
        viewCapitalIn = root.findViewById(R.id.view_capital_int);

        tvCapital5Title = (TextView) root.findViewById(R.id.tv_capital_5_title);
        tvCapital10Title = (TextView) root.findViewById(R.id.tv_capital_10_title);
        tvCapital20Title = (TextView) root.findViewById(R.id.tv_capital_20_title);
        tvCapital60Title = (TextView) root.findViewById(R.id.tv_capital_60_title);
        tvCapital5Value = (TextView) root.findViewById(R.id.tv_capital_5_value);
        tvCapital10Value = (TextView) root.findViewById(R.id.tv_capital_10_value);
        tvCapital20Value = (TextView) root.findViewById(R.id.tv_capital_20_value);
        tvCapital60Value = (TextView) root.findViewById(R.id.tv_capital_60_value);

        // Switching between today and history flips both view switchers.
        cashRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> onCashRadioChanged(radioGroup, id));

        loadingText = (TextView) root.findViewById(R.id.tvLoading);
        // The loading text starts disabled, so its refresh-on-click only responds once it is
        // enabled.
        loadingText.setEnabled(false);
        loadingText.setOnClickListener(v -> onLoadingClick(v));


        listView = (RecyclerView) root.findViewById(R.id.rcListView);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(activity));
        }


        tabLayout = (CommonTabLayout) root.findViewById(R.id.tabs);
        if (tabLayout != null) {
            // Only a fresh selection reaches selectTab; tapping the current tab again does
            // nothing.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    selectTab(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }


        // The footer is inflated without a parent, so it appears only where a subclass attaches
        // it; its label loads more items for the current tab.
        moreFooter = View.inflate(activity, R.layout.quo_more_footer, null);
        TextView  itemFooter = (TextView) moreFooter.findViewById(R.id.tvMoreLabel);
        itemFooter.setOnClickListener(v -> onMoreClick(v));
        itemFooter.setText(R.string.quo_xlistview_footer_hint_normal);

        pieChart = (PieChart) root.findViewById(R.id.pie_view);
        initPieChart();
        cashViewTitle = (TextView) root.findViewById(R.id.cash_view_title);
        tvTrend = root.findViewById(R.id.tvTrend);

        largeIn = (TextView) root.findViewById(R.id.large_in);
        midIn = (TextView) root.findViewById(R.id.mid_in);
        smallIn = (TextView) root.findViewById(R.id.small_in);
        largeOut = (TextView) root.findViewById(R.id.large_out);
        midOut = (TextView) root.findViewById(R.id.mid_out);
        smallOut = (TextView) root.findViewById(R.id.small_out);
        totalIn = (TextView) root.findViewById(R.id.total_in);
        totalOut = (TextView) root.findViewById(R.id.total_out);
        totalWorth = (TextView) root.findViewById(R.id.net_worth_number);
        netWorth = (TextView) root.findViewById(R.id.net_worth);
        tvIn = (TextView) root.findViewById(R.id.tvIn);
        tvOut = (TextView) root.findViewById(R.id.tvOut);
        cashBgLayout = (LinearLayout) root.findViewById(R.id.ll_cash_bg);

        capitalTrendInChart = (BarChart) root.findViewById(R.id.captial_trend_in_barchart);
        capitalTrendOutChart = (BarChart) root.findViewById(R.id.captial_trend_out_barchart);
        // 设置流入流出柱状图
        initInAndOutBarchart(capitalTrendInChart, ContextCompat.getColor(activity, R.color.large_in));
        initInAndOutBarchart(capitalTrendOutChart, ContextCompat.getColor(activity, R.color.large_out));
        // 资金走势数据
        noCapitalFlowText = (TextView) root.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
        lineChart = (LineChart) root.findViewById(R.id.linechart);
        //点击区域时高亮
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            // Runs after the delay set in onValueSelected, switching on interception of the chart
            // area's touch events.
            private void enableIntercept() {
                interceptLayout.setIntercept(true);
            }

            // A tapped point switches interception on after CLICK_INTERVAL, while
            // onNothingSelected switches it off at once; clearLineHighlight leads to the latter.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                LogUtil.e("Selected", "onValueSelected");
                UIUtils.postDelayed(() -> enableIntercept(), CLICK_INTERVAL);
            }

            @Override
            public void onNothingSelected() {
                LogUtil.e("Selected", "onNothingSelected");
                interceptLayout.setIntercept(false);
            }
        });

        // Help dialog taps go through isFastDoubleClick so a quick second tap does not open a
        // second dialog.
        assetHelp = (ImageView) root.findViewById(R.id.asset_help);
        assetHelp.setOnClickListener(v -> onAssetHelpClick(v));

        tvlinechartNoData = (TextView) root.findViewById(R.id.tvlinechartNoData);
        viewSwitcherCapital = (ViewSwitcher) root.findViewById(R.id.view_switcher_capital);
        floatContainer = (RelativeLayout) root.findViewById(R.id.float_container);
        floatChart = (FloatingChartView) root.findViewById(R.id.float_chart);
        // 资金走势数据
        mSqc = (SimpleQuotationChartView) root.findViewById(R.id.chart_view);
        // The quotation chart gets two main and two sub latitude lines, touch on with move-zoom
        // off so touches drive the cross line, and the capital-flow chart type.
        mSqc.setMainLatitudeNum(2);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(false);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        mSqc.setGlobalChartType(ChartType.CAPITALFLOWS);
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView registers it.
     * It reads floatChart, presenter and interceptLayout only at event time.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int mainIndex, int mLeftLatitudeNum, float x, float y) {

        }

        @Override
        public void onCrossLineMove(int mainIndex, int mLeftLatitudeNum, float x, float y) {
            // The capital index is mainIndex plus mLeftLatitudeNum: mainIndex 3 with an offset of
            // 10 asks the presenter for item 13. presenter must be set before the user touches the
            // chart.
            floatChart.setCapitalFlow(activity, presenter.getCapital(mainIndex + mLeftLatitudeNum));
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDismiss() {
            floatChart.setVisibility(View.GONE);
            interceptLayout.setIntercept(false);
            floatChart.resetValues();
        }
    };

    /**
     * Handles the cross line first appearing: it shows the card, fills it from
     * presenter.getCapital(mainIndex) with no offset added, and switches interception on after
     * CLICK_INTERVAL.
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {
        @Override
        public void onChartClick() {

        }

        @Override
        public void crossLineShow(int mainIndex) {
            floatChart.setVisibility(View.VISIBLE);
            UIUtils.postDelayed(() -> enableIntercept(), CLICK_INTERVAL);
            floatChart.setCapitalFlow(activity, presenter.getCapital(mainIndex));
        }

        private void enableIntercept() {
            interceptLayout.setIntercept(true);
        }
    };

    /**
     * 设置floatchart的位置
     *
     * @param x
     */
    private void setFloatChartLayout(float x) {
        // Removes both alignment rules before adding one, so the card is never aligned to both
        // sides. A touch past the middle of the container puts the card on the left, otherwise on
        // the right, keeping it away from the finger: width 1000 and x 700 gives left, x 300 gives
        // right. The half width uses integer division, so width 999 gives 499.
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
        // The changed params must be set back for the new alignment to take effect.
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * Uses the tab layout's current position; this footer is only useful where tabLayout exists.
     */
    private void onMoreClick(View v) {
        loadTab(tabLayout.getCurrentTab());
    }

    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime;

    /**
     * A click is fast if it comes more than 0 and less than 1000 ms after the last accepted click.
     * Fast clicks do not move lastClickTime, so the window counts from the last accepted one. With
     * an accepted click at 10000, one at 10600 is fast (600), and one at 11200 is accepted (1200)
     * and becomes the new reference. A gap of 0 or less, as when the clock moves back, counts as
     * not fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < CLICK_INTERVAL) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    private void onAssetHelpClick(View v) {
        if(isFastDoubleClick()) {
            return;
        }
        // A one-button dialog with left-aligned text explains the capital-flow figures.
        new CommonDialog.Builder(activity).setTitle(R.string.quo_asset_help_title).setMessage(R.string.stk_f10_analyze_cash_info).setMsgLeft(true).setShowCancel(false).setRightButton(R.string.com_i_know_not_i).show();
    }

    /**
     * Hides the trend chart and shows the no-data text; setLineChartData undoes this on the next
     * data.
     */
    protected void showNoLineChartData() {
        tvlinechartNoData.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
    }

    /**
     * 无数据时的饼图展示方式
     */
    protected void showPlaceholderPieChart() {
        // Six random slices, each from 20 to 120, so the gray placeholder ring changes shape on
        // each call and no slice is too small to see.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < 6; ++i) {
            entries.add(new PieEntry((float) (Math.random() * 100) + 20, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        // A single gray color, hidden values and percent mode off make the ring plain; the no-data
        // text is then shown over it.
        dataSet.setColor(ContextCompat.getColor(activity, R.color.jf_gray2));
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.setUsePercentValues(false);
        pieChart.highlightValues(null);
        pieChart.invalidate();
        noCapitalFlowText.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the F10 views up under rootView, so initView must already have run; the layout must
     * hold the three charts, since initF10Chart uses them directly.
     */
    protected void initF10Views() {
        f10RootView = rootView.findViewById(R.id.f10Root);
        // 盈利能力
        RelativeLayout profitArea = (RelativeLayout) rootView.findViewById(R.id.profit_area);
        profitMoreIcon = (ImageView) rootView.findViewById(R.id.profitMore);
        profitChart = (BarChart) rootView.findViewById(R.id.profitChart);
        profitDivider = rootView.findViewById(R.id.f10_line1);
        // 资产实力
        RelativeLayout assetArea = (RelativeLayout) rootView.findViewById(R.id.assets_area);
        assetsMore = (ImageView) rootView.findViewById(R.id.assetsMore);
        assetsDivider = rootView.findViewById(R.id.f10_line2);
        assetsChart = (BarChart) rootView.findViewById(R.id.assetsChart);
        // 现金流量力
        RelativeLayout cashArea = (RelativeLayout) rootView.findViewById(R.id.cash_area);
        cashMore = (ImageView) rootView.findViewById(R.id.cashMore);
        cashDivider = rootView.findViewById(R.id.f10_line3);
        cashChart = (BarChart) rootView.findViewById(R.id.cashChart);
        // 营运能力
        RelativeLayout ratioArea = (RelativeLayout) rootView.findViewById(R.id.ratio_area);

        // The F10 dividers bound here are what updateTheme colors once they are no longer null.
        initF10Chart(profitChart);
        initF10Chart(assetsChart);
        initF10Chart(cashChart);
    }

    /**
     * Reloads the current tab, or tab 0 when there is no tab layout, passing false so selectTab
     * can tell this apart from a user tap. The forceRefresh flag is not read here.
     */
    @Override
    public void refresh(boolean forceRefresh) {
        if (tabLayout == null) {
            selectTab(0, false);
        } else {
            selectTab(tabLayout.getCurrentTab(), false);
        }
    }

    /**
     * Draws the capital-flow quotation chart and the 5/10/20/60 summary; a null entity leaves
     * everything as it was.
     */
    @Override
    public void updateCapitalFlow60(KLineTimeEntity entity, List<CandleLine.CandleLineBean> mKLineList, List<String> values) {
        if (entity == null) {
            return;
        }
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(2);
        //主图资金流向
        mSqc.capitalFlow(mKLineList, entity.getPriceList(), entity.getMacdBeans(), entity.getMaxPrice(), entity.getMinPrice());
        //计算左右坐标轴刻度显示数据集合
        Map<String, List<String>> maps = presenter.getTimeSharingScale(activity, entity.getMaxPrice(), entity.getMinPrice(), entity.getMaxSellRatio(), entity.getMinSellRatio());
        List<String> left = maps.get("leftscale");
        List<String> right = maps.get("rightscale");
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            mSqc.setCoordinateLineColor(lineColor);
        } else {
            mSqc.setCoordinateLineColor(lineColor);
        }
        // mKScaleAdapter comes from initData, which must have run before this update.
        mKScaleAdapter.setLeft(left);
        mKScaleAdapter.setTimeMills(entity.getTimeMills());
        mKScaleAdapter.setRight(right);
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        // The main extremes match the max and min passed to capitalFlow above, so lines and scale
        // labels share one range.
        mSqc.setMainCoordinatesExtremum(entity.getMaxPrice(), entity.getMinPrice());

        // Only a list of exactly four values, in the order 5, 10, 20, 60, updates the summary; any
        // other size leaves the earlier texts.
        if (values != null && values.size() == 4) {
            double capitalFlow5 = JFUtils.parseDouble(values.get(0));
            double capitalFlow10 = JFUtils.parseDouble(values.get(1));
            double capitalFlow20 = JFUtils.parseDouble(values.get(2));
            double capitalFlow60 = JFUtils.parseDouble(values.get(3));

            // Only positive values get a leading "+"; zero gets no sign, and negative values keep
            // whatever sign formatToChinese gives. Each value is colored by its sign, as the net
            // amount is.
            tvCapital5Value.setText((capitalFlow5 > 0 ? "+" : "") + NumberUtils.formatToChinese(activity, capitalFlow5));
            tvCapital10Value.setText((capitalFlow10 > 0 ? "+" : "") + NumberUtils.formatToChinese(activity, capitalFlow10));
            tvCapital20Value.setText((capitalFlow20 > 0 ? "+" : "") + NumberUtils.formatToChinese(activity, capitalFlow20));
            tvCapital60Value.setText((capitalFlow60 > 0 ? "+" : "") + NumberUtils.formatToChinese(activity, capitalFlow60));

            tvCapital5Value.setTextColor(MarketUtils.getColor2(activity, capitalFlow5));
            tvCapital10Value.setTextColor(MarketUtils.getColor2(activity, capitalFlow10));
            tvCapital20Value.setTextColor(MarketUtils.getColor2(activity, capitalFlow20));
            tvCapital60Value.setTextColor(MarketUtils.getColor2(activity, capitalFlow60));
        }
    }

    /**
     * On lift or cancel the line-chart highlight is cleared after 500 ms. Returning false lets the
     * chart still handle every touch for highlighting and the marker.
     */
    private boolean onLineChartTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            UIUtils.postDelayed(() -> clearLineHighlight(), 500);
        }
        return false;
    }

    /**
     * Passing true makes the chart also call onNothingSelected, which switches touch interception
     * off.
     */
    private void clearLineHighlight() {
        lineChart.highlightValue(null, true);
    }

    /**
     * Calls super first, then restyles with the inherited color fields. Most views are used
     * without null checks, so this must run after initView; only tabLayout, the dividers and
     * moreFooter may be null.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        if (tabLayout != null) {
            tabLayout.setTextSelectColor(tabSelectColor);
            tabLayout.setTextUnselectColor(tabUnselectColor);
            tabLayout.setIndicatorColor(tabIndicatorcolor);
        }
        int kViewBg = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.new_dialog_bg, UIUtils.getTheme(themeManager));
        mSqc.setMainViewBg(kViewBg);
        mSqc.setSubViewBg(kViewBg);

        int coordinateLineColor = ContextCompat.getColor(activity, R.color.jf_divider_line_color);
        mSqc.setCoordinateLineColor(coordinateLineColor);

        updateTimeText.setTextColor(subColor);

        tvIn.setTextColor(textColor);
        tvOut.setTextColor(textColor);
        netWorth.setTextColor(textColor);

        // The black theme and every other theme each get their own background, selector text color
        // and selector drawables for the today/history buttons.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            cashBgLayout.setBackgroundColor(Color.parseColor("#1e1633"));
            todayRadioButton.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_b2));
            rbCashHis.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_b2));
            todayRadioButton.setBackgroundResource(R.drawable.cash_radio_selecte_l_b_3);
            rbCashHis.setBackgroundResource(R.drawable.cash_radio_selecte_r_b_3);
        } else {
            cashBgLayout.setBackgroundColor(Color.parseColor("#f6f6fb"));
            todayRadioButton.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbCashHis.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            todayRadioButton.setBackgroundResource(R.drawable.cash_radio_selecte_l_w);
            rbCashHis.setBackgroundResource(R.drawable.cash_radio_selecte_r_w);
        }
        // The F10 dividers stay null until initF10Views runs, so they are colored only once bound.
        if (firstDivider != null && secondDivider != null) {
            firstDivider.setBackgroundColor(lineColor);
            secondDivider.setBackgroundColor(lineColor);
        }
        if (profitDivider != null) {
            profitDivider.setBackgroundColor(lineColor);
        }
        if (assetsDivider != null) {
            assetsDivider.setBackgroundColor(lineColor);
        }
        if (cashDivider != null) {
            cashDivider.setBackgroundColor(lineColor);
        }
        loadingText.setTextColor(titleColor);
        cashViewTitle.setTextColor(textColor2);
        tvTrend.setTextColor(textColor2);

        cashLargeColorText.setTextColor(subColor);
        cashBigColorText.setTextColor(subColor);
        cashMiddleColorText.setTextColor(subColor);
        cashSmallColorText.setTextColor(subColor);
        cashAllColorText.setTextColor(subColor);

        tvCapitalOut.setTextColor(subColor);
        tvCapitalIn.setTextColor(subColor);
        tvCapitalClose.setTextColor(subColor);

        tvCapital5Title.setTextColor(subColor);
        tvCapital10Title.setTextColor(subColor);
        tvCapital20Title.setTextColor(subColor);
        tvCapital60Title.setTextColor(subColor);

        // Sign values -1 and 1 pick the negative and positive market colors, the same colors used
        // for net amounts and the 5/10/20/60 values.
        viewCapitalOut.setBackgroundColor(MarketUtils.getColor2(activity, -1));
        viewCapitalIn.setBackgroundColor(MarketUtils.getColor2(activity, 1));

        int tid = QuoUtils.getTheme(themeManager);
        Drawable bg = themeManager.getThemeDrawable(activity, R.attr.quo_shape_txt_line, tid);
        // The drawable's bounds are set to its own size, as compound drawables need before they
        // are drawn.
        bg.setBounds(0, 0, bg.getIntrinsicWidth(), bg.getIntrinsicHeight());

        themeManager.getThemeValueResId(activity, R.attr.quo_ic_help, QuoUtils.getTheme(themeManager));

        // The footer is inflated in initView, so its divider is restyled here with the current
        // line color.
        if (moreFooter != null)
            moreFooter.findViewById(R.id.line).setBackgroundColor(lineColor);
    }
}
