/*
 * Lets the user edit the stocks of one group: reorder them by dragging, select some or all, and
 * delete the selection after confirming. newFragment stores the group as a serializable argument
 * and initView reads it back. initData then builds the presenter around that group and asks it to
 * load the sorting config and the group's stock info. The presenter answers through the
 * IEditOptionalStkView methods, which fill the list, show the empty tips, report session or delete
 * failures, or post an OptionalGroupEvent after a deletion. Every one of these answers except
 * loadOptionalConfig closes the progress dialog.
 */
package com.valbetor.quolib.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.drag_list.DragSortListView;
import com.valbetor.common.widget.drag_list.WithDividersFloatViewManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.EditOptionalStkAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.presenter.EditOptionalStkPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IEditOptionalStkView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑自选页面
 */
public class EditOptionalStockFragment extends BaseFragment implements IEditOptionalStkView {
    /**
     * Bundle key under which newFragment stores the group and initView reads it back.
     */
    private static final String KEY_GROUP_ITEM = "key_group_item";

    /**
     * Set in initView from the arguments. initData passes the group and its assetIds to the
     * presenter, so initView must run first or a NullPointerException follows.
     */
    private OptionalGroupItem groupItem;
    private EditOptionalStkPresenter presenter;

    private DragSortListView dragListView = null;

    // edit_column
    private TextView column_drag_text, column_top_text, column_name_tv;
    private LinearLayout edit_optional_stock_view;
    private View header_line;
    private LinearLayout del_area, edit_column;
    private ImageView ivCheck;
    private TextView check_all, deleteItem;
    private View line0;
    private EmptyTipsView emptyTipsView;

    private EditOptionalStkAdapter adapter = null;
    private View rlList;

