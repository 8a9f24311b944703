/*
 * Looks up the report fragment's views by id in an inflated layout and stores them in the
 * fragment's fields, wiring three title labels to the fragment's onClick. All binding happens in
 * the constructor, so every id must already be present in the source view. unbind reverses this by
 * nulling the same fields and removing the click listeners. It may run only once per instance.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.F10ReportTitleLabel;
import com.valbetor.quolib.widget.F10TitleLabel;

public class HKF10ReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the "already unbound" flag that
   * unbind checks.
   */
  private HKF10ReportFragment target;

  /**
   * Untyped reference to the cash label, kept only so unbind can remove its click listener; the
   * two fields below do the same for the debt and profit labels.
   */
  private View recCashTextClickTarget;

  private View recDebtTextClickTarget;

  private View recProfitTextClickTarget;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException, quoting the field string, when
   * the id is absent or the view has the wrong type, so a layout missing any of these ids fails
   * here at bind time rather than later with a null field.
   */
  @UiThread
  public HKF10ReportFragment_ViewBinding(final HKF10ReportFragment target, View source) {
    this.target = target;

    View view;
    target.recProfitText = Utils.findRequiredViewAsType(source, R.id.rec_profit_text, "field \'recProfitText\'", TextView.class);
    target.recProfitTitle = Utils.findRequiredViewAsType(source, R.id.rec_profit_title, "field \'recProfitTitle\'", F10ReportTitleLabel.class);
    target.recProfitList = Utils.findRequiredViewAsType(source, R.id.rec_profit_list, "field \'recProfitList\'", RecyclerView.class);
    target.recDebtText = Utils.findRequiredViewAsType(source, R.id.rec_debt_text, "field \'recDebtText\'", TextView.class);
    target.recDebtTitle = Utils.findRequiredViewAsType(source, R.id.rec_debt_title, "field \'recDebtTitle\'", F10ReportTitleLabel.class);
    target.recDebtList = Utils.findRequiredViewAsType(source, R.id.rec_debt_list, "field \'recDebtList\'", RecyclerView.class);
    target.recCashText = Utils.findRequiredViewAsType(source, R.id.rec_cash_text, "field \'recCashText\'", TextView.class);
    target.recCashTitle = Utils.findRequiredViewAsType(source, R.id.rec_cash_title, "field \'recCashTitle\'", F10ReportTitleLabel.class);
    target.recCashList = Utils.findRequiredViewAsType(source, R.id.rec_cash_list, "field \'recCashList\'", RecyclerView.class);
    target.emptyViewProfit = Utils.findRequiredViewAsType(source, R.id.empty_view_profit, "field \'emptyViewProfit\'", EmptyTipsView.class);
    target.viewSwitcherProfit = Utils.findRequiredViewAsType(source, R.id.view_switcher_profit, "field \'viewSwitcherProfit\'", ViewSwitcher.class);
    target.emptyViewDebt = Utils.findRequiredViewAsType(source, R.id.empty_view_debt, "field \'emptyViewDebt\'", EmptyTipsView.class);
    target.viewSwitcherDebt = Utils.findRequiredViewAsType(source, R.id.view_switcher_debt, "field \'viewSwitcherDebt\'", ViewSwitcher.class);
    target.emptyViewCash = Utils.findRequiredViewAsType(source, R.id.empty_view_cash, "field \'emptyViewCash\'", EmptyTipsView.class);
    target.viewSwitcherCash = Utils.findRequiredViewAsType(source, R.id.view_switcher_cash, "field \'viewSwitcherCash\'", ViewSwitcher.class);
    // The lookup and the cast are split so the plain View can be kept for unbind; the description
    // names both the field and onClick so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.rec_cash_text_2, "field \'rec_cash_text_2\' and method \'onClick\'");
    target.rec_cash_text_2 = Utils.castView(view, R.id.rec_cash_text_2, "field \'rec_cash_text_2\'", F10TitleLabel.class);
    recCashTextClickTarget = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread post. All three labels share target.onClick, which receives the clicked view so
    // it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_debt_text_2, "field \'rec_debt_text_2\' and method \'onClick\'");
    target.rec_debt_text_2 = Utils.castView(view, R.id.rec_debt_text_2, "field \'rec_debt_text_2\'", F10TitleLabel.class);
    recDebtTextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_profit_text_2, "field \'rec_profit_text_2\' and method \'onClick\'");
    target.rec_profit_text_2 = Utils.castView(view, R.id.rec_profit_text_2, "field \'rec_profit_text_2\'", F10TitleLabel.class);
    recProfitTextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three layouts need no listener, so they get only a field assignment.
    target.layout_pice_3 = Utils.findRequiredViewAsType(source, R.id.layout_pice_3, "field \'layout_pice_3\'", LinearLayout.class);
    target.layout_pice_2 = Utils.findRequiredViewAsType(source, R.id.layout_pice_2, "field \'layout_pice_2\'", LinearLayout.class);
    target.layout_pice_1 = Utils.findRequiredViewAsType(source, R.id.layout_pice_1, "field \'layout_pice_1\'", LinearLayout.class);
  }

  /**
   * Reads target into a local and clears the field before doing anything else, so a second call
   * throws "Bindings already cleared." instead of touching a fragment that was already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKF10ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding onto views after its layout is
    // gone.
    target.recProfitText = null;
    target.recProfitTitle = null;
    target.recProfitList = null;
    target.recDebtText = null;
    target.recDebtTitle = null;
    target.recDebtList = null;
    target.recCashText = null;
    target.recCashTitle = null;
    target.recCashList = null;
    target.emptyViewProfit = null;
    target.viewSwitcherProfit = null;
    target.emptyViewDebt = null;
    target.viewSwitcherDebt = null;
    target.emptyViewCash = null;
    target.viewSwitcherCash = null;
    target.rec_cash_text_2 = null;
    target.rec_debt_text_2 = null;
    target.rec_profit_text_2 = null;
    target.layout_pice_3 = null;
    target.layout_pice_2 = null;
    target.layout_pice_1 = null;

    // Removing the listeners matters because each anonymous listener captures target; without this
    // the three views would keep the fragment reachable.
    recCashTextClickTarget.setOnClickListener(null);
    recCashTextClickTarget = null;
    recDebtTextClickTarget.setOnClickListener(null);
    recDebtTextClickTarget = null;
    recProfitTextClickTarget.setOnClickListener(null);
    recProfitTextClickTarget = null;
  }
}
