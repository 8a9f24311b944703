/*
 * Looks up every view of a fragment's layout by resource id under a given root View and assigns
 * each one directly into a matching field of an IpoNoteDetailFragment, then sets those same fields
 * back to null on unbind. The constructor does all of the binding in one pass and keeps only the
 * fragment reference. unbind() reads that reference, clears it, and nulls each bound field. The
 * intended order is to construct once and then unbind once, because a second unbind call throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Implements Butter Knife's Unbinder so the fragment can hold this object and release its view
 * references with a single unbind() call when its views go away.
 */
public class IpoNoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It stays non-null from construction until the
   * first unbind(), and unbind() uses it to detect a repeated call.
   */
  private IpoNoteDetailFragment target;

  /**
   * Must run on the UI thread because it walks the view tree. Every lookup below is "required", so
   * if any id is missing from source, or the view has an unexpected class, construction fails with
   * an exception naming the field.
   */
  @UiThread
  public IpoNoteDetailFragment_ViewBinding(IpoNoteDetailFragment target, View source) {
    // Saved only so that unbind() can reach the same fragment later; the view references
    // themselves live in the fragment's fields, not in this object.
    this.target = target;

    // Plain View lookups like this one and line11 do no cast, so any view type with that id is
    // accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    // The typed lookups cast the found view to the given class. The fragment field must therefore
    // be that class or one of its supertypes for the assignment to compile.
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
    // The ViewSwitcher is bound like any other view; nothing here chooses which of its children is
    // shown.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.tvApplyUseCashTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_cash_title, "field 'tvApplyUseCashTitle'", TextView.class);
    target.tvApplyUseCash = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_cash, "field 'tvApplyUseCash'", TextView.class);
    target.tvApplyUseFinancingTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_title, "field 'tvApplyUseFinancingTitle'", TextView.class);
    target.tvApplyUseFinancing = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing, "field 'tvApplyUseFinancing'", TextView.class);
    target.tvApplyUseFinancingInterestTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_interest_title, "field 'tvApplyUseFinancingInterestTitle'", TextView.class);
    target.tvApplyUseFinancingInterest = Utils.findRequiredViewAsType(source, R.id.tv_apply_use_financing_interest, "field 'tvApplyUseFinancingInterest'", TextView.class);
    target.financingLayout = Utils.findRequiredViewAsType(source, R.id.financing_layout, "field 'financingLayout'", RelativeLayout.class);
    target.tvApplyHandingTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_handing_title, "field 'tvApplyHandingTitle'", TextView.class);
    target.tvApplyHanding = Utils.findRequiredViewAsType(source, R.id.tv_apply_handing, "field 'tvApplyHanding'", TextView.class);
    target.tvApplyAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_title, "field 'tvApplyAmountTitle'", TextView.class);
    target.tvApplyAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tvApplyAmount'", TextView.class);
    // IpoProLayout is a custom widget class in this app, so the layout must declare a view of that
    // class under the pro_ipo id.
    target.proIpo = Utils.findRequiredViewAsType(source, R.id.pro_ipo, "field 'proIpo'", IpoProLayout.class);
    // The three date rows (first, middle and end) use AppCompatTextView for their title and value,
    // and each row has its own LinearLayout container.
    target.tvFirstDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_date_title, "field 'tvFirstDateTitle'", AppCompatTextView.class);
    target.tvFirstDate = Utils.findRequiredViewAsType(source, R.id.tv_first_date, "field 'tvFirstDate'", AppCompatTextView.class);
    target.llFirstDate = Utils.findRequiredViewAsType(source, R.id.ll_first_date, "field 'llFirstDate'", LinearLayout.class);
    target.tvMiddleDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_date_title, "field 'tvMiddleDateTitle'", AppCompatTextView.class);
    target.tvMiddleDate = Utils.findRequiredViewAsType(source, R.id.tv_middle_date, "field 'tvMiddleDate'", AppCompatTextView.class);
    target.llMiddleDate = Utils.findRequiredViewAsType(source, R.id.ll_middle_date, "field 'llMiddleDate'", LinearLayout.class);
    target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'", AppCompatTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", AppCompatTextView.class);
    // These ids carry a _2 suffix and are distinct from tv_apply_amount_title and tv_apply_amount,
    // so the layout must contain both pairs.
    target.tvApplyAmountTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_title_2, "field 'tvApplyAmountTitle2'", AppCompatTextView.class);
    target.tvApplyAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount_2, "field 'tvApplyAmount2'", AppCompatTextView.class);
    target.llEndDate = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'llEndDate'", LinearLayout.class);
    // Resolved by id like the others, so source must contain a LinearLayout with the root_view id,
    // or be that view itself.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the check and the clearing below work on one value
    // even after this.target is nulled.
    IpoNoteDetailFragment target = this.target;
    // A second unbind(), or one after the references were already cleared, fails here instead of
    // silently writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so after this line any later unbind() hits the check
    // above.
    this.target = null;

    // Each field assigned in the constructor is reset to null, which stops the fragment from
    // holding on to views of a layout that has been torn down. Any field the constructor sets must
    // also be cleared here.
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
    target.tvApplyUseCashTitle = null;
    target.tvApplyUseCash = null;
    target.tvApplyUseFinancingTitle = null;
    target.tvApplyUseFinancing = null;
    target.tvApplyUseFinancingInterestTitle = null;
    target.tvApplyUseFinancingInterest = null;
    target.financingLayout = null;
    target.tvApplyHandingTitle = null;
    target.tvApplyHanding = null;
    target.tvApplyAmountTitle = null;
    target.tvApplyAmount = null;
    target.proIpo = null;
    target.tvFirstDateTitle = null;
    target.tvFirstDate = null;
    target.llFirstDate = null;
    target.tvMiddleDateTitle = null;
    target.tvMiddleDate = null;
    target.llMiddleDate = null;
    target.tvEndDateTitle = null;
    target.tvEndDate = null;
    target.tvApplyAmountTitle2 = null;
    target.tvApplyAmount2 = null;
    target.llEndDate = null;
    // After this point the fragment's view fields are null, so fragment code that runs later must
    // not dereference them without binding again.
    target.rootView = null;
  }
}
