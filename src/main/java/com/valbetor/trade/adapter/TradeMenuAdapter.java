package com.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the trade menu screen with their tab titles.
 */
public class TradeMenuAdapter extends TradeMainPagerAdapter {

    private final List<String> titles = new ArrayList<>();

    public TradeMenuAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<? extends Fragment> fragments, List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        setData(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
