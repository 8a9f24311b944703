/*
 * Pages through a fixed list of ready-made views. Each page is the view at its position: it is
 * added to the container when instantiated and removed when destroyed. A null list gives zero
 * pages.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AssetViewAdapter extends PagerAdapter {

    private List<View> viewList;
    private Context context;

    public AssetViewAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the view itself as the page's key object.
        return view == object;
    }
}
