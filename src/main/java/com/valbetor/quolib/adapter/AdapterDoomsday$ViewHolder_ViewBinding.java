/*
 * Fills the five text views of an AdapterDoomsday.ViewHolder from a row view and nulls them again
 * in unbind. The constructor is marked for the UI thread, and a second unbind on the same instance
 * throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterDoomsday$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AdapterDoomsday.ViewHolder target;

  @UiThread
  public AdapterDoomsday$ViewHolder_ViewBinding(AdapterDoomsday.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view has another type.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvStkDate = Utils.findRequiredViewAsType(source, R.id.tv_stk_date, "field 'tvStkDate'", TextView.class);
    target.tvStkPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_price, "field 'tvStkPrice'", TextView.class);
    target.tvStkChangepct = Utils.findRequiredViewAsType(source, R.id.tv_stk_changepct, "field 'tvStkChangepct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDoomsday.ViewHolder target = this.target;
    // The target is cleared before the fields, so the check above rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvStkDate = null;
    target.tvStkPrice = null;
    target.tvStkChangepct = null;
  }
}
