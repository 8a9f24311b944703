/*
 * Wires a TradOrderListFragment to its inflated layout. The constructor finds each required view
 * under the source view by id, casts it to the field's type and stores it on the fragment. It also
 * attaches debounced click listeners to the start-date and end-date labels, and both forward to
 * the fragment's onViewClicked. unbind reverses this by nulling every view field and detaching
 * both listeners, so it expects the constructor to have run and may be called only once.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class TradOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that is how a repeated unbind
   * call is detected.
   */
  private TradOrderListFragment target;

  /**
   * The start-date and end-date views are kept here only so unbind can remove their click
   * listeners after the fragment's fields are cleared.
   */
  private View viewStartDate;

  private View viewEndDate;

  @UiThread
  public TradOrderListFragment_ViewBinding(final TradOrderListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description,
    // naming both the field and the click method, goes into that error message.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. The end-date label gets an identical listener, so the fragment
    // must tell the two apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNameCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_code_title, "field 'tvNameCodeTitle'", TextView.class);
    target.tvTradDealNumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num_price_title, "field 'tvTradDealNumPriceTitle'", TextView.class);
    target.tvTradDealAmountTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount_time_title, "field 'tvTradDealAmountTimeTitle'", TextView.class);
    target.tvTradTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_total_title, "field 'tvTradTotalTitle'", TextView.class);
    target.recOrderList = Utils.findRequiredViewAsType(source, R.id.rec_order_list, "field 'recOrderList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the null check and the clearing work on one reference; a
    // second call finds null and throws IllegalStateException.
    TradOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.viewDateLine = null;
    target.tvEndDate = null;
    target.tvNameCodeTitle = null;
    target.tvTradDealNumPriceTitle = null;
    target.tvTradDealAmountTimeTitle = null;
    target.tvTradTotalTitle = null;
    target.recOrderList = null;
    target.emptyView = null;
    target.llTitle = null;
    target.viewSwitcher = null;
    target.rootView = null;

    // Removing the listeners stops the date views from holding the fragment through the anonymous
    // listener classes.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
  }
}
