/*
 * Binds the capital-flow layout's views to the fields of HKAnalyzeTurnoverCapitalFlows and clears
 * them again. The constructor resolves each required id in the inflated source view; unbind()
 * nulls the same fields and may run only once per binding.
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
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class HKAnalyzeTurnoverCapitalFlows_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets this to null, which marks the binding as spent.
   */
  private HKAnalyzeTurnoverCapitalFlows target;

  /**
   * Runs on the UI thread after inflation, writing the fragment's package-private fields directly.
   */
  @UiThread
  public HKAnalyzeTurnoverCapitalFlows_ViewBinding(HKAnalyzeTurnoverCapitalFlows target,
      View source) {
    this.target = target;

    target.tvTurnoverText = Utils.findRequiredViewAsType(source, R.id.tv_turnover_text, "field 'tvTurnoverText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", LinearLayout.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.tvNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_number_title, "field 'tvNumberTitle'", TextView.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.tvRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_ratio_title, "field 'tvRatioTitle'", TextView.class);
    // The divider field is a plain View, so the untyped lookup is used; it still throws if the id
    // is missing.
    target.lineTt = Utils.findRequiredView(source, R.id.line_tt, "field 'lineTt'");
    target.recListData = Utils.findRequiredViewAsType(source, R.id.rec_list_data, "field 'recListData'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
  }

  /**
   * Call this once, after the fragment's view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKAnalyzeTurnoverCapitalFlows target = this.target;
    // A repeated call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that the guard above catches any later call.
    this.target = null;

    target.tvTurnoverText = null;
    target.titleText = null;
    target.tvDateTitle = null;
    target.tvNumberTitle = null;
    target.tvAmountTitle = null;
    target.tvRatioTitle = null;
    target.lineTt = null;
    target.recListData = null;
    target.viewSwitcher = null;
    target.emptyView = null;
  }
}
