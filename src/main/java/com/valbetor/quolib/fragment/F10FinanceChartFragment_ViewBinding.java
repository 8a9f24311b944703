/*
 * Connects F10FinanceChartFragment's annotated view fields to the views of an inflated layout and
 * releases them again. The constructor looks up each id in the source view and stores the result
 * in the matching field. unbind nulls the same fields and may run only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.quolib.R;

public class F10FinanceChartFragment_ViewBinding implements Unbinder {
  private F10FinanceChartFragment target;

  @UiThread
  public F10FinanceChartFragment_ViewBinding(F10FinanceChartFragment target, View source) {
    // Kept so unbind can null the same fields and detect a second call.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error message.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'pieChart'", PieChart.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'tvIncomeTitle'", TextView.class);
    target.tvRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_ratio_title, "field 'tvRatioTitle'", TextView.class);
    target.recIncome = Utils.findRequiredViewAsType(source, R.id.rec_income, "field 'recIncome'", RecyclerView.class);
    target.rbTypeBusiness = Utils.findRequiredViewAsType(source, R.id.rb_type_business, "field 'rbTypeBusiness'", RadioButton.class);
    target.rbTypeLocation = Utils.findRequiredViewAsType(source, R.id.rb_type_location, "field 'rbTypeLocation'", RadioButton.class);
    target.rbIncomeType = Utils.findRequiredViewAsType(source, R.id.rb_income_type, "field 'rbIncomeType'", RadioGroup.class);
    target.tvIncomeTitleText = Utils.findRequiredViewAsType(source, R.id.tv_income_title_text, "field 'tvIncomeTitleText'", TextView.class);
    target.layout_piece = Utils.findRequiredViewAsType(source, R.id.layout_piece, "field 'layout_piece'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    F10FinanceChartFragment target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its views without holding on to them.
    target.pieChart = null;
    target.tvCurrency = null;
    target.tvYear = null;
    target.tvNameTitle = null;
    target.tvIncomeTitle = null;
    target.tvRatioTitle = null;
    target.recIncome = null;
    target.rbTypeBusiness = null;
    target.rbTypeLocation = null;
    target.rbIncomeType = null;
    target.tvIncomeTitleText = null;
    target.layout_piece = null;
  }
}
