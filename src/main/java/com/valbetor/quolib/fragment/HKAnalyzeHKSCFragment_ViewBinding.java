/*
 * Binds the views of the HKSC analysis layout to the fields of an HKAnalyzeHKSCFragment, and later
 * clears them. The constructor looks up each required view by its id in the inflated source view
 * and assigns it straight to the fragment's field. unbind() then nulls those same fields so the
 * fragment no longer holds its views. unbind() may run only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

public class HKAnalyzeHKSCFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is set in the constructor and cleared by unbind(),
   * which is how a second unbind() call is detected.
   */
  private HKAnalyzeHKSCFragment target;

  /**
   * Must run on the UI thread with a source view that already contains every id below. The
   * target's fields are assigned directly, so they must be visible from this package.
   */
  @UiThread
  public HKAnalyzeHKSCFragment_ViewBinding(HKAnalyzeHKSCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used only to build that error message, so a layout change surfaces here
    // rather than as a later null.
    target.mSqc = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'mSqc'", SimpleQuotationChartView.class);
    target.floatChart = Utils.findRequiredViewAsType(source, R.id.float_chart, "field 'floatChart'", FloatingChartView.class);
    target.floatContainer = Utils.findRequiredViewAsType(source, R.id.float_container, "field 'floatContainer'", RelativeLayout.class);
    target.tvSellRatio = Utils.findRequiredViewAsType(source, R.id.tv_sell_ratio, "field 'tvSellRatio'", TextView.class);
    target.tvOverSell = Utils.findRequiredViewAsType(source, R.id.tv_oversell_title, "field 'tvOverSell'", TextView.class);
    target.tvClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
    target.tvSellVolume = Utils.findRequiredViewAsType(source, R.id.tv_sell_volume, "field 'tvSellVolume'", TextView.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTipsView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", LinearLayout.class);
    target.tvHoldingCostTitle = Utils.findRequiredViewAsType(source, R.id.tv_holding_cost_title, "field 'tvHoldingCostTitle'", TextView.class);
    target.tvHoldingCost = Utils.findRequiredViewAsType(source, R.id.tv_holding_cost, "field 'tvHoldingCost'", TextView.class);
    target.tvHoldingCostRatioTitle = Utils.findRequiredViewAsType(source, R.id.tv_holding_cost_ratio_title, "field 'tvHoldingCostRatioTitle'", TextView.class);
    target.tvHoldingCostRatio = Utils.findRequiredViewAsType(source, R.id.tv_holding_cost_ratio, "field 'tvHoldingCostRatio'", TextView.class);
    target.llCostBg = Utils.findRequiredViewAsType(source, R.id.ll_cost_bg, "field 'llCostBg'", LinearLayout.class);
  }

  /**
   * Releases the views once the fragment's view is gone. The set of fields nulled here matches the
   * set assigned in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKAnalyzeHKSCFragment target = this.target;
    // A second unbind() finds target already null and fails loudly rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the fields are cleared, so the guard above holds
    // even if clearing is interrupted.
    this.target = null;

    target.mSqc = null;
    target.floatChart = null;
    target.floatContainer = null;
    target.tvSellRatio = null;
    target.tvOverSell = null;
    target.tvClosePrice = null;
    target.tvSellVolume = null;
    target.emptyTipsView = null;
    target.viewSwitcher = null;
    target.titleText = null;
    target.tvHoldingCostTitle = null;
    target.tvHoldingCost = null;
    target.tvHoldingCostRatioTitle = null;
    target.tvHoldingCostRatio = null;
    target.llCostBg = null;
  }
}
