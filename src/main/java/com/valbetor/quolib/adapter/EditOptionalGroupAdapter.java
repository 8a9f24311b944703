/*
 * Backs an editable list of optional stock groups, where each row can be pinned to the top,
 * reordered, shown or hidden, renamed, deleted or opened. Reordering changes the local list first,
 * then sets the sort-changed flag on the OptionalGroupManager singleton, and then repeats the same
 * move on the manager by position. Display, delete, rename and open actions go to the registered
 * CallBack and are ignored while none is set. getView decides which controls a row gets from its
 * groupType string.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  编辑分组
 */
public class EditOptionalGroupAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<OptionalGroupItem> mDataList = new ArrayList<OptionalGroupItem>();
    private LayoutInflater mLayoutInflater = null;
    /**
     * While this is null, the display, delete, rename and open actions do nothing; the display
     * toggle also leaves item.display unchanged.
     */
    private CallBack callBack;
    private ThemeManager themeManager;
    private OptionalGroupManager groupManager;

    public EditOptionalGroupAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * The item is removed before being inserted at index 0, so it ends up in the list only once.
     * The manager is then told to move the old position to 0, which keeps both orders the same.
     */
    private void adjustStock(OptionalGroupItem item,int position) {
        this.remove(item);
        this.insert(0, item);
        changeSort();
        groupManager.adjustGroupSort(position,0);
        ToastUtil.showToast(mContext,mContext.getString(R.string.quo_already_top,item.groupName));
    }

    private void changeSort() {
        // The flag is set on the singleton rather than on groupManager; both come from
        // getInstance.
        OptionalGroupManager.getInstance().setSortChanged(true);
        notifyDataSetChanged();
    }

    private void onTopClick(OptionalGroupItem item, int position, View view) {
        adjustStock(item, position);
    }

    private void onDisplayChanged(OptionalGroupItem item, int position, View view, boolean display) {
        if (callBack != null) {
            item.display = display;
            callBack.switchDisPlay(item, position);
        }
    }

    private void onDelClick(OptionalGroupItem item, int position, View view) {
        if (callBack != null) {
            callBack.delGroup(item, position);
        }
    }

    private void onNameClick(OptionalGroupItem item, int position, View view) {
        if (callBack != null) {
            callBack.reName(item, position);
        }
    }

    private void onCountClick(OptionalGroupItem item, int position, View view) {
        if (callBack != null) {
            callBack.openGroup(item, position);
        }
    }

    private void showItemData(ViewHolder viewHolder, int position) {
        OptionalGroupItem item = getItem(position);
        viewHolder.mName.setText(item.groupName);
        viewHolder.tvCount.setText("(" + item.assetIds.size() + ")");
    }

    /**
     * This replaces the whole list with one item. Like addAll, it does not refresh the list, so
     * the caller must call notifyDataSetChanged.
     */
    public void add(OptionalGroupItem item) {
        mDataList.clear();
        mDataList.add(item);
    }

    public void addAll(List<OptionalGroupItem> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    /**
     * Example: with positions A B C D, moving 3 to 1 removes D and inserts it at 1, giving A D B
     * C. The manager then gets the same pair (3, 1).
     */
    public void adjustOptionalStockList(int oldPosition, int newPosition) {

        OptionalGroupItem tempItem = getItem(oldPosition);
        this.remove(tempItem);
        this.insert(newPosition, tempItem);
        changeSort();
        groupManager.adjustGroupSort(oldPosition,newPosition);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public OptionalGroupItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The live backing list is returned, so changes made through it bypass the sort-changed flag
     * and do not refresh the list.
     */
    public List<OptionalGroupItem> getDataList() {
        return mDataList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_edit_optional_group, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.mName = (TextView) convertView.findViewById(R.id.edit_item_name);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.mTop = (ImageView) convertView.findViewById(R.id.edit_item_top);

            viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
            viewHolder.move = (ImageView) convertView.findViewById(R.id.edit_item_move);


            viewHolder.switchDisPlay = (ToggleButton) convertView.findViewById(R.id.switchDisPlay);
            viewHolder.llSwitchArea = convertView.findViewById(R.id.llSwitchArea);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        showItemData(viewHolder, position);
        OptionalGroupItem item = getItem(position);
        // Listeners are set again on every bind, with the item and position captured at that
        // moment, because a recycled row would otherwise act on its previous item.
        viewHolder.mTop.setOnClickListener(v -> onTopClick(item, position, v));

        // Only the groupType values HK, ML, US and R get the display toggle. INVISIBLE hides the
        // toggle but keeps its space in the row.
        if (TextUtils.equals(item.groupType, "HK")
                || TextUtils.equals(item.groupType, "ML")
                || TextUtils.equals(item.groupType, "US")
                || TextUtils.equals(item.groupType, "R")
                ) {
            viewHolder.switchDisPlay.setToggle(item.display);
            viewHolder.switchDisPlay.setOnToggleChanged((v, checked) -> onDisplayChanged(item, position, v, checked));
            viewHolder.llSwitchArea.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llSwitchArea.setVisibility(View.INVISIBLE);
            // The toggle listener is cleared so that a recycled row without a toggle cannot report
            // changes for an earlier item.
            viewHolder.switchDisPlay.setOnToggleChanged(null);
        }

        // Only "C" groups can be deleted or renamed. Other groups have the name click cleared and
        // the delete icon hidden.
        if (TextUtils.equals(item.groupType, "C")) {
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setOnClickListener(v -> onDelClick(item, position, v));
            viewHolder.mName.setOnClickListener(v -> onNameClick(item, position, v));
        } else {
            viewHolder.ivDel.setVisibility(View.INVISIBLE);
            viewHolder.mName.setOnClickListener(null);
        }

        // Tapping the count opens the group only for "C" and "ALL"; the listener is cleared for
        // every other type.
        if (TextUtils.equals(item.groupType, "C") || TextUtils.equals(item.groupType, "ALL")) {
            viewHolder.tvCount.setOnClickListener(v -> onCountClick(item, position, v));
        } else {
            viewHolder.tvCount.setOnClickListener(null);
        }

        // Colours and icons are resolved from the current theme on each bind, which is why
        // updateTheme only needs to redraw.
        viewHolder.mName.setTextColor(themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color
                , QuoUtils.getTheme(themeManager)));
        viewHolder.tvCount.setTextColor(themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color
                , QuoUtils.getTheme(themeManager)));
        convertView.setBackgroundColor(themeManager.getThemeColor( mContext,
                com.valbetor.common.R.attr.com_foreground_color,UIUtils.getTheme(themeManager)));
        viewHolder.move.setImageResource(ThemeManager.getInstance().getThemeValueResId(mContext,
                R.attr.quo_ic_move_bar,QuoUtils.getTheme(themeManager)));
        viewHolder.mTop.setImageResource(ThemeManager.getInstance().getThemeValueResId(mContext,
                R.attr.quo_ic_top_bar,QuoUtils.getTheme(themeManager)));
        return convertView;
    }

    public void insert(int position, OptionalGroupItem item) {
        mDataList.add(position, item);
    }

    public void remove(OptionalGroupItem item) {
        // List.remove(Object) removes the first element equal to item, so the lookup depends on
        // OptionalGroupItem's equals.
        mDataList.remove(item);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Unlike add and addAll, this refreshes the list, but it does not set the manager's
     * sort-changed flag.
     */
    public void sort(Comparator<OptionalGroupItem> comparator) {
        Collections.sort(mDataList, comparator);
        notifyDataSetChanged();
    }

    public void updateTheme(){
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView mName = null;
        private TextView tvCount = null;
        private ImageView mTop = null;
        private ImageView ivDel;
        private ImageView move;
        private ToggleButton switchDisPlay;
        private  View llSwitchArea;
    }

    /**
     * The adapter reports row actions here with the item and the position it had when its row was
     * last bound.
     */
    public interface CallBack {
        void switchDisPlay(OptionalGroupItem groupItem, int position);

        void delGroup(OptionalGroupItem item, int position);

        void reName(OptionalGroupItem item, int position);

        void openGroup(OptionalGroupItem item, int position);
    }
}
