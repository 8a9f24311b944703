/*
 * Fills the six view fields of an AdapterBull.ViewHolder from a row view and empties them again in
 * unbind. The constructor is marked for the UI thread, and unbind can succeed only once for each
 * instance.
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

public class AdapterBull$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private AdapterBull.ViewHolder target;

  @UiThread
  public AdapterBull$ViewHolder_ViewBinding(AdapterBull.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row or
    // the view has another type.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvIsmax = Utils.findRequiredViewAsType(source, R.id.tv_ismax, "field 'tvIsmax'", TextView.class);
    target.flRedBull = Utils.findRequiredViewAsType(source, R.id.fl_red_bull, "field 'flRedBull'", FrameLayout.class);
    target.tvIsmax2 = Utils.findRequiredViewAsType(source, R.id.tv_ismax2, "field 'tvIsmax2'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBull.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated call throws here and leaves the
    // holder untouched.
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
