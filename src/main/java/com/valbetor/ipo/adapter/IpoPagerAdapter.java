/*
 * Hands a fixed list of fragments and tab titles to a ViewPager. setData has to be called before
 * the pager asks for getCount, because both lists start out null. destroyItem is overridden to do
 * nothing, so pages that leave the pager's range are neither removed nor have their state saved.
 */
package com.valbetor.ipo.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.common.base.BaseFragment;

import java.util.List;

public class IpoPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;
    private List<String> titles;

    public IpoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Keeps the caller's lists as given. titles needs at least as many entries as fragments,
     * because getPageTitle indexes it with the same position.
     */
    public void setData(List<BaseFragment> fragmentList, List<String> titlestr) {
        this.mFragments = fragmentList;
        this.titles = titlestr;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁Fragment
    }
}
