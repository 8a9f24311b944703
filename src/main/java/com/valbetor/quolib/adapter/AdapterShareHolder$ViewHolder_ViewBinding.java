/*
 * Binds the two TextView fields of an AdapterShareHolder.ViewHolder to the tv_personal and
 * tv_personal2 views of its row, and sets them to null on unbind.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterShareHolder$ViewHolder_ViewBinding implements Unbinder
{
  private AdapterShareHolder.ViewHolder target;

  @UiThread
  public AdapterShareHolder$ViewHolder_ViewBinding(AdapterShareHolder.ViewHolder target, View view)
  {
    this.target = target;
    target.tvPersonal = Utils.findRequiredViewAsType(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.tvPersonal2 = Utils.findRequiredViewAsType(view, R.id.tv_personal2, "field 'tvPersonal2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AdapterShareHolder.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call already set target to
    // null before clearing the fields.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvPersonal = null;
    target.tvPersonal2 = null;
  }
}
