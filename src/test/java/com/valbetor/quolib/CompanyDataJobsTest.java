package com.valbetor.quolib;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.AdapterF10CInfo;
import com.valbetor.quolib.adapter.AdapterLineModel;
import com.valbetor.quolib.adapter.OptionalStockListAdapter2;
import com.valbetor.quolib.adapter.StockLoadMoreInfoAdapter;
import com.valbetor.quolib.fragment.HKF10BriefDataFragment;
import com.valbetor.quolib.fragment.HkInformationFragment;
import com.valbetor.quolib.fragment.LineModelFragment;
import com.valbetor.quolib.fragment.OptionalStockFragment;
import com.valbetor.quolib.vo.LineModelListVo;
import com.valbetor.quolib.vo.StkNewsVO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J14 and J17 from a stock of the main screen's watchlist: a US stock's company data, the news list in full, the line models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class CompanyDataJobsTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    /** The row of that stock in the market tab's watchlist, once it is listed and laid out; or null. */
    private static View watchlistRow(WLBMainActivity main, String assetId) {
        OptionalStockFragment all = find(main.getSupportFragmentManager(), OptionalStockFragment.class);
        if (all == null) {
            return null;
        }
        RecyclerView list = layOut(all.getView().findViewById(R.id.optional_stock_list_view));
        OptionalStockListAdapter2 adapter = (OptionalStockListAdapter2) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (assetId.equals(adapter.getItem(i).getAssetId()) && row != null) {
                return row.itemView;
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized area, as the screen does (its placeholder layout gives it no height). */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /** The next activity of that type the app started, set up. */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The detail page of a watchlist stock, tapped on the main screen's market tab. */
    private static StockDetailActivity detailFromWatchlist(String assetId) throws Exception {
        WLBMainActivity main = mainTab(R.id.menu_market);
        waitFor(() -> watchlistRow(main, assetId) != null);
        watchlistRow(main, assetId).performClick();
        StockDetailActivity detail = started(StockDetailActivity.class);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter() != null);
        return detail;
    }

    /** The detail page's news list (page 1), laid out, once it is shown; or null. */
    private static RecyclerView newsList(StockDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof HkInformationFragment && f.getView() != null && f.getArguments().getInt("extra_check_index") == 1) {
                return layOut(f.getView().findViewById(R.id.rcListView));
            }
        }
        return null;
    }

    /** The "more" footer under the news list, once the list shows it; or null. */
    private static View newsFooter(StockDetailActivity detail) {
        RecyclerView news = newsList(detail);
        return news == null ? null : news.findViewById(R.id.tvMoreLabel);
    }

    private static int rows(View page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    /** J14 capital flow: the information tab's inflow bars, once filled, draw at a phone's width with their size labels. */
    @Test
    public void capitalFlowBarsDraw() throws Exception {
        StockDetailActivity detail = detailFromWatchlist("00700.HK");
        BarChart[] in = new BarChart[1];
        waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof HkInformationFragment && f.getView() != null && f.getArguments().getInt("extra_check_index") == 0) {
                    in[0] = f.getView().findViewById(R.id.captial_trend_in_barchart);
                }
            }
            return in[0] != null && in[0].getData() != null;
        });
        in[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        in[0].layout(0, 0, 480, 200);
        in[0].draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));
    }

    /** J14 for a US stock: its profile, executives, dividends and share changes come from the US company-data server. */
    @Test
    public void usStockProfileFillsFromItsRow() throws Exception {
        StockDetailActivity detail = detailFromWatchlist("AAPL.US");
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitFor(() -> find(detail.getSupportFragmentManager(), HKF10BriefDataFragment.class) != null);
        View page = find(detail.getSupportFragmentManager(), HKF10BriefDataFragment.class).getView();
        waitFor(() -> rows(page, R.id.rec_info_list) == 6 && rows(page, R.id.rec_info_senior) == 2
                && rows(page, R.id.rec_info_dividend) == 2 && rows(page, R.id.rec_info_sc_change) == 2);
        AdapterF10CInfo info = (AdapterF10CInfo) ((RecyclerView) page.findViewById(R.id.rec_info_list)).getAdapter();
        assertEquals("苹果公司", info.getItem(0).getValue());
    }

    /** J14: the "more" footer under a stock's news opens the news list in full. */
    @Test
    public void newsFooterOpensAllTheNews() throws Exception {
        StockDetailActivity detail = detailFromWatchlist("00700.HK");
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> newsFooter(detail) != null);
        newsFooter(detail).performClick();
        StockMoreInfoActivity all = started(StockMoreInfoActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(((StockLoadMoreInfoAdapter) list.getAdapter()).getItem(0) instanceof StkNewsVO);
    }

    /**
     * J17 line models: a news page of a stock opens in the app's web view; its "master_form" link
     * (the JS bridge's jumpPage, made here as a page's script makes it: Robolectric's WebView runs
     * none) opens the line-model list, one pattern a stock.
     */
    @Test
    public void webPageLinkOpensTheLineModels() throws Exception {
        StockDetailActivity detail = detailFromWatchlist("00700.HK");
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> newsList(detail) != null && newsList(detail).findViewHolderForAdapterPosition(0) != null);
        newsList(detail).findViewHolderForAdapterPosition(0).itemView.performClick();
        JFWebViewActivity page = started(JFWebViewActivity.class);
        Object bridge = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("JFNewClient");
        bridge.getClass().getMethod("jumpPage", String.class).invoke(bridge, "{\"name\": \"master_form\"}");
        shadowOf(Looper.getMainLooper()).idle();

        QuoInfoActivity models = started(QuoInfoActivity.class);
        waitFor(() -> find(models.getSupportFragmentManager(), LineModelFragment.class) != null);
        RecyclerView list = find(models.getSupportFragmentManager(), LineModelFragment.class).getView().findViewById(R.id.rec_line_model);
        waitFor(() -> list.getAdapter() instanceof AdapterLineModel && list.getAdapter().getItemCount() > 0);
        boolean tencent = false;
        for (LineModelListVo.ResultBean row : ((AdapterLineModel) list.getAdapter()).getData()) {
            tencent |= "00700.HK".equals(row.getAssetsId()) && row.getEventName().length() > 0;
        }
        assertTrue(tencent);
        // The first visit's guide over the list closes with its button.
        textIn(models.getWindow().getDecorView(), "Got it").performClick();
        assertNull(textIn(models.getWindow().getDecorView(), "Got it"));
    }
}
