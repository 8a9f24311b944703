/*
 * Hosts the trading screen: a ViewPager whose adapter initViewPage rebuilds, and a tab bar built
 * by initTabs whose checked tab follows the pager. Page selection, tab taps and EventBus events
 * send refreshes and trade unlocks to the page fragments. A child fragment can call
 * updateAfragment to rebuild the pager with tab_a checked. currentTab is static, so all instances
 * share it.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.UIUtils;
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
 * 交易Fragment界面
 */
public class TradeFragment extends BaseFragment {

    private ViewPager viewPager;
    private TradeMainPagerAdapter adapter;
    private TradeHkFragment hkFragment;
    private TradABaseFragment aFragment;
    private TraTabsFragmentView tabsView;
    /**
     * Index of the selected page; tab taps, page changes and updateAfragment all write it.
     */
    public static int currentTab;
    /**
     * False while onPageSelected checks a tab from code. If checking a tab fires leftTabSelected,
     * this flag stops that callback from moving the pager a second time.
     */
    private boolean clickSwitch = true;

    public static final int TAG_HK = 0;
    public static final int TAG_A = 1;

    @Override
    protected int getLayoutResource() {

        return R.layout.tra_base_fragment;
    }


    /**
     * Creates the tab bar on first request, so a host can obtain it before initViewPage has run.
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
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Set for the base class; the @Subscribe handlers below rely on event bus registration.
        isNeedEventBus = true;
        STKUserInfoManager.setTradeUnlockTime(-1L);

        viewPager = view.findViewById(R.id.viewPager);
        initViewPage(0);

    }

    private void unlockHkTrade() {
        hkFragment.onUnLockTrade();
    }

    private void initTabs() {
        String hkTrade;
        // The left tab shows the HK trade label once a trade account is bound, and the
        // open-account label otherwise.
        if (STKUserInfoManager.isBindTrade(activity))
            hkTrade = getString(R.string.tra_tab_hk);
        else
            hkTrade = getString(R.string.tra_open_account);

        tabsView = new TraTabsFragmentView(activity, hkTrade, "", "", "") {
            @Override
            public void leftTabSelected() {

                currentTab = 0;

                if (clickSwitch)
                    viewPager.setCurrentItem(0);
            }

            @Override
            public void centerTabSelected() {
            }

            @Override
            public void rightTabSelected() {
            }

            @Override
            public void center2TabSelected() {
            }
        };

        tabsView.updateTheme();
    }

    private void initViewPage(int coureentTab) {
        // Every call replaces the adapter and the tab bar and adds a new TradeHkFragment whose
        // arguments set fund_account_type to 2.
        adapter = new TradeMainPagerAdapter(getChildFragmentManager());
        List<Fragment> list = new ArrayList<>();
        hkFragment = new TradeHkFragment();

        Bundle bundleHK = new Bundle();
        bundleHK.putInt("fund_account_type", 2);
        hkFragment.setArguments(bundleHK);
        list.add(hkFragment);

        adapter.setData(list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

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
            public void onPageScrollStateChanged(int state) {

            }
        });
        // initTabs runs after the listener is attached, and the requested tab is checked next;
        // updateAfragment passes 1, so tab_a is checked.
        initTabs();

        if (coureentTab == 0)
            tabsView.tab_hk.setChecked(true);
        else
            tabsView.tab_a.setChecked(true);
    }

    public void updateAfragment() {
        currentTab = 1;

        initViewPage(1);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        if (tabsView == null) return;
        tabsView.updateTheme();
    }

    private void refreshView() {
        if (viewPager.getCurrentItem() == 0) {
            hkFragment.onRefreshView();
        } else if (viewPager.getCurrentItem() == 1) {
            aFragment.onRefreshView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeRefreshEvent event) {
        // Events are ignored while the fragment is detached or hidden.
        if (!isAdded() || !isVisible()) {
            return;
        }

        // Code 1 only refreshes the current page. Code 2 refreshes and then unlocks trading, and
        // the HK unlock waits 500 ms.
        if (event.getCode() == 1) {
            refreshView();
        } else if (event.getCode() == 2) {
            refreshView();
            if (viewPager.getCurrentItem() == 0) {
                UIUtils.postDelayed(() -> {
                    unlockHkTrade();
                }, 500L);
            } else if (viewPager.getCurrentItem() == 1) {
                aFragment.onUnLockTrade();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        switch (event.method) {
            // Event method 294 returns the pager to the first page; other methods are ignored.
            case 294:
                viewPager.setCurrentItem(0);

                break;

        }
    }


}
