/*
 * Binds ShareHolderChartFragment's views for ButterKnife.bind. The constructor finds each view in
 * the inflated layout and assigns it to the matching fragment field. unbind clears those fields
 * again, and a binder cannot be unbound twice.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class ShareHolderChartFragment_ViewBinding implements Unbinder {
  private ShareHolderChartFragment target;

  @UiThread
  public ShareHolderChartFragment_ViewBinding(ShareHolderChartFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShareholderUpdate = Utils.findRequiredViewAsType(source, R.id.tv_shareholder_update, "field 'tvShareholderUpdate'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'pieChart'", PieChart.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.textlayout, "field 'textLayout'", LinearLayout.class);
    target.recDatas = Utils.findRequiredViewAsType(source, R.id.rec_datas, "field 'recDatas'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher_shareholder, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_shareholder, "field 'emptyTipsView'", EmptyTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareHolderChartFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so the fragment
    // must not use these views until it is bound again.
    target.tvTitle = null;
    target.tvShareholderUpdate = null;
    target.pieChart = null;
    target.textLayout = null;
    target.recDatas = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
  }
}
