package com.valbetor.newsmodule;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.newsmodule.activity.TopicDetailActivity;
import com.valbetor.newsmodule.adapter.News7X24RecyclerAdapter2;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.valbetor.newsmodule.fragment.NewsFragment;
import com.valbetor.newsmodule.vo.NewsInfo7x24Vo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J34 against the stand-in news server: the 7x24 tab, sharing a flash, a topic. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class NewsJobsTest {

    /** A page that shows the news tabs, as the app's main page does. */
    public static class Host extends BaseTitleActivity {
        @Override
        protected int getChildLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshApp() throws Exception {
        // JFApplication (the manifest's) sets up the HTTP client and routes for each test; singletons
        // of an earlier test's application, ARouter's among them, are pointed away from it.
        StubSession.forgetSingletons();
    }

    @Test
    public void flashTabListsItemsByDayAndSharesOneAsImage() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(host.getContentViewId(), new NewsFragment()).commitNow();
        ViewPager pager = host.findViewById(R.id.news_tab_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pager.findViewById(R.id.optional_news_recyclerview);
        assertNotNull(list);
        News7X24RecyclerAdapter2 adapter = (News7X24RecyclerAdapter2) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 4);

        NewsInfo7x24Vo first = adapter.getItem(0);
        assertEquals("【快讯】腾讯控股回购10万股，耗资3200万港元。", first.getSummary());
        assertEquals("https://img.example/news/2001.jpg", first.getImgs().get(0));

        // A date header opens each day: 12-14 (twice), 12-13, 12-12.
        FrameLayout parent = new FrameLayout(host);
        int[] shown = new int[4];
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            ((RecyclerView.Adapter) adapter).bindViewHolder(h, i);
            shown[i] = h.itemView.findViewById(R.id.news_7x24_date).getVisibility();
            if (i == 0) {
                h.itemView.findViewById(R.id.tv_share).performClick();
            }
        }
        assertEquals(View.VISIBLE, shown[0]);
        assertEquals(View.GONE, shown[1]);
        assertEquals(View.VISIBLE, shown[2]);
        assertEquals(View.VISIBLE, shown[3]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("share sheet of the flash image", ShadowDialog.getLatestDialog());
    }

    @Test
    public void topicPageListsTheTopicsNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.KEY_TITLE, "科技股财报季").putExtra(TopicDetailActivity.KEY_TOPIC_ID, 11);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.news_topic_detail_list);
        NewsListAdapter2 adapter = (NewsListAdapter2) list.getAdapter();
        waitFor(() -> adapter.getCount() == 3);
        assertEquals(1001, adapter.getItem(0).getNewsId());
        assertEquals("腾讯控股", adapter.getItem(0).getStkName());
    }
}
