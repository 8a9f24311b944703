/*
 * Wires the five TextView fields of an AdapterOrderDetail.ViewHolder to views inside one
 * order-detail row and later clears them again. The constructor does every lookup at once against
 * the source view. After that, unbind releases the holder's references exactly once.
 */
package com.valbetor.trade.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterOrderDetail$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the binding as released.
   */
  private AdapterOrderDetail.ViewHolder target;

  @UiThread
  public AdapterOrderDetail$ViewHolder_ViewBinding(AdapterOrderDetail.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view found is not a TextView, so the row layout must contain all five ids.
    target.tvTradNo = Utils.findRequiredViewAsType(source, R.id.tv_trad_no, "field 'tvTradNo'", TextView.class);
    target.tvTradDealNum = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num, "field 'tvTradDealNum'", TextView.class);
    target.tvTradDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_price, "field 'tvTradDealPrice'", TextView.class);
    target.tvTradDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount, "field 'tvTradDealAmount'", TextView.class);
    target.tvTradDealTime = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_time, "field 'tvTradDealTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterOrderDetail.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the null check above and
    // throw.
    this.target = null;

    target.tvTradNo = null;
    target.tvTradDealNum = null;
    target.tvTradDealPrice = null;
    target.tvTradDealAmount = null;
    target.tvTradDealTime = null;
  }
}
