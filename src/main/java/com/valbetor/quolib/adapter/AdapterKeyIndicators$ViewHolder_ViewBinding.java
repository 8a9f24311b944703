/*
 * Looks up the three title text views and the point card of an AdapterKeyIndicators row holder in
 * the row view, storing each in the holder, and nulls them all on unbind.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterKeyIndicators$ViewHolder_ViewBinding implements Unbinder {
  private AdapterKeyIndicators.ViewHolder target;

  @UiThread
  public AdapterKeyIndicators$ViewHolder_ViewBinding(AdapterKeyIndicators.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout or the view is not of the
    // given class, with the quoted field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvName'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'tvIncome'", TextView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio_title, "field 'tvRatio'", TextView.class);
    target.cardPoint = Utils.findRequiredViewAsType(source, R.id.card_point, "field 'cardPoint'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterKeyIndicators.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIncome = null;
    target.tvRatio = null;
    target.cardPoint = null;
  }
}
