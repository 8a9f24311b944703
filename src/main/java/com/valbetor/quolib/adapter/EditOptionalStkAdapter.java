/*
 * Backs the edit screen of a stock group as a ListView adapter: each row shows a stock's name and
 * asset ID with a top button, a check box and a move handle. Top clicks and drag drops reorder
 * mDataList, then send the new order of asset IDs to OptionalGroupManager and mark the sort as
 * changed. When intelligent sort is on, moves keep stocks of the same market together. Checked
 * rows live in a separate checkedList, toggled per row or all at once and read back through
 * getCheckedList. add and addAll replace the data without calling notifyDataSetChanged themselves.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditOptionalStkAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Row order of the list; after every reorder this order is what updateSortToGroup sends to the
     * group manager.
     */
    private List<OptionalStockVO> mDataList = new ArrayList<OptionalStockVO>();
    /**
     * Selected stocks, kept apart from mDataList; rows are matched against it with contains, so
     * membership follows OptionalStockVO equality.
     */
    private List<OptionalStockVO> checkedList = new ArrayList<OptionalStockVO>();
    private LayoutInflater mLayoutInflater = null;
    private ThemeManager themeManager;
    private OptionalGroupItem groupItem;
    private OptionalGroupManager groupManager;
    /**
     * Defaults to true, so moves are market-aware unless setIntelligentSort(false) is called.
     */
    private boolean isIntelligentSort = true;

    private class ViewHolder {
        private TextView mName = null;
        private ImageView mTop = null;
        private ImageView checkStock;
        private ImageView move;
        private TextView assetId;
    }

    public EditOptionalStkAdapter(Context mContext, OptionalGroupItem groupItem) {
        this.mContext = mContext;
        this.groupItem = groupItem;
        mLayoutInflater = LayoutInflater.from(mContext);
        themeManager = ThemeManager.getInstance();
        groupManager = OptionalGroupManager.getInstance();
    }

    private void onTopClick(OptionalStockVO item, int position, View v) {
        adjustStock(item, position);
    }

    /**
     * Moves the item to the first row whose market matches its own, or to row 0 when intelligent
     * sort is off. That first match is at or before the item itself, so removing the item before
     * inserting keeps the index valid. Example with markets [A,B,B,B]: topping row 3 finds the
     * first B at 1, giving [A,B3,B1,B2].
     */
    private void adjustStock(OptionalStockVO item, int position) {
        int gotoFirstPosition = 0;
        if (isIntelligentSort) {
            int count = getCount();
            String targetMarket = item.getStockMarket();
            for (int i = 0; i < count; i++) {
                String market = getItem(i).getStockMarket();
                if (MarketUtils.isSameMarket(targetMarket, market)) {
                    gotoFirstPosition = i;
                    break;
                }
            }
        }
        remove(item);
        insert(gotoFirstPosition, item);
        notifyDataSetChanged();
        ToastUtil.showToast(mContext, mContext.getString(R.string.quo_already_top, item.getStockName()));

        // The new order is persisted only after the in-memory list is rearranged, so the saved
        // codes match the displayed rows.
        updateSortToGroup();
        groupManager.setSortChanged(true);
    }

    private void onCheckClick(OptionalStockVO item, View v) {
        toggleChecked(item);
        notifyDataSetChanged();
    }

    /**
     * Toggles the item in or out of the checked list; nothing is removed from the data list.
     */
    private void toggleChecked(OptionalStockVO item) {
        if (checkedList.contains(item)) {
            checkedList.remove(item);
        } else {
            checkedList.add(item);
        }
    }

    /**
     * 这里拖动排序做一下智能计算移到的位置
     *
     * @param from 拖拽的源位置
     * @param to   拖拽的目标位置
     */
    private int getMoveIndex(int from, int to, String market) {
        boolean moveDown = to > from; //向下移动
        int count = getCount();

        if (moveDown) {
            for (int i = from; i < count; i++) {
                String currentMarket = getItem(i).getStockMarket();
                if (!MarketUtils.isSameMarket(currentMarket, market)) {
                    return i - 1;
                }
            }

        } else {
            for (int i = to; i < count; i++) {
                String currentMarket = getItem(i).getStockMarket();
                if (MarketUtils.isSameMarket(currentMarket, market)) {
                    return i;
                }
            }
        }
        return to;
    }


    private void showItemData(ViewHolder holder, int position) {
        OptionalStockVO item = getItem(position);
        holder.mName.setText(item.getStockName());
        holder.assetId.setText(item.getAssetId());
    }


    /**
     * Collects asset IDs in current row order and hands them to the group manager as the group's
     * new sort.
     */
    private void updateSortToGroup() {
        List<String> stockCodeList = new ArrayList<>();
        for (OptionalStockVO item : mDataList) {
            stockCodeList.add(item.getAssetId());
        }
        groupManager.adjustStkSort(groupItem, stockCodeList);
    }

    /**
     * Clears the data first, so the list ends up holding only this one item.
     */
    public void add(OptionalStockVO object) {
        mDataList.clear();
        mDataList.add(object);
    }

    public void addAll(Collection<OptionalStockVO> collection) {
        mDataList.clear();
        mDataList.addAll(collection);
    }

    /**
     * A target in a different market is corrected through getMoveIndex; a target in the same
     * market is used as is. The item is then removed and reinserted, and the new order is saved
     * like a top click.
     */
    public void adjustDropList(int from, int to) {
        if (isIntelligentSort) {
            String fromMarket = getItem(from).getStockMarket();
            String toMarket = getItem(to).getStockMarket();
            if (!MarketUtils.isSameMarket(fromMarket, toMarket)) {
                to = getMoveIndex(from, to, fromMarket);
            }
        }

        OptionalStockVO item = getItem(from);
        remove(item);
        insert(to, item);
        notifyDataSetChanged();

        updateSortToGroup();
        groupManager.setSortChanged(true);
    }

    /**
     * Works as a toggle: if every row counts as checked, the selection is cleared; otherwise each
     * missing item is added, and contains prevents duplicates.
     */
    public void checkedAllItem() {
        if (isCheckAllItem()) {
            checkedList.clear();
        } else {
            for (OptionalStockVO item : mDataList) {
                if (!checkedList.contains(item)) {
                    checkedList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<OptionalStockVO> getCheckedList() {
        return checkedList;
    }

    public int getCount() {
        return mDataList.size();
    }

    public List<OptionalStockVO> getDataList() {
        return mDataList;
    }


    public OptionalStockVO getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through the ViewHolder stored in its tag. Click listeners are set
     * again on each bind so that a recycled row acts on its current item and position, not on an
     * earlier one.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.quo_item_edit_optional_stk, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mName = (TextView) convertView.findViewById(R.id.edit_item_name);
            mViewHolder.mTop = (ImageView) convertView.findViewById(R.id.edit_item_top);
            mViewHolder.checkStock = (ImageView) convertView.findViewById(R.id.edit_item_checked);
            mViewHolder.move = (ImageView) convertView.findViewById(R.id.edit_item_move);
            mViewHolder.assetId = (TextView) convertView.findViewById(R.id.tvAssetsId);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        showItemData(mViewHolder, position);

        final OptionalStockVO item = getItem(position);
        mViewHolder.mTop.setOnClickListener(v -> onTopClick(item, position, v));

        if (checkedList.contains(item)) {
            // Theme value 2 selects the _b checked drawable and any other value the _w one;
            // unchecked rows take their drawable from a theme attribute instead.
            if (2 == themeManager.getTheme()) {
                mViewHolder.checkStock.setImageResource(R.drawable.com_check_box_b);

            } else {
                mViewHolder.checkStock.setImageResource(R.drawable.com_check_box_w);
            }
        } else {
            mViewHolder.checkStock.setImageResource(ThemeManager.getInstance().getThemeValueResId(mContext, R.attr.quo_check_box_normally, QuoUtils.getTheme(themeManager)));
        }
        mViewHolder.checkStock.setOnClickListener(v -> onCheckClick(item, v));

        mViewHolder.mName.setTextColor(themeManager.getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));
        convertView.setBackgroundColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        mViewHolder.move.setImageResource(ThemeManager.getInstance().getThemeValueResId(mContext, R.attr.quo_ic_move_bar, QuoUtils.getTheme(themeManager)));
        mViewHolder.mTop.setImageResource(ThemeManager.getInstance().getThemeValueResId(mContext, R.attr.quo_ic_top_bar, QuoUtils.getTheme(themeManager)));
        mViewHolder.assetId.setTextColor(ThemeManager.getInstance().getThemeColor(mContext, R.attr.com_text_color, UIUtils.getTheme(themeManager)));
        return convertView;
    }


    public void insert(int idx, OptionalStockVO object) {
        mDataList.add(idx, object);
    }

    /**
     * Compares only sizes, so "all checked" means the two lists have equal length.
     */
    public boolean isCheckAllItem() {
        return checkedList.size() == mDataList.size();
    }

    /**
     * Removes the first element equal to the object, so the outcome depends on OptionalStockVO
     * equality.
     */
    public void remove(OptionalStockVO object) {
        mDataList.remove(object);
    }

    public void setIntelligentSort(boolean intelligentSort) {
        isIntelligentSort = intelligentSort;
    }

    public void sort(Comparator<OptionalStockVO> comparator) {
        Collections.sort(mDataList, comparator);
        notifyDataSetChanged();
    }

    public void updateTheme() {
        notifyDataSetChanged();
    }
}
