package com.valbetor.newsmodule;

import static com.valbetor.android.valbetor.StubSession.mainTab;
import static com.valbetor.android.valbetor.StubSession.next;
import static com.valbetor.android.valbetor.StubSession.textIn;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.newsmodule.activity.TopicDetailActivity;
import com.valbetor.newsmodule.adapter.News7X24RecyclerAdapter2;
import com.valbetor.newsmodule.adapter.NewsListAdapter2;
import com.valbetor.newsmodule.vo.NewsInfo7x24Vo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J34 from the main screen's news tab: the 7x24 tab and sharing a flash, a topic of the top tab. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class NewsJobsTest {

    private WLBMainActivity main;
    private ViewPager pager;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void openNewsTab() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
        main = mainTab(R.id.menu_news);
        pager = main.findViewById(R.id.news_tab_view_pager);
    }

    /** Taps the news tab at position and gives its page. */
    private Fragment tab(int position) {
        SlidingTabLayout tabs = ((View) pager.getParent().getParent()).findViewById(R.id.news_pager_tabs_2);
        ((View) tabs.getTitleView(position).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    @Test
    public void flashTabListsItemsByDayAndSharesOneAsImage() throws Exception {
        RecyclerView list = tab(1).getView().findViewById(R.id.optional_news_recyclerview);
        News7X24RecyclerAdapter2 adapter = (News7X24RecyclerAdapter2) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 4);

        NewsInfo7x24Vo first = adapter.getItem(0);
        assertEquals("【快讯】腾讯控股回购10万股，耗资3200万港元。", first.getSummary());
        assertEquals("https://img.example/news/2001.jpg", first.getImgs().get(0));

        // A date header opens each day: 12-14 (twice), 12-13, 12-12.
        FrameLayout parent = new FrameLayout(main);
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
    public void topTabShowsTheRecommendedTopicThatListsItsNews() throws Exception {
        RecyclerView topics = tab(0).getView().findViewById(R.id.news_topic_item_content);
        waitFor(() -> topics.getAdapter().getItemCount() == 1);
        topics.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        topics.layout(0, 0, 480, topics.getMeasuredHeight());
        topics.getChildAt(0).performClick();

        TopicDetailActivity page = next(main, TopicDetailActivity.class);
        assertEquals("科技股财报季", page.getIntent().getStringExtra(TopicDetailActivity.KEY_TITLE));
        NewsListAdapter2 adapter = (NewsListAdapter2) ((RecyclerView) page.findViewById(R.id.news_topic_detail_list)).getAdapter();
        waitFor(() -> adapter.getCount() == 3);
        assertEquals(1001, adapter.getItem(0).getNewsId());
        assertEquals("腾讯控股", adapter.getItem(0).getStkName());
    }

    /** A share-info payload without an image offers the given channels, and the pick reaches the caller's listener. */
    @Test
    public void shareInfoWithoutImageHandsThePickedChannelToTheListener() {
        String[] picked = {null};
        ShareUtils.share(main, new ShareInfo(3), Arrays.asList(ShareUtils.WECHAT, ShareUtils.QQ), (dialog, which) -> {
            picked[0] = which;
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) textIn(sheet, main.getString(com.valbetor.common.R.string.com_qq_label)).getParent()).performClick();
        assertEquals(ShareUtils.QQ, picked[0]);
    }
}
