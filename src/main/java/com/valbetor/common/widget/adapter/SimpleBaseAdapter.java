/*
 * Base list adapter that keeps one context and one item list, each reachable under two field
 * names, and does the row recycling for its subclasses. When no recycled view is offered, getView
 * inflates the layout from getItemResource and tags it with a ViewHolder. It then passes the view
 * and holder to getItemView, which subclasses fill. The list-changing methods call
 * notifyDataSetChanged so the attached list view redraws.
 */
package com.valbetor.common.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Points to the same list as mDataList. Code that reassigns one must reassign the other, as
     * the constructors and setData do.
     */
    protected List data;
    /** The same context and list, under the names the message adapters read. */
    protected Context mContext;
    protected List mDataList;

    public SimpleBaseAdapter(Context context) {
        this.context = mContext = context;
        this.data = mDataList = new ArrayList();
    }

    public SimpleBaseAdapter(Context context, List objects) {
        this.context = mContext = context;
        // The caller's list is copied, so later edits to it do not reach the adapter. A null list
        // gives an empty one.
        this.data = mDataList = objects == null ? new ArrayList() : new ArrayList(objects);
    }

    public void add(List objects) {
        // Null or empty input is ignored and no redraw is requested. addAll differs: it treats
        // null as empty and notifies anyway.
        if (objects != null && objects.size() >= 1) {
            data.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void addAll(List objects) {
        if (objects == null) {
            objects = new ArrayList();
        }
        data.addAll(objects);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public abstract int getItemResource();

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 gives null rather than an exception.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed with attachToRoot false, so the parent's layout params apply
            // while the list view itself adds the row.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return getItemView(position, convertView, holder);
    }

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void remove(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAll(List objects) {
        // A null or empty list leaves the current items in place, so emptying the adapter needs
        // clear.
        if (objects != null && objects.size() >= 1) {
            data.clear();
            data.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void setData(List objects) {
        if (objects != null && objects.size() >= 1) {
            // Unlike the list constructor, this keeps the caller's list itself, so the caller's
            // later edits show up at the next redraw.
            data = mDataList = objects;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Caches each child by id, so a recycled row calls findViewById once per id. A missing id
         * is stored as null, and since null counts as a miss it is looked up again on the next
         * call.
         */
        private SparseArray<View> views = new SparseArray<>();

        public <T extends View> T getView(int id) {
            View v = views.get(id);
            if (null == v) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            // Unchecked cast: the caller's T must match the view's real class, or a
            // ClassCastException occurs at the call site.
            return (T) v;
        }
    }
}
