/*
 * Fills the three column text views of an AdapterF10Page.ViewHolder from a row view and nulls them
 * in unbind, which throws if called twice.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterF10Page$ViewHolder_ViewBinding implements Unbinder {
  private AdapterF10Page.ViewHolder target;

  @UiThread
  public AdapterF10Page$ViewHolder_ViewBinding(AdapterF10Page.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if its id is missing or the view is
    // not a TextView.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterF10Page.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
  }
}
