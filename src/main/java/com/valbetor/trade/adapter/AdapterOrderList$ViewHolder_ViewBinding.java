/*
 * Binds the seven TextView fields of an AdapterOrderList.ViewHolder to the views of one order-list
 * row. The constructor resolves every id against the source view immediately. unbind later drops
 * those references and may only run once per binding, because the second call finds target already
 * null and throws.
 */
package com.valbetor.trade.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterOrderList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; that null state is what the unbind guard tests.
   */
  private AdapterOrderList.ViewHolder target;

  @UiThread
  public AdapterOrderList$ViewHolder_ViewBinding(AdapterOrderList.ViewHolder target, View source) {
    this.target = target;

    // Every one of the seven ids must exist in the row layout as a TextView, otherwise the lookup
    // throws with the quoted field name.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means the fields below are cleared only on the first call.
    this.target = null;

    target.tvName = null;
    target.tvCode = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.tvTime = null;
    target.tvTotal = null;
  }
}