    /**
     * Build the fragment through this factory: initView reads the group from the arguments, and
     * without them getArguments() returns null.
     */
    public static EditOptionalStockFragment newFragment(OptionalGroupItem groupItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_ITEM, groupItem);
        EditOptionalStockFragment fragment = new EditOptionalStockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_edit_optional_stock;
    }

    @Override
    protected void initData() {
        presenter = new EditOptionalStkPresenter(this, groupItem);
        // Both loads start here, and their results come back through the view interface methods
        // below.
        presenter.loadOptionalConfig(activity);
        presenter.loadStockInfo(activity, groupItem.assetIds);
    }

    @Override
    protected void initView(View view) {
        groupItem = (OptionalGroupItem) getArguments().getSerializable(KEY_GROUP_ITEM);

        dragListView = view.findViewById(R.id.edit_draglistview);
        dragListView.setDropListener((from, to) -> onItemDrop(from, to));
        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));

        adapter = new EditOptionalStkAdapter(activity, groupItem);
        dragListView.setAdapter(adapter);

        column_drag_text = view.findViewById(R.id.column_drag_text);
        column_top_text = view.findViewById(R.id.column_top_text);
        column_name_tv = view.findViewById(R.id.column_name_tv);
        edit_optional_stock_view = view.findViewById(R.id.edit_optional_stock_view);
        header_line = view.findViewById(R.id.header_line);
        del_area = view.findViewById(R.id.del_area);
        edit_column = view.findViewById(R.id.edit_column);
        ivCheck = view.findViewById(R.id.ivCheck);
        // The checkbox icon, its label and the delete button all share buttonClick, which
        // dispatches on the view id.
        ivCheck.setOnClickListener(buttonClick);
        check_all = view.findViewById(R.id.check_all);
        check_all.setOnClickListener(buttonClick);
        deleteItem = view.findViewById(R.id.delete);
        deleteItem.setOnClickListener(buttonClick);
        line0 = view.findViewById(R.id.line0);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.empty_view);
        emptyTipsView.setContent(getString(R.string.quo_optional_non_msg));
        rlList = view.findViewById(R.id.rlList);
    }

    // 拖拽
    private void onItemDrop(int from, int to) {
        // The adapter applies the move; for example, from 3 to 0 puts the fourth stock first.
        adapter.adjustDropList(from, to);
    }

    private View.OnClickListener buttonClick = v -> onButtonClick(v);

    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.delete) {
            // 删除股票
            if (adapter.getCheckedList().size() < 1) {
                return;
            }

            // The checked count fills the message template; for example, three checked stocks put
            // "3" into the message.
            String delInfo = getString(R.string.quo_optional_del_msg, String.valueOf(adapter.getCheckedList().size()));
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(delInfo).setLeftButton(R.string.quo_btn_cancel).setRightButton(R.string.quo_btn_ok)
                    .setListener((dialog, which) -> onDelConfirm(dialog, which)).show();
        } else if (id == R.id.ivCheck || id == R.id.check_all) {
            // Asks the adapter to check all items, then picks the icon from isCheckAllItem; any
            // state where not every item is checked shows the theme's unchecked box.
            adapter.checkedAllItem();
            if (adapter.isCheckAllItem()) {
                // Theme value 2 selects com_check_box_b, and any other value selects
                // com_check_box_w.
                if (2 == this.themeManager.getTheme()) {
                    ivCheck.setImageResource(R.drawable.com_check_box_b);
                } else {
                    ivCheck.setImageResource(R.drawable.com_check_box_w);
                }
            } else {
                ThemeManager themeManager = this.themeManager;
                ivCheck.setImageResource(themeManager.getThemeValueResId(activity, R.attr.quo_non_check_box, QuoUtils.getTheme(themeManager)));
            }
        }
    }

    /**
     * Only the positive button acts. It collects the asset ids of the checked stocks (two checked
     * rows give a list of two ids), shows progress and asks the presenter to remove them from the
     * group. Cancel and any other value do nothing here.
     */
    private void onDelConfirm(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            List<String> idList = new ArrayList<>();
            for (OptionalStockVO item : adapter.getCheckedList()) {
                idList.add(item.getAssetId());
            }

            activity.showProgressDialog();
            presenter.delStkFromGroup(activity, idList);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            break;

        default:
            break;
        }
    }

    @Override
    public void loadOptionalConfig(boolean isIntelligentSort) {
        // Passes the loaded sorting flag to the adapter.
        adapter.setIntelligentSort(isIntelligentSort);
    }

    @Override
    public void loadOptionalFailed(int code, String msg) {
        activity.cancelProgressDialog();
        if (code == 1006 || code == -9999) {
            //会话失效，提示重新登录
            BaseApplication.getAppContext().showSessionInvalidDialog(msg, code);
        } else {
            // Any other code hides the list and shows the empty tips in its place.
            emptyTipsView.setVisibility(View.VISIBLE);
            rlList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDelFailed(int code, String msg) {
        activity.cancelProgressDialog();
        // An empty message falls back to the generic failure string.
        if (JFUtils.isEmpty(msg)) {
            ToastUtil.showToast(activity, R.string.quo_optional_failed_msg);
        } else {
            ToastUtil.showToast(activity, msg);
        }
    }

    @Override
    public void onDelSuccess() {
        // The list is not changed in this method; other subscribers react to the event posted
        // below.
        activity.cancelProgressDialog();

        // 发布删除自选股成功事件
        QuoBaseEvent quoBaseEvent = new OptionalGroupEvent();
        // FLAG_DEL_STK marks a successful stock deletion; subscribers such as the group screen
        // reload from the manager.
        quoBaseEvent.setCode(OptionalGroupEvent.FLAG_DEL_STK);
        EventBusUtil.post(quoBaseEvent);
    }

    @Override
    public void updateOptionalView(List<OptionalStockVO> items) {
        // Hides the empty tips and shows the list, which reverses loadOptionalFailed's swap, then
        // hands the items to the adapter.
        activity.cancelProgressDialog();
        emptyTipsView.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);

        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTheme() {
        // super.updateTheme() fills the color fields used below, so it must run first.
        super.updateTheme();
        ThemeManager themeManager = this.themeManager;
        del_area.setBackgroundColor(foregroundColor);
        edit_column.setBackgroundColor(foregroundColor);

        column_name_tv.setTextColor(subColor);
        column_drag_text.setTextColor(subColor);
        column_top_text.setTextColor(subColor);
        deleteItem.setTextColor(mainColor);

        edit_optional_stock_view.setBackgroundColor(bgColor);

        header_line.setBackgroundColor(lineColor);

        dragListView.setDivider(themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        adapter.updateTheme();

        check_all.setTextColor(titleColor);
        // Each theme change resets the checkbox to the theme's default check_box image, whatever
        // the current selection is.
        ivCheck.setImageResource(themeManager.getThemeValueResId(activity, R.attr.com_check_box, UIUtils.getTheme(themeManager)));
        // The empty view takes its theme from the same ThemeManager.
        emptyTipsView.updateTheme(themeManager);
    }
}
