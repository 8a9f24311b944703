/*
 * Links DerivativesCenterFragment's view fields to the views in a layout root and routes their
 * clicks to its onViewClicked handler. The constructor finds each view by id, checks its type, and
 * assigns it to the matching field. For each clickable view it also keeps the view and sets a
 * debouncing listener that forwards to onViewClicked. unbind undoes this by clearing every field
 * and listener, and it works only once.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.MenuButton;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.MarketIndexItem;
import com.valbetor.quolib.widget.MarqueTextView;

/**
 * An instance holds the target fragment and one view per click id, so unbind can detach everything
 * it attached.
 */
public class DerivativesCenterFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as cleared, and unbind relies on this to refuse a second
   * call.
   */
  private DerivativesCenterFragment target;

  private View menuWarrantClick;
  private View menuBullBearClick;
  private View menuInsideClick;
  private View menuEndWarrantClick;
  private View rlStreetClickView;
  private View pieStreetRatioClick;
  private View rlEtfClickView;
  private View etfOneClick;
  private View etfTwoClick;
  private View etfThreeClick;
  private View ivNoticeCloseClick;
  private View rlNoticeClick;

  /**
   * Must run on the UI thread. source must be a root that contains every id used below, or
   * construction fails.
   */
  @UiThread
  public DerivativesCenterFragment_ViewBinding(final DerivativesCenterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description string to name the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.menu_warrant, "field 'menuWarrant' and method 'onViewClicked'");
    // castView checks that the found view is a MenuButton, and a mismatch fails with an error
    // naming the field.
    target.menuWarrant = Utils.castView(view, R.id.menu_warrant, "field 'menuWarrant'", MenuButton.class);
    menuWarrantClick = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending. This way a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_bull_bear, "field 'menuBullBear' and method 'onViewClicked'");
    target.menuBullBear = Utils.castView(view, R.id.menu_bull_bear, "field 'menuBullBear'", MenuButton.class);
    menuBullBearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_inside, "field 'menuInside' and method 'onViewClicked'");
    target.menuInside = Utils.castView(view, R.id.menu_inside, "field 'menuInside'", MenuButton.class);
    menuInsideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_end_warrant, "field 'menuEndWarrant' and method 'onViewClicked'");
    target.menuEndWarrant = Utils.castView(view, R.id.menu_end_warrant, "field 'menuEndWarrant'", MenuButton.class);
    menuEndWarrantClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference is kept for
    // unbind.
    target.llIconLayout = Utils.findRequiredViewAsType(source, R.id.ll_icon_layout, "field 'llIconLayout'", LinearLayout.class);
    // A plain View needs no cast, so only the lookup is done.
    target.viewPointStreet = Utils.findRequiredView(source, R.id.view_point_street, "field 'viewPointStreet'");
    target.tvRatioText = Utils.findRequiredViewAsType(source, R.id.tv_ratio_text, "field 'tvRatioText'", TextView.class);
    target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tvUpdateDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_street_click, "field 'rlStreetClick' and method 'onViewClicked'");
    target.rlStreetClick = Utils.castView(view, R.id.rl_street_click, "field 'rlStreetClick'", RelativeLayout.class);
    rlStreetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pie chart also gets a click listener, which routes to the same street screen as the
    // header row.
    view = Utils.findRequiredView(source, R.id.pie_street_ratio, "field 'pieStreetRatio' and method 'onViewClicked'");
    target.pieStreetRatio = Utils.castView(view, R.id.pie_street_ratio, "field 'pieStreetRatio'", PieChart.class);
    pieStreetRatioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStreetLayout = Utils.findRequiredViewAsType(source, R.id.ll_street_layout, "field 'llStreetLayout'", LinearLayout.class);
    target.viewPointEtf = Utils.findRequiredView(source, R.id.view_point_etf, "field 'viewPointEtf'");
    target.tvEtfText = Utils.findRequiredViewAsType(source, R.id.tv_etf_text, "field 'tvEtfText'", TextView.class);
    target.tvEtfRight = Utils.findRequiredViewAsType(source, R.id.tv_etf_right, "field 'tvEtfRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_etf_click, "field 'rlEtfClick' and method 'onViewClicked'");
    target.rlEtfClick = Utils.castView(view, R.id.rl_etf_click, "field 'rlEtfClick'", RelativeLayout.class);
    rlEtfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etf_one, "field 'etfOne' and method 'onViewClicked'");
    target.etfOne = Utils.castView(view, R.id.etf_one, "field 'etfOne'", MarketIndexItem.class);
    etfOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etf_two, "field 'etfTwo' and method 'onViewClicked'");
    target.etfTwo = Utils.castView(view, R.id.etf_two, "field 'etfTwo'", MarketIndexItem.class);
    etfTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etf_three, "field 'etfThree' and method 'onViewClicked'");
    target.etfThree = Utils.castView(view, R.id.etf_three, "field 'etfThree'", MarketIndexItem.class);
    etfThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEtfLayout = Utils.findRequiredViewAsType(source, R.id.ll_etf_layout, "field 'llEtfLayout'", LinearLayout.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.tvStreetNotice = Utils.findRequiredViewAsType(source, R.id.tv_street_notice, "field 'tvStreetNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose' and method 'onViewClicked'");
    target.ivNoticeClose = Utils.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'", ImageView.class);
    ivNoticeCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The notice banner is registered for clicks as well, and it forwards to onViewClicked like
    // every other listener here.
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    rlNoticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup, so every field is assigned before the constructor returns.
    target.notice_rolltext = Utils.findRequiredViewAsType(source, R.id.notice_rolltext, "field 'notice_rolltext'", MarqueTextView.class);
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    DerivativesCenterFragment target = this.target;
    // A second call throws IllegalStateException because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the method fails fast if it is reached again even partway
    // through.
    this.target = null;

    // Nulling every view field keeps the fragment from holding views after the layout is gone.
    target.menuWarrant = null;
    target.menuBullBear = null;
    target.menuInside = null;
    target.menuEndWarrant = null;
    target.llIconLayout = null;
    target.viewPointStreet = null;
    target.tvRatioText = null;
    target.tvUpdateDate = null;
    target.rlStreetClick = null;
    target.pieStreetRatio = null;
    target.llStreetLayout = null;
    target.viewPointEtf = null;
    target.tvEtfText = null;
    target.tvEtfRight = null;
    target.rlEtfClick = null;
    target.etfOne = null;
    target.etfTwo = null;
    target.etfThree = null;
    target.llEtfLayout = null;
    target.tvDisclaimer = null;
    target.tvStreetNotice = null;
    target.ivNoticeClose = null;
    target.rlNotice = null;
    target.notice_rolltext = null;

    // Each listener is removed before its view reference is dropped, so the views no longer refer
    // back to the fragment through onViewClicked.
    menuWarrantClick.setOnClickListener(null);
    menuWarrantClick = null;
    menuBullBearClick.setOnClickListener(null);
    menuBullBearClick = null;
    menuInsideClick.setOnClickListener(null);
    menuInsideClick = null;
    menuEndWarrantClick.setOnClickListener(null);
    menuEndWarrantClick = null;
    rlStreetClickView.setOnClickListener(null);
    rlStreetClickView = null;
    pieStreetRatioClick.setOnClickListener(null);
    pieStreetRatioClick = null;
    rlEtfClickView.setOnClickListener(null);
    rlEtfClickView = null;
    etfOneClick.setOnClickListener(null);
    etfOneClick = null;
    etfTwoClick.setOnClickListener(null);
    etfTwoClick = null;
    etfThreeClick.setOnClickListener(null);
    etfThreeClick = null;
    ivNoticeCloseClick.setOnClickListener(null);
    ivNoticeCloseClick = null;
    rlNoticeClick.setOnClickListener(null);
    rlNoticeClick = null;
  }
}
