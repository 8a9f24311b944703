/*
 * Shows the user's stock groups in a drag-sortable list and lets them create, rename, delete,
 * reorder, hide or show, and open groups. initView builds the list, its adapter and its footer,
 * and leaves the list invisible. initData then fills the adapter from OptionalGroupManager, which
 * reveals the list, so it depends on the views that initView created. Row actions reach the
 * fragment through the adapter's callback and are handed to an OptionalGroupView. Later reloads
 * come either from a delayed refresh after a display switch or from an OptionalGroupEvent received
 * on the main thread.
 */
package com.valbetor.quolib.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.drag_list.DragSortListView;
import com.valbetor.common.widget.drag_list.WithDividersFloatViewManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.EditOptionalActivity;
import com.valbetor.quolib.adapter.EditOptionalGroupAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股分组页面
 */
public class EditOptionalGroupFragment extends BaseFragment {
    /**
     * Drag-sortable list of groups; its drop listener passes each move to the adapter.
     */
    private DragSortListView dragListView = null;

    // edit_column
    private TextView column_drag_text, column_top_text, column_name_tv;
    private TextView tvShow;
    private LinearLayout edit_optional_stock_view;
    private View header_line;
    private LinearLayout del_area, edit_column;
    private View line0;

    /**
     * Source of group items, read again on every reload that goes through onOptionalGroupEvent.
     */
    private OptionalGroupManager groupManager;
    private EditOptionalGroupAdapter adapter = null;
    private View footView;
    private TextView tvFootDes;
    private View llCreateView, rootView;
    private TextView tvCreateGroup;
    private ImageView ivAdd;
    private View line;
    /**
     * Created in initData; the create click and every adapter callback use it, so they depend on
     * initData having run.
     */
    private OptionalGroupView optionalGroupView;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_edit_optional_group;
    }

    @Override
    protected void initData() {
        optionalGroupView = new OptionalGroupView(activity);
        groupManager = OptionalGroupManager.getInstance();
        // Fills the list at once with what the manager already holds, using the adapter and list
        // that initView created.
        updateOptionalGroup(groupManager.getGroupItems());
    }

    @Override
    protected void initView(View view) {
        // Marks this fragment as needing the event bus, which onOptionalGroupEvent depends on to
        // receive anything.
        isNeedEventBus = true;
        dragListView = view.findViewById(R.id.edit_draglistview);
        // The list reports a drag as a from index and a to index; onItemDrop passes them unchanged
        // to the adapter.
        dragListView.setDropListener((from, to) -> onItemDrop(from, to));
        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));

        adapter = new EditOptionalGroupAdapter(activity);
        dragListView.setAdapter(adapter);

        // Rename, delete, display switch and open actions on a row come back through callBack
        // below.
        adapter.setCallBack(callBack);

        // 加载过程中，先隐藏列表
        dragListView.setVisibility(View.INVISIBLE);

        column_drag_text = view.findViewById(R.id.column_drag_text);
        column_top_text = view.findViewById(R.id.column_top_text);
        column_name_tv = view.findViewById(R.id.column_name_tv);
        tvShow = view.findViewById(R.id.tvShow);
        edit_optional_stock_view = view.findViewById(R.id.edit_optional_stock_view);
        header_line = view.findViewById(R.id.header_line);
        del_area = view.findViewById(R.id.del_area);
        edit_column = view.findViewById(R.id.edit_column);
        line0 = view.findViewById(R.id.line0);
        llCreateView = view.findViewById(R.id.llCreateView);
        llCreateView.setOnClickListener(v -> onCreateClick(v));

        rootView = view.findViewById(R.id.rootView);

        // init footView
        footView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_group_des, null);
        tvFootDes = footView.findViewById(R.id.tvDes);
        dragListView.addFooterView(footView);

        tvCreateGroup = view.findViewById(R.id.tvCreateGroup);
        ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        line = view.findViewById(R.id.line);
    }

    // 拖拽
    private void onItemDrop(int from, int to) {
        // The adapter does the reordering itself; for example, dragging the first row onto the
        // third position gives from 0 and to 2.
        adapter.adjustOptionalStockList(from, to);
    }

    /**
     * 创建分组
     */
    private void onCreateClick(View v) {
        createGroup();
    }

    /**
     * 创建分组
     */
    private void createGroup() {
        // Creation has two steps: once the dialog reports a new group, exportStk opens for that
        // group on the same root view.
        optionalGroupView.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                optionalGroupView.exportStk(rootView, item, null);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Each handler hands the tapped group either to OptionalGroupView, with dialogs anchored on
     * rootView, or to the host activity.
     */
    private EditOptionalGroupAdapter.CallBack callBack = new EditOptionalGroupAdapter.CallBack() {
        @Override
        public void reName(OptionalGroupItem groupItem, int position) {
            optionalGroupView.reNameGroup(rootView, groupItem, null);
        }

        @Override
        public void delGroup(OptionalGroupItem groupItem, int position) {
            optionalGroupView.delGroup(rootView, groupItem, null);
        }

        @Override
        public void switchDisPlay(OptionalGroupItem groupItem, int position) {
            optionalGroupView.switchDisPlay(groupItem, new OptionalGroupView.ISwitchDisPlayCallBack() {
                @Override
                public void onUpdateDisPlaySuccess(OptionalGroupItem oldGroupItem) {
                    // The list reloads 1200 ms after a successful switch by reading the manager's
                    // items again, while the event below is posted at once.
                    UIUtils.postDelayed(() -> refreshGroups(), 1200L);//延迟刷新

                    //发布事件
                    QuoBaseEvent quoBaseEvent = new OptionalGroupEvent();
                    // FLAG_GROUP_DISPLAY marks a group display switch for the event subscribers.
                    quoBaseEvent.setCode(OptionalGroupEvent.FLAG_GROUP_DISPLAY);
                    // This fragment also subscribes to OptionalGroupEvent, so the post triggers an
                    // immediate reload here as well as in other subscribers.
                    EventBusUtil.post(quoBaseEvent);
                }

                @Override
                public void onFailed(int errorCode, String message) {
                }
            });
        }

        // The host activity must be an EditOptionalActivity; any other host makes this cast throw
        // a ClassCastException.
        @Override
        public void openGroup(OptionalGroupItem groupItem, int position) {
            ((EditOptionalActivity) activity).openGroup(groupItem);
        }
    };

    /**
     * Reads the groups again from OptionalGroupManager and pushes them through
     * updateOptionalGroup.
     */
    private void refreshGroups() {
        List<OptionalGroupItem> recentOptionalGroups = OptionalGroupManager.getInstance().getGroupItems();
        updateOptionalGroup(recentOptionalGroups);
    }

    /**
     * 刷新
     */
    private void updateOptionalGroup(List<OptionalGroupItem> items) {
        // Every reload path ends here: first load, delayed refresh and events. It closes any
        // progress dialog, reveals the list hidden in initView, and hands the items to the
        // adapter.
        activity.cancelProgressDialog();
        // Only the first call finds the list hidden, so later calls leave its visibility as it is.
        if (dragListView.getVisibility() != View.VISIBLE) {
            dragListView.setVisibility(View.VISIBLE);
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread, so it may touch the adapter and the list. Every event code,
     * including a display switch and a stock deletion, triggers the same full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalGroupEvent(OptionalGroupEvent resultEvent) {
        updateOptionalGroup(groupManager.getGroupItems());
    }

    @Override
    public void updateTheme() {
        // super.updateTheme() fills the color fields used below, so it must run first, and every
        // view must already exist from initView.
        super.updateTheme();
        ThemeManager themeManager = this.themeManager;
        rootView.setBackgroundColor(bgColor);
        edit_column.setBackgroundColor(foregroundColor);
        llCreateView.setBackgroundColor(foregroundColor);
        tvFootDes.setTextColor(subColor);

        column_name_tv.setTextColor(subColor);
        column_drag_text.setTextColor(subColor);
        column_top_text.setTextColor(subColor);
        tvShow.setTextColor(subColor);
        tvCreateGroup.setTextColor(titleColor);

        header_line.setBackgroundColor(lineColor);
        line.setBackgroundColor(lineColor);

        // The divider and the add icon are resolved per theme through attributes, while the other
        // views take plain colors.
        dragListView.setDivider(themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        adapter.updateTheme();

        ivAdd.setImageResource(themeManager.getThemeValueResId(activity, R.attr.quo_ic_group_create, QuoUtils.getTheme(themeManager)));
    }
}
