/*
 * Hosts a trading ViewPager that always has two pages, hkFragment at 0 and aFragment at 1, with a
 * separate tab strip fetched through getTitleTab. initView only finds the pager, and initData then
 * calls initViewPage, so initView must run first. The login state only decides which class fills
 * page 1. Tab clicks and swipes keep each other in step through clickSwitch, and EventBus messages
 * refresh or unlock the child that is on screen. The public static currentTab mirrors the selected
 * position.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.TradeMainPagerAdapter;
import com.valbetor.trade.event.TradeRefreshEvent;
import com.valbetor.trade.widget.TraTabsFragmentView;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易主界面
 */
public class TradeFragment_bak2 extends BaseFragment {

    public static final int TAG_HK = 0;
    public static final int TAG_A = 1;
    /**
     * Static and shared by all instances; written by the tab callbacks, by onPageSelected and by
     * updateAfragment.
     */
    public static int currentTab = 0;

    private ViewPager viewPager;
    private TradeMainPagerAdapter adapter;
    private TraTabsFragmentView tabsView;
    /**
     * Cleared only inside onPageSelected, so checking a tab there does not call setCurrentItem
     * back.
     */
    private boolean clickSwitch = true;
    private TradABaseFragment aFragment;
    private TradeHkFragment hkFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeRefreshEvent event) {
        // Works only while the fragment is attached and visible. Code 1 refreshes the current
        // child, and code 2 also calls onUnLockTrade on it.
        if(isAdded() && isVisible()){
            if(event.getCode() == 1){
                refreshView();
            }else if(event.getCode() == 2){
                refreshView();
                if(viewPager.getCurrentItem() == 0){
                    hkFragment.onUnLockTrade();
                }else if(viewPager.getCurrentItem() ==1){
                    aFragment.onUnLockTrade();
                }

            }
        }
    }

    private void refreshView(){
        if(viewPager.getCurrentItem() == 0){
            hkFragment.onRefreshView();
        }else if(viewPager.getCurrentItem() == 1){
            aFragment.onRefreshView();
        }
    }

    @Override
    protected void initData() {
        // Depends on viewPager having been set in initView.
        initViewPage(0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_base_fragment;
    }

    /**
     * The titles are the same whatever the login state, so the strip always offers both pages.
     */
    private void initTabs() {
        String titleHk = getString(R.string.tra_tab_hk);
        String titleA = getString(R.string.tra_tab_a);
        tabsView = new TraTabsFragmentView(activity, titleHk, titleA, "", "") {

            @Override
            public void leftTabSelected() {
                currentTab = 0;
                if (clickSwitch) {
                    viewPager.setCurrentItem(TAG_HK);
                }
            }

            @Override
            public void center2TabSelected() {

            }

            @Override
            public void centerTabSelected() {
                currentTab = 1;
                if (clickSwitch) {
                    viewPager.setCurrentItem(TAG_A);
                }
            }

            @Override
            public void rightTabSelected() {

            }
        };
        tabsView.updateTheme();
    }

    /**
     * Each call builds a new adapter and new children and adds another page listener to the pager.
     */
    private void initViewPage(int selectItem) {
        adapter = new TradeMainPagerAdapter(getChildFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        hkFragment = new TradeHkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", 2);
        hkFragment.setArguments(bundle);
        fragmentList.add(hkFragment);
        // A bound account with an empty getBcanCode gets TradeAOpenFragment; a bound account with
        // a code, or any unbound account, gets TradeAFragment.
        if (STKUserInfoManager.isBindTrade(activity)) {
            if(TextUtils.isEmpty(STKUserInfoManager.getBcanCode())){
                aFragment = new TradeAOpenFragment();
            }else{
                aFragment = new TradeAFragment();
            }
        }else{
            aFragment = new TradeAFragment();
        }
        // Both branches assign aFragment, so refreshView and the event handlers can safely reach
        // page 1.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("fund_account_type", 0);
        aFragment.setArguments(bundle1);
        fragmentList.add(aFragment);
        adapter.setData(fragmentList);
        viewPager.setAdapter(adapter);
        // Called before the listener is attached, so it fires no onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                clickSwitch = false;
                if (position == 0) {
                    tabsView.tab_hk.setChecked(true);
                    hkFragment.onRefreshView();
                } else if (1 == position) {
                    tabsView.tab_a.setChecked(true);
                    aFragment.onRefreshView();
                }
                clickSwitch = true;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The tabs view is built once and kept, since getTitleTab may already have handed it out.
        // Checking an already-checked tab fires no callback, so the pager is moved here too.
        if (tabsView == null) {
            initTabs();
        }
        if(selectItem == 0){
            tabsView.tab_hk.setChecked(true);
        }else{
            tabsView.tab_a.setChecked(true);
        }
        // Example: selectItem 1 moves the pager from 0 to 1. onPageSelected(1) then sets
        // currentTab to 1, checks tab_a with clickSwitch false, and refreshes aFragment.
        viewPager.setCurrentItem(selectItem == 0 ? TAG_HK : TAG_A);
    }

    /**
     * Creates the tabs lazily; initViewPage later reuses this same instance.
     */
    public View getTitleTab() {
        if (tabsView != null) {
            return tabsView;
        } else {
            initTabs();
            return tabsView;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Skips theming when no tabs have been built yet.
        if (tabsView == null) {
            return;
        }
        tabsView.updateTheme();
    }

    @Override
    protected void initView(View v) {
        isNeedEventBus = true;
        // Resets the stored unlock time to -1 whenever the view is created.
        STKUserInfoManager.setTradeUnlockTime(-1);
        viewPager = v.findViewById(com.valbetor.quolib.R.id.viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

        // Only a method value of 294 is handled, and it returns the pager to page 0.
        if (event.method == 294) {
            viewPager.setCurrentItem(0);

        }
    }

    /**
     * Rebuilds both pages and selects page 1; currentTab is set first.
     */
    public void updateAfragment() {
        currentTab = TAG_A;
        initViewPage(1);
    }

}
