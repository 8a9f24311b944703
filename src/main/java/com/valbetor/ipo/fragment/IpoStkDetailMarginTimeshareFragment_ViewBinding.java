/*
 * Links the margin time-share fragment's fields to views in its inflated layout and later clears
 * them. The constructor assigns all seven views by required id and type. unbind nulls every field
 * and throws if it is called a second time.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoStkDetailMarginTimeshareFragment_ViewBinding implements Unbinder {
  private IpoStkDetailMarginTimeshareFragment target;

  @UiThread
  public IpoStkDetailMarginTimeshareFragment_ViewBinding(
      IpoStkDetailMarginTimeshareFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so every bound id
    // must exist in the layout.
    target.dynamicChart = Utils.findRequiredViewAsType(source, R.id.dynamic_chart, "field 'dynamicChart'", LineChart.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.tvFrist = Utils.findRequiredViewAsType(source, R.id.tv_frist, "field 'tvFrist'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvPrediction = Utils.findRequiredViewAsType(source, R.id.tv_prediction, "field 'tvPrediction'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    IpoStkDetailMarginTimeshareFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that runs after unbind must not
    // touch them.
    target.dynamicChart = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.tvFrist = null;
    target.tvEnd = null;
    target.tvPrediction = null;
    target.tvActual = null;
  }
}
