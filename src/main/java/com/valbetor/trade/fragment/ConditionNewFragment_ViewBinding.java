/*
 * Connects a ConditionNewFragment to the ten views of its layout, finding each required view by id
 * in the source view, casting it and storing it on the fragment. The buy and sell rows also get
 * click listeners that call the fragment's onViewClicked. unbind nulls all ten fields, removes
 * both listeners and clears the target, and it can run only once.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class ConditionNewFragment_ViewBinding implements Unbinder {
  private ConditionNewFragment target;

  /**
   * Held only so that unbind can remove the listener from the buy row; rlSellClickView does the
   * same for the sell row.
   */
  private View rlBuyClickView;

  private View rlSellClickView;

  @UiThread
  public ConditionNewFragment_ViewBinding(final ConditionNewFragment target, View source) {
    this.target = target;

    View view;
    target.ivBuyBtn = Utils.findRequiredViewAsType(source, R.id.iv_buy_btn, "field 'ivBuyBtn'", ImageView.class);
    target.tvBuyTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_title, "field 'tvBuyTitle'", TextView.class);
    target.tvBuyDesc = Utils.findRequiredViewAsType(source, R.id.tv_buy_desc, "field 'tvBuyDesc'", TextView.class);
    // The row is found and cast in two steps because the same view serves as the rlBuy field and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onViewClicked'");
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one is handled.
    // This prevents the unlock flow from being started twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSellBtn = Utils.findRequiredViewAsType(source, R.id.iv_sell_btn, "field 'ivSellBtn'", ImageView.class);
    target.tvSellTitle = Utils.findRequiredViewAsType(source, R.id.tv_sell_title, "field 'tvSellTitle'", TextView.class);
    target.tvSellDesc = Utils.findRequiredViewAsType(source, R.id.tv_sell_desc, "field 'tvSellDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sell, "field 'rlSell' and method 'onViewClicked'");
    target.rlSell = Utils.castView(view, R.id.rl_sell, "field 'rlSell'", RelativeLayout.class);
    rlSellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyArr = Utils.findRequiredViewAsType(source, R.id.buy_arr, "field 'buyArr'", ImageView.class);
    target.sellArr = Utils.findRequiredViewAsType(source, R.id.sell_arr, "field 'sellArr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionNewFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBuyBtn = null;
    target.tvBuyTitle = null;
    target.tvBuyDesc = null;
    target.rlBuy = null;
    target.ivSellBtn = null;
    target.tvSellTitle = null;
    target.tvSellDesc = null;
    target.rlSell = null;
    target.buyArr = null;
    target.sellArr = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the rows no
    // longer keep it reachable.
    rlBuyClickView.setOnClickListener(null);
    rlBuyClickView = null;
    rlSellClickView.setOnClickListener(null);
    rlSellClickView = null;
  }
}
