/*
 * Hosts three child fragments (a revenue chart, key indicators and a report) stacked in one
 * consecutive scroller, with three tab labels that both jump to a section and follow the scroll.
 * initData reads the stock from the arguments and adds each child into its frame layout once. Each
 * update method calls calculateHeight, which waits and then records cumulative section heights.
 * onClick scrolls to those offsets, and handleScrollChange maps the scroll position back to the
 * selected tab, with removeAllSelected keeping one tab selected at a time.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.F10CFVo;
import com.valbetor.quolib.vo.F10DBVo;
import com.valbetor.quolib.vo.F10PSVo;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public class HKF10FinanceFragment extends BaseFragment {

    @BindView(R2.id.rb_finance_main)
    TextView rbFinanceMain;
    @BindView(R2.id.rb_finance_key)
    TextView rbFinanceKey;
    @BindView(R2.id.rb_finance_report)
    TextView rbFinanceReport;
    @BindView(R2.id.scroll_view)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R2.id.main_revenue)
    FrameLayout mainRevenue;
    @BindView(R2.id.key_indicator)
    FrameLayout keyIndicator;
    @BindView(R2.id.basic_report)
    FrameLayout basicReport;
    @BindView(R2.id.layout_title)
    LinearLayout layoutTitle;

    private JFStockVo stockVo;

    private F10FinanceChartFragment chartFragment;
    private HKF10KeyIndicatorsFragment indicatorsFragment;
    private HKF10ReportFragment reportFragment;

    /**
     * Cumulative scroll offsets that stay 0 until measureHeights runs: incomeHeight is where the
     * key indicators start and indicatorHeight is where the report starts. reportHeight is only
     * logged.
     */
    private int incomeHeight, indicatorHeight, reportHeight;

    //计算当前Fragment的高度,延时等待Fragment绘制结束
    public void calculateHeight() {
        // The 1200 ms delay is a fixed wait, not tied to a layout callback. Each call queues its
        // own measurement, so three updates in a row measure three times.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                measureHeights();
            }
        }, 1200L);
    }

    private void measureHeights() {
        // Example: with section heights of 800, 600 and 1000 px this gives incomeHeight 800,
        // indicatorHeight 1400 and reportHeight 2400. The key tab then scrolls to 800 and the
        // report tab to 1400.
        incomeHeight = mainRevenue.getMeasuredHeight();
        indicatorHeight = incomeHeight + keyIndicator.getMeasuredHeight();
        reportHeight = indicatorHeight + basicReport.getMeasuredHeight();
        LogUtil.e("layout_Height", "incomeHeight-----" + incomeHeight + ";indicatorHeight----" + indicatorHeight + ";reportHeight----"
            + reportHeight);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hk_f10_finance;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Scroll changes drive the tab highlight; the main tab starts selected before any scroll.
        scrollerLayout.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> handleScrollChange(v, scrollY, oldScrollY, scrollState));
        rbFinanceMain.setSelected(true);
    }

    @Override
    protected void initData() {
        // If no stock was passed, no child fragment is created, and the update methods below do
        // nothing because reportFragment stays null.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        if (stockVo == null) {
            return;
        }
        initChartView();
        initIndicators();
        initReport();
    }

    private void initChartView() {
        // The null check stops a repeated initData from adding a second chart fragment into the
        // same container. The other two init methods guard the same way.
        if (chartFragment != null)
            return;
        chartFragment = new F10FinanceChartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        chartFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, instead of throwing. Each child gets the same stock under the same key.
        getChildFragmentManager().beginTransaction().add(R.id.main_revenue, chartFragment).commitAllowingStateLoss();
    }


    private void initIndicators() {
        if (indicatorsFragment != null)
            return;
        indicatorsFragment = new HKF10KeyIndicatorsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        indicatorsFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.key_indicator, indicatorsFragment).commitAllowingStateLoss();
    }

    private void initReport() {
        if (reportFragment != null)
            return;
        reportFragment = new HKF10ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        reportFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.basic_report, reportFragment).commitAllowingStateLoss();
    }


    @OnClick({R2.id.rb_finance_main, R2.id.rb_finance_key, R2.id.rb_finance_report})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_finance_main) {
            // The main tab scrolls to 15dp converted to pixels rather than to 0.
            scrollerLayout.scrollTo(0, UIUtils.dip2px(15.0F));
            removeAllSelected(rbFinanceMain);
        } else if (id == R.id.rb_finance_key) {
            // Before the heights are measured both offsets are 0, so this tap and the report tap
            // scroll to the top.
            scrollerLayout.scrollTo(0, incomeHeight);
            removeAllSelected(rbFinanceKey);
        } else if (id == R.id.rb_finance_report) {
            scrollerLayout.scrollTo(0, indicatorHeight);
            removeAllSelected(rbFinanceReport);
        }
    }

    /**
     * The ranges are tried from the top down. A scrollY exactly equal to incomeHeight or
     * indicatorHeight matches no branch, so the previous tab stays selected. Before measurement,
     * with both heights at 0, any positive scrollY selects the report tab.
     */
    private void handleScrollChange(View view, int scrollY, int oldScrollY, int scrollState) {
        LogUtil.e("ScrollChange", "scrollY-----" + scrollY + ";oldScrollY----" + oldScrollY + ";scrollState----" + scrollState);
        if (scrollY < incomeHeight) {
            removeAllSelected(rbFinanceMain);
        } else if (isScrollKey(scrollY)) {
            removeAllSelected(rbFinanceKey);
        } else if (isScrollReport(scrollY)) {
            removeAllSelected(rbFinanceReport);
        }
    }


    // 滚动位置是否处于关键指标区域
    private boolean isScrollKey(int scrollY) {
        return scrollY > incomeHeight  && scrollY < indicatorHeight ;
    }

    private boolean isScrollReport(int scrollY) {
        return scrollY > indicatorHeight;
    }


    /**
     * Clears all three tabs first and then selects the given one, so exactly one tab ends up
     * selected.
     */
    private void removeAllSelected(TextView view) {
        rbFinanceMain.setSelected(false);
        rbFinanceKey.setSelected(false);
        rbFinanceReport.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Each update schedules a fresh height measurement, then forwards the list with the
     * JFUtils.isHKMKT result for the stock's asset id. stockVo is non-null here whenever
     * reportFragment exists, because initData only creates it after that check.
     */
    public void updateCash(List<F10CFVo> list) {
        calculateHeight();
        if (reportFragment != null) {
            reportFragment.updateCash(list, JFUtils.isHKMKT(stockVo.getAssetId()));
        }
    }

    public void updateDebt(List<F10DBVo> list) {
        calculateHeight();
        if (reportFragment != null) {
            reportFragment.updateDebt(list, JFUtils.isHKMKT(stockVo.getAssetId()));
        }
    }

    public void updateProfit(List<F10PSVo> list) {
        calculateHeight();
        if (reportFragment != null) {
            reportFragment.updateProfit(list, JFUtils.isHKMKT(stockVo.getAssetId()));
        }
    }

    /**
     * Picks the black or white tab drawables and colour lists by whether the current theme is
     * Com_Black_Theme, and sets the title bar background from the new_main_bg theme attribute.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            rbFinanceReport.setBackgroundResource(R.drawable.select_finance_title_bg_select_b);
            rbFinanceMain.setBackgroundResource(R.drawable.select_finance_title_bg_select_b);
            rbFinanceKey.setBackgroundResource(R.drawable.select_finance_title_bg_select_b);
            rbFinanceReport.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_b));
            rbFinanceKey.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_b));
            rbFinanceMain.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_b));
        } else {
            rbFinanceReport.setBackgroundResource(R.drawable.select_finance_title_bg_select_w);
            rbFinanceMain.setBackgroundResource(R.drawable.select_finance_title_bg_select_w);
            rbFinanceKey.setBackgroundResource(R.drawable.select_finance_title_bg_select_w);
            rbFinanceReport.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_w));
            rbFinanceKey.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_w));
            rbFinanceMain.setTextColor(getResources().getColorStateList(R.color.finance_title_selecteor_w));
        }
        layoutTitle.setBackgroundColor(themeManager.getThemeColor(activity,com.valbetor.common.R.attr.new_main_bg,UIUtils.getTheme(themeManager)));
    }
}
