/*
 * Wires an HKF10FinanceFragment to its inflated layout with Butter Knife. The constructor looks up
 * each required view by id and stores it in the fragment's fields. Clicks on the three rb_finance
 * TextViews are routed to the fragment's onClick through debouncing listeners. unbind reverses
 * this work: it nulls the fragment fields and detaches the three listeners. It can only follow the
 * constructor, and it succeeds once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.valbetor.quolib.R;

public class HKF10FinanceFragment_ViewBinding implements Unbinder {
  private HKF10FinanceFragment target;

  /**
   * These click sources are kept so that unbind can detach their listeners. The fragment field
   * holds the same view, cast to TextView.
   */
  private View rbFinanceMainView;

  private View rbFinanceKeyView;

  private View rbFinanceReportView;

  /**
   * The findRequired* helpers throw when an id is missing from source, so the layout must contain
   * every id bound below.
   */
  @UiThread
  public HKF10FinanceFragment_ViewBinding(final HKF10FinanceFragment target, View source) {
    this.target = target;

    target.mainRevenue = Utils.findRequiredViewAsType(source, R.id.main_revenue, "field 'mainRevenue'", FrameLayout.class);
    target.keyIndicator = Utils.findRequiredViewAsType(source, R.id.key_indicator, "field 'keyIndicator'", FrameLayout.class);
    target.basicReport = Utils.findRequiredViewAsType(source, R.id.basic_report, "field 'basicReport'", FrameLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    rbFinanceMainView = Utils.findRequiredView(source, R.id.rb_finance_main, "field 'rbFinanceMain' and method 'onClick'");
    target.rbFinanceMain = Utils.castView(rbFinanceMainView, R.id.rb_finance_main, "field 'rbFinanceMain'", TextView.class);
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap reaches onClick only once.
    rbFinanceMainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rbFinanceKeyView = Utils.findRequiredView(source, R.id.rb_finance_key, "field 'rbFinanceKey' and method 'onClick'");
    target.rbFinanceKey = Utils.castView(rbFinanceKeyView, R.id.rb_finance_key, "field 'rbFinanceKey'", TextView.class);
    rbFinanceKeyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rbFinanceReportView = Utils.findRequiredView(source, R.id.rb_finance_report, "field 'rbFinanceReport' and method 'onClick'");
    target.rbFinanceReport = Utils.castView(rbFinanceReportView, R.id.rb_finance_report, "field 'rbFinanceReport'", TextView.class);
    rbFinanceReportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HKF10FinanceFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRevenue = null;
    target.keyIndicator = null;
    target.basicReport = null;
    target.scrollerLayout = null;
    target.rbFinanceMain = null;
    target.rbFinanceKey = null;
    target.rbFinanceReport = null;
    target.layoutTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the fragment.
    rbFinanceMainView.setOnClickListener(null);
    rbFinanceMainView = null;
    rbFinanceKeyView.setOnClickListener(null);
    rbFinanceKeyView = null;
    rbFinanceReportView.setOnClickListener(null);
    rbFinanceReportView = null;
  }
}
