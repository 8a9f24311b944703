package com.valbetor.quolib;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.norvero.view.ChartViewImp;
import com.norvero.viewbeans.BrokenLine;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.ViewContainer;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.activity.JFFinTechDetailActivity;
import com.valbetor.quolib.activity.StockBigCharActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.fragment.HKAnalyzeValuationfragment;
import com.valbetor.quolib.fragment.HKF10BriefDataFragment;
import com.valbetor.quolib.fragment.HKF10KeyIndicatorsFragment;
import com.valbetor.quolib.fragment.JFFinTechChartFragment;
import com.valbetor.quolib.fragment.KLineFragment;
import com.valbetor.quolib.vo.OverSellVo;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13 charts and J14 company data of 00700.HK (an HK stock, product type 60 as the stock table has it), reached from its detail screen, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ChartAndF10JobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void fresh() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    private static StockDetailActivity tencentDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra(StockDetailActivity.EXTRA_ASSET_ID, "00700.HK")
                .putExtra(StockDetailActivity.EXTRA_STOCK_NAME, "腾讯控股")
                .putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, 60);
        return Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
    }

    /** Points of the price line drawn in the main pane. */
    private static int pricePoints(SimpleQuotationChartView chart) {
        for (ViewContainer c : find(chart, ChartViewImp.class).getChildren()) {
            if (c instanceof BrokenLine && ((BrokenLine) c).getDataList() != null) {
                return ((BrokenLine) c).getDataList().size();
            }
        }
        return 0;
    }

    /** Bars of the MACD histogram in any pane. */
    private static int macdBars(View v) {
        int bars = 0;
        if (v instanceof ChartViewImp) {
            for (ViewContainer c : ((ChartViewImp) v).getChildren()) {
                if (c instanceof MacdHistogram && ((MacdHistogram) c).getDataList() != null) {
                    bars = Math.max(bars, ((MacdHistogram) c).getDataList().size());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                bars = Math.max(bars, macdBars(((ViewGroup) v).getChildAt(i)));
            }
        }
        return bars;
    }

    private static void selectTab(CommonTabLayout tabs, int index) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    /** J13: timesharing, five days and day K-line with MA on the detail screen; a tap opens the big chart with MACD. */
    @Test
    public void chartsShowTimesharingFiveDaysKLineAndBigChart() throws Exception {
        StockDetailActivity detail = tencentDetail();
        KLineFragment charts = (KLineFragment) detail.getSupportFragmentManager().findFragmentByTag("chartFragment");
        SimpleQuotationChartView chart = charts.getView().findViewById(R.id.chart_view);
        CommonTabLayout tabs = charts.getView().findViewById(R.id.tabs);
        waitFor(() -> pricePoints(chart) >= 1);

        selectTab(tabs, KLineFragment.TYPE_FIVE_DAY);
        waitFor(() -> pricePoints(chart) > 4 * 80);

        selectTab(tabs, KLineFragment.TYPE_K_DAY);
        waitFor(() -> chart.getKList() != null && chart.getKList().size() > 60);
        TextView ma5 = charts.getView().findViewById(R.id.tvMa5);
        assertTrue(ma5.getText().toString(), ma5.getText().toString().matches("MA5: \\d+\\.\\d+"));

        StockBigCharActivity bigChart = tapToBigChart(detail, chart);
        SimpleQuotationChartView bigView = bigChart.findViewById(R.id.stock_big_charview);
        waitFor(() -> bigView.getKList() != null && bigView.getKList().size() > 60);
        bigChart.findViewById(R.id.menu_macd).performClick();
        waitFor(() -> macdBars(bigView) > 60);

        bigChart.findViewById(R.id.menu_boll).performClick();
        waitFor(() -> bollText(bigView) != null);
        java.util.regex.Matcher boll = java.util.regex.Pattern.compile("UPPER:([\\d.]+)\\s+MID:([\\d.]+)").matcher(bollText(bigView));
        assertTrue(bollText(bigView), boll.find() && Double.parseDouble(boll.group(1)) > Double.parseDouble(boll.group(2)));
    }

    /** J13: on the minute tab the user picks 30 min, taps the chart and sees the big chart draw the 30-minute candles. */
    @Test
    public void minuteChartOpensBigChartWithItsCandles() throws Exception {
        StockDetailActivity detail = tencentDetail();
        KLineFragment charts = (KLineFragment) detail.getSupportFragmentManager().findFragmentByTag("chartFragment");
        SimpleQuotationChartView chart = charts.getView().findViewById(R.id.chart_view);
        waitFor(() -> pricePoints(chart) >= 1);

        selectTab(charts.getView().findViewById(R.id.tabs), KLineFragment.TYPE_M_LINE);
        View periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        textIn(periods, "30 min").performClick();
        waitFor(() -> chart.getKList() != null && chart.getKList().size() > 10);

        StockBigCharActivity bigChart = tapToBigChart(detail, chart);
        SimpleQuotationChartView bigView = bigChart.findViewById(R.id.stock_big_charview);
        waitFor(() -> bigView.getKList() != null && bigView.getKList().size() > 10);
    }

    /** A tap on the detail screen's chart pane; the big chart it opens. */
    private static StockBigCharActivity tapToBigChart(StockDetailActivity detail, SimpleQuotationChartView chart) {
        View pane = find(chart, ChartViewImp.class);
        long t = SystemClock.uptimeMillis();
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pane.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        return next(detail, StockBigCharActivity.class);
    }

    /** The BOLL values the big chart shows, or null. */
    private static String bollText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains("UPPER:")) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String text = bollText(((ViewGroup) v).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** J14: the detail screen's valuation, profile and financial pages fill from the F10 server; notices list in full. */
    @Test
    public void companyDataFillsProfileFinancialsAndNotices() throws Exception {
        StockDetailActivity detail = tencentDetail();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        waitFor(() -> {
            HKAnalyzeValuationfragment valuation = find(detail.getSupportFragmentManager(), HKAnalyzeValuationfragment.class);
            return valuation != null
                    && ((TextView) valuation.getView().findViewById(R.id.tv_valuation)).getText().toString().matches("\\d+\\.\\d\\d");
        });
        pager.setCurrentItem(3);
        waitFor(() -> find(detail.getSupportFragmentManager(), HKF10BriefDataFragment.class) != null);
        RecyclerView profile = find(detail.getSupportFragmentManager(), HKF10BriefDataFragment.class)
                .getView().findViewById(R.id.rec_info_list);
        waitFor(() -> profile.getAdapter().getItemCount() == 6);

        pager.setCurrentItem(4);
        waitFor(() -> find(detail.getSupportFragmentManager(), HKF10KeyIndicatorsFragment.class) != null);
        RecyclerView indicators = find(detail.getSupportFragmentManager(), HKF10KeyIndicatorsFragment.class)
                .getView().findViewById(R.id.rec_key_indicator);
        waitFor(() -> indicators.getAdapter().getItemCount() == 3);

        StockMoreInfoActivity.start(detail, tencent(), 2);
        Intent more;
        do {
            more = shadowOf(detail).getNextStartedActivity();
        } while (!StockMoreInfoActivity.class.getName().equals(more.getComponent().getClassName()));
        StockMoreInfoActivity notices = Robolectric.buildActivity(StockMoreInfoActivity.class, more).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /** The fintech page's chart (from the US index page) names its three indexes; a first name of seven characters or fewer shows whole. */
    @Test
    public void fintechChartNamesShortIndexes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFFinTechDetailActivity.class)
                .putExtra("industry_id", JFFinTechDetailActivity.FINTECH_HK);
        JFFinTechDetailActivity fintech = Robolectric.buildActivity(JFFinTechDetailActivity.class, intent).setup().get();
        waitFor(() -> find(fintech.getSupportFragmentManager(), JFFinTechChartFragment.class) != null);
        JFFinTechChartFragment chart = find(fintech.getSupportFragmentManager(), JFFinTechChartFragment.class);
        java.util.List<com.valbetor.quolib.vo.JFBaseStkVo> indexes = new java.util.ArrayList<>();
        for (String name : new String[]{"恒生指数", "XLF", "QQQ"}) {
            com.valbetor.quolib.vo.JFBaseStkVo index = new com.valbetor.quolib.vo.JFBaseStkVo();
            index.setStkName(name);
            indexes.add(index);
        }
        chart.setIndexiesData(indexes);
        assertEquals("恒生指数", ((TextView) chart.getView().findViewById(R.id.jf_fin_tect_chart_index_1_name)).getText().toString());
    }

    /** J13: the short-selling panel of a US stock's day shows the shares traded that day under their title, beside the shares sold short. */
    @Test
    public void usShortSellingPanelShowsTradedShares() {
        FloatingChartView panel = new FloatingChartView(RuntimeEnvironment.getApplication());
        OverSellVo day = new OverSellVo();
        day.setReportDate("2024-03-07");
        day.setSellRatio(0.25);
        day.setSellAmount("1000");
        day.setTradeNumber(4000);
        day.setClose("10");
        day.setChangeRate("1");
        panel.setOverSell(RuntimeEnvironment.getApplication(), day, false);
        assertEquals(NumberUtils.formatToChinese(RuntimeEnvironment.getApplication(), 4000.0) + "股",
                ((TextView) panel.findViewById(R.id.change_value)).getText().toString());
    }

    private static com.valbetor.quolib.vo.JFStockVo tencent() {
        com.valbetor.quolib.vo.JFStockVo stock = new com.valbetor.quolib.vo.JFStockVo();
        stock.setAssetId("00700.HK");
        stock.setStkName("腾讯控股");
        stock.setStkType(60);
        return stock;
    }
}
