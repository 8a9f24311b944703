/*
 * Finds the valuation screen's views inside a root view and stores them in the fragment's fields,
 * then clears those fields on unbind. The constructor does every lookup at once, so the fragment
 * can use all seventeen fields right after binding. unbind nulls the same seventeen fields and
 * works only once per binding, because a second call throws.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

public class HKAnalyzeValuationfragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here marks the binding as already
   * cleared, which the check in unbind relies on.
   */
  private HKAnalyzeValuationfragment target;

  /**
   * Marked for the UI thread, so callers should create the binding on that thread.
   */
  @UiThread
  public HKAnalyzeValuationfragment_ViewBinding(HKAnalyzeValuationfragment target, View source) {
    this.target = target;

    // Each Utils.findRequiredViewAsType call throws if the id is absent under source or the view
    // is not of the given class; the quoted field name only feeds that error message. One missing
    // or mistyped view therefore stops construction.
    target.tvValuationTitleName = Utils.findRequiredViewAsType(source, R.id.tv_valuation_title_name, "field 'tvValuationTitleName'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", LinearLayout.class);
    target.rbPeBtn = Utils.findRequiredViewAsType(source, R.id.rb_pe_btn, "field 'rbPeBtn'", RadioButton.class);
    target.rbPbBtn = Utils.findRequiredViewAsType(source, R.id.rb_pb_btn, "field 'rbPbBtn'", RadioButton.class);
    target.rbValuation = Utils.findRequiredViewAsType(source, R.id.rb_valuation, "field 'rbValuation'", RadioGroup.class);
    target.tvValuationTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuation_title, "field 'tvValuationTitle'", TextView.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
    target.mLinechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLinechart'", LineChart.class);
    target.interceptCashChart = Utils.findRequiredViewAsType(source, R.id.intercept_cash_chart, "field 'interceptCashChart'", InterceptTouchEventLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTipsView'", EmptyTipsView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.tv_valuation_update_time, "field 'updateTime'", TextView.class);
    target.tvValuationNegative = Utils.findRequiredViewAsType(source, R.id.tv_valuation_negative, "field 'tvValuationNegative'", TextView.class);
    target.tvValuationHis = Utils.findRequiredViewAsType(source, R.id.tv_valuation_his, "field 'tvValuationHis'", TextView.class);
    target.mSqc = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'mSqc'", SimpleQuotationChartView.class);
    target.floatChart = Utils.findRequiredViewAsType(source, R.id.float_chart, "field 'floatChart'", FloatingChartView.class);
    target.floatContainer = Utils.findRequiredViewAsType(source, R.id.float_container, "field 'floatContainer'", RelativeLayout.class);
  }

  /**
   * CallSuper obliges any subclass overriding unbind to call this version, or the fields below
   * would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKAnalyzeValuationfragment target = this.target;
    // Copying target into a local before nulling this.target makes a repeated unbind fail with
    // IllegalStateException rather than quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the fragment no longer holds the views; code that reads these
    // fields after unbind gets null.
    target.tvValuationTitleName = null;
    target.titleText = null;
    target.rbPeBtn = null;
    target.rbPbBtn = null;
    target.rbValuation = null;
    target.tvValuationTitle = null;
    target.tvValuation = null;
    target.mLinechart = null;
    target.interceptCashChart = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
    target.updateTime = null;
    target.tvValuationNegative = null;
    target.tvValuationHis = null;
    target.mSqc = null;
    target.floatChart = null;
    target.floatContainer = null;
  }
}
