/*
 * Connects DoomdaysListFragment's view fields to views found by id in its inflated layout,
 * checking that each view has the field's type. The date, price and change% headers get debounced
 * click listeners that forward to onViewClicked. The constructor does all the lookups in one pass.
 * unbind clears the fragment's fields and removes those listeners, and it can run only once.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.StkTextView;

public class DoomdaysListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as already cleared.
   */
  private DoomdaysListFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View tvStkDateTitleView;
  private View tvStkPriceTitleView;
  private View tvStkChangepctTitleView;

  @UiThread
  public DoomdaysListFragment_ViewBinding(final DoomdaysListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type. It never assigns null.
    target.tvStkNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_name_title, "field 'tvStkNameTitle'", TextView.class);
    // Finding and casting are separate steps because the same view also needs a click listener.
    // The description string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_stk_date_title, "field 'tvStkDateTitle' and method 'onViewClicked'");
    target.tvStkDateTitle = Utils.castView(view, R.id.tv_stk_date_title, "field 'tvStkDateTitle'", StkTextView.class);
    tvStkDateTitleView = view;
    // DebouncingOnClickListener ignores taps that follow too closely on a previous one. This
    // limits duplicate sort requests from the header.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stk_price_title, "field 'tvStkPriceTitle' and method 'onViewClicked'");
    target.tvStkPriceTitle = Utils.castView(view, R.id.tv_stk_price_title, "field 'tvStkPriceTitle'", StkTextView.class);
    tvStkPriceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stk_changepct_title, "field 'tvStkChangepctTitle' and method 'onViewClicked'");
    target.tvStkChangepctTitle = Utils.castView(view, R.id.tv_stk_changepct_title, "field 'tvStkChangepctTitle'", StkTextView.class);
    tvStkChangepctTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title, "field 'llInfoTitle'", LinearLayout.class);
    target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", ShimmerRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoomdaysListFragment target = this.target;
    // A second call to unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkNameTitle = null;
    target.tvStkDateTitle = null;
    target.tvStkPriceTitle = null;
    target.tvStkChangepctTitle = null;
    target.llInfoTitle = null;
    target.recList = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.refreshLayout = null;

    // Removing the listeners ensures these views no longer hold a reference back to the fragment.
    tvStkDateTitleView.setOnClickListener(null);
    tvStkDateTitleView = null;
    tvStkPriceTitleView.setOnClickListener(null);
    tvStkPriceTitleView = null;
    tvStkChangepctTitleView.setOnClickListener(null);
    tvStkChangepctTitleView = null;
  }
}
