/*
 * Hosts two DoomdaysListFragment pages in a ViewPager, one per type, under a tab strip kept in
 * step with the pager. initView builds the tabs from a string array and then the pages, reusing
 * the same array for page titles, and finally links the listeners in both directions. Each page
 * gets its type through the CBBC_TYPE argument. The order of the fragment list sets which type
 * sits at each position. initData is empty, because each page loads its own data.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * des:末日权证列表
 */
public class DoomsdayCbbcFragment extends BaseFragment {
    /**
     * Type values sent to each page under CBBC_TYPE. The page treats a missing value (-1) as an
     * error and finishes the activity.
     */
    public final static int CBBC_IN = 1;
    public final static int CBBC_PUT = 2;
    public final static String CBBC_TYPE = "CBBC_TYPE";
    @BindView(R2.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private IpoPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_doomsday;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The number of tabs comes from this array, while the number of pages is fixed at two. Tab
        // and page positions line up only while the array holds two entries.
        initTabs(Arrays.asList(getResources().getStringArray(R.array.doomsdat_title)));
        initPages();
        setListener();
    }

    private void initPages() {
        // Position 0 is CBBC_IN and position 1 is CBBC_PUT, in the order they are added below.
        BaseFragment fragmantIn = new DoomdaysListFragment();
        Bundle bundleIn =new Bundle();
        bundleIn.putInt(DoomsdayCbbcFragment.CBBC_TYPE,CBBC_IN);
        fragmantIn.setArguments(bundleIn);
        BaseFragment fragmantPut = new DoomdaysListFragment();
        Bundle bundlePut =new Bundle();
        bundlePut.putInt(DoomsdayCbbcFragment.CBBC_TYPE,CBBC_PUT);
        fragmantPut.setArguments(bundlePut);
        fragments = new ArrayList<>();
        fragments.add(fragmantIn);
        fragments.add(fragmantPut);
        // Uses the child fragment manager because these pages live inside this fragment.
        pagerAdapter = new IpoPagerAdapter(getChildFragmentManager());
        String[] titles=getResources().getStringArray(R.array.doomsdat_title);
        pagerAdapter.setData(fragments, Arrays.asList(titles));
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs(List<String> tables) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String table : tables) {
            // The same drawable is used for both the selected and the unselected tab states.
            tabEntities.add(new TabEntity(table, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabEntities);
    }

    private void setListener() {
        // Swiping the pager selects the matching tab. Scroll progress and scroll state are
        // ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab moves the pager to the same position. Tapping the tab that is already
        // selected does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Only the unselected tab text colour is themed. The selected colour stays as the tab
        // layout sets it.
        int titleText = themeManager.getThemeColor(activity, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(themeManager));
        tabLayout.setTextUnselectColor(titleText);
    }
}
