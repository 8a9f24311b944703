/*
 * Hosts the news tabs: five child fragments in a ViewPager, with a SlidingTabLayout strip titled
 * from the news_tab_titles string array. initView builds the fragment list first, hands it with
 * the titles to NewsPagerAdapter, and then binds the tab strip to the pager. updateTheme recolours
 * the container, tab strip and divider using colours held by the base class.
 */
package com.valbetor.newsmodule.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.adapter.NewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    public static final int TAB_NEWS_TOP_RATED = 0;
    public static final int TAB_OPTIONAL = 1;
    public static final int TAB_GELONGHUI = 2;
    public static final int TAB_7_X_24 = 3;
    public static final int TAB_RECOMMEND = 4;

    private ViewPager mViewPager;
    private TopRatedNewsFragment topFragment;
    private TopRatedNewsFragment reportFragment;
    private TopRatedNewsFragment iopFragment;
    private News7X24Fragment fragment7x24;
    private OptionalNewsFragment optionalFragment;

    private int currentTab = 0;

    private RelativeLayout rlContent;

    private SlidingTabLayout tab;
    private View line;

    @Override
    protected int getLayoutResource() {
        return R.layout.news_fragment_news_layout;
    }

    @Override
    protected void initView(View parentView) {
        mViewPager = parentView.findViewById(R.id.news_tab_view_pager);
        // initFragment must run before the adapter is built, because the adapter receives
        // mFragments.
        initFragment();
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), mFragments, getResources().getStringArray(R.array.news_tab_titles));
        mViewPager.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter, so it can read the pages.
        initTabLayout(parentView);
        rlContent = parentView.findViewById(R.id.news_pager_content);
        line = parentView.findViewById(R.id.news_tab_line);

    }

    private List<Fragment> mFragments;

    /**
     * Fills mFragments with five pages, creating each child only on the first call and reusing it
     * afterwards. Clearing the list first keeps repeated calls from adding pages twice.
     */
    private void initFragment() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        if (topFragment == null) {
            topFragment = TopRatedNewsFragment.newInstance(6);
        }
        if (iopFragment == null) {
            iopFragment = TopRatedNewsFragment.newInstance(24);
        }
        if (reportFragment == null) {
            reportFragment = TopRatedNewsFragment.newInstance(25);
        }
        if (optionalFragment == null) {
            optionalFragment = OptionalNewsFragment.newInstance();
        }
        if (fragment7x24 == null) {
            fragment7x24 = News7X24Fragment.newInstance();
        }
        // Pager order is top-rated, 7x24, the newInstance(24) tab, optional, then the
        // newInstance(25) tab; page positions follow this add order.
        mFragments.add(topFragment);
        mFragments.add(fragment7x24);
        mFragments.add(iopFragment);
        mFragments.add(optionalFragment);
        mFragments.add(reportFragment);
    }

    private void initTabLayout(View view) {
        tab = view.findViewById(R.id.news_pager_tabs_2);
        tab.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rlContent.setBackgroundColor(foregroundColor);
        //tabLayout
        tab.setIndicatorCornerRadius(2);
        tab.setTextUnselectColor(tabUnselectColor);
        tab.setTextSelectColor(tabSelectColor);
        tab.setIndicatorColor(tabIndicatorcolor);
        tab.setBackgroundColor(foregroundColor);
        line.setBackgroundColor(lineColor);
    }

    /**
     * Left empty, so refresh requests are not passed on to the child tabs.
     */
    @Override
    public void refresh(boolean isBottomLine) {

    }
}
