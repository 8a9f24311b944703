/*
 * Drives the editing of watch-list groups from popups: creating, renaming, deleting, switching
 * display, pinning to top, exporting stocks into another group, and adding stocks to groups or
 * removing them. Each public action stores its caller's callback in a field, shows the host's
 * progress dialog and hands the work to an EditOptionalGroupPresenter built around this object.
 * The presenter answers through the IEditOptionalGroupView methods below. These close the progress
 * dialog, toast the outcome, often post an OptionalGroupEvent on the event bus, and then forward
 * to the stored callback. Adding stocks works differently: it edits the asset lists of the shared
 * OptionalGroupManager's groups directly and saves them all through that manager. Each callback
 * field holds just one listener, so if a second action of the same kind starts before the first
 * answers, both answers go to the newer listener.
 */
package com.valbetor.quolib.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.common.widget.SimpleTextWatcher;
import com.valbetor.common.widget.dialog.CenterPopCheckBoxDialog;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AddStkToGroupAdapter;
import com.valbetor.quolib.adapter.ExportGroupAdapter;
import com.valbetor.quolib.adapter.ExportStkAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.presenter.EditOptionalGroupPresenter;
import com.valbetor.quolib.view.IEditOptionalGroupView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the view half of the presenter pair: presenter results arrive through the overridden
 * on... methods. The Context is used for resources and, when it is a BaseActivity, also owns the
 * progress dialog.
 */
public class OptionalGroupView implements IEditOptionalGroupView {
    private Context activity;
    private EditOptionalGroupPresenter editPresenter;
    private OptionalGroupManager groupManager;

    /**
     * Each callback field is overwritten by the public method that starts the matching action, and
     * is read only when that action's result or failure arrives. Any of them may still be null, so
     * every read is null-checked.
     */
    private IDelGroupCallBack delGroupCallBack;

    private IExportStkCallBack exportStkCallBack;

    private ICreateCallBack createCallBack;

    private IDelFromGroupCallBack delFromGroupCallBack;

    private IRenameCallBack renameCallBack;

    private ITopCallBack topCallBack;

    private ISwitchDisPlayCallBack disPlayCallBack;

    /**
     * Asset ids of the latest delStkFromGroup request, kept so onDelStkFromGroupSuccess can attach
     * them to the event it posts.
     */
    private List<String> delAssetIds;

    /**
     * Event code posted when a stock removal succeeds; starts at 3 and is replaced by the code
     * each delStkFromGroup call passes.
     */
    private int delEventCode = 3;

    public OptionalGroupView(Context activity) {
        this.activity = activity;
        // The presenter is given this object as its view, so its results come back into the
        // overridden methods here.
        editPresenter = new EditOptionalGroupPresenter(this);
        groupManager = OptionalGroupManager.getInstance();
    }

    /**
     * Export popup, kept in a field so onExportCancelClick and onExportSuccess can close it; each
     * exportStk call replaces it.
     */
    private EasyPopup exportDialog;

    private void doExport(OptionalGroupItem optionalGroupItem, View view) {
        // The presenter's export list holds the stocks ticked in the export popup; with none
        // ticked no request is sent and the popup stays open.
        if (editPresenter.getExportStkList().isEmpty()) {
            ToastUtil.showToast(activity, R.string.quo_optional_export_non_label);
            return;
        }
        showPDialog();
        // The popup is not closed here; onExportSuccess dismisses it, so after a failure it
        // remains open for another try.
        editPresenter.exportStk(activity, optionalGroupItem, editPresenter.getExportStkList());
    }

