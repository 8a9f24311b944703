/*
 * Extends TradeHkFragment with five child pages: hold, entrust, history, capital flow and stock
 * flow. All of them are stacked in one trade_page container under a tab strip that has no
 * ViewPager. initFragments fills the inherited fragments list and titles and attaches every page.
 * A tab click goes through selectTab, which shows the chosen page and refreshes it; the
 * capital-flow page first requires trading to be unlocked. updateTradeTitle writes the latest hold
 * and entrust counts into the first two titles.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valbetor.common.widget.PagerSlidingTabNOViewPager;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeUSFragment extends TradeHkFragment{

    /**
     * 持仓、委托、历史委托、资金流水、股票流水
     */
    @Override
    protected void initFragments() {
        // The list is reused across calls. Existing children are appended only when missing, so a
        // rerun adds no duplicates.
        if(fragments == null){
            fragments = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        // This one Bundle instance is given to every child that is newly created here.
        bundle.putInt("fund_account_type", fundAccountType);

        if(holdFragment == null){
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragments.add(holdFragment);
        }else if(!fragments.contains(holdFragment)){
            fragments.add(holdFragment);
        }


        if(entrustFragment == null){
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragments.add(entrustFragment);
        }else if(!fragments.contains(entrustFragment)){
            fragments.add(entrustFragment);
        }

        if(tradeHistoryFragment == null){
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragments.add(tradeHistoryFragment);
        }else if(!fragments.contains(tradeHistoryFragment)){
            fragments.add(tradeHistoryFragment);
        }

        if(capitalFlowFragment == null){
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragments.add(capitalFlowFragment);
        }else if(!fragments.contains(capitalFlowFragment)){
            fragments.add(capitalFlowFragment);
        }


        if(stockFlowFragment == null){
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragments.add(stockFlowFragment);
        }else if(!fragments.contains(stockFlowFragment)){
            fragments.add(stockFlowFragment);
        }



        // The title order must match the list order 0 to 4 that refreshCurrentFragment's casts
        // expect. The first two titles start with a count of "0".
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.tra_hold_info2, "0"));
        titles.add(getString(R.string.tra_entrust2, "0"));
        titles.add(getString(R.string.tra_entrust_his));
        titles.add(getString(R.string.tra_capital_flow));
        titles.add(getString(R.string.tra_stock_flow));
        tabs.setTitles(titles);

        // Replaces the inherited listener so that clicks reach selectTab.
        tabs.setTabSelectedListener(tabSelectedListener2);

        // All pages are added to one container, and showFragment decides which one is visible. A
        // rerun adds only the fragments that are not attached yet.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) continue;
            transaction.add(R.id.trade_page, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener2 =  (position) -> {
        selectTab(position);
    };

    /**
     * currentTab is written first because showFragment and refreshCurrentFragment read it.
     */
    private void selectTab(int position) {
        currentTab = position;

        showFragment(position);

        // 资金流水需先解锁交易
        if(currentTab == 3){
            // Index 3 is the capital-flow page; it refreshes directly only when trading is already
            // unlocked, and otherwise goes through unlockTradeAndRefresh.
            if(TradeUtil.isUnlockTrade(activity)){
                refreshCurrentFragment();
            }else{
                unlockTradeAndRefresh();
            }
        }else{
            refreshCurrentFragment();
        }
    }

    @Override
    public void updateTradeTitle(int holdCount, int entrustCount, int historyCount, int flowCount){
        // A value of -1 leaves a title unchanged. For example, holdCount 3 formats tra_hold_info2
        // with "3" into tab 0. Only the first two counts are used.
        if(holdCount != -1)
            tabs.updateTitle(getString(R.string.tra_hold_info2, String.valueOf(holdCount)), 0);

        if(entrustCount != -1)
            tabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(entrustCount)), 1);
    }


    @Override
    protected void refreshCurrentFragment() {

        // Returns on a null or empty list, or when currentTab is past the end; with five pages,
        // currentTab 5 does nothing.
        if(fragments == null || fragments.size() < 1 || currentTab > fragments.size() -1)return;

        // Each case casts by position, which relies on the order in which initFragments built the
        // list; any unmatched index falls through without a refresh.
        switch (currentTab){
            case 0://持仓
                ((HoldFragment)fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case 1://委托
                ((EntrustFragment)fragments.get(currentTab)).refresh(fundAccountType);
                break;

            case 2://历史委托
                ((TradeHistoryFragment)fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case 3://资金流水
                ((CapitalFlowFragment)fragments.get(currentTab)).refresh(fundAccountType);
                break;
            case 4://股票流水
                ((StockFlowFragment)fragments.get(currentTab)).refresh(fundAccountType);
                break;

        }
    }

}
