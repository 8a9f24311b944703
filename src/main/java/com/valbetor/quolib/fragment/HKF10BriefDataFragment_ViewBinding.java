/*
 * Binds the views of the fragment's inflated layout to its fields and wires click handling, then
 * undoes both on request. The constructor looks up each id under the source view, casts it to the
 * declared widget type and stores it in the matching field of the target. Four of those text views
 * also get a click listener that forwards to the target's onClick. unbind clears every field the
 * constructor set, detaches those four listeners and drops the target, so it can succeed only once
 * per binding.
 */
package com.valbetor.quolib.fragment;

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

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.F10ThreeTitleLabel;
import com.valbetor.quolib.widget.F10TitleLabel;

public class HKF10BriefDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private HKF10BriefDataFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View rbInfoBasicView;

  private View rbInfoCsView;

  private View rbInfoCaView;

  private View rbInfoExecutiveView;

  /**
   * Must run on the UI thread because it reads the view hierarchy and sets listeners. Every lookup
   * is required: if an id is absent under source, or the view has another type, ButterKnife's
   * Utils throws an IllegalStateException whose message carries the quoted description. The layout
   * and these ids must therefore stay in step.
   */
  @UiThread
  public HKF10BriefDataFragment_ViewBinding(final HKF10BriefDataFragment target, View source) {
    this.target = target;

    // One local is reused for the four clickable views, since each is needed both as a typed field
    // and, untyped, for its listener.
    View view;
    // The description names both the field and onClick, so a missing view reports both of its uses
    // in the exception.
    view = Utils.findRequiredView(source, R.id.rb_info_basic, "field 'rbInfoBasic' and method 'onClick'");
    target.rbInfoBasic = Utils.castView(view, R.id.rb_info_basic, "field 'rbInfoBasic'", TextView.class);
    rbInfoBasicView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it after the previous accepted click, so a fast double tap is forwarded once. The clicked
    // view is passed on so onClick can tell the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the second tab view; all four tabs share the one onClick on the target.
    view = Utils.findRequiredView(source, R.id.rb_info_cs, "field 'rbInfoCs' and method 'onClick'");
    target.rbInfoCs = Utils.castView(view, R.id.rb_info_cs, "field 'rbInfoCs'", TextView.class);
    rbInfoCsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_info_ca, "field 'rbInfoCa' and method 'onClick'");
    target.rbInfoCa = Utils.castView(view, R.id.rb_info_ca, "field 'rbInfoCa'", TextView.class);
    rbInfoCaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_info_executive, "field 'rbInfoExecutive' and method 'onClick'");
    target.rbInfoExecutive = Utils.castView(view, R.id.rb_info_executive, "field 'rbInfoExecutive'", TextView.class);
    rbInfoExecutiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners. findRequiredViewAsType does the lookup and
    // the typed cast in one call, with the same failure rule.
    target.rbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'rbInfo'", LinearLayout.class);
    target.seniorTitle = Utils.findRequiredViewAsType(source, R.id.info_senior_title, "field 'seniorTitle'", F10TitleLabel.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", F10TitleLabel.class);
    target.recInfoList = Utils.findRequiredViewAsType(source, R.id.rec_info_list, "field 'recInfoList'", RecyclerView.class);
    target.infoShareholderTitle = Utils.findRequiredViewAsType(source, R.id.info_shareholder_title, "field 'infoShareholderTitle'", F10TitleLabel.class);
    target.infoShareholderUpdatetime = Utils.findRequiredViewAsType(source, R.id.info_shareholder_updatetime, "field 'infoShareholderUpdatetime'", TextView.class);
    // The shareholder, ex holder, sc change, dividend, buy back, tear open and senior sections
    // each bind the same four kinds of view: a three-title label, a RecyclerView, an EmptyTipsView
    // and a ViewSwitcher.
    target.titleShareholder = Utils.findRequiredViewAsType(source, R.id.title_shareholder, "field 'titleShareholder'", F10ThreeTitleLabel.class);
    target.recInfoShareholder = Utils.findRequiredViewAsType(source, R.id.rec_info_shareholder, "field 'recInfoShareholder'", RecyclerView.class);
    target.emptyShareholder = Utils.findRequiredViewAsType(source, R.id.empty_shareholder, "field 'emptyShareholder'", EmptyTipsView.class);
    target.viewSwitcherShareholder = Utils.findRequiredViewAsType(source, R.id.view_switcher_shareholder, "field 'viewSwitcherShareholder'", ViewSwitcher.class);
    target.infoExHolderTitle = Utils.findRequiredViewAsType(source, R.id.info_ex_holder_title, "field 'infoExHolderTitle'", F10TitleLabel.class);
    target.titleExHolder = Utils.findRequiredViewAsType(source, R.id.title_ex_holder, "field 'titleExHolder'", F10ThreeTitleLabel.class);
    target.recInfoExHolder = Utils.findRequiredViewAsType(source, R.id.rec_info_ex_holder, "field 'recInfoExHolder'", RecyclerView.class);
    target.emptyExHolder = Utils.findRequiredViewAsType(source, R.id.empty_ex_holder, "field 'emptyExHolder'", EmptyTipsView.class);
    target.viewSwitcherExHolder = Utils.findRequiredViewAsType(source, R.id.view_switcher_ex_holder, "field 'viewSwitcherExHolder'", ViewSwitcher.class);
    target.infoScChangeTitle = Utils.findRequiredViewAsType(source, R.id.info_sc_change_title, "field 'infoScChangeTitle'", F10TitleLabel.class);
    target.titleScChange = Utils.findRequiredViewAsType(source, R.id.title_sc_change, "field 'titleScChange'", F10ThreeTitleLabel.class);
    target.recInfoScChange = Utils.findRequiredViewAsType(source, R.id.rec_info_sc_change, "field 'recInfoScChange'", RecyclerView.class);
    target.emptyScChange = Utils.findRequiredViewAsType(source, R.id.empty_sc_change, "field 'emptyScChange'", EmptyTipsView.class);
    target.viewSwitcherScChange = Utils.findRequiredViewAsType(source, R.id.view_switcher_sc_change, "field 'viewSwitcherScChange'", ViewSwitcher.class);
    target.infoDividendTitle = Utils.findRequiredViewAsType(source, R.id.info_dividend_title, "field 'infoDividendTitle'", F10TitleLabel.class);
    target.titleDividend = Utils.findRequiredViewAsType(source, R.id.title_dividend, "field 'titleDividend'", F10ThreeTitleLabel.class);
    target.recInfoDividend = Utils.findRequiredViewAsType(source, R.id.rec_info_dividend, "field 'recInfoDividend'", RecyclerView.class);
    target.emptyDividend = Utils.findRequiredViewAsType(source, R.id.empty_dividend, "field 'emptyDividend'", EmptyTipsView.class);
    target.viewSwitcherDividend = Utils.findRequiredViewAsType(source, R.id.view_switcher_dividend, "field 'viewSwitcherDividend'", ViewSwitcher.class);
    target.infoBuyBackTitle = Utils.findRequiredViewAsType(source, R.id.info_buy_back_title, "field 'infoBuyBackTitle'", F10TitleLabel.class);
    target.titleBuyBack = Utils.findRequiredViewAsType(source, R.id.title_buy_back, "field 'titleBuyBack'", F10ThreeTitleLabel.class);
    target.recInfoBuyBack = Utils.findRequiredViewAsType(source, R.id.rec_info_buy_back, "field 'recInfoBuyBack'", RecyclerView.class);
    target.emptyBuyBack = Utils.findRequiredViewAsType(source, R.id.empty_buy_back, "field 'emptyBuyBack'", EmptyTipsView.class);
    target.viewSwitcherBuyBack = Utils.findRequiredViewAsType(source, R.id.view_switcher_buy_back, "field 'viewSwitcherBuyBack'", ViewSwitcher.class);
    target.infoTearOpenTitle = Utils.findRequiredViewAsType(source, R.id.info_tear_open_title, "field 'infoTearOpenTitle'", F10TitleLabel.class);
    target.titleTearOpen = Utils.findRequiredViewAsType(source, R.id.title_tear_open, "field 'titleTearOpen'", F10ThreeTitleLabel.class);
    target.recInfoTearOpen = Utils.findRequiredViewAsType(source, R.id.rec_info_tear_open, "field 'recInfoTearOpen'", RecyclerView.class);
    target.emptyTearOpen = Utils.findRequiredViewAsType(source, R.id.empty_tear_open, "field 'emptyTearOpen'", EmptyTipsView.class);
    target.viewSwitcherTearOpen = Utils.findRequiredViewAsType(source, R.id.view_switcher_tear_open, "field 'viewSwitcherTearOpen'", ViewSwitcher.class);
    target.emptyInfo = Utils.findRequiredViewAsType(source, R.id.empty_info, "field 'emptyInfo'", EmptyTipsView.class);
    target.viewSwitcherInfo = Utils.findRequiredViewAsType(source, R.id.view_switcher_info, "field 'viewSwitcherInfo'", ViewSwitcher.class);
    target.titleSenior = Utils.findRequiredViewAsType(source, R.id.title_senior, "field 'titleSenior'", F10ThreeTitleLabel.class);
    target.recInfoSenior = Utils.findRequiredViewAsType(source, R.id.rec_info_senior, "field 'recInfoSenior'", RecyclerView.class);
    target.emptySenior = Utils.findRequiredViewAsType(source, R.id.empty_senior, "field 'emptySenior'", EmptyTipsView.class);
    target.viewSwitcherSenior = Utils.findRequiredViewAsType(source, R.id.view_switcher_senior, "field 'viewSwitcherSenior'", ViewSwitcher.class);
    // The field name differs from the id scroll_view. The quoted string only feeds error messages,
    // so the id is what has to match the layout.
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    target.layoutBasic = Utils.findRequiredViewAsType(source, R.id.layout_basic, "field 'layoutBasic'", LinearLayout.class);
    target.layoutShareholder = Utils.findRequiredViewAsType(source, R.id.layout_shareholder, "field 'layoutShareholder'", LinearLayout.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
    target.layoutSenior = Utils.findRequiredViewAsType(source, R.id.layout_senior, "field 'layoutSenior'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HKF10BriefDataFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing. The
    // local copy lets the field be cleared first while the fragment's fields are still reached
    // through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor without
    // a matching line here would keep its view after unbind.
    target.rbInfoBasic = null;
    target.rbInfoCs = null;
    target.rbInfoCa = null;
    target.rbInfoExecutive = null;
    target.rbInfo = null;
    target.seniorTitle = null;
    target.infoTitle = null;
    target.recInfoList = null;
    target.infoShareholderTitle = null;
    target.infoShareholderUpdatetime = null;
    target.titleShareholder = null;
    target.recInfoShareholder = null;
    target.emptyShareholder = null;
    target.viewSwitcherShareholder = null;
    target.infoExHolderTitle = null;
    target.titleExHolder = null;
    target.recInfoExHolder = null;
    target.emptyExHolder = null;
    target.viewSwitcherExHolder = null;
    target.infoScChangeTitle = null;
    target.titleScChange = null;
    target.recInfoScChange = null;
    target.emptyScChange = null;
    target.viewSwitcherScChange = null;
    target.infoDividendTitle = null;
    target.titleDividend = null;
    target.recInfoDividend = null;
    target.emptyDividend = null;
    target.viewSwitcherDividend = null;
    target.infoBuyBackTitle = null;
    target.titleBuyBack = null;
    target.recInfoBuyBack = null;
    target.emptyBuyBack = null;
    target.viewSwitcherBuyBack = null;
    target.infoTearOpenTitle = null;
    target.titleTearOpen = null;
    target.recInfoTearOpen = null;
    target.emptyTearOpen = null;
    target.viewSwitcherTearOpen = null;
    target.emptyInfo = null;
    target.viewSwitcherInfo = null;
    target.titleSenior = null;
    target.recInfoSenior = null;
    target.emptySenior = null;
    target.viewSwitcherSenior = null;
    target.scrollerLayout = null;
    target.layoutBasic = null;
    target.layoutShareholder = null;
    target.layoutAction = null;
    target.layoutSenior = null;

    // Listeners are removed through the stored views, not the target's fields, because those
    // fields were already nulled above.
    rbInfoBasicView.setOnClickListener(null);
    rbInfoBasicView = null;
    rbInfoCsView.setOnClickListener(null);
    rbInfoCsView = null;
    rbInfoCaView.setOnClickListener(null);
    rbInfoCaView = null;
    rbInfoExecutiveView.setOnClickListener(null);
    rbInfoExecutiveView = null;
  }
}
