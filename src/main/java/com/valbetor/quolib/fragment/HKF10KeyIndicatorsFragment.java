/*
 * Shows one financial key indicator of a stock as a combined chart and a row list. initData reads
 * the stock from the arguments, creates the presenter and requests a five-year window using the
 * market's annual period code. The presenter answers through the view callbacks. updateIndicator
 * caches the trimmed rows and calls showCheckedIndicator, which extracts the value and
 * year-on-year figure for the checked radio button, computes the axis ranges, and fills the
 * adapter and the chart. Switching the indicator redraws from the cache, while choosing a period
 * in the popup reloads through the presenter with the same dates. Cash, debt and profit results
 * are forwarded to the parent fragment.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.FlowRadioGroup;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterKeyIndicators;
import com.valbetor.quolib.presenter.F10KetIndicatorsPresenter;
import com.valbetor.quolib.utils.CombinedChartManager;
import com.valbetor.quolib.view.IF10KeyIndicatorsView;
import com.valbetor.quolib.vo.F10CFVo;
import com.valbetor.quolib.vo.F10DBVo;
import com.valbetor.quolib.vo.F10KIVo;
import com.valbetor.quolib.vo.F10KeyIndicatorsVo;
import com.valbetor.quolib.vo.F10PSVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 财务--关键指标
 *
 */

public class HKF10KeyIndicatorsFragment extends BaseFragment implements IF10KeyIndicatorsView {

    /**
     * The stock comes from the "extra_stock_info" argument. Its asset id decides whether the HK or
     * the other-market period codes are used.
     */
    private JFStockVo stockVo;
    @BindView(R2.id.combined_chart)
    CombinedChart keyIndicatorChart;
    @BindView(R2.id.tv_change_pct)
    TextView tvChangePct;
    @BindView(R2.id.tv_postText)
    TextView tvPostText;
    @BindView(R2.id.tv_report_date)
    TextView tvReportDate;

    @BindView(R2.id.ll_title_line)
    LinearLayout llTitleLine;
    @BindView(R2.id.layout_piece)
    LinearLayout layout_piece;

    @BindView(R2.id.recycler_key_indicator)
    RecyclerView recKeyIndicator;

    @BindView(R2.id.tv_ratio_title)
    TextView tvRatioTitle;

    @BindView(R2.id.tv_middle_name_title)
    TextView tvMiddleNameTitle;

    @BindView(R2.id.tv_key_indicator_title_text)
    TextView tvKeyIndicatorTitleText;
    @BindView(R2.id.tv_report_type)
    TextView tvReportType;

    @BindView(R2.id.tv_currency)
    TextView tvCurrency;
    private String[] checkDate;//所选日期，5个周期，用来限制时间拉取数据的
    private String reportType = "F";//周期
    /**
     * Rows from the last load, already trimmed by updateIndicator, or an empty list after onError.
     * They are reused whenever the checked indicator changes. The field is null until the first
     * result arrives.
     */
    private List<F10KeyIndicatorsVo> keyIndicatorsVos;
    /**
     * Created once in initData. Requests go through it, and results come back through the
     * IF10KeyIndicatorsView callbacks below.
     */
    private F10KetIndicatorsPresenter presenter;
    private AdapterKeyIndicators adapterKeyIndicators;
    @BindView(R2.id.rb_btn)
    FlowRadioGroup rbBtn;

    @BindView(R2.id.tb_stk_income)
    RadioButton tbStkIncome;
    @BindView(R2.id.tb_stk_pb)
    RadioButton tbStkPb;
    @BindView(R2.id.tb_stk_revenue)
    RadioButton tbStkRevenue;
    @BindView(R2.id.tb_stk_profit)
    RadioButton tbStkProfit;
    @BindView(R2.id.tb_stk_pi_pb)
    RadioButton tbStkPiPb;
    @BindView(R2.id.tb_stk_pi_all)
    RadioButton tbStkPiAll;
    @BindView(R2.id.tb_stk_debt)
    RadioButton tbStkDebt;
    @BindView(R2.id.tb_stk_gp)
    RadioButton tbStkGp;

