/*
 * Fills an AdapterF10FinanceMianincome.ViewHolder's three text views and its CardView from a row
 * view, and nulls them in unbind. The constructor is marked for the UI thread, and unbind works
 * once per instance.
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

public class AdapterF10FinanceMianincome$ViewHolder_ViewBinding implements Unbinder {
  private AdapterF10FinanceMianincome.ViewHolder target;

  @UiThread
  public AdapterF10FinanceMianincome$ViewHolder_ViewBinding(AdapterF10FinanceMianincome.ViewHolder target,
      View source) {
    this.target = target;

    // Field names and layout ids differ (tvName is tv_name_title), so the quoted field name is
    // what an error for a missing view reports.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvName'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'tvIncome'", TextView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio_title, "field 'tvRatio'", TextView.class);
    target.cardPoint = Utils.findRequiredViewAsType(source, R.id.card_point, "field 'cardPoint'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterF10FinanceMianincome.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIncome = null;
    target.tvRatio = null;
    target.cardPoint = null;
  }
}
