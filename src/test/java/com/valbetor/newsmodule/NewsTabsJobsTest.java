package com.valbetor.newsmodule;

import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J34: the news tab of the main screen, its top, IPO, watchlist and report tabs, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabsJobsTest {

    private ViewPager pager;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void openNewsTab() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
        WLBMainActivity main = mainTab(R.id.menu_news);
        pager = main.findViewById(R.id.news_tab_view_pager);
    }

    /** Taps tab "position" and waits until its list holds "count" items. */
    private Fragment tab(int position, int count) throws InterruptedException {
        SlidingTabLayout tabs = ((View) pager.getParent().getParent()).findViewById(R.id.news_pager_tabs_2);
        ((View) tabs.getTitleView(position).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> list(page).getCount() == count);
        return page;
    }

    private static RecyclerView view(Fragment page) {
        View list = page.getView().findViewById(R.id.rec_new_list);
        return (RecyclerView) (list != null ? list : page.getView().findViewById(R.id.optional_news_recyclerview));
    }

    private static NewsListAdapter2 list(Fragment page) {
        return (NewsListAdapter2) view(page).getAdapter();
    }

    private static Intent clickRow(Fragment page, int position, int childId) {
        RecyclerView rv = view(page);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, position);
        (childId == 0 ? holder.itemView : holder.itemView.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ViewPager bannerPages(Fragment page) {
        Banner banner = page.getView().findViewById(R.id.top_rated_news_banner);
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void topNewsTabListsNewsAndItsBannerOpensTheHeadline() throws Exception {
        Fragment top = tab(0, 3);
        assertEquals(1001, list(top).getItem(0).getNewsId());
        assertEquals(1003, list(top).getItem(2).getNewsId());
        waitFor(() -> bannerPages(top).getAdapter().getCount() == 1);

        ViewPager banner = bannerPages(top);
        ViewGroup holder = new android.widget.FrameLayout(banner.getContext());
        View first = (View) banner.getAdapter().instantiateItem(holder, 0);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the headline's page", opened);
        assertTrue(opened.getStringExtra("webUrl"), opened.getStringExtra("webUrl").endsWith("/webstatic/information/detail.html?newid=1001&share=1"));

        opened = clickRow(top, 1, 0);
        assertTrue(opened.getStringExtra("webUrl").contains("?newid=1002&"));
        assertTrue(list(top).getItem(1).isRead());
    }

    @Test
    public void ipoNewsTabListsIpoNewsWithItsBanner() throws Exception {
        Fragment ipo = tab(2, 2);
        assertEquals(1004, list(ipo).getItem(0).getNewsId());
        assertEquals(1005, list(ipo).getItem(1).getNewsId());
        waitFor(() -> bannerPages(ipo).getAdapter().getCount() == 1);
    }

    @Test
    public void watchlistNewsTabListsNewsOfTheUsersStocksAndOpensOne() throws Exception {
        Fragment watch = tab(3, 6);
        for (int i = 0; i < 6; i++) {
            String asset = list(watch).getItem(i).getStkCode();
            assertTrue(asset, asset.matches("00700\\.HK|AAPL\\.US|TSLA\\.US|600519\\.SH"));
        }
        assertEquals("腾讯控股", list(watch).getItem(0).getStkName());
        Intent stock = clickRow(watch, 0, R.id.stk_click);
        assertNotNull("the stock page", stock);
        assertEquals("腾讯控股", stock.getStringExtra("stk_name"));
    }

    /** Pulls the watchlist news up past its last item, twice: each load ends on the empty page and the list springs back. */
    @Test
    public void watchlistNewsLoadMorePastTheEndStopsLoading() throws Exception {
        Fragment watch = tab(3, 6);
        JFRefreshLayout refresh = watch.getView().findViewById(R.id.refreshView);
        view(watch).scrollToPosition(5);
        waitFor(() -> !refresh.isRefreshing());
        for (int pull = 0; pull < 2; pull++) {
            long t = SystemClock.uptimeMillis();
            for (int y : new int[]{300, 280, 200, 100, 0, -100}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -100, 0));
            assertTrue("the load-more footer shows", view(watch).getTranslationY() < 0);
            // The footer hides again only once the layout has stopped loading.
            waitFor(() -> view(watch).getTranslationY() == 0);
        }
        assertEquals(6, list(watch).getCount());
    }

    @Test
    public void reportsTabListsReports() throws Exception {
        Fragment reports = tab(4, 1);
        assertEquals("券商研报：维持腾讯控股买入评级", list(reports).getItem(0).getTitle());
    }
}
