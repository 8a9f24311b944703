/*
 * Lists watchlist groups with a check mark, for choosing which groups a stock joins. The selection
 * lives in checkedGroupItems: updateCheckedGroupList toggles an item in or out, convert draws the
 * mark from the list, and callers read or clear it. A group of type "ALL" is always drawn checked
 * and never enters the list. Neither toggling nor clearing redraws anything, so the caller must
 * notify the adapter afterwards.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.ArrayList;
import java.util.List;

public class AddStkToGroupAdapter extends BaseQuickAdapter<OptionalGroupItem, AddStkToGroupAdapter.GroupItemView> {
    private Context context;
    /**
     * Membership uses OptionalGroupItem.equals through contains and remove. getCheckedGroupItems
     * hands out this same list, so changes made by the caller alter the selection.
     */
    private List<OptionalGroupItem> checkedGroupItems = new ArrayList<>();

    private int textC;
    private int lineC;
    private int checked;
    private int unCheck;


    public AddStkToGroupAdapter(Context context) {
        super(R.layout.quo_item_add_stk_group);
        this.context = context;
        ThemeManager themeManager = ThemeManager.getInstance();
        textC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        lineC = themeManager.getThemeColor(context, R.attr.divider_line_color, UIUtils.getTheme(themeManager));

        // The check icons are chosen once from the common theme: the black theme gets the _b pair
        // and any other theme the _w pair. They are not refreshed if the theme changes later.
        if (UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme) {
            checked = R.drawable.tips_checked_b;
            unCheck = R.drawable.tips_uncheck_b;
        } else {
            checked = R.drawable.tips_checked_w;
            unCheck = R.drawable.tips_uncheck_w;
        }
    }

    @Override
    protected void convert(GroupItemView holder, OptionalGroupItem item) {

        holder.groupName.setTextColor(textC);
        holder.line.setBackgroundColor(lineC);

        holder.groupName.setText(item.groupName);
        // The group type is compared with TextUtils.equals, so a null groupType is not treated as
        // "ALL".
        if (TextUtils.equals("ALL", item.groupType)) { //默认分组总是选中，不可被反选
            holder.ivCheck.setImageResource(checked);
        } else {
            if (checkedGroupItems.contains(item)) {
                // 已选中优先级最高
                holder.ivCheck.setImageResource(checked);
            } else {
                holder.ivCheck.setImageResource(unCheck);
            }
        }
    }

    /**
     * Clears only the selection. Rows keep their old marks until the adapter is notified.
     */
    public void clearCheckedGroupList() {
        checkedGroupItems.clear();
    }

    public List<OptionalGroupItem> getCheckedGroupItems() {
        return checkedGroupItems;
    }

    /**
     * Each call flips membership, so two calls with equal items restore the earlier state. Items
     * of type "ALL" are ignored.
     */
    public void updateCheckedGroupList(OptionalGroupItem groupItem) {
        if (TextUtils.equals("ALL", groupItem.groupType)) { //默认分组总是选中，不可被反选
        } else {
            if (checkedGroupItems.contains(groupItem)) {
                checkedGroupItems.remove(groupItem);
            } else {
                checkedGroupItems.add(groupItem);
            }
        }
    }

    public class GroupItemView extends BaseViewHolder {
        private TextView groupName;
        private ImageView ivCheck;
        private View line;

        public GroupItemView(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.groupName);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            line = itemView.findViewById(R.id.line);
        }
    }
}
