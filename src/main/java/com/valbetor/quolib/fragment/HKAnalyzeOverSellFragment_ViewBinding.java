/*
 * Binds the short-selling layout's views to the fields of HKAnalyzeOverSellFragment and clears
 * them again. The constructor resolves each id in the inflated source view and assigns the
 * matching field, including the left and right scale labels. unbind() nulls those same fields and
 * may run only once.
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

public class HKAnalyzeOverSellFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here means the bindings were already
   * cleared.
   */
  private HKAnalyzeOverSellFragment target;

  /**
   * Runs on the UI thread after inflation. The fragment's fields are package-private, so they can
   * be written directly from here.
   */
  @UiThread
  public HKAnalyzeOverSellFragment_ViewBinding(HKAnalyzeOverSellFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, naming the field in
    // the message. So a layout without one of these ids fails here, at bind time.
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
    // leftText and rightText are the scale labels; updateOverSellData writes the currency into
    // rightText.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
  }

  /**
   * Must be called once, after the fragment's view is destroyed, so the fragment no longer holds
   * its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKAnalyzeOverSellFragment target = this.target;
    // A repeated call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call is caught by the guard above.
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
    target.leftText = null;
    target.rightText = null;
  }
}
