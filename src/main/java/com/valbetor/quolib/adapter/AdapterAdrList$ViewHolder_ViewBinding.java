/*
 * Connects each view in an ADR list row to its field in AdapterAdrList.ViewHolder, and later
 * clears those fields. The constructor finds every view by resource id inside the row's root view
 * and assigns it to the holder. unbind sets the same fields back to null. The order must be:
 * construct once, then call unbind at most once, because a second unbind throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterAdrList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. A null value means the bindings have already been
   * cleared.
   */
  private AdapterAdrList.ViewHolder target;

  @UiThread
  public AdapterAdrList$ViewHolder_ViewBinding(AdapterAdrList.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView. The quoted field name is placed in that exception message.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvHkPrice = Utils.findRequiredViewAsType(source, R.id.tv_hk_price, "field 'tvHkPrice'", TextView.class);
    target.tvHkChangePct = Utils.findRequiredViewAsType(source, R.id.tv_hk_change_pct, "field 'tvHkChangePct'", TextView.class);
    target.tvAdrPrice = Utils.findRequiredViewAsType(source, R.id.tv_adr_price, "field 'tvAdrPrice'", TextView.class);
    target.tvAdrChangePct = Utils.findRequiredViewAsType(source, R.id.tv_adr_change_pct, "field 'tvAdrChangePct'", TextView.class);
    target.tvChangeToHk = Utils.findRequiredViewAsType(source, R.id.tv_change_to_hk, "field 'tvChangeToHk'", TextView.class);
    target.tvChangePctToHk = Utils.findRequiredViewAsType(source, R.id.tv_change_pct_to_hk, "field 'tvChangePctToHk'", TextView.class);
    target.tvToHk = Utils.findRequiredViewAsType(source, R.id.tv_to_hk, "field 'tvToHk'", TextView.class);
    target.tvToUs = Utils.findRequiredViewAsType(source, R.id.tv_to_us, "field 'tvToUs'", TextView.class);
    // The two click areas are bound as plain View, so no cast happens.
    target.viewClickHk = Utils.findRequiredView(source, R.id.view_click_hk, "field 'viewClickHk'");
    target.viewClickUs = Utils.findRequiredView(source, R.id.view_click_us, "field 'viewClickUs'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdrList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails at the null check above.
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvHkPrice = null;
    target.tvHkChangePct = null;
    target.tvAdrPrice = null;
    target.tvAdrChangePct = null;
    target.tvChangeToHk = null;
    target.tvChangePctToHk = null;
    target.tvToHk = null;
    target.tvToUs = null;
    target.viewClickHk = null;
    target.viewClickUs = null;
  }
}
