package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Adapter of a LinearLayoutForListView: rows from dataList, one view per row, all made again on
 * notifyDataChanged.
 */
public abstract class LinearLayoutBaseAdapter {

    protected List<?> dataList;
    private final LayoutInflater inflater;
    private LinearLayoutForListView listView;

    public LinearLayoutBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract View getView(int position);

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    void attach(LinearLayoutForListView view) {
        listView = view;
    }

    /**
     * Rebuilds the rows of the list this adapter is set on.
     */
    public void notifyDataChanged() {
        if (listView != null) {
            listView.bindViews();
        }
    }
}
