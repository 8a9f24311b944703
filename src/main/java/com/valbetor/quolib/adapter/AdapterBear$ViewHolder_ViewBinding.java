/*
 * Connects the views of a bull/bear bar row to the fields of AdapterBear.ViewHolder, and unbind
 * nulls them again. The constructor finds each view by id inside the row's root view and checks
 * its type. A second unbind throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterBear$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. A null value marks the bindings as cleared.
   */
  private AdapterBear.ViewHolder target;

  @UiThread
  public AdapterBear$ViewHolder_ViewBinding(AdapterBear.ViewHolder target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvIsmax = Utils.findRequiredViewAsType(source, R.id.tv_ismax, "field 'tvIsmax'", TextView.class);
    // The bar is looked up as a FrameLayout, and a different view type under this id throws here.
    target.flRedBull = Utils.findRequiredViewAsType(source, R.id.fl_red_bull, "field 'flRedBull'", FrameLayout.class);
    target.tvIsmax2 = Utils.findRequiredViewAsType(source, R.id.tv_ismax2, "field 'tvIsmax2'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBear.ViewHolder target = this.target;
    // Rejects a repeated unbind, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvIsmax = null;
    target.flRedBull = null;
    target.tvIsmax2 = null;
    target.tvVolume = null;
    target.tvChange = null;
  }
}
