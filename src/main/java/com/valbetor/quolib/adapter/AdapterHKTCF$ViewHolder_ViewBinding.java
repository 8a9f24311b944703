/*
 * Looks up the four text views of an AdapterHKTCF row holder in the row view and stores them in
 * the holder's fields, then nulls them again on unbind. The holder reference is kept only until
 * unbind, which clears it first so that a second call throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterHKTCF$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHKTCF.ViewHolder target;

  @UiThread
  public AdapterHKTCF$ViewHolder_ViewBinding(AdapterHKTCF.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tvRatio'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHKTCF.ViewHolder target = this.target;
    // Guards against unbinding twice: the first call nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvNumber = null;
    target.tvAmount = null;
    target.tvRatio = null;
  }
}
