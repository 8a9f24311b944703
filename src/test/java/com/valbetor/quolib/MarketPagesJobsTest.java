package com.valbetor.quolib;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.quolib.activity.AHListActivity;
import com.valbetor.quolib.activity.HKSHSZDetailActivity;
import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.activity.MoreIndustryActivity;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.fragment.HKQuotationFragment;
import com.valbetor.quolib.fragment.HotDtlFragment;
import com.valbetor.quolib.fragment.MoreHotIndustryFragment;
import com.valbetor.quolib.fragment.MtkARDListFragment;
import com.valbetor.quolib.fragment.QuoMarketFragment;
import com.valbetor.quolib.fragment.SHHKQuotationFragment;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.MoreIndustryVo;
import com.valbetor.quolib.widget.hot_dtl.HotDtlRefreshView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** J16 from the main screen's market tab: the HK page, its "more" pages, Stock Connect, A+H and ADR lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class MarketPagesJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    /** The main screen with its market tab's "market" page showing. */
    private static WLBMainActivity marketTab() throws Exception {
        WLBMainActivity main = mainTab(R.id.menu_market);
        main.findViewById(R.id.rbMarket).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), HKQuotationFragment.class) != null);
        return main;
    }

    private static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        ListAdapter a = ((ListView) list).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static double pct(ListAdapter a, int i) {
        return ((JFHotStkVo) a.getItem(i)).getStkChgPct();
    }

    /** HK page: three indices, the main-board risers and the IPO counts; its main-board title opens the ranking. */
    @Test
    public void hkPageShowsIndicesBoardsAndOpensTheRanking() throws Exception {
        WLBMainActivity main = marketTab();
        View hk = find(main.getSupportFragmentManager(), HKQuotationFragment.class).getView();
        waitFor(() -> count(hk.findViewById(R.id.main_stk_list)) == 5);
        assertEquals(3, ((ViewGroup) hk.findViewById(R.id.index_fragment_hk)).getChildCount());
        assertEquals(3, count(hk.findViewById(R.id.etf_stk_list)));
        waitFor(() -> ((TextView) hk.findViewById(R.id.tv_ipo_can_purchase_number)).getText().toString().matches("\\d+"));

        hk.findViewById(R.id.main_stk_title).performClick();
        StockUpDownListActivity ranking = next(main, StockUpDownListActivity.class);
        ListView list = ranking.findViewById(R.id.stock_more_info_list_view);
        waitFor(() -> count(list) == 12);
        assertTrue(pct(list.getAdapter(), 0) >= pct(list.getAdapter(), 11));
    }

    /** Tapping the change column sorts the ranking the other way; loading more after the last page adds no repeats. */
    @Test
    public void rankingSortsBothWaysAndPagesWithoutRepeats() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StockUpDownListActivity.start(host, 7, true);
        StockUpDownListActivity ranking = next(host, StockUpDownListActivity.class);
        ListView list = ranking.findViewById(R.id.stock_more_info_list_view);
        waitFor(() -> count(list) == 12);
        double top = pct(list.getAdapter(), 0);

        ranking.findViewById(R.id.title_label2).performClick();
        waitFor(() -> pct(list.getAdapter(), 0) < top);
        for (int i = 1; i < count(list); i++) {
            assertTrue(pct(list.getAdapter(), i - 1) <= pct(list.getAdapter(), i));
        }

        ranking.onLoadMore(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < count(list); i++) {
            ids.add(((JFHotStkVo) list.getAdapter().getItem(i)).getAssetId());
        }
        assertEquals(12, ids.size());
        assertEquals(12, count(list));
    }

    /** Hot industries: the HK page's industry title opens the full list, by change, largest first; a row opens its stocks. */
    @Test
    public void hotIndustriesOpenTheFullList() throws Exception {
        WLBMainActivity main = marketTab();
        ViewGroup industries = find(main.getSupportFragmentManager(), HKQuotationFragment.class)
                .getView().findViewById(R.id.industry_view);
        waitFor(() -> ((ViewGroup) industries.getChildAt(1)).getChildCount() > 0);
        industries.getChildAt(0).performClick();
        MoreIndustryActivity more = next(main, MoreIndustryActivity.class);
        waitFor(() -> find(more.getSupportFragmentManager(), MoreHotIndustryFragment.class) != null);
        ListView list = find(more.getSupportFragmentManager(), MoreHotIndustryFragment.class)
                .getView().findViewById(R.id.more_list_view);
        waitFor(() -> count(list) == 6);
        MoreIndustryVo first = (MoreIndustryVo) list.getAdapter().getItem(0);
        assertTrue(first.induChgPct >= ((MoreIndustryVo) list.getAdapter().getItem(5)).induChgPct);
        assertTrue(first.stk.assetId.endsWith(".HK"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        HotDetailActivity detail = next(more, HotDetailActivity.class);
        waitFor(() -> find(detail.getSupportFragmentManager(), HotDtlFragment.class) != null);
        HotDtlRefreshView stocks = find(find(detail.getSupportFragmentManager(), HotDtlFragment.class).getView(), HotDtlRefreshView.class);
        waitFor(() -> stocks.getStkAdapter().getCount() > 0);
        assertTrue(stocks.getStkAdapter().getItem(0) instanceof JFHotStkVo);
    }

    /** ADR list from the HK page: each ADR against its HK share. */
    @Test
    public void adrListShowsEachAdrAgainstItsHkShare() throws Exception {
        WLBMainActivity main = marketTab();
        find(main.getSupportFragmentManager(), HKQuotationFragment.class).getView()
                .findViewById(R.id.mkt_adr_title).performClick();
        QuoInfoActivity adr = next(main, QuoInfoActivity.class);
        waitFor(() -> find(adr.getSupportFragmentManager(), MtkARDListFragment.class) != null);
        View list = find(adr.getSupportFragmentManager(), MtkARDListFragment.class).getView().findViewById(R.id.rec_list);
        waitFor(() -> count(list) == 3);
    }

    /** Stock Connect tab: quotas and both directions' stocks; the northbound ranking, the detail page and the A+H list. */
    @Test
    public void stockConnectShowsFlowsDetailAndAhList() throws Exception {
        WLBMainActivity main = marketTab();
        QuoMarketFragment market = find(main.getSupportFragmentManager(), QuoMarketFragment.class);
        ((ViewPager) market.getView().findViewById(R.id.market_view_pager)).setCurrentItem(1);
        waitFor(() -> find(main.getSupportFragmentManager(), SHHKQuotationFragment.class) != null);
        View page = find(main.getSupportFragmentManager(), SHHKQuotationFragment.class).getView();
        waitFor(() -> count(page.findViewById(R.id.sh_list)) == 3 && count(page.findViewById(R.id.hk_list)) == 4);

        page.findViewById(R.id.sh_label).performClick();
        ListView northbound = next(main, StockUpDownListActivity.class).findViewById(R.id.stock_more_info_list_view);
        waitFor(() -> count(northbound) == 3);
        assertTrue(((JFHotStkVo) northbound.getAdapter().getItem(0)).getAssetId().endsWith(".SH"));

        page.findViewById(R.id.tvAName).performClick();
        HKSHSZDetailActivity detail = next(main, HKSHSZDetailActivity.class);
        waitFor(() -> count(detail.findViewById(R.id.list_view)) == 3);
        assertTrue(((TextView) detail.findViewById(R.id.turnover_view)).getText().length() > 0);

        page.findViewById(R.id.hk_sh_label).performClick();
        AHListActivity ah = next(main, AHListActivity.class);
        ListView pairs = ah.findViewById(R.id.list_view);
        waitFor(() -> count(pairs) == 3);
        AHStockVo first = (AHStockVo) pairs.getAdapter().getItem(0);
        assertTrue(first.getAssetId_a().endsWith(".SH"));
        assertTrue(Double.parseDouble(first.getYi_jia()) >= Double.parseDouble(((AHStockVo) pairs.getAdapter().getItem(2)).getYi_jia()));
    }
}
