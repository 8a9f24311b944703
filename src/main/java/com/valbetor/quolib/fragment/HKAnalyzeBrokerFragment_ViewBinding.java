/*
 * Connects HKAnalyzeBrokerFragment's view fields to an inflated layout and releases them again.
 * The constructor looks up each view by id in the given root and stores it in the matching field
 * of the fragment. Utils.findRequiredViewAsType fails when a view is missing or has another type.
 * unbind sets the same fields back to null, so the fragment no longer refers to views from that
 * layout. A second unbind throws, because the first call drops the target.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class HKAnalyzeBrokerFragment_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; null means the bindings are already cleared.
   */
  private HKAnalyzeBrokerFragment target;

  @UiThread
  public HKAnalyzeBrokerFragment_ViewBinding(HKAnalyzeBrokerFragment target, View source) {
    this.target = target;

    // The field description passed with each lookup appears in the error raised when the id is
    // absent or has the wrong type.
    target.tvBrokerTitle = Utils.findRequiredViewAsType(source, R.id.tv_broker_title, "field 'tvBrokerTitle'", TextView.class);
    target.rbBrokerNow = Utils.findRequiredViewAsType(source, R.id.rb_broker_now, "field 'rbBrokerNow'", RadioButton.class);
    target.rbBrokerOne = Utils.findRequiredViewAsType(source, R.id.rb_broker_one, "field 'rbBrokerOne'", RadioButton.class);
    target.rbBroker5 = Utils.findRequiredViewAsType(source, R.id.rb_broker_5, "field 'rbBroker5'", RadioButton.class);
    target.rbBroker20 = Utils.findRequiredViewAsType(source, R.id.rb_broker_20, "field 'rbBroker20'", RadioButton.class);
    target.rbBroker60 = Utils.findRequiredViewAsType(source, R.id.rb_broker_60, "field 'rbBroker60'", RadioButton.class);
    target.rbBroker = Utils.findRequiredViewAsType(source, R.id.rb_broker, "field 'rbBroker'", RadioGroup.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvBuyTag = Utils.findRequiredViewAsType(source, R.id.tv_buy_tag, "field 'tvBuyTag'", TextView.class);
    target.tvSellTag = Utils.findRequiredViewAsType(source, R.id.tv_sell_tag, "field 'tvSellTag'", TextView.class);
    target.recBrokerData = Utils.findRequiredViewAsType(source, R.id.rec_broker_data, "field 'recBrokerData'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyTipsView'", EmptyTipsView.class);
    target.brokerMore = Utils.findRequiredViewAsType(source, R.id.tv_broker_more, "field 'brokerMore'", TextView.class);
    target.brokerInfo = Utils.findRequiredViewAsType(source, R.id.tv_broker_info, "field 'brokerInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be nulled below.
    HKAnalyzeBrokerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind fails at the check above.
    this.target = null;

    // Lists the same fields the constructor set; a field left out here would keep its view
    // referenced after unbind.
    target.tvBrokerTitle = null;
    target.rbBrokerNow = null;
    target.rbBrokerOne = null;
    target.rbBroker5 = null;
    target.rbBroker20 = null;
    target.rbBroker60 = null;
    target.rbBroker = null;
    target.tvUpdateTime = null;
    target.tvBuyTag = null;
    target.tvSellTag = null;
    target.recBrokerData = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
    target.brokerMore = null;
    target.brokerInfo = null;
  }
}
