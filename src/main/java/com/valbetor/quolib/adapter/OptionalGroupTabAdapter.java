/*
 * Feeds a ViewPager from a fragment list and a parallel title list that share the same positions.
 * setData and setDatas replace both lists in full and notify the pager. Because getItemPosition
 * returns POSITION_NONE, each notify makes the pager drop and rebuild every page. getPageTitle
 * indexes titles by fragment position, so the title list needs at least as many entries as there
 * are fragments.
 */
package com.valbetor.quolib.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.quolib.fragment.OptionalStockFragment;

import java.util.ArrayList;
import java.util.List;

/**  
 * @desc 面板分类适配器 
 */
public class OptionalGroupTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    public OptionalGroupTabAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance itself. A position at or beyond the list size throws
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public List<String> getTitles(){
       return titles;
    }

    /**
     * Copies both arguments into the adapter's own lists, so later changes to the passed lists are
     * not seen until this is called again.
     */
    public void setData(List<Fragment> fragments,List<String> mTitles){
        mFragments.clear();
        mFragments.addAll(fragments);
        titles.clear();
        titles.addAll(mTitles);
        notifyDataSetChanged();
    }

    /**
     * Does the same as setData, but takes the narrower OptionalStockFragment list type.
     */
    public void setDatas(List<OptionalStockFragment> fragments, List<String> mTitles) {
        mFragments.clear();
        mFragments.addAll(fragments);
        titles.clear();
        titles.addAll(mTitles);
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying, so the tab titles only update on the next
     * data-change notification.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //数据刷新时重建所有页面
        return POSITION_NONE;
    }

}
