/*
 * Shows a list of IPO application records in a RecyclerView and switches a ViewSwitcher between
 * the list (child 0) and an empty hint (child 1). Records arrive from outside through setNewData,
 * and a check run three seconds after initData also sets the switcher from whatever the adapter
 * holds at that moment. Tapping a row opens that record's detail screen. Tapping a child view
 * either offers cancellation, for records in the handle, submit or accept states, or, for other
 * records still inside their apply time, unlocks trading, validates the asset and opens the
 * purchase screen when the code is 0. Cancellation is handed to the parent IpoApplyNoteFragment,
 * so this fragment has to be hosted inside one.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareDialogFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoApplyNoteAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class IpoApplyNoteListFragment extends BaseFragment {
    @BindView(R2.id.rec_apply_note)
    RecyclerView recApplyNote;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    private IpoApplyNoteAdapter adapter;
    /**
     * Holds the last cancel-confirmation dialog shown by reBack so that onCancelConfirm can
     * dismiss it; it stays null until the first cancel prompt.
     */
    private SimpleDialog dialog;
    /**
     * Text view of the footer row added in initView, kept so that updateTheme can recolor it.
     */
    private TextView footText;

    @Override
    protected int getLayoutResource() {
        return R.layout.ipo_fragment_apply_note_list;
    }

    @Override
    protected void initData() {
        // Runs refreshEmptyState 3000 ms later. The check reads the adapter only at that moment,
        // so if the list is still empty then the hint shows; a later setNewData call sets the
        // switcher again.
        UIUtils.postDelayed(this::refreshEmptyState, 3000);
    }

    private void refreshEmptyState() {
        // The delayed post can fire after the screen is closing, so the views are not touched in
        // that case.
        if (activity.isFinishing()) {
            return;
        }
        //显示为空提示
        if (adapter.getData().size() < 1) {
            // Child 1 is the empty hint and child 0 is the list: with 0 records the hint shows,
            // and with 3 records the list shows.
            viewSwitcher.setDisplayedChild(1);
        } else
            viewSwitcher.setDisplayedChild(0);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        recApplyNote.setLayoutManager(new LinearLayoutManager(activity));
        recApplyNote.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not dispatch nested-scroll events to
        // its parent.
        recApplyNote.setNestedScrollingEnabled(false);
        adapter = new IpoApplyNoteAdapter(activity);

        // The footer is inflated without a parent and added before setAdapter. BaseQuickAdapter
        // keeps footers outside getData, so the empty checks count records only.
        View footerView = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
        footText = footerView.findViewById(R.id.tv_foot);
        adapter.addFooterView(footerView);
        recApplyNote.setAdapter(adapter);
        // Both listeners forward to private methods that look up the record through the fragment's
        // own adapter field and ignore the lambda's adapter argument.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
        adapter.setOnItemClickListener((adapter1, view1, position) -> onItemClick(adapter1, view1, position));
    }

    /**
     * Replaces the adapter contents and applies the same empty-or-list rule as refreshEmptyState
     * right away, but without the finishing check.
     */
    public void setNewData(List<IpoApplyNoteVo.ResultBean> list) {
        adapter.setNewData(list);
        if (adapter.getData().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
        } else
            viewSwitcher.setDisplayedChild(0);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem yields null for a position outside the data, which is why a null record returns
        // early below.
        IpoApplyNoteVo.ResultBean item = this.adapter.getItem(position);

        int id = view.getId();
        if (id == R.id.btn_share) {
            return;
        }
        if (null == item) {
            return;
        }
        // The apply status is held as a string and is parsed to an int so it can be compared with
        // the APPLYSTATUS codes.
        int status = JFUtils.parseInt(item.getApplyStatus());
        // Records in the handle, submit or accept states can only be cancelled, and only when the
        // record enables it. Every other state takes the re-apply path.
        if (status == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus() || status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus() || status == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            if (item.isEnableApplyCancel()) {
                reBack(item);
            }

        } else {
            // Re-applying is offered only while the apply time is not over, and validateApply is
            // passed to tradeUnlock as its callback.
            if (!item.isOverApplyTime()) {
                IpoUtils.tradeUnlock(activity, () -> validateApply(item));
            }
        }
    }

    private void validateApply(IpoApplyNoteVo.ResultBean item) {
        // The manager reports an int code through the callback, and the code is paired with the
        // same record in onValidApplyResult.
        IpoManager.getInstance().validApply(activity, item.getAssetId(), code -> onValidApplyResult(item, code));
    }

    private void onValidApplyResult(IpoApplyNoteVo.ResultBean item, int code) {
        // Code 0 opens the purchase screen, -999 shows a toast, -888 does nothing, and any other
        // code is passed on to isApplyDo.
        if (code == 0) {
            //再次申请
            reSend2(item);
        } else if (code == -999) {
            ToastUtil.showToast(activity, R.string.ipo_apply_note_back_done);
        } else if (code != -888) {
            IpoManager.getInstance().isApplyDo(activity);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IpoApplyNoteVo.ResultBean item = this.adapter.getItem(position);
        // Unlike the child-click path, a null record here throws NullPointerException instead of
        // returning.
        Objects.requireNonNull(item);
        //点击到详情
        toStkDetail(item);
    }

    private void reBack(IpoApplyNoteVo.ResultBean bean) {
        // The returned dialog is stored so that the confirm callback can dismiss it.
        dialog = DialogManager.showIpoReback(activity, bean, (View view) -> onCancelConfirm(bean, view));
    }

    /**
     * The cast requires the parent to be IpoApplyNoteFragment: any other parent throws
     * ClassCastException, and having no parent throws NullPointerException. The cancel request is
     * sent before the dialog is dismissed.
     */
    private void onCancelConfirm(IpoApplyNoteVo.ResultBean bean, View v) {
        ((IpoApplyNoteFragment) getParentFragment()).cancelApply(bean);
        if (null != dialog) dialog.dismiss();
    }

    private void reSend2(IpoApplyNoteVo.ResultBean bean) {
        // The purchase-screen parameter copies only the asset id, end date and stock name from the
        // record; all its other fields keep their defaults.
        IpoCanPurchaseVo.ResultBean params = new IpoCanPurchaseVo.ResultBean();
        params.setAssetId(bean.getAssetId());
        params.setEndDate(bean.getEndDate());
        params.setStkName(bean.getStockName());
        IpoInfoActivity.startStkPurchase(activity, params);
    }

    private void share(IpoApplyNoteVo.ResultBean item) {
        JSONObject result = null;
        try {
            // The record goes through Gson to a JSON string and then into a JSONObject for the
            // share dialog. If parsing fails, the exception is only printed and no dialog appears.
            result = new JSONObject(GsonManager.getInstance().toJson(item));
            ShareDialogFragment.show(activity, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void toStkDetail(IpoApplyNoteVo.ResultBean item) {
        IpoInfoActivity.startApplyNoteDetail(activity, item);
    }

    @Override
    public void updateTheme() {
        // footText and emptyView are set only by initView and the binding, so this theme update
        // depends on the views having been bound first.
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        emptyView.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        footText.setTextColor(themeManager.getThemeColor(activity, R.attr.ipo_title_text_color, IpoUtils.getTheme(themeManager)));
    }

}
