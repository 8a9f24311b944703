/*
 * Serves a list of fragments and a parallel array of titles to a view pager, using each fragment's
 * class name as its page id. titles needs an entry for every fragment position, because
 * getPageTitle indexes it directly. setData replaces both and notifies.
 */
package com.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TradePageAdapter extends MyFragmentPagerAdapter{


    private List<Fragment> data;
    private String[] titles;


    public TradePageAdapter(FragmentManager fm, List<Fragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }


    /**
     * 获取页数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 获取每项fragment
     */
    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public String getItemId(int position) {
        // Two pages whose fragments share a class get the same id.
        return data.get(position).getClass().getName();
    }

    /**
     * 返回每项的简略信息。用于在类似Android seciton indicator的情况下。
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    public String[] getTitles(){
        return titles;
    }

    public void setData(List<Fragment>fragments, String[] msgTitles) {
        data = fragments;
        titles = msgTitles;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this does not call notifyDataSetChanged.
     */
    public void updateTitles(String[] titles) {
        this.titles = titles;
    }
}
