/*
 * Looks up every view that the fragment's layout must contain and assigns each one to the matching
 * field of a TradOrderDetailFragment. When unbind is called, it clears those same fields again.
 * The constructor and unbind share the single target reference: binding stores it, and unbinding
 * reads it, nulls it and then nulls each view field. Binding must run on the UI thread against the
 * inflated root view. Unbind may run only once per binding, because a second call finds the target
 * already cleared and throws.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object and release its view
 * references through unbind without knowing which fields were bound.
 */
public class TradOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views. It is non-null from construction until the first
   * unbind, and its null state is what marks the bindings as cleared.
   */
  private TradOrderDetailFragment target;

  /**
   * Every lookup below searches the source view's hierarchy by resource id. If an id is absent, or
   * for the typed lookups the view is not of the requested class, Butter Knife throws an
   * IllegalStateException whose message includes the quoted field description. A layout edit that
   * drops or retypes a view therefore fails here rather than later in fragment code.
   */
  @UiThread
  public TradOrderDetailFragment_ViewBinding(TradOrderDetailFragment target, View source) {
    this.target = target;

    // Title and value text views come in pairs for each detail row, with a plain divider View
    // between consecutive rows.
    target.tvDirectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_direction_title, "field 'tvDirectionTitle'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    // Divider views use the untyped lookup, so any View subclass in the layout satisfies the
    // field.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvCodeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_name_title, "field 'tvCodeNameTitle'", TextView.class);
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvDealNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_num_title, "field 'tvDealNumTitle'", TextView.class);
    target.tvDealNum = Utils.findRequiredViewAsType(source, R.id.tv_deal_num, "field 'tvDealNum'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.tvDealPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_price_title, "field 'tvDealPriceTitle'", TextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tvDealPrice'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
    target.tvDealAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount_title, "field 'tvDealAmountTitle'", TextView.class);
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.tvHadingTitle = Utils.findRequiredViewAsType(source, R.id.tv_hading_title, "field 'tvHadingTitle'", TextView.class);
    target.tvHading = Utils.findRequiredViewAsType(source, R.id.tv_hading, "field 'tvHading'", TextView.class);
    target.line7 = Utils.findRequiredView(source, R.id.line_7, "field 'line7'");
    target.tvTraCommissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_commission_title, "field 'tvTraCommissionTitle'", TextView.class);
    target.tvTraCommission = Utils.findRequiredViewAsType(source, R.id.tv_tra_commission, "field 'tvTraCommission'", TextView.class);
    target.line8 = Utils.findRequiredView(source, R.id.line_8, "field 'line8'");
    target.tvTraActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_action_title, "field 'tvTraActionTitle'", TextView.class);
    target.tvTraAction = Utils.findRequiredViewAsType(source, R.id.tv_tra_action, "field 'tvTraAction'", TextView.class);
    target.line9 = Utils.findRequiredView(source, R.id.line_9, "field 'line9'");
    target.tvTraPlatformTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_platform_title, "field 'tvTraPlatformTitle'", TextView.class);
    target.tvTraPlatform = Utils.findRequiredViewAsType(source, R.id.tv_tra_platform, "field 'tvTraPlatform'", TextView.class);
    target.line10 = Utils.findRequiredView(source, R.id.line_10, "field 'line10'");
    target.tvTraSettlementTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_settlement_title, "field 'tvTraSettlementTitle'", TextView.class);
    target.tvTraSettlement = Utils.findRequiredViewAsType(source, R.id.tv_tra_settlement, "field 'tvTraSettlement'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
    // line13 is assigned before line12, so the numeric suffixes do not define the order. Each
    // lookup is independent, so the sequence of these assignments has no effect.
    target.line13 = Utils.findRequiredView(source, R.id.line_13, "field 'line13'");
    target.tvTraTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_total_title, "field 'tvTraTotalTitle'", TextView.class);
    target.tvTraTotal = Utils.findRequiredViewAsType(source, R.id.tv_tra_total, "field 'tvTraTotal'", TextView.class);
    target.line12 = Utils.findRequiredView(source, R.id.line_12, "field 'line12'");
    target.tvHisDealTitle = Utils.findRequiredViewAsType(source, R.id.tv_his_deal_title, "field 'tvHisDealTitle'", TextView.class);
    target.tvTradNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_no_title, "field 'tvTradNoTitle'", TextView.class);
    target.tvTradDealNumPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_num_price_title, "field 'tvTradDealNumPriceTitle'", TextView.class);
    target.tvTradDealAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_amount_title, "field 'tvTradDealAmountTitle'", TextView.class);
    target.tvTradDealTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_trad_deal_time_title, "field 'tvTradDealTimeTitle'", TextView.class);
    // The field tvTradFeeTitle takes the view with id tv_tra_fee_title. The id and the field name
    // are spelled differently, so renaming either side must keep them paired.
    target.tvTradFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_tra_fee_title, "field 'tvTradFeeTitle'", TextView.class);
    target.tvTraFee = Utils.findRequiredViewAsType(source, R.id.tv_tra_fee, "field 'tvTraFee'", TextView.class);
    // Container and list views follow. They are typed to the exact widget classes the fragment
    // uses, so the layout must keep these types, for example a LinearLayout at root_view.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tradFeeLayout = Utils.findRequiredViewAsType(source, R.id.rl_trad_fee_layout, "field 'tradFeeLayout'", RelativeLayout.class);
    target.recDetailList = Utils.findRequiredViewAsType(source, R.id.rec_detail_list, "field 'recDetailList'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    // The typed lookup passes only if the view declared at empty_view is an EmptyTipsView or a
    // subclass of it.
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTipsView'", EmptyTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local first lets the instance field be nulled before the view fields
    // are cleared, so the guard below trips on any repeated call.
    TradOrderDetailFragment target = this.target;
    // A second unbind is treated as a programming error rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view hierarchy, so those
    // views can be collected. Code that touches these fields after unbind will see null.
    target.tvDirectionTitle = null;
    target.tvDirection = null;
    target.line1 = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.line2 = null;
    target.tvCodeNameTitle = null;
    target.tvCodeName = null;
    target.line3 = null;
    target.tvDealNumTitle = null;
    target.tvDealNum = null;
    target.line4 = null;
    target.tvDealPriceTitle = null;
    target.tvDealPrice = null;
    target.line5 = null;
    target.tvDealAmountTitle = null;
    target.tvDealAmount = null;
    target.line6 = null;
    target.tvHadingTitle = null;
    target.tvHading = null;
    target.line7 = null;
    target.tvTraCommissionTitle = null;
    target.tvTraCommission = null;
    target.line8 = null;
    target.tvTraActionTitle = null;
    target.tvTraAction = null;
    target.line9 = null;
    target.tvTraPlatformTitle = null;
    target.tvTraPlatform = null;
    target.line10 = null;
    target.tvTraSettlementTitle = null;
    target.tvTraSettlement = null;
    target.line11 = null;
    target.line13 = null;
    target.tvTraTotalTitle = null;
    target.tvTraTotal = null;
    target.line12 = null;
    target.tvHisDealTitle = null;
    target.tvTradNoTitle = null;
    target.tvTradDealNumPriceTitle = null;
    target.tvTradDealAmountTitle = null;
    target.tvTradDealTimeTitle = null;
    target.tvTradFeeTitle = null;
    target.tvTraFee = null;
    target.rootView = null;
    target.titleLayout = null;
    target.tradFeeLayout = null;
    target.recDetailList = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
  }
}
