/*
 * Looks up the single F10ReportTitleLabel of an AdapterReport.ViewHolder by id and clears it on
 * unbind. A second unbind throws, because the target reference is already null by then.
 */
package com.valbetor.quolib.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.F10ReportTitleLabel;

public class AdapterReport$ViewHolder_ViewBinding implements Unbinder
{
  private AdapterReport.ViewHolder target;

  @UiThread
  public AdapterReport$ViewHolder_ViewBinding(AdapterReport.ViewHolder target, View view)
  {
    this.target = target;
    // Throws if label_text is missing from the item view or is not an F10ReportTitleLabel.
    target.labelText = Utils.findRequiredViewAsType(view, R.id.label_text, "field 'labelText'", F10ReportTitleLabel.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AdapterReport.ViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.labelText = null;
  }
}