    /**
     * Zero-based index of the chosen period option, equal to the index passed to checkedDates
     * minus one. It is used as the popup's current index and starts at 0, the annual option.
     */
    private int checkType;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_f10_keyindicators;
    }

    /**
     * Performs the first load. It returns early when the arguments hold no stock, which leaves
     * presenter null. The initial reportType equals option 1 of getReportType, the annual code for
     * the stock's market.
     */
    @Override
    protected void initData() {
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        if (stockVo == null) {
            return;
        }

        if(presenter == null) {
            presenter = new F10KetIndicatorsPresenter(activity,stockVo.getAssetId(), this);
        }

        //请求数据
        reportType = JFUtils.isHKMKT(stockVo.getAssetId()) ? "F" : "FY";
        // Year 0 with is_mid_year false gives a window from January 1 five years back to December
        // 31 of the current year.
        checkDate = getCheckDates(0, false);
        presenter.loadKeyIndicators(checkDate, reportType);
        //titile
        tvKeyIndicatorTitleText.setText(getString(R.string.stk_f10_finance_key));
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because every following line uses bound fields.
        ButterKnife.bind(this, view);
        rbBtn.setOnCheckedChangeListener((group, checkedId) -> onIndicatorTypeChecked(group,checkedId));
        recKeyIndicator.setLayoutManager(new LinearLayoutManager(activity));
        adapterKeyIndicators = new AdapterKeyIndicators(this);
        recKeyIndicator.setAdapter(adapterKeyIndicators);
        tvReportType.setOnClickListener(view1 ->onReportTypeClick(view1));
        calculateWidth();
    }

    /**
     * The four ratio buttons set the adapter's middle type to 1, and every other button sets it to
     * 0. updateChart later passes this value as the chart manager's last argument. When rows are
     * cached, the view redraws without a new request.
     */
    private void onIndicatorTypeChecked(RadioGroup group, int checkedId) {
        if (checkedId != R.id.tb_stk_pi_pb && checkedId != R.id.tb_stk_pi_all
                && checkedId != R.id.tb_stk_debt && checkedId != R.id.tb_stk_gp) {
            adapterKeyIndicators.setMiddleType(0);
        } else {
            adapterKeyIndicators.setMiddleType(1);
        }

        if (keyIndicatorsVos != null) {
            showCheckedIndicator(keyIndicatorsVos);
        }
    }

    private void onReportTypeClick(View view1) {
        showSelectReportData();
    }

    private void calculateWidth() {
        // Four buttons and three gaps fill the width left after 20dp on each side. Example: on a
        // 1080px screen where dip2px(20) is 60 and dip2px(15) is 45, (1080 - 120 - 135) / 4 = 206
        // after integer division. The same width is then applied to all eight buttons.
        int itemWidth = (UIUtils.getScreenWidth(activity) - UIUtils.dip2px(20) * 2 - UIUtils.dip2px(15) * 3) / 4;
        RadioGroup.LayoutParams lp_income = (RadioGroup.LayoutParams) tbStkIncome.getLayoutParams();
        lp_income.width = itemWidth;
        tbStkIncome.setLayoutParams(lp_income);
        RadioGroup.LayoutParams lp_pb = (RadioGroup.LayoutParams) tbStkPb.getLayoutParams();
        lp_pb.width = itemWidth;
        tbStkPb.setLayoutParams(lp_pb);
        RadioGroup.LayoutParams lp_revenue = (RadioGroup.LayoutParams) tbStkRevenue.getLayoutParams();
        lp_revenue.width = itemWidth;
        tbStkRevenue.setLayoutParams(lp_revenue);
        RadioGroup.LayoutParams lp_profit = (RadioGroup.LayoutParams) tbStkProfit.getLayoutParams();
        lp_profit.width = itemWidth;
        tbStkProfit.setLayoutParams(lp_profit);
        RadioGroup.LayoutParams lp_pi_pb = (RadioGroup.LayoutParams) tbStkPiPb.getLayoutParams();
        lp_pi_pb.width = itemWidth;
        tbStkPiPb.setLayoutParams(lp_pi_pb);
        RadioGroup.LayoutParams lp_pi_all = (RadioGroup.LayoutParams) tbStkPiAll.getLayoutParams();
        lp_pi_all.width = itemWidth;
        tbStkPiAll.setLayoutParams(lp_pi_all);
        RadioGroup.LayoutParams lp_debt = (RadioGroup.LayoutParams) tbStkDebt.getLayoutParams();
        lp_debt.width = itemWidth;
        tbStkDebt.setLayoutParams(lp_debt);
        RadioGroup.LayoutParams lp_gp = (RadioGroup.LayoutParams) tbStkGp.getLayoutParams();
        lp_gp.width = itemWidth;
        tbStkGp.setLayoutParams(lp_gp);
    }

    /**
     * index is the 1-based popup option. Per getReportType, 1 is annual, 2 is half-year, 3 is the
     * first quarter and 4 is the third quarter. The checkDate window is kept and only the period
     * code changes. The progress dialog shown here is dismissed in updateIndicator or onError.
     */
    private void checkedDates(int index) {
        checkType = index - 1;
        showProgressDialog();
        tvReportType.setText(getReportTypeString(index));
        reportType = getReportType(index);
        presenter.loadKeyIndicators(checkDate, reportType);
    }

    private void showCheckedIndicator(List<F10KeyIndicatorsVo> keyIndicatorsVo) {
        // Returns without touching the view on null or empty input. Otherwise each row becomes one
        // F10KIVo of report date, value and year-on-year figure for the checked button. The middle
        // title is set to that indicator's name, with line breaks removed for four of them. If
        // none of the eight buttons is checked, list stays empty: neither range loop runs, and the
        // adapter and chart receive empty data.
        if (keyIndicatorsVo == null || keyIndicatorsVo.size() < 1) return;
        List<F10KIVo> list = new ArrayList<>();
        for (F10KeyIndicatorsVo e : keyIndicatorsVo) {
            int checkedId = rbBtn.getCheckedRadioButtonId();
            if (checkedId == R.id.tb_stk_income) {
                list.add(new F10KIVo(e.getReportDate(),e.getEps(), e.getEpsYoY()));
                tvMiddleNameTitle.setText(R.string.stk_f10_finance_key_indicator_type_1);
            } else if (checkedId == R.id.tb_stk_pb) {
                list.add(new F10KIVo(e.getReportDate(),e.getNetAssetsPS(), e.getNetAssetsPsYoY()));
                tvMiddleNameTitle.setText(R.string.stk_f10_finance_key_indicator_type_2);
            } else if (checkedId == R.id.tb_stk_revenue) {
                list.add(new F10KIVo(e.getReportDate(),e.getOperatingIncome(), e.getOperatingIncomeYoY()));
                tvMiddleNameTitle.setText(R.string.stk_f10_finance_key_indicator_type_3);
            } else if (checkedId == R.id.tb_stk_profit) {
                list.add(new F10KIVo(e.getReportDate(),e.getNetProfit(), e.getNetProfitYoY()));
                tvMiddleNameTitle.setText(R.string.stk_f10_finance_key_indicator_type_4);
            } else if (checkedId == R.id.tb_stk_pi_pb) {
                list.add(new F10KIVo(e.getReportDate(),e.getReturnOnEquity(), e.getReturnOnEquityYoY()));
                tvMiddleNameTitle.setText(getString(R.string.stk_f10_finance_key_indicator_type_5).replace("\n", ""));
            } else if (checkedId == R.id.tb_stk_pi_all) {
                list.add(new F10KIVo(e.getReportDate(),e.getReturnOnTotalAssets(), e.getReturnOnTotalAssetsYoY()));
                tvMiddleNameTitle.setText(getString(R.string.stk_f10_finance_key_indicator_type_6).replace("\n", ""));
            } else if (checkedId == R.id.tb_stk_debt) {
                list.add(new F10KIVo(e.getReportDate(),e.getDebtAssetRatio(), e.getDebtAssetRatioYoY()));
                tvMiddleNameTitle.setText(getString(R.string.stk_f10_finance_key_indicator_type_7).replace("\n", ""));
            } else if (checkedId == R.id.tb_stk_gp) {
                list.add(new F10KIVo(e.getReportDate(),e.getGrossProfitMargin(), e.getGrossProfitMarginYoY()));
                tvMiddleNameTitle.setText(R.string.stk_f10_finance_key_indicator_type_8);
            }
        }

        // Copies the middle title, so this line must run after the loop has set it.
        tvPostText.setText(tvMiddleNameTitle.getText().toString());

        // The left range tracks the values and the right range tracks the year-on-year figures.
        // Each starts at its opposite extreme so that the rows pull it into place.
        double maxLine = Double.MIN_VALUE, minLine = Double.MAX_VALUE, maxLineRight = Double.MIN_VALUE, minLineRight = Double.MAX_VALUE;

        for (F10KIVo vo : list) {
            maxLine = Math.max(vo.getNumber(), maxLine);
            minLine = Math.min(vo.getNumber(), minLine);
            maxLineRight = Math.max(vo.getChangePct(), maxLineRight);
            minLineRight = Math.min(vo.getChangePct(), minLineRight);
        }
        //根据真实值计算假值  //以及重新计算最大和最小值
        for (int i = 0; i < list.size(); i++) {
            F10KIVo v = list.get(i);
            // getFakeNumbers needs the right range and the left range from the first loop, which
            // is why this is a separate pass. Each result is stored on its row, and the left range
            // is widened to cover it as well as the real values.
            v.setFakeNumer(presenter.getFakeNumbers(list.get(i).getChangePct(),maxLineRight,minLineRight,maxLine,minLine));
            maxLine = Math.max(v.getFakeNumer(), maxLine);
            minLine = Math.min(v.getFakeNumer(), minLine);
        }

        //列表需要反转一下
        List<F10KIVo> reList = new ArrayList<>();
        reList.addAll(list);
        // The adapter gets a reversed copy while the chart keeps the order of list, so the table
        // and the chart run in opposite directions.
        Collections.reverse(reList);
        adapterKeyIndicators.setNewData(reList);
        updateChart(list, maxLine, minLine, maxLineRight, minLineRight);
    }

    private void restoreWindowAlpha() {
        // Sets the activity window back to full opacity. It serves as the popup's dismiss
        // listener.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        activity.getWindow().setAttributes(layoutParams);
    }

    private void selectReportOption1(View v) {
        checkedDates(1);
    }

    //返回 {开始日期, 结束日期}：结束日期为（当前年份 + year）的 6 月 30 日或 12 月 31 日，
    //开始日期为结束日期所在年份往前 5 年的 1 月 1 日
    private String[] getCheckDates(int year, boolean is_mid_year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, year);
        // Month 12 lies past DECEMBER, and the lenient Calendar rolls it into January of the next
        // year. Setting day 1 and subtracting one day then gives December 31 of the target year.
        // With JULY the same steps give June 30.
        calendar.set(Calendar.MONTH, is_mid_year ? Calendar.JULY : Calendar.DECEMBER + 1);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);

        Date endDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String edate = sdf.format(endDate);

        // Starting from the end date, this sets January, steps back five years and sets day 1. For
        // an end date in year Y the result is January 1 of Y minus 5.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.add(Calendar.YEAR, -5);
        calendar.set(Calendar.DATE, 1);
        String bdate = sdf.format(calendar.getTime());
        return new String[]{bdate, edate};
    }

    //将 HKD、RMB、USD 转成对应的货币名称显示
    private String getCurrency(String source) {
        // Any code other than the three cases is returned unchanged.
        String currency = source;
        switch (source) {
            case "HKD":
                currency = getString(R.string.quo_hkd);
                break;
            case "RMB":
                currency = getString(R.string.quo_rmb_name);
                break;
            case "USD":
                currency = getString(R.string.quo_usd);
                break;
        }
        return currency;
    }

    //获取对应的周期
    //港股是： 年度 F   中期 I   一季度 Q1   三季度 Q3
    //美股是： 年度 FY  中期 Q2  一季度 Q1   三季度 Q3
    private String getReportType(int type) {
        // Reads stockVo, so this relies on initData having found a stock. Any type outside 1 to 4
        // falls through to an empty code.
        boolean isHkStock = JFUtils.isHKMKT(stockVo.getAssetId());
        switch (type) {
            case 1:
                // 年度
                return isHkStock ? "F" : "FY";
            case 2:
                //半年
                return isHkStock ? "I" : "Q2";
            case 3:
                //季度一
                return "Q1";
            case 4:
                return "Q3";
        }
        return "";
    }

    /**
     * The labels line up with getReportType for the same index. Any other value gives an empty
     * string.
     */
    private String getReportTypeString(int checkedId) {
        switch (checkedId) {
            case 1:
                return getString(R.string.stk_f10_finance_key_indicator_report_type_1);
            case 2:
                return getString(R.string.stk_f10_finance_key_indicator_report_type_2);
            case 3:
                return getString(R.string.stk_f10_finance_key_indicator_report_type_3);
            case 4:
                return getString(R.string.stk_f10_finance_key_indicator_report_type_4);
        }
        return "";
    }

    private void selectReportOption2(View v) {
        checkedDates(2);
    }

    private void selectReportOption3(View v) {
        checkedDates(3);
    }

    private void selectReportOption4(View v) {
        checkedDates(4);
    }

    private void showSelectReportData() {
        // The popup is anchored to tvReportType and highlights checkType. Its four options call
        // checkedDates with 1 to 4 in order, and dismissing it restores the window's opacity.
        new PopupDialog.Builder(this.activity)
                .setView(tvReportType)
                .setDismissListener(this::restoreWindowAlpha)
                .setCurrentIndex(checkType)
                .addOption(getString(R.string.stk_f10_finance_key_indicator_report_type_1), -1 , UIUtils.dip2px(80) ,this::selectReportOption1)
                .addOption(getString(R.string.stk_f10_finance_key_indicator_report_type_2), -1 , UIUtils.dip2px(80), this::selectReportOption2)
                .addOption(getString(R.string.stk_f10_finance_key_indicator_report_type_3), -1 , UIUtils.dip2px(80), this::selectReportOption3)
                .addOption(getString(R.string.stk_f10_finance_key_indicator_report_type_4), -1 , UIUtils.dip2px(80), this::selectReportOption4)
                .setTrianglePosition(1)
                .show2();

    }

    private void updateChart(List<F10KIVo> dataList, double maxLine, double minLine, double maxLineRight, double minLineRight) {
        // Builds parallel lists in dataList order: the date becomes the x label, along with the
        // value, the fake number and the change percent. The value list and the two other lists go
        // to CombinedChartManager as separate series, together with both ranges, two fixed colors
        // and the adapter's middle type.
        List<String> xValues = new ArrayList<>();
        List<List<Float>> dataLines = new ArrayList<>();
        List<Float> lineList = new ArrayList<>();
        List<List<Float>> dataLoops = new ArrayList<>();
        List<Float> loopListf = new ArrayList<>();
        List<Float> loopListlt = new ArrayList<>();
        //拿出所有数据
        for (F10KIVo vo : dataList) {
            xValues.add(vo.getDateTime());
            lineList.add((float) vo.getNumber());
            loopListf.add((float) vo.getFakeNumer());
            loopListlt.add((float) vo.getChangePct());
        }
        dataLines.add(lineList);
        dataLoops.add(loopListf);
        dataLoops.add(loopListlt);

        // A new manager is built for every redraw, using the current theme text color.
        CombinedChartManager manager = new CombinedChartManager(keyIndicatorChart,textColor);
        manager.showCombinedChart(xValues, dataLines.get(0), dataLoops.get(0), dataLoops.get(1), "直方图", "线性图", Color.parseColor("#BBDB35"), Color.parseColor("#E83738")
                , minLine, maxLine, minLineRight, maxLineRight,adapterKeyIndicators.getMiddleType());
    }

    /**
     * Asks the parent to recalculate its height, then stops the progress dialog and clears the
     * chart and the list.
     */
    @Override
    public void onError() {
        ((HKF10FinanceFragment)getParentFragment()).calculateHeight();
        dismisProgressDialog();
        keyIndicatorChart.clear();
        adapterKeyIndicators.clear();
        // The cache is emptied rather than set to null, so a later indicator switch calls
        // showCheckedIndicator, which returns at once.
        keyIndicatorsVos = new ArrayList<>();
    }

    @Override
    public void updateCash(List<F10CFVo> f10KeyIndicatorsBean) {
        // The data is forwarded only when the parent is an HKF10FinanceFragment, and is dropped
        // otherwise. The same check guards updateDebt and updateProfit.
        if (getParentFragment() != null && getParentFragment() instanceof HKF10FinanceFragment) {
            ((HKF10FinanceFragment) getParentFragment()).updateCash(f10KeyIndicatorsBean);
        }
    }

    @Override
    public void updateDebt(List<F10DBVo> f10KeyIndicatorsBean) {
        if (getParentFragment() != null && getParentFragment() instanceof HKF10FinanceFragment) {
            ((HKF10FinanceFragment) getParentFragment()).updateDebt(f10KeyIndicatorsBean);
        }
    }

    /**
     * A list of five rows or fewer is used whole, while a longer one loses its first entry, so six
     * rows become five. The same trimmed rows are cached and shown. The currency label is read
     * from the first untrimmed entry, so the list must hold at least one row.
     */
    @Override
    public void updateIndicator(List<F10KeyIndicatorsVo> f10KeyIndicatorsBean) {
        ((HKF10FinanceFragment)getParentFragment()).calculateHeight();
        dismisProgressDialog();
        keyIndicatorsVos = new ArrayList<>();
        // The rows are copied into a new list, so the cache holds its own list rather than a
        // subList view over the presenter's list.
        keyIndicatorsVos.addAll(f10KeyIndicatorsBean.size() <= 5 ?
                f10KeyIndicatorsBean : f10KeyIndicatorsBean.subList(1, f10KeyIndicatorsBean.size()));
        String currency = getString(R.string.stk_f10_finance_main_income_currency_text, getCurrency(f10KeyIndicatorsBean.get(0).getCurrency()));
        tvCurrency.setText(currency);
        showCheckedIndicator(f10KeyIndicatorsBean.size() > 5 ? f10KeyIndicatorsBean.subList(1, f10KeyIndicatorsBean.size()) : f10KeyIndicatorsBean);
    }

    @Override
    public void updateProfit(List<F10PSVo> f10KeyIndicatorsBean) {
        if (getParentFragment() != null && getParentFragment() instanceof HKF10FinanceFragment) {
            ((HKF10FinanceFragment) getParentFragment()).updateProfit(f10KeyIndicatorsBean);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tvPostText.setTextColor(subColor);
        tvChangePct.setTextColor(subColor);
        tvKeyIndicatorTitleText.setTextColor(textColor);

        layout_piece.setBackgroundResource(themeManager.getThemeValueResId(activity, R.attr.frame_bg, UIUtils.getTheme(themeManager)));
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            llTitleLine.setBackgroundColor(Color.parseColor("#1E1633"));
            tvReportDate.setTextColor(Color.parseColor("#7E6D94"));
            tvMiddleNameTitle.setTextColor(Color.parseColor("#7E6D94"));
            tvRatioTitle.setTextColor(Color.parseColor("#7E6D94"));
        } else {
            llTitleLine.setBackgroundColor(Color.parseColor("#F0F0F0"));
            tvReportDate.setTextColor(Color.parseColor("#9B9B9B"));
            tvMiddleNameTitle.setTextColor(Color.parseColor("#9B9B9B"));
            tvRatioTitle.setTextColor(Color.parseColor("#9B9B9B"));
        }
        tvReportType.setTextColor(textColor2);
        tvCurrency.setTextColor(textColor2);
    }
}
