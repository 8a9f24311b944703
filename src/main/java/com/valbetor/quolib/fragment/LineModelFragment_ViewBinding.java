/*
 * Binds LineModelFragment's view fields to views looked up by id in the given layout and connects
 * the back-area click to onViewClicked. The constructor finds each required view and casts it to
 * its field type. unbind nulls every field and removes the click listener. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class LineModelFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private LineModelFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnLeftAreaView;

  @UiThread
  public LineModelFragment_ViewBinding(final LineModelFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or has the wrong type.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ImageView.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.scroll_right, "field 'scrollRight'", ImageView.class);
    target.lineEvent = Utils.findRequiredViewAsType(source, R.id.line_event, "field 'lineEvent'", AppCompatTextView.class);
    target.linePrice = Utils.findRequiredViewAsType(source, R.id.line_price, "field 'linePrice'", AppCompatTextView.class);
    target.lineType = Utils.findRequiredViewAsType(source, R.id.line_type, "field 'lineType'", AppCompatTextView.class);
    target.lineCycle = Utils.findRequiredViewAsType(source, R.id.line_cycle, "field 'lineCycle'", AppCompatTextView.class);
    target.lineDate = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'lineDate'", AppCompatTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SyncScrollView.class);
    target.rlLineModelHead = Utils.findRequiredViewAsType(source, R.id.rl_line_model_head, "field 'rlLineModelHead'", RelativeLayout.class);
    target.flTabBg = Utils.findRequiredViewAsType(source, R.id.fl_tab_bg, "field 'flTabBg'", FrameLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recLineModel = Utils.findRequiredViewAsType(source, R.id.rec_line_model, "field 'recLineModel'", ShimmerRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvModelText = Utils.findRequiredViewAsType(source, R.id.tv_model_text, "field 'tvModelText'", TextView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    // Looked up as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onViewClicked'");
    target.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    btnLeftAreaView = view;
    // A debouncing listener ignores clicks that arrive immediately after another, so rapid taps
    // trigger at most one back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cbIsLineModel = Utils.findRequiredViewAsType(source, R.id.cb_is_line_model, "field 'cbIsLineModel'", ToggleButton.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", RelativeLayout.class);
    target.cbBg = Utils.findRequiredViewAsType(source, R.id.check_bg, "field 'cbBg'", CheckBox.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'aSwitch'", Switch.class);
    target.viewChecks = Utils.findRequiredViewAsType(source, R.id.view_checks, "field 'viewChecks'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineModelFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.stkName = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.lineEvent = null;
    target.linePrice = null;
    target.lineType = null;
    target.lineCycle = null;
    target.lineDate = null;
    target.scrollView = null;
    target.rlLineModelHead = null;
    target.flTabBg = null;
    target.appbar = null;
    target.recLineModel = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.rootView = null;
    target.tvModelText = null;
    target.viewSwitcher = null;
    target.btnLeft = null;
    target.btnLeftArea = null;
    target.title = null;
    target.cbIsLineModel = null;
    target.viewTitle = null;
    target.cbBg = null;
    target.aSwitch = null;
    target.viewChecks = null;

    // Removes the listener so the view no longer holds a reference back to the fragment after
    // unbinding.
    btnLeftAreaView.setOnClickListener(null);
    btnLeftAreaView = null;
  }
}
