/*
 * Hosts a two-page ViewPager of trading fragments plus a separate tab strip (TraTabsFragmentView),
 * which outside code obtains through getTitleTab. initView finds the pager and calls initViewPage.
 * initViewPage always builds hkFragment, adds aFragment only when STKUserInfoManager.isBindTrade
 * is true, and then builds the tabs. Tab clicks move the pager, and swipes check the matching tab;
 * clickSwitch stops the two from driving each other in a loop. EventBus messages refresh or unlock
 * whichever child is on screen, and the public static currentTab mirrors the selected position.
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
public class TradeFragment_bak extends BaseFragment {

    /**
     * Pager indexes: hkFragment is always at 0, and aFragment is at 1 when it exists.
     */
    public static final int TAG_HK = 0;
    public static final int TAG_A = 1;
    /**
     * Static, so every instance writes the same value; both tab callbacks and onPageSelected
     * update it.
     */
    public static int currentTab = 0;

    private ViewPager viewPager;
    private TradeMainPagerAdapter adapter;
    private TraTabsFragmentView tabsView;
    /**
     * False only while onPageSelected checks a tab, so the tab callback records currentTab but
     * does not call setCurrentItem again.
     */
    private boolean clickSwitch = true;
    /**
     * Stays null when the account is not bound; the pager then has only page 0.
     */
    private TradABaseFragment aFragment;
    private TradeHkFragment hkFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeRefreshEvent event) {
        // Events are ignored unless the fragment is attached and visible. Code 1 only refreshes
        // the shown child, and code 2 refreshes it and then unlocks it.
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

    /**
     * Dispatches by the pager's current index; any index other than 0 or 1 does nothing.
     */
    private void refreshView(){
        if(viewPager.getCurrentItem() == 0){
            hkFragment.onRefreshView();
        }else if(viewPager.getCurrentItem() == 1){
            aFragment.onRefreshView();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_base_fragment;
    }

    /**
     * When not bound, the left tab shows the open-account string and the center title is empty.
     * Left maps to TAG_HK and center to TAG_A, while center2 and right do nothing.
     */
    private void initTabs() {
        String titleHk;
        String titleA;
        if(STKUserInfoManager.isBindTrade(activity)){
            titleHk = getString(R.string.tra_tab_hk);
            titleA = getString(R.string.tra_tab_a);
        }else{
            titleHk = getString(R.string.tra_open_account);
            titleA = "";
        }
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
     * Every call creates a new adapter, new child fragments and a new tabsView, and adds one more
     * page listener to the same pager.
     */
    private void initViewPage(int selectItem) {
        adapter = new TradeMainPagerAdapter(getChildFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        hkFragment = new TradeHkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_account_type", 2);
        hkFragment.setArguments(bundle);
        fragmentList.add(hkFragment);
        if (STKUserInfoManager.isBindTrade(activity)) {
            if(TextUtils.isEmpty(STKUserInfoManager.getBcanCode())){
                aFragment = new TradeAOpenFragment();
            }else{
                aFragment = new TradeAFragment();
            }
            Bundle bundle1 = new Bundle();
            bundle1.putInt("fund_account_type", 0);
            aFragment.setArguments(bundle1);
            fragmentList.add(aFragment);
        }
        adapter.setData(fragmentList);
        viewPager.setAdapter(adapter);
        // Runs before the listener is added, so it triggers no onPageSelected.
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
        initTabs();
        // updateAfragment passes 1, and initView passes 0.
        if(selectItem == 0){
            tabsView.tab_hk.setChecked(true);
        }else{
            tabsView.tab_a.setChecked(true);
        }
    }

    /**
     * Builds the tabs on first request if initViewPage has not run yet.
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
        // Can be called before any tabs exist, so a null tabsView is skipped.
        if (tabsView == null) {
            return;
        }
        tabsView.updateTheme();
    }

    @Override
    protected void initView(View v) {
        // Turned on here because the two @Subscribe methods need the EventBus.
        isNeedEventBus = true;
        STKUserInfoManager.setTradeUnlockTime(-1);
        viewPager = v.findViewById(com.valbetor.quolib.R.id.viewPager);
        initViewPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

        // Only a method value of 294 acts, sending the pager back to page 0; all other events are
        // ignored.
        if (event.method == 294) {
            viewPager.setCurrentItem(0);

        }
    }

    /**
     * currentTab is set before the rebuild so that it already reads TAG_A while the pages are
     * replaced.
     */
    public void updateAfragment() {
        currentTab = TAG_A;
        initViewPage(1);
    }

}
