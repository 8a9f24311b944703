/*
 * Connects the adapter's row holder to the views of one inflated item layout. The constructor
 * looks up each view by its resource id and stores it in the matching holder field, and unbind
 * later drops every one of those references. The holder fields start out null, so nothing may read
 * them before the constructor finishes. Each binding object may be unbound only once. The lookups
 * here and the holder's annotated fields must stay in step, because a field added on one side only
 * is never assigned.
 */
package com.valbetor.ipo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;

/**
 * Implements ButterKnife's Unbinder, so the object returned when a holder is bound can later
 * release the views it assigned.
 */
public class IpoApplyNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this object fills. Unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private IpoApplyNoteAdapter.ViewHolder target;

    /**
     * Must run on the UI thread because it reads views from the row's hierarchy; source is the row
     * root that each id is searched under.
     */
    @UiThread
    public IpoApplyNoteAdapter$ViewHolder_ViewBinding(IpoApplyNoteAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception thrown when the id is absent
        // under source, so a layout missing line_1 fails here at bind time rather than later with
        // a null field.
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        // The typed lookup also casts the found view, so if tv_stk_name becomes a view that is not
        // a TextView, binding fails here instead of at a later use.
        target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
        target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
        target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
        target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
        target.tvApplyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_type_title, "field 'tvApplyTypeTitle'", TextView.class);
        target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
        target.tvApplyNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_number_title, "field 'tvApplyNumberTitle'", TextView.class);
        target.tvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tvApplyNumber'", TextView.class);
        target.tvApplyStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_status_title, "field 'tvApplyStatusTitle'", TextView.class);
        target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
        target.tvApplyUpdateTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_update_time_title, "field 'tvApplyUpdateTimeTitle'", TextView.class);
        target.tvApplyUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_update_time, "field 'tvApplyUpdateTime'", TextView.class);
        target.tvApplyWinTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_win_title, "field 'tvApplyWinTitle'", TextView.class);
        target.tvApplyWin = Utils.findRequiredViewAsType(source, R.id.tv_apply_win, "field 'tvApplyWin'", TextView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.proIpo = Utils.findRequiredViewAsType(source, R.id.pro_ipo, "field 'proIpo'", IpoProLayout.class);
        // The timeline date rows are typed as AppCompatTextView, so the layout must declare that
        // class or a subclass for these ids.
        target.tvFirstDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_date_title, "field 'tvFirstDateTitle'", AppCompatTextView.class);
        target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'tvFirstDate'", AppCompatTextView.class);
        target.llFirstDate = Utils.findRequiredViewAsType(source, R.id.ll_first_date, "field 'llFirstDate'", LinearLayout.class);
        target.tvMiddleDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_date_title, "field 'tvMiddleDateTitle'", AppCompatTextView.class);
        target.tvMiddleDate = Utils.findRequiredViewAsType(source, R.id.tv_middle_date, "field 'tvMiddleDate'", AppCompatTextView.class);
        target.llMiddleDate = Utils.findRequiredViewAsType(source, R.id.ll_middle_date, "field 'llMiddleDate'", LinearLayout.class);
        target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'", AppCompatTextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", AppCompatTextView.class);
        target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // Every lookup in this constructor is a required one, so the layout must contain all of
        // these ids; none of them is optional.
        target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpoApplyNoteAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before its fields are cleared, so this object no longer
        // keeps the holder alive.
        this.target = null;

        // Nulling each reference lets the row's views be collected even while the holder object
        // itself is still reachable.
        target.line1 = null;
        target.tvStkName = null;
        target.tvStkCode = null;
        target.btnOption = null;
        target.line11 = null;
        target.tvApplyTypeTitle = null;
        target.tvApplyType = null;
        target.tvApplyNumberTitle = null;
        target.tvApplyNumber = null;
        target.tvApplyStatusTitle = null;
        target.tvApplyStatus = null;
        target.tvApplyUpdateTimeTitle = null;
        target.tvApplyUpdateTime = null;
        target.tvApplyWinTitle = null;
        target.tvApplyWin = null;
        target.viewSwitcher = null;
        target.proIpo = null;
        target.tvFirstDateTitle = null;
        target.tvFirstDate = null;
        target.llFirstDate = null;
        target.tvMiddleDateTitle = null;
        target.tvMiddleDate = null;
        target.llMiddleDate = null;
        target.tvEndDateTitle = null;
        target.tvEndDate = null;
        target.llEndDate = null;
        target.ivArrow = null;
        target.btn_share = null;
    }
}
