/*
 * Connects an IpoStockDetailFragment to its inflated layout. The constructor finds each required
 * view by id and stores it in the fragment's field. Taps on both purchase buttons are routed to
 * the fragment's onClick through debounced listeners, and unbind undoes all of this.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.quolib.R;

public class IpoStockDetailFragment_ViewBinding implements Unbinder {
  private IpoStockDetailFragment target;

  /**
   * The button views are kept here so unbind can detach their click listeners after the fragment's
   * fields are cleared.
   */
  private View tvToPurchaseClickView;

  private View tvToPurchaseCashClickView;

  @UiThread
  public IpoStockDetailFragment_ViewBinding(IpoStockDetailFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click listener; the description names both, so a
    // missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_to_purchase, "field 'tvToPurchase' and method 'onClick'");
    target.tvToPurchase = Utils.castView(view, R.id.tv_to_purchase, "field 'tvToPurchase'", Button.class);
    tvToPurchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_purchase_cash, "field 'tvToPurchaseCash' and method 'onClick'");
    target.tvToPurchaseCash = Utils.castView(view, R.id.tv_to_purchase_cash, "field 'tvToPurchaseCash'", Button.class);
    tvToPurchaseCashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStockDetailFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvToPurchase = null;
    target.tvToPurchaseCash = null;
    target.rootView = null;

    tvToPurchaseClickView.setOnClickListener(null);
    tvToPurchaseClickView = null;
    tvToPurchaseCashClickView.setOnClickListener(null);
    tvToPurchaseCashClickView = null;
  }
}
