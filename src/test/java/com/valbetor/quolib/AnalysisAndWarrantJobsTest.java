package com.valbetor.quolib;

import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.quolib.activity.HKAnalyzeHKSCActivity;
import com.valbetor.quolib.activity.HKAnalyzeOverSellActivity;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockAnalysisActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.adapter.AdapterBear;
import com.valbetor.quolib.adapter.AdapterBull;
import com.valbetor.quolib.fragment.TurboFragment;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.TurboVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J15 (stock analysis) and J17 (warrants and CBBC) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisAndWarrantJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    private static View chart(ViewGroup container, int tag) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (Integer.valueOf(tag).equals(container.getChildAt(i).getTag())) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no chart " + tag);
    }

    /** The derivatives the warrant (1) or CBBC (2) page lists, once its fragment is shown. */
    private static List<TurboVo.Derivative> rows(FragmentActivity activity, int type) {
        List<TurboVo.Derivative> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof TurboFragment) || f.getArguments().getInt("type") != type
                    || ((TurboFragment) f).getRefreshListView() == null) {
                continue;
            }
            ListAdapter adapter = ((TurboFragment) f).getRefreshListView().getListview().getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.add((TurboVo.Derivative) adapter.getItem(i));
            }
        }
        return out;
    }

    /** J15: the analysis of 00700.HK shows its short selling, Stock Connect and broker charts and the top-10 brokers. */
    @Test
    public void stockAnalysisShowsItsFourCharts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockAnalysisActivity.start(host, "腾讯控股", "00700.HK", "HK", "1", "1", "1", "1");
        StockAnalysisActivity analysis = Robolectric.buildActivity(StockAnalysisActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup charts = analysis.findViewById(R.id.container_view);
        ViewGroup top10 = chart(charts, StockAnalysisActivity.FLAT_SORT_TOP_10_BROKER)
                .findViewById(R.id.top_10_trade_broker_container);
        TextView firstBroker = chart(charts, StockAnalysisActivity.FLAT_SORT_BROKER_HOLD_RATIO).findViewById(R.id.broker_ratio_1);
        waitFor(() -> top10.getChildCount() > 0 && "汇丰证券".contentEquals(firstBroker.getText())
                && chart(charts, StockAnalysisActivity.FLAT_SORT_SHORT).findViewById(R.id.no_data_area).getVisibility() == View.INVISIBLE
                && chart(charts, StockAnalysisActivity.FLAT_SORT_HKGT_HOLD).findViewById(R.id.no_data_area).getVisibility() == View.INVISIBLE
                && ((TextView) analysis.findViewById(R.id.stock_price)).getText().toString().matches("\\d+\\.\\d+"));
        String buyRow = ((TextView) top10.getChildAt(0).findViewById(R.id.total_volume)).getText().toString();
        assertTrue(buyRow, buyRow.startsWith("+"));
        // The short selling and Stock Connect charts draw at a phone's width, their date labels included.
        for (int id : new int[]{R.id.short_chart_view, R.id.hkgt_hold_chart_view}) {
            View c = analysis.findViewById(id);
            c.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            c.layout(0, 0, 480, c.getMeasuredHeight());
            c.draw(new Canvas(Bitmap.createBitmap(480, c.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        }

        analysis.findViewById(R.id.sell).performClick();
        waitFor(() -> ((TextView) top10.getChildAt(0).findViewById(R.id.total_volume)).getText().toString().startsWith("-"));
    }

    /** J17: the warrant menu of a stock's detail lists that stock's warrants, calls and puts. */
    @Test
    public void stockDetailOpensItsWarrants() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                .putExtra(StockDetailActivity.EXTRA_ASSET_ID, "00700.HK")
                .putExtra(StockDetailActivity.EXTRA_STOCK_NAME, "腾讯控股")
                .putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, 60);
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.warrantMenu).performClick();
        TurboBullBearActivity warrants = next(detail, TurboBullBearActivity.class);
        waitFor(() -> rows(warrants, 1).size() == 4);
        for (TurboVo.Derivative d : rows(warrants, 1)) {
            assertTrue(d.getDvtName(), d.getDvtName().startsWith("腾讯"));
        }
        assertEquals("腾讯控股", ((TextView) warrants.findViewById(R.id.turbo_index)).getText().toString());
    }

    /** J17: the details of an index, a warrant and an inline warrant show their price in the handicap. */
    @Test
    public void indexAndWarrantHandicapsShowTheirPrice() throws Exception {
        String[][] assets = {{"HSI.IDX.HK", "恒生指数", "70"}, {"17201.HK", "腾讯汇丰六甲购A", "90"}, {"47101.HK", "腾讯法兴界内证A", "105"}};
        for (String[] a : assets) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailActivity.class)
                    .putExtra(StockDetailActivity.EXTRA_ASSET_ID, a[0])
                    .putExtra(StockDetailActivity.EXTRA_STOCK_NAME, a[1])
                    .putExtra(StockDetailActivity.EXTRA_STOCK_TYPE, Integer.parseInt(a[2]));
            StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
            waitFor(() -> {
                Fragment handicap = detail.getSupportFragmentManager().findFragmentByTag("handicapFragment");
                return handicap != null && handicap.getView() != null && ((TextView) handicap.getView()
                        .findViewById(R.id.tvNowPrice)).getText().toString().matches("\\d+\\.\\d+");
            });
        }
    }

    /** J17 filter: "Put" in the direction list reloads the page with the stock's puts only. */
    @Test
    public void directionFilterKeepsOnlyPuts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TurboBullBearActivity.start(host, TurboBullBearActivity.TURBO, "00700.HK");
        TurboBullBearActivity warrants = next(host, TurboBullBearActivity.class);
        waitFor(() -> rows(warrants, 1).size() == 4);
        warrants.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TurboFragment && f.getArguments().getInt("type") == 1).findFirst().get()
                .getView().findViewById(R.id.turbo_direction).performClick();
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 600, 800);
        ((ViewGroup) options.findViewById(R.id.check_list)).getChildAt(2).performClick();
        waitFor(() -> rows(warrants, 1).size() == 2);
        for (TurboVo.Derivative d : rows(warrants, 1)) {
            assertTrue(d.getDvtName(), d.getDvtName().contains("沽"));
        }
    }

    /** J17: the derivatives centre of the market tab shows the CBBC ratio, opens the HSI's CBBCs and the last-days list. */
    @Test
    public void derivativesCentreOpensIndexCbbcs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuoInfoActivity.startVerivatives(host);
        QuoInfoActivity centre = Robolectric.buildActivity(QuoInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView ratioDate = centre.findViewById(R.id.tv_update_date);
        waitFor(() -> ratioDate.getText().toString().matches(".*\\d{4}.*"));
        centre.findViewById(R.id.menu_bull_bear).performClick();
        TurboBullBearActivity cbbcs = next(centre, TurboBullBearActivity.class);
        waitFor(() -> rows(cbbcs, 2).size() == 2);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) cbbcs.findViewById(R.id.viewPager)).getCurrentItem());
        for (TurboVo.Derivative d : rows(cbbcs, 2)) {
            assertTrue(d.getDvtName(), d.getDvtName().startsWith("恒指") && d.getRecyclePce() > 0);
        }

        centre.findViewById(R.id.menu_end_warrant).performClick();
        QuoInfoActivity lastDays = Robolectric.buildActivity(QuoInfoActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = lastDays.findViewById(R.id.rec_list);
            return list != null && list.getAdapter() instanceof com.valbetor.quolib.adapter.AdapterDoomsday
                    && list.getAdapter().getItemCount() > 0;
        });
    }

    /** J17: the centre's street position shows the HSI's outstanding bulls and bears by call level, and keeps its rows at a new price column width. */
    @Test
    public void streetPositionShowsIndexBullsAndBears() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuoInfoActivity.startVerivatives(host);
        QuoInfoActivity centre = Robolectric.buildActivity(QuoInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.rl_street_click).performClick();
        QuoInfoActivity street = Robolectric.buildActivity(QuoInfoActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        TextView close = street.findViewById(R.id.tv_today_close_price);
        waitFor(() -> close.getText().toString().matches(".*\\d+\\.\\d{3}.*"));
        assertEquals(0, ((ViewAnimator) street.findViewById(R.id.view_switcher_bull)).getDisplayedChild());
        assertEquals(0, ((ViewAnimator) street.findViewById(R.id.view_switcher_bear)).getDisplayedChild());
        // A new price column width rebinds the rows: the lists keep their rows, none added.
        for (int id : new int[]{R.id.rec_street_bull, R.id.rec_street_bear}) {
            RecyclerView list = street.findViewById(id);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            int rows = list.getChildCount();
            assertTrue(rows > 0);
            if (list.getAdapter() instanceof AdapterBull) {
                ((AdapterBull) list.getAdapter()).setWidth(300);
            } else {
                ((AdapterBear) list.getAdapter()).setWidth(300);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.getItemAnimator().endAnimations();
            assertEquals(rows, list.getChildCount());
        }
    }

    /** J17 support/resistance: the period picked on the page from the stock menu is kept for the K-line. */
    @Test
    public void supportPeriodIsKept() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuoInfoActivity.startSupport(host);
        QuoInfoActivity support = Robolectric.buildActivity(QuoInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        support.findViewById(R.id.cb_100).performClick();
        assertEquals(100, com.valbetor.common.utils.JFUtils.getSupportTerm(support));
    }

    /** J15: the short selling and Stock Connect charts of a stock's detail open full size with the stock's history. */
    @Test
    public void fullSizeAnalysisPagesShowTheHistory() throws Exception {
        JFStockVo stock = new JFStockVo();
        stock.setAssetId("00700.HK");
        stock.setStkName("腾讯控股");
        stock.setStkType(60);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HKAnalyzeOverSellActivity.start(host, stock);
        HKAnalyzeOverSellActivity shorts = Robolectric.buildActivity(HKAnalyzeOverSellActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView unit = shorts.findViewById(R.id.right_text);
        waitFor(() -> unit.getText().toString().contains("HKD"));
        assertEquals(0, ((ViewAnimator) shorts.findViewById(R.id.view_switcher)).getDisplayedChild());

        HKAnalyzeHKSCActivity.start(host, stock);
        HKAnalyzeHKSCActivity connect = Robolectric.buildActivity(HKAnalyzeHKSCActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView cost = connect.findViewById(R.id.tv_holding_cost);
        waitFor(() -> cost.getText().toString().matches(".*\\d+\\.\\d+.*"));
    }
}
