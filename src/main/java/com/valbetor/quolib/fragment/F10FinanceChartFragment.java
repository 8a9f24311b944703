/*
 * Shows a stock's main-income breakdown for one reporting period as a donut chart plus a list,
 * with data loaded through F10FinanceMainPresenter. initData reads the stock from the arguments
 * and requests last year's annual figures. The year popup on tvYear changes checkDate, and the
 * radio group changes segmentType; either change calls presenter.loadMainIncome again. The
 * presenter answers through updateMainIncome or onError, which sort and color the records, fill
 * the adapter and pie chart, and ask the parent HKF10FinanceFragment to recompute its height.
 * Stocks for which JFUtils.isHKMKT is true get annual and interim periods, and others get annual
 * periods only.
 */
package com.valbetor.quolib.fragment;

import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterF10FinanceMianincome;
import com.valbetor.quolib.presenter.F10FinanceMainPresenter;
import com.valbetor.quolib.view.IFinanceMainIncomeView;
import com.valbetor.quolib.vo.F10FinanceMainIncomeVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.mp_chart.PercentValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class F10FinanceChartFragment extends BaseFragment implements IFinanceMainIncomeView {

    @BindView(R2.id.pie_view)
    PieChart pieChart;
    @BindView(R2.id.tv_currency)
    TextView tvCurrency;
    @BindView(R2.id.tv_year)
    TextView tvYear;
    @BindView(R2.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R2.id.tv_income_title)
    TextView tvIncomeTitle;
    @BindView(R2.id.tv_ratio_title)
    TextView tvRatioTitle;
    @BindView(R2.id.rec_income)
    RecyclerView recIncome;
    @BindView(R2.id.rb_type_business)
    RadioButton rbTypeBusiness;
    @BindView(R2.id.rb_type_location)
    RadioButton rbTypeLocation;
    @BindView(R2.id.rb_income_type)
    RadioGroup rbIncomeType;
    @BindView(R2.id.tv_income_title_text)
    TextView tvIncomeTitleText;
    @BindView(R2.id.layout_piece)
    LinearLayout layout_piece;
    private AdapterF10FinanceMianincome adapter;
    /**
     * Request range sent to the presenter, both elements formatted yyyy-MM-dd: element 0 is the
     * start and element 1 the end; see getCheckDates.
     */
    private String[] checkDate;
    /**
     * Segment code passed to loadMainIncome: "B" while rbTypeBusiness is checked, otherwise "G".
     * It survives period changes, so picking another year keeps the chosen segment.
     */
    private String segmentType = "B";
    /**
     * Index of the selected popup option, passed to setCurrentIndex so the popup marks it; it
     * stays -1 until checkedDates first runs.
     */
    private int checkYear = -1;
    private F10FinanceMainPresenter presenter;
    private JFStockVo stockVo;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_finance_main_pie;
    }

    @Override
    protected void initData() {
        // With no stock argument the fragment returns here and never creates the presenter or
        // sends a request.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        if (stockVo == null) return;
        // The null check keeps a single presenter across repeated initData calls.
        if (presenter == null) presenter = new F10FinanceMainPresenter(activity, stockVo.getAssetId(), this);
        checkDate = getCheckDates(-1, false);
        tvYear.setText(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-1)));
        // checkedDates recomputes the same range and title, sets checkYear to 0 and sends the
        // first request, for last year's annual period.
        checkedDates(-1, false);
        tvIncomeTitleText.setText(getString(R.string.stk_f10_finance_main));
    }

    @Override
    protected void initView(View view) {
        // The bound fields stay null until this call, so every use of tvYear, pieChart or the
        // other views must come after it.
        ButterKnife.bind(this, view);
        initPieChart();
        recIncome.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdapterF10FinanceMianincome(this);
        recIncome.setAdapter(adapter);
        tvYear.setOnClickListener(view1 -> openYearSelector(view1));
        rbIncomeType.setOnCheckedChangeListener((group, checkedId) -> onIncomeTypeChanged(group, checkedId));
        tvIncomeTitleText.setOnClickListener((v) -> {

        });
    }

    private void openYearSelector(View view) {
        showSelectYearData();
    }

    /**
     * 主营类型切换
     *
     * @param group
     * @param checkedId
     */
    private void onIncomeTypeChanged(RadioGroup group, int checkedId) {
        // The group holds two buttons, so anything other than the business button maps to "G".
        segmentType = rbTypeBusiness.isChecked() ? "B" : "G";
        //显示加载框
        showProgressDialog();
        // Reuses the current checkDate so only the segment changes.
        presenter.loadMainIncome(checkDate, segmentType);
    }

    private void showSelectYearData() {

        // HK-market stocks get ten options, alternating annual and interim for each of the last
        // five years; others get five annual options. This order must match the index formula in
        // checkedDates, or the popup marks the wrong option.
        if (JFUtils.isHKMKT(stockVo.getAssetId())) {
            new PopupDialog.Builder(activity).setView(tvYear)
                    .setDismissListener(() -> restoreWindowAlpha()).setCurrentIndex(checkYear)
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-1)), view -> selectYearOption1(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_middle, getYear(-1)), view -> selectMiddleOption1(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-2)), view -> selectYearOption2(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_middle, getYear(-2)), view -> selectMiddleOption2(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-3)), view -> selectYearOption3(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_middle, getYear(-3)), view -> selectMiddleOption3(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-4)), view -> selectYearOption4(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_middle, getYear(-4)), view -> selectMiddleOption4(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-5)), view -> selectYearOption5Hk(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_middle, getYear(-5)), view -> selectMiddleOption5(view))
                    .setTrianglePosition(1).showPop(tvYear.getMeasuredWidth() - UIUtils.dip2px(activity, 50.0F), 10);
        } else {
            new PopupDialog.Builder(activity).setView(tvYear)
                    .setDismissListener(() -> restoreWindowAlpha()).setCurrentIndex(checkYear)
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-1)), view -> selectYearOption1_(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-2)), view -> selectYearOption2_(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-3)), view -> selectYearOption3_(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-4)), view -> selectYearOption4_(view))
                    .addOption(getString(R.string.stk_f10_finance_main_income_check_year, getYear(-5)), view -> selectYearOption5(view))
                    .setTrianglePosition(1).showPop(tvYear.getMeasuredWidth() - UIUtils.dip2px(activity, 50.0F), 10);
        }


    }

    /**
     * 选择弹窗底部界面-------------------------------------------------------------------开始------------------------------------------
     */

    private void selectYearOption1(View view) {
        // Each handler maps its option to a year offset from today and a half: offset -1 is last
        // year, and true selects the interim period ending in June.
        checkedDates(-1, false);
    }

    private void selectMiddleOption1(View view) {
        checkedDates(-1, true);
    }

    private void selectYearOption2(View view) {
        checkedDates(-2, false);
    }

    private void selectMiddleOption2(View view) {
        checkedDates(-2, true);
    }

    private void selectYearOption3(View view) {
        checkedDates(-3, false);
    }

    private void selectMiddleOption3(View view) {
        checkedDates(-3, true);
    }

    private void selectYearOption4(View view) {
        checkedDates(-4, false);
    }

    private void selectMiddleOption4(View view) {
        checkedDates(-4, true);
    }

    private void selectYearOption5Hk(View view) {
        checkedDates(-5, false);
    }

    private void selectMiddleOption5(View view) {
        checkedDates(-5, true);
    }

    private void restoreWindowAlpha() {
        // Resets the activity window to full opacity when the popup is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     *
     * 选择弹窗底部界面-------------------------------------------------------------------开始------------------------------------------
     */

    private void selectYearOption1_(View view) {
        // Annual-only handlers used by the non-HK list.
        checkedDates(-1, false);
    }

    private void selectYearOption2_(View view) {
        checkedDates(-2, false);
    }

    private void selectYearOption3_(View view) {
        checkedDates(-3, false);
    }

    private void selectYearOption5(View view) {
        checkedDates(-5, false);
    }
    private void selectYearOption4_(View view) {
        checkedDates(-4, false);
    }

    /**
     * 选择弹窗底部界面-------------------------------------------------------------------结束------------------------------------------
     *
     * @param year
     * @param isMidYear
     */
    private void checkedDates(int year, boolean isMidYear) {
        // The dialog is shown here and is dismissed by renderMainIncome or onError when the
        // presenter answers.
        showProgressDialog();
        checkDate = getCheckDates(year, isMidYear);
        tvYear.setText(getString(isMidYear ? R.string.stk_f10_finance_main_income_check_middle : R.string.stk_f10_finance_main_income_check_year, getYear(year)));
        if (JFUtils.isHKMKT(stockVo.getAssetId())) {
            // Mirrors the HK popup order: year -2 annual gives 2*2-2 = 2 and its interim gives
            // 2*2-1 = 3, which are the third and fourth options.
            checkYear = Math.abs(year) * 2 - (isMidYear ? 1 : 2);
        } else {
            // Year -3 gives index 2, the third annual option.
            checkYear = Math.abs(year) - 1;
        }
        presenter.loadMainIncome(checkDate, segmentType);
    }

    /**
     * 获取请求日期
     *
     * @param year
     * @param isMidYear
     */
    private String[] getCheckDates(int year, boolean isMidYear) {
        boolean isHKStock = JFUtils.isHKMKT(stockVo.getAssetId());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Steps from today into the target year; the month and day set next replace the current
        // ones.
        calendar.add(Calendar.YEAR, year);
        // 月份12会滚到下一年1月，减一天即12月31日
        calendar.set(Calendar.MONTH, isMidYear ? Calendar.JULY : 12);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 minus one day lands on the last day of the month before: the last day of June for
        // interim, or the last day of December of the target year for annual.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        String userDate = ft.format(calendar.getTime());
        // Back to January 1 of the same target year, the range start used for non-HK stocks.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String sysDate = ft.format(calendar.getTime());
        // HK requests send the period end as both elements, while other stocks send January 1
        // through the period end of the target year.
        return new String[]{isHKStock ? userDate : sysDate, userDate};
    }

    /**
     * 初始化饼图
     */
    private void initPieChart() {
        // Slices are drawn as shares of the entry total, so the clamped ratios from
        // renderMainIncome need not add up to 100.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);//是否绘制中间的空心
        pieChart.setHoleColor(bgColor);//设置中间圆形的背景色

        pieChart.setHoleRadius(60);//半径
        pieChart.setTransparentCircleRadius(45);//半透明圈

        pieChart.setDrawCenterText(true);//绘制中心文本

        pieChart.setCenterTextColor(textColor);
        pieChart.setCenterTextSize(12);

        pieChart.setRotationAngle(270);//初始旋转角度
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //不显示图例
        pieChart.getLegend().setEnabled(false);

        // With touch off, the user cannot select or rotate slices.
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string.no_data_available));//没有数据时显示的文字
        pieChart.setOffsetX(-160);
        pieChart.setOffsetY(-35);
    }


    /**
     * 渲染表格数据
     */
    protected void renderMainIncome(List<F10FinanceMainIncomeVo> data) {
        dismisProgressDialog();
        // An empty answer is handled like an error, and the chart and list are cleared.
        if (null == data || data.isEmpty()) {
            onError();
            return;
        }
        // Largest income ratio first, so list rows and slices share one order. Colors are assigned
        // after sorting, so the largest record gets presenter color 0 and the list and chart
        // match.
        Collections.sort(data, (this::compareRecord));
        int i = 0;
        for (F10FinanceMainIncomeVo vo : data) {
            vo.setColor(presenter.getColor(i++));
        }
        // The currency of the first, largest record labels the whole table.
        tvCurrency.setText(getString(R.string.stk_f10_finance_main_income_currency_text, getCurrency(data.get(0).getCurrency())));
        adapter.setNewData(data);
        rootView.setVisibility(View.VISIBLE);
        //表格数据
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        double sumIncome = 0;
        final String title = getString(R.string.stk_f10_finance_main_income_text);
        for (F10FinanceMainIncomeVo vo : data) {
            double income = vo.getIncomeRatio();
            // Clamped for drawing only: a negative ratio gets an empty slice, and a ratio between
            // 0 and 1 is raised to 1 so it stays visible. For example, 0.4 becomes 1 and -2
            // becomes 0, while the list keeps the raw values.
            if (income < 0) {
                income = 0;
            } else if (income > 0 && income < 1) {
                income = 1;
            }
            entries.add(new PieEntry((float) income, ""));
            colors.add(vo.getColor());
            // The center total adds up raw operating income, including records whose slice was
            // clamped to zero.
            sumIncome += vo.getOperatingIncome();
        }
        String infoStr = title +
                "<br/>"
                + "<font color='#6D42B0'>" + NumberUtils.formatToChinese(activity, sumIncome) + "</font>";
        pieChart.setCenterText(Html.fromHtml(infoStr));

        PieDataSet dataSet = new PieDataSet(entries, "");
        //设置每块的间距
        dataSet.setSliceSpace(2);
        //设置各模块的颜色
        dataSet.setColors(colors);
        // Values are not drawn on the slices, so the formatter and text settings below take effect
        // only if drawing is turned on.
        dataSet.setDrawValues(false);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentValueFormatter());
        pieData.setValueTextSize(11);
        pieData.setValueTextColors(colors);
        pieChart.setData(pieData);
        // Clears any highlight left over from earlier data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private int compareRecord(F10FinanceMainIncomeVo o1, F10FinanceMainIncomeVo o2) {
        // Descending order: a smaller o1 ratio returns 1 and sorts after o2. Equal ratios return
        // 0, so the stable Collections.sort keeps their incoming order.
        double offset = o1.getIncomeRatio() - o2.getIncomeRatio();
        if (offset < 0) {
            return 1;
        } else if (offset > 0) {
            return -1;
        } else {
            return 0;
        }
    }

    private String getCurrency(String currency) {
        // Known codes map to localized names, and any other code is shown as received. A null code
        // makes the string switch throw NullPointerException.
        switch (currency) {
            case "HKD":
                return getString(R.string.quo_hkd);
            case "USD":
                return getString(R.string.quo_usd);
            case "RMB":
                return getString(R.string.quo_rmb_name);
            default:
                return currency;
        }
    }

    private String getYear(int year) {
        // Today's year shifted by the offset, as four digits; it is the same year getCheckDates
        // targets for that offset.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, year);
        SimpleDateFormat ft = new SimpleDateFormat("yyyy");
        return ft.format(calendar.getTime());
    }

    /**
     * Requires the parent fragment to be an HKF10FinanceFragment, whose calculateHeight runs
     * before the chart and list are cleared. renderMainIncome also reaches this method when the
     * data is empty.
     */
    @Override
    public void onError() {
        ((HKF10FinanceFragment) getParentFragment()).calculateHeight();
        dismisProgressDialog();
        pieChart.clear();
        adapter.clear();
    }

    /**
     * The parent recomputes its height before rendering; with empty data, renderMainIncome falls
     * through to onError, which calls calculateHeight a second time.
     */
    @Override
    public void updateMainIncome(List<F10FinanceMainIncomeVo> data) {
        ((HKF10FinanceFragment) getParentFragment()).calculateHeight();
        renderMainIncome(data);
    }

    /**
     * 设置主题
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        tvIncomeTitleText.setTextColor(textColor2);
        // The background resource is looked up from the frame_bg attribute of the active theme.
        layout_piece.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
        tvYear.setTextColor(subColor);
        tvCurrency.setTextColor(subColor);
    }
}
