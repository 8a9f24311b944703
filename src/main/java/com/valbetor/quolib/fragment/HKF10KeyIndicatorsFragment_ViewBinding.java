/*
 * Connects HKF10KeyIndicatorsFragment's view fields to the views inside an inflated layout, and
 * later detaches them. The constructor looks up each field in the source view by its R.id and
 * required class, then assigns it onto the target. unbind clears those same fields and releases
 * the held target. The constructor must run on the UI thread before the fragment touches these
 * fields, and unbind may succeed only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.valbetor.common.widget.FlowRadioGroup;
import com.valbetor.quolib.R;

public class HKF10KeyIndicatorsFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a binding that has already been cleared,
   * which is how unbind detects a second call.
   */
  private HKF10KeyIndicatorsFragment target;

  @UiThread
  public HKF10KeyIndicatorsFragment_ViewBinding(HKF10KeyIndicatorsFragment target, View source) {
    this.target = target;

    target.keyIndicatorChart = Utils.findRequiredViewAsType(source, R.id.key_indicator_chart, "field 'keyIndicatorChart'", CombinedChart.class);
    target.tbStkIncome = Utils.findRequiredViewAsType(source, R.id.tb_stk_income, "field 'tbStkIncome'", RadioButton.class);
    target.tbStkPb = Utils.findRequiredViewAsType(source, R.id.tb_stk_pb, "field 'tbStkPb'", RadioButton.class);
    target.tbStkRevenue = Utils.findRequiredViewAsType(source, R.id.tb_stk_revenue, "field 'tbStkRevenue'", RadioButton.class);
    target.tbStkProfit = Utils.findRequiredViewAsType(source, R.id.tb_stk_profit, "field 'tbStkProfit'", RadioButton.class);
    target.tbStkPiPb = Utils.findRequiredViewAsType(source, R.id.tb_stk_pi_pb, "field 'tbStkPiPb'", RadioButton.class);
    target.tbStkPiAll = Utils.findRequiredViewAsType(source, R.id.tb_stk_pi_all, "field 'tbStkPiAll'", RadioButton.class);
    target.tbStkDebt = Utils.findRequiredViewAsType(source, R.id.tb_stk_debt, "field 'tbStkDebt'", RadioButton.class);
    target.tbStkGp = Utils.findRequiredViewAsType(source, R.id.tb_stk_gp, "field 'tbStkGp'", RadioButton.class);
    target.rbBtn = Utils.findRequiredViewAsType(source, R.id.rb_btn, "field 'rbBtn'", FlowRadioGroup.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvMiddleNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_name_title, "field 'tvMiddleNameTitle'", TextView.class);
    target.tvRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_ratio_title, "field 'tvRatioTitle'", TextView.class);
    target.recKeyIndicator = Utils.findRequiredViewAsType(source, R.id.rec_key_indicator, "field 'recKeyIndicator'", RecyclerView.class);
    target.tvChangePct = Utils.findRequiredViewAsType(source, R.id.tv_change_pct, "field 'tvChangePct'", TextView.class);
    target.tvPostText = Utils.findRequiredViewAsType(source, R.id.tv_post_text, "field 'tvPostText'", TextView.class);
    target.tvKeyIndicatorTitleText = Utils.findRequiredViewAsType(source, R.id.tv_key_indicator_title_text, "field 'tvKeyIndicatorTitleText'", TextView.class);
    target.llTitleLine = Utils.findRequiredViewAsType(source, R.id.ll_title_line, "field 'llTitleLine'", LinearLayout.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.layout_piece = Utils.findRequiredViewAsType(source, R.id.layout_piece, "field 'layout_piece'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method still reach the
    // fragment after this.target is released.
    HKF10KeyIndicatorsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of silently
    // repeating.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view hierarchy, so the
    // views can be collected while the fragment object lives on. Each field set in the constructor
    // is cleared here, and any field added there needs a matching line.
    target.keyIndicatorChart = null;
    target.tbStkIncome = null;
    target.tbStkPb = null;
    target.tbStkRevenue = null;
    target.tbStkProfit = null;
    target.tbStkPiPb = null;
    target.tbStkPiAll = null;
    target.tbStkDebt = null;
    target.tbStkGp = null;
    target.rbBtn = null;
    target.tvReportDate = null;
    target.tvMiddleNameTitle = null;
    target.tvRatioTitle = null;
    target.recKeyIndicator = null;
    target.tvChangePct = null;
    target.tvPostText = null;
    target.tvKeyIndicatorTitleText = null;
    target.llTitleLine = null;
    target.tvCurrency = null;
    target.tvReportType = null;
    target.layout_piece = null;
  }
}
