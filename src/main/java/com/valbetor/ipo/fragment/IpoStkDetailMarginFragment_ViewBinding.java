/*
 * Connects the views of the margin stock-detail layout to the package-private fields of
 * IpoStkDetailMarginFragment. The constructor looks up each of the twenty ids under the root view;
 * a missing id or a view of the wrong class throws, and the message names the field. No click
 * listeners are set. unbind() nulls the same twenty fields and may run only once per binding.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.quolib.R;

/**
 * 股票信息 Margin
 */
public class IpoStkDetailMarginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is nulled in unbind() so a repeated unbind is caught.
   */
  private IpoStkDetailMarginFragment target;

  /**
   * Runs on the UI thread with source as the inflated root. It has to finish before the fragment's
   * showData, updateTheme or setToucheCheck use these fields.
   */
  @UiThread
  public IpoStkDetailMarginFragment_ViewBinding(IpoStkDetailMarginFragment target, View source) {
    this.target = target;

    // Divider lines are looked up as plain View, so there is no type check.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvMarginTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_total_title, "field 'tvMarginTotalTitle'", TextView.class);
    target.tvMarginFundTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_fund_total_title, "field 'tvMarginFundTotalTitle'", TextView.class);
    target.tvMarginFundTotal = Utils.findRequiredViewAsType(source, R.id.tv_margin_fund_total, "field 'tvMarginFundTotal'", TextView.class);
    target.tvMarginPoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_pool_title, "field 'tvMarginPoolTitle'", TextView.class);
    target.tvMarginPool = Utils.findRequiredViewAsType(source, R.id.tv_margin_pool, "field 'tvMarginPool'", TextView.class);
    target.tvMarginPurchaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_purchase_title, "field 'tvMarginPurchaseTitle'", TextView.class);
    target.tvMarginPurchase = Utils.findRequiredViewAsType(source, R.id.tv_margin_purchase, "field 'tvMarginPurchase'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvMarginDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_detail_title, "field 'tvMarginDetailTitle'", TextView.class);
    // rlMarginDetail is the container that showData fills with the margin detail child fragment.
    target.rlMarginDetail = Utils.findRequiredViewAsType(source, R.id.rl_margin_detail, "field 'rlMarginDetail'", FrameLayout.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvMarginNowTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_now_title, "field 'tvMarginNowTitle'", TextView.class);
    // The id here is rl_margin_timeshare while the field is rlMarginTimeline. It is the container
    // for the history child fragment.
    target.rlMarginTimeline = Utils.findRequiredViewAsType(source, R.id.rl_margin_timeshare, "field 'rlMarginTimeline'", FrameLayout.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_22, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    // interceptEventLayout must be bound before initView calls setToucheCheck on it.
    target.interceptEventLayout = Utils.findRequiredViewAsType(source, R.id.intercept_event_layout, "field 'interceptEventLayout'", InterceptTouchEventLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailMarginFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment stops referencing its old
    // views.
    target.line1 = null;
    target.tvMarginTotalTitle = null;
    target.tvMarginFundTotalTitle = null;
    target.tvMarginFundTotal = null;
    target.tvMarginPoolTitle = null;
    target.tvMarginPool = null;
    target.tvMarginPurchaseTitle = null;
    target.tvMarginPurchase = null;
    target.line2 = null;
    target.tvMarginDetailTitle = null;
    target.rlMarginDetail = null;
    target.line3 = null;
    target.tvMarginNowTitle = null;
    target.rlMarginTimeline = null;
    target.tvWarring = null;
    target.line4 = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
    target.interceptEventLayout = null;
  }
}