    private void doRename(JFEditText etGroup, OptionalGroupItem optionalGroupItem, EasyPopup popWindow, View view) {
        // Empty input is refused before the popup closes, so the user can keep typing.
        if (TextUtils.isEmpty(etGroup.getText())) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_create_input);
            return;
        }
        // The name is written onto the caller's item before the request goes out, so that object
        // carries the new name whatever the presenter later reports.
        optionalGroupItem.groupName = etGroup.getText().toString();
        popWindow.dismiss();
        showPDialog();
        editPresenter.reName(activity, optionalGroupItem);
    }


    /**
     * Popup for picking target groups, rebuilt each time addStkToGroupPopupView runs.
     */
    private EasyPopup addStkDialog;
    /**
     * Adapter of the latest add-to-group popup; it outlives the popup so getCheckedGroups can
     * still read the ticked groups afterwards.
     */
    private AddStkToGroupAdapter groupAdapter;

    private void addStkToGroupPopupView(final View view, final List<String> assetIds, String hint,
                                        String btnName, final View.OnClickListener onConfirmClick) {

        // Clears the ticks left on the previous popup's adapter before a new adapter replaces it.
        if(groupAdapter!=null) groupAdapter.clearCheckedGroupList();
        addStkDialog = EasyPopup.create()
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setAnimationStyle(R.style.ActionSheetAnimation)
                .setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

        View contentView = View.inflate(activity, R.layout.quo_dialog_add_stk_group, null);
        // The create button closes this popup before running the caller's listener, which may then
        // open another popup.
        contentView.findViewById(R.id.tvCreate).setOnClickListener(v -> {
            addStkDialog.dismiss();
            if (null != onConfirmClick) {
                onConfirmClick.onClick(v);
            }
        });

        TextView title = contentView.findViewById(R.id.tv_title);
        LinearLayout contentLayout = contentView.findViewById(R.id.ll_content);
        LinearLayout rootLayout = contentView.findViewById(R.id.root_view);
        // Colours and background are read from the current theme on every call, so the popup
        // follows a theme switch made since the last one.
        ThemeManager mThemeManager = ThemeManager.getInstance();
        rootLayout.setBackgroundDrawable(mThemeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(mThemeManager)));
        int textColorMain = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(mThemeManager));
        int dialog_bg = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(mThemeManager));
        mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_dialog_hint_bg, UIUtils.getTheme(mThemeManager));
        title.setTextColor(textColorMain);
        contentLayout.setBackgroundColor(dialog_bg);
        RecyclerView recyclerView = contentView.findViewById(R.id.rclGroup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter = new AddStkToGroupAdapter(activity);
        //选中全部分组
        groupAdapter.getCheckedGroupItems().add(groupManager.getGroupByType("ALL"));
        recyclerView.setAdapter(groupAdapter);
        // Each tap hands the tapped group to the adapter's checked-list update, then redraws every
        // row so the tick state shows.
        groupAdapter.setOnItemClickListener((adapter, view1, position) -> {
            groupAdapter.updateCheckedGroupList(groupAdapter.getItem(position));
            adapter.notifyDataSetChanged();
        });
        // Rows come from the manager's filtered group list, while the save in addStkToGroup walks
        // the full list from getGroupItems and matches by groupId.
        groupAdapter.setNewData(groupManager.getFliterGroupItems());
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            addStkDialog.dismiss();
        });
        // OK closes the popup first, then saves the ticked groups together with the ids captured
        // when the popup was built.
        contentView.findViewById(R.id.tvOK).setOnClickListener(v -> {
            addStkDialog.dismiss();
            addStkToGroup(assetIds, groupAdapter.getCheckedGroupItems());
        });
        addStkDialog.setContentView(contentView).apply();
        addStkDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Progress UI exists only for a BaseActivity host; with any other Context these two helpers do
     * nothing, and the flows still run.
     */
    private void showPDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    private void cancelPDialog() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).cancelProgressDialog();
        }
    }

    private void doCreateGroup(JFEditText etGroup, EasyPopup popWindow, View view) {
        // The check is repeated here as well as in the text watcher, since the watcher acts only
        // after the text changes.
        if (TextUtils.isEmpty(etGroup.getText())) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_create_input);
            return;
        }
        popWindow.dismiss();
        showPDialog();
        // The presenter reports back through onCreateSuccess or onFailed, whose -1 branch handles
        // create failures.
        editPresenter.createGroup(activity, etGroup.getText().toString());
    }

    /**
     * Adds assetIds to every manager group whose groupId equals that of a checked group. It then
     * reports the outcome by toast and, on success, by an add event.
     */
    public void addStkToGroup(List<String> assetIds, List<OptionalGroupItem> checkedGroups) {
        List<OptionalGroupItem> list;
        try {
            // Any exception in this block, a missing ALL group included, ends the method before
            // anything is saved.
            OptionalGroupItem allGroup = groupManager.getGroupByType("ALL");
            // The limit is tested on the ALL group's size before the new ids are added. With 99
            // ids stored, adding 5 more still passes; with 100 stored, nothing is added.
            if (allGroup.assetIds.size() >= 100){
                String txt = activity.getString(R.string.quo_max_optional_label, String.valueOf(100));
                ToastUtil.showToast(activity,txt);
                return;
            }
            // The new list copies only references, so the inserts below change the manager's own
            // group objects before the save is even sent; nothing in this method undoes them if
            // the save fails.
            list = new ArrayList<>();
            list.addAll(groupManager.getGroupItems());
            for (OptionalGroupItem group : list) {
                for (OptionalGroupItem checked : checkedGroups) {
                    if (group.groupId == checked.groupId) {
                        // Ids go to the front of the group's list in their given order, and ids
                        // already present are not filtered out here. The break stops a group from
                        // receiving them twice when checkedGroups lists it twice.
                        group.assetIds.addAll(0, assetIds);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // An empty manager list means there is nothing to save.
        if (list.size() == 0) {
            return;
        }
        showPDialog();
        groupManager.saveAll(activity, list, new OptionalGroupManager.CallBack() {
            @Override
            public void onSuccess(String hs) {
                cancelPDialog();
                try {
                    // The save reply is read as JSON, and optInt yields 0 when code is absent, so
                    // such a reply counts as success. A body that is not JSON is only logged,
                    // after the progress dialog has already closed.
                    JSONObject jsonObject = new JSONObject(hs);
                    if (0 == jsonObject.optInt("code")) {
                        ToastUtil.showToast(activity, R.string.quo_added_to_option);
                        postEvent(OptionalGroupEvent.FLAG_ADD_STK_GROUP);
                    } else {
                        ToastUtil.showToast(activity, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                cancelPDialog();
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * Silent counterpart of addStkToGroup. It also returns on a missing ALL group, shows no
     * progress dialog or toast, and ignores a failed save; only a success posts the add event.
     */
    public void addStkToGroupNoHint(List<String> assetIds, List<OptionalGroupItem> checkedGroups){
        OptionalGroupItem allGroup = groupManager.getGroupByType("ALL");
        // Same 100-id limit as addStkToGroup, tested before the new ids are counted.
        if (null == allGroup || allGroup.assetIds.size() >= 100)return;
        List<OptionalGroupItem> list = new ArrayList<>();
        // As above, the copied list shares the manager's group objects, so ids are inserted in
        // place.
        list.addAll(groupManager.getGroupItems());
        try {
            for (OptionalGroupItem group : list) {
                for (OptionalGroupItem checked : checkedGroups) {
                    if (group.groupId == checked.groupId) {
                        group.assetIds.addAll(0, assetIds);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        groupManager.saveAll(activity, list, new OptionalGroupManager.CallBack() {
            @Override
            public void onSuccess(String hs) {
                try {
                    JSONObject jsonObject = new JSONObject(hs);
                    if (0 == jsonObject.optInt("code")) {
                        postEvent(OptionalGroupEvent.FLAG_ADD_STK_GROUP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Posts an event that carries only the code; listeners get no group or ids from it.
     */
    private void postEvent(int eventCode) {
        QuoBaseEvent event = new OptionalGroupEvent();
        event.setCode(eventCode);
        EventBusUtil.post(event);
    }


    /**
     * 创建分组
     */
    public void createGroup(View view, ICreateCallBack iCreateCallBack) {
        // Shows a centred popup with a name field; OK runs doCreateGroup and cancel just closes
        // the popup. The callback is stored right away, so it replaces the previous one even if
        // the user cancels.
        this.createCallBack = iCreateCallBack;
        EasyPopup popWindow = EasyPopup.create()
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setAnimationStyle(R.style.ActionSheetAnimation)
                .setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));
        View contentView = View.inflate(activity, R.layout.quo_create_optional_group, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView hint = contentView.findViewById(R.id.tv_hint);
        JFEditText etGroup = contentView.findViewById(R.id.etGroup);
        LinearLayout rootLayout = contentView.findViewById(R.id.root_view);
        FrameLayout contentLayout = contentView.findViewById(R.id.content_view);
        TextView tvOK = contentView.findViewById(R.id.tvOK);
        View viewClick = contentView.findViewById(R.id.view_click);
        // The clear control empties the field, which through the watcher below disables OK.
        viewClick.setOnClickListener(v -> {
            etGroup.setText("");
        });
        ThemeManager mThemeManager = ThemeManager.getInstance();
        rootLayout.setBackgroundDrawable(mThemeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(mThemeManager)));
        int textColorMain = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(mThemeManager));
        int textColorTitle = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(mThemeManager));
        int textColorHint = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(mThemeManager));
        int dialog_bg = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(mThemeManager));
        title.setTextColor(textColorMain);
        etGroup.setTextColor(textColorMain);
        etGroup.setHintTextColor(textColorHint);
        contentLayout.setBackgroundColor(dialog_bg);
        hint.setTextColor(textColorTitle);
        // Only the black theme style gets the dark input and button drawables; any other theme
        // value falls back to the light set.
        if(UIUtils.getTheme(mThemeManager) == R.style.Com_Black_Theme){
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_b);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
            tvOK.setTextColor(ContextCompat.getColorStateList(activity, R.color.btn_text_color_b));
        }else{
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_w);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
            tvOK.setTextColor(ContextCompat.getColorStateList(activity, R.color.btn_text_color_w));
        }
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            popWindow.dismiss();
        });
        // Keeps OK enabled only while the field holds text.
        etGroup.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etGroup.getText())) {
                    tvOK.setEnabled(false);
                } else {
                    tvOK.setEnabled(true);
                }
            }
        });
        tvOK.setOnClickListener(v -> {
            doCreateGroup(etGroup, popWindow, v);
        });
        popWindow.setContentView(contentView).apply();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks for confirmation in a checkbox dialog; only the right button starts the delete, passing
     * the checkbox state to the presenter. No progress dialog is shown for this action, though
     * onDelSuccess still asks to close one.
     */
    public void delGroup(View view, OptionalGroupItem optionalGroupItem, IDelGroupCallBack iDelGroupCallBack) {
        this.delGroupCallBack = iDelGroupCallBack;
        new CenterPopCheckBoxDialog(activity, activity.getString(R.string.quo_btn_del_group_2),
                activity.getString(R.string.quo_optional_del_group_msg_2, optionalGroupItem.groupName),
                2, activity.getString(R.string.btn_cancel),
                activity.getString(R.string.btn_ok), false,
                activity.getString(R.string.quo_btn_del_group_4)) {
            @Override
            public void left(boolean checkStatus) {
                dismiss();
            }

            @Override
            public void right(boolean checkStatus) {
                dismiss();
                OptionalGroupView.this.editPresenter.delGroup(OptionalGroupView.this.activity, optionalGroupItem, checkStatus);
            }
        }.show();
    }

    /**
     * Stores the event code and ids before the request so the success handler can post them; a
     * second call before the first answers overwrites both.
     */
    public void delStkFromGroup(OptionalGroupItem optionalGroupItem, List<String> assetIds,
                                int eventCode, IDelFromGroupCallBack iDelFromGroupCallBack) {
        this.delFromGroupCallBack = iDelFromGroupCallBack;
        this.delEventCode = eventCode;
        this.delAssetIds = assetIds;
        showPDialog();
        editPresenter.delStkFromGroup(activity, optionalGroupItem, assetIds);
    }

    /**
     * Builds the export popup: a list of stocks from a source group, a group picker, and an OK
     * button that exports the ticked stocks into optionalGroupItem. The presenter's export list is
     * cleared first, so ticks from an earlier popup do not carry over.
     */
    public void exportStk(View view, OptionalGroupItem optionalGroupItem, IExportStkCallBack iExportStkCallBack) {
        this.exportStkCallBack = iExportStkCallBack;
        editPresenter.getExportStkList().clear();
        exportDialog = EasyPopup.create()
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setAnimationStyle(R.style.ActionSheetAnimation)
                .setDimValue(0.5f)
                .setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));

        View contentView = View.inflate(activity, R.layout.quo_export_stk, null);
        TextView tvGroupName = contentView.findViewById(R.id.tvGroupName);
        tvGroupName.setText(optionalGroupItem.groupName);
        RecyclerView recyclerView = contentView.findViewById(R.id.rvStk);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This local adapter shares the presenter, so its rows can reflect the presenter's export
        // list; it shadows the groupAdapter field used by the add-to-group popup.
        ExportStkAdapter groupAdapter = new ExportStkAdapter(R.layout.quo_item_export_stk, editPresenter, activity);
        recyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener((adapter, v, position) -> {
            onExportStkItemClick(groupAdapter, adapter, v, position);
        });
        // Positions in groupNames are passed straight to getByAssetId as group indexes, so the
        // name list and the manager's group order must line up; 0 loads the first group.
        groupAdapter.setNewData(groupManager.getByAssetId(activity, 0));

        final RecyclerView rvDropdownList = contentView.findViewById(R.id.llStkList);
        FrameLayout flDropdown = contentView.findViewById(R.id.fl_group);
        RelativeLayout rlContent = contentView.findViewById(R.id.rl_title);
        final TextView tvSelectGroup = contentView.findViewById(R.id.tvSelectGroup);
        List<String> groupNames = groupManager.getGroupName();
        // The last name is dropped from the picker, so the manager must return at least two names:
        // with one, get(0) below fails, and with none, remove(-1) throws.
        groupNames.remove(groupNames.size()-1);
        // Tapping the selector opens the picker popup anchored on the title row.
        tvSelectGroup.setOnClickListener(v -> {
            showGroupDropdown(tvSelectGroup, rlContent, groupNames, groupAdapter);
        });
        rvDropdownList.setLayoutManager(new LinearLayoutManager(activity));
        ExportGroupAdapter groupNameAdapter = new ExportGroupAdapter(activity);
        rvDropdownList.setAdapter(groupNameAdapter);
        groupNameAdapter.setNewData(groupNames);

        // The selector starts on the first remaining name, matching the index 0 data loaded above.
        tvSelectGroup.setText(groupNames.get(0));
        groupAdapter.setNewData(groupManager.getByAssetId(activity, 0));
        // The inline dropdown list is a second way to choose; it hides itself rather than
        // dismissing a popup.
        groupNameAdapter.setOnItemClickListener((adapter, view1, position) -> {
            selectExportGroup(tvSelectGroup, groupNames, groupAdapter, rvDropdownList, adapter, view1, position);
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            onExportCancelClick(v);
        });
        contentView.findViewById(R.id.tvOK).setOnClickListener(v -> {
            doExport(optionalGroupItem, v);
        });

        LinearLayout rootLayout = contentView.findViewById(R.id.root_view);
        TextView hint = contentView.findViewById(R.id.tv_input_title);
        ThemeManager mThemeManager = ThemeManager.getInstance();
        rootLayout.setBackgroundDrawable(mThemeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(mThemeManager)));
        int textColorMain = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(mThemeManager));
        mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(mThemeManager));
        int detail_bg = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_dialog_hint_bg, UIUtils.getTheme(mThemeManager));
        tvSelectGroup.setTextColor(textColorMain);
        hint.setTextColor(textColorMain);
        tvGroupName.setTextColor(textColorMain);
        rlContent.setBackgroundColor(detail_bg);
        // The filter arrow drawable is resolved with IpoUtils' theme rather than UIUtils', unlike
        // the colours above.
        Drawable filterIcon = mThemeManager.getThemeDrawable(activity, R.attr.ipo_submit_filter_icon, IpoUtils.getTheme(mThemeManager));
        tvSelectGroup.setCompoundDrawablesWithIntrinsicBounds(null, null, filterIcon, null);
        exportDialog.setContentView(contentView).apply();
        exportDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Group picker popup from showGroupDropdown. The popup-path selectExportGroup dismisses it, so
     * that overload must only run after showGroupDropdown has set this field.
     */
    EasyPopup groupSelectPopup = null;

    private void showGroupDropdown(final TextView tvSelectGroup, RelativeLayout rlContent, List<String> groupNames,
                                   ExportStkAdapter groupAdapter) {
        // The selected state on the selector marks the picker as open; it is reset whenever the
        // popup dismisses, by any means.
        tvSelectGroup.setSelected(true);
        groupSelectPopup = CommDialogManager.showCheckAMsg2(activity, rlContent, groupNames,
                -1, (adapter, view, position) -> {
                    selectExportGroup(tvSelectGroup, groupNames, groupAdapter, adapter, view, position);
                });
        groupSelectPopup.setOnDismissListener(() -> {
            tvSelectGroup.setSelected(false);
        });
    }

    private void onExportStkItemClick(ExportStkAdapter groupAdapter, BaseQuickAdapter adapter, View v, int position) {
        // The presenter's update decides how the tapped stock changes the export list; the full
        // redraw then shows the new tick state.
        editPresenter.updateExportStkList(groupAdapter.getItem(position));
        groupAdapter.notifyDataSetChanged();
    }

    private void selectExportGroup(TextView tvSelectGroup, List<String> groupNames, ExportStkAdapter groupAdapter,
                                   BaseQuickAdapter adapter, View view, int position) {
        // Reloads the stock list for the chosen index; for example, picking the third name loads
        // getByAssetId(activity, 2).
        tvSelectGroup.setText(groupNames.get(position));
        groupAdapter.setNewData(groupManager.getByAssetId(activity, position));
        groupSelectPopup.dismiss();
    }

    private void selectExportGroup(TextView tvSelectGroup, List<String> groupNames, ExportStkAdapter groupAdapter,
                                   RecyclerView rvDropdownList, BaseQuickAdapter adapter, View view, int position) {
        tvSelectGroup.setText(groupNames.get(position));
        groupAdapter.setNewData(groupManager.getByAssetId(activity, position));
        // Inline-list variant: hides the list and clears the selector's open state instead of
        // dismissing the popup.
        rvDropdownList.setVisibility(View.GONE);
        tvSelectGroup.setSelected(false);
    }

    private void onExportCancelClick(View v) {
        exportDialog.dismiss();
    }

    /**
     * Returns the ticks of the last add-to-group popup. groupAdapter stays null until
     * addStkToGroupPopupView has run once, so callers must not use this before then.
     */
    public List<OptionalGroupItem> getCheckedGroups() {
        return groupAdapter.getCheckedGroupItems();
    }

    @Override
    public void onCreateSuccess(OptionalGroupItem optionalGroupItem) {
        // On a successful create, the event lets other listeners reload groups, and then the
        // stored create callback gets the new item.
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_optional_group_create_s);
        postEvent(OptionalGroupEvent.FLAG_CREATE);
        if (null != createCallBack) {
            createCallBack.onCreateSuccess(optionalGroupItem);
        }
    }

    @Override
    public void onDelSuccess(OptionalGroupItem optionalGroupItem) {
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_optional_group_del_s);
        postEvent(OptionalGroupEvent.FLAG_DEL_GROUP);
        if (null != delGroupCallBack) {
            delGroupCallBack.onDeleteSuccess(optionalGroupItem);
        }
    }

    @Override
    public void onExportSuccess(OptionalGroupItem optionalGroupItem) {
        cancelPDialog();
        // The export popup is closed only here, after the progress dialog; exportDialog is the one
        // from the latest exportStk call.
        exportDialog.dismiss();
        ToastUtil.showToast(activity, R.string.quo_optional_group_export_s);
        postEvent(OptionalGroupEvent.FLAG_EXPORT);
        if (null != exportStkCallBack) {
            exportStkCallBack.onExportSuccess(optionalGroupItem);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Negative codes select which action failed: -1 create, -2 delete group, -3 export, -4
        // rename, -5 display switch, -6 toast only, -7 pin to top. Any other code only closes the
        // progress dialog, and the remove-stock callback gets no failure from here.
        cancelPDialog();
        if (-1 == code) {
            // Codes -1 to -5 show fixed strings and ignore msg, passing the same fixed text on to
            // the callback; -6 and -7 show the given msg instead.
            ToastUtil.showToast(activity, R.string.quo_optional_group_create_d);
            if (null != createCallBack) {
                createCallBack.onFailed(code,
                        activity.getString(R.string.quo_optional_group_create_d));
            }
        } else if (-2 == code) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_del_d);
            if (null != delGroupCallBack) {
                delGroupCallBack.onFailed(code,
                        activity.getString(R.string.quo_optional_group_del_d));
            }
        } else if (-3 == code) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_export_d);
            if (null != exportStkCallBack) {
                exportStkCallBack.onFailed(code,
                        activity.getString(R.string.quo_optional_group_export_d));
            }
        } else if (-4 == code) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_rename_d);
            if (null != renameCallBack) {
                renameCallBack.onFailed(code,
                        activity.getString(R.string.quo_optional_group_rename_d));
            }
        } else if (-5 == code) {
            ToastUtil.showToast(activity, R.string.quo_optional_group_display_d);
            if (null != disPlayCallBack) {
                disPlayCallBack.onFailed(code,
                        activity.getString(R.string.quo_optional_group_display_d));
            }
        } else if (-6 == code){
            ToastUtil.showToast(activity, msg);
        } else if (-7 == code){
            ToastUtil.showToast(activity, msg);
            if (null != topCallBack) {
                topCallBack.onFailed(code,msg);
            }
        }
    }

    @Override
    public void onDelStkFromGroupSuccess(OptionalGroupItem optionalGroupItem) {
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_optional_group_del_s);
        // Unlike postEvent, this event also carries the group and the removed ids, with the code
        // supplied by delStkFromGroup (3 unless changed).
        OptionalGroupEvent event = new OptionalGroupEvent();
        event.setCode(delEventCode);
        event.setGroupItem(optionalGroupItem);
        event.setAssetId(delAssetIds);
        EventBusUtil.post(event);
        if (null != delFromGroupCallBack) {
            delFromGroupCallBack.onDeleteFromGroupSuccess(optionalGroupItem);
        }
    }

    @Override
    public void oReNameSuccess(OptionalGroupItem optionalGroupItem) {
        // A rename success posts the rename event before calling the callback stored by
        // reNameGroup.
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_optional_group_rename_s);
        postEvent(OptionalGroupEvent.FLAG_RENAME);
        if (null != renameCallBack) {
            renameCallBack.oRenameSuccess(optionalGroupItem);
        }
    }

    /**
     * 分组重命名
     */
    public void reNameGroup(final View view, final OptionalGroupItem optionalGroupItem, IRenameCallBack renameCallBack) {
        // Reuses the create-group layout, prefilled with the current name and the cursor placed
        // after it; OK goes through doRename. The callback is stored at once, even if the user
        // then cancels.
        this.renameCallBack = renameCallBack;
        EasyPopup popWindow = EasyPopup.create()
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setAnimationStyle(R.style.ActionSheetAnimation)
                .setWidth(view.getMeasuredWidth() - UIUtils.dip2px(activity, 60));
        View contentView = View.inflate(activity, R.layout.quo_create_optional_group, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView hint = contentView.findViewById(R.id.tv_hint);
        JFEditText etGroup = contentView.findViewById(R.id.etGroup);
        LinearLayout rootLayout = contentView.findViewById(R.id.root_view);
        FrameLayout contentLayout = contentView.findViewById(R.id.content_view);
        TextView tvOK = contentView.findViewById(R.id.tvOK);
        View viewClick = contentView.findViewById(R.id.view_click);
        viewClick.setOnClickListener(v -> {
            etGroup.setText("");
        });
        ThemeManager mThemeManager = ThemeManager.getInstance();
        rootLayout.setBackgroundDrawable(mThemeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(mThemeManager)));
        int textColorMain = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(mThemeManager));
        int textColorTitle = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(mThemeManager));
        int textColorHint = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.share_txt_color2, UIUtils.getTheme(mThemeManager));
        int dialog_bg = mThemeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(mThemeManager));
        title.setTextColor(textColorMain);
        etGroup.setTextColor(textColorMain);
        etGroup.setHintTextColor(textColorHint);
        contentLayout.setBackgroundColor(dialog_bg);
        hint.setTextColor(textColorTitle);
        if(UIUtils.getTheme(mThemeManager) == R.style.Com_Black_Theme){
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_b);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
            tvOK.setTextColor(ContextCompat.getColorStateList(activity, R.color.btn_text_color_b));
        }else{
            etGroup.setBackgroundResource(R.drawable.shape_input_bg_w);
            tvOK.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
            tvOK.setTextColor(ContextCompat.getColorStateList(activity, R.color.btn_text_color_w));
        }
        // The text is set before the watcher is attached, so this prefill does not trigger the
        // watcher; OK keeps its earlier enabled state until the first edit.
        etGroup.setText(optionalGroupItem.groupName);
        etGroup.setSelection(optionalGroupItem.groupName.length());
        etGroup.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etGroup.getText())) {
                    tvOK.setEnabled(false);
                } else {
                    tvOK.setEnabled(true);
                }
            }
        });
        tvOK.setOnClickListener(v -> {
            doRename(etGroup, optionalGroupItem, popWindow, v);
        });
        contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            popWindow.dismiss();
        });
        popWindow.setContentView(contentView).apply();
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onUpdateDisPlaySuccess(OptionalGroupItem optionalGroupItem) {
        // Display and pin successes post no bus event, unlike the other successes; only the stored
        // callback learns of them.
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_optional_group_display_s);
        if(disPlayCallBack!=null)disPlayCallBack.onUpdateDisPlaySuccess(optionalGroupItem);
    }

    @Override
    public void onTopSuccess(OptionalGroupItem optionalGroupItem) {
        cancelPDialog();
        ToastUtil.showToast(activity, R.string.quo_move_top_label);
        if(topCallBack!=null)topCallBack.onTopSuccess(optionalGroupItem);
    }

    /**
     * The result returns through onUpdateDisPlaySuccess, or through onFailed, whose -5 branch
     * reaches this callback.
     */
    public void switchDisPlay(OptionalGroupItem optionalGroupItem,ISwitchDisPlayCallBack iSwitchDisPlayCallBack) {
        this.disPlayCallBack = iSwitchDisPlayCallBack;
        showPDialog();
        editPresenter.updateDisPlay(activity, optionalGroupItem);
    }

    /**
     * The request uses the given context, while toasts and the progress dialog still use the
     * constructor's Context; onFailed's -7 branch reaches this callback.
     */
    public void topGroup(Context context,OptionalGroupItem optionalGroupItem,String exchangeType,boolean isTop,ITopCallBack iTopCallBack) {
        this.topCallBack = iTopCallBack;
        showPDialog();
        editPresenter.topGroup(context,optionalGroupItem,exchangeType,isTop);
    }

    /**
     * Public entry to the add-to-group popup anchored on view; the save happens only when the user
     * presses OK.
     */
    public void addStkToGroup(final View view, List<String> assetIds, String hint,
                        String btnName, final View.OnClickListener onConfirmClick) {
        addStkToGroupPopupView(view, assetIds, hint, btnName, onConfirmClick);
    }

    /**
     * Wraps the one stock's asset id in a list and opens the same popup.
     */
    public void addStkToGroup(final View view,OptionalStockVO stock, String hint,
                              String btnName, final View.OnClickListener onConfirmClick){
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stock.getAssetId());
        addStkToGroup(view, assetIds, hint, btnName, onConfirmClick);
    }

    /**
     * 创建分组回调
     */
    public interface ICreateCallBack {
        /**
         * Called after the create event has been posted and the success toast shown.
         */
        void onCreateSuccess(OptionalGroupItem optionalGroupItem);

        /**
         * Receives code -1 together with the fixed create-failed text.
         */
        void onFailed(int code, String msg);
    }

    /**
     * 删除分组回调
     */
    public interface IDelGroupCallBack {
        /**
         * Called after the delete event has been posted.
         */
        void onDeleteSuccess(OptionalGroupItem optionalGroupItem);

        /**
         * Receives code -2 together with the fixed delete-failed text.
         */
        void onFailed(int code, String msg);
    }

    /**
     * 变更展示方式回调
     */
    public interface ISwitchDisPlayCallBack {
        /**
         * Called without any bus event being posted.
         */
        void onUpdateDisPlaySuccess(OptionalGroupItem optionalGroupItem);

        void onFailed(int code, String msg);
    }

    /**
     * 置顶回调
     */
    public interface ITopCallBack {
        /**
         * Called without any bus event being posted.
         */
        void onTopSuccess(OptionalGroupItem optionalGroupItem);

        /**
         * Receives code -7 together with the message passed to onFailed.
         */
        void onFailed(int code, String msg);
    }

    /**
     * 分组重命名回调
     */
    public interface IRenameCallBack {
        /**
         * Called after the rename event has been posted.
         */
        void oRenameSuccess(OptionalGroupItem optionalGroupItem);

        void onFailed(int code, String msg);
    }


    /**
     * 从分组中删除股票回调
     */
    public interface IDelFromGroupCallBack {
        /**
         * Called after the event carrying the group and removed ids has been posted.
         */
        void onDeleteFromGroupSuccess(OptionalGroupItem optionalGroupItem);

        void onFailed(int code, String msg);
    }


    /**
     * 导出股票到其他分组回调
     */
    public interface IExportStkCallBack {
        /**
         * Called after the export popup has closed and the export event has been posted.
         */
        void onExportSuccess(OptionalGroupItem optionalGroupItem);

        void onFailed(int code, String msg);
    }
}
