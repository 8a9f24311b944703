/*
 * Connects the views of a broker buy/sell row to the fields of AdapterBroker.ViewHodler, and
 * unbind clears them. Each view is found by id inside the row's root view. The two volume fields
 * are checked against AppCompatTextView and the two bars are taken as plain View. Calling unbind
 * twice throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterBroker$ViewHodler_ViewBinding implements Unbinder {
  /**
   * The bound holder. It is set to null on unbind.
   */
  private AdapterBroker.ViewHodler target;

  @UiThread
  public AdapterBroker$ViewHodler_ViewBinding(AdapterBroker.ViewHodler target, View source) {
    this.target = target;

    target.tvBuyName = Utils.findRequiredViewAsType(source, R.id.tv_buy_name, "field 'tvBuyName'", TextView.class);
    target.tvSellName = Utils.findRequiredViewAsType(source, R.id.tv_sell_name, "field 'tvSellName'", TextView.class);
    // The volume fields are cast to AppCompatTextView, so the layout must supply that type under
    // these ids.
    target.tvBuyVolume = Utils.findRequiredViewAsType(source, R.id.tv_buy_volume, "field 'tvBuyVolume'", AppCompatTextView.class);
    target.viewBuy = Utils.findRequiredView(source, R.id.view_buy, "field 'viewBuy'");
    target.viewSell = Utils.findRequiredView(source, R.id.view_sell, "field 'viewSell'");
    target.tvSellVolume = Utils.findRequiredViewAsType(source, R.id.tv_sell_volume, "field 'tvSellVolume'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBroker.ViewHodler target = this.target;
    // Rejects a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyName = null;
    target.tvSellName = null;
    target.tvBuyVolume = null;
    target.viewBuy = null;
    target.viewSell = null;
    target.tvSellVolume = null;
  }
}
