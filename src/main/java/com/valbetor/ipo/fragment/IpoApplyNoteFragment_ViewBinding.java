/*
 * Binds the views of an inflated IpoApplyNoteFragment layout to its fields and routes taps on the
 * two date labels to onViewClicked. Those two labels are also kept here so unbind can detach their
 * listeners after the fragment's fields are nulled. A second unbind throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class IpoApplyNoteFragment_ViewBinding implements Unbinder {
  private IpoApplyNoteFragment target;

  /**
   * These two saved views exist only so unbind can remove their click listeners.
   */
  private View viewTvStartDate;

  private View viewTvEndDate;

  @UiThread
  public IpoApplyNoteFragment_ViewBinding(final IpoApplyNoteFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CommonTabLayout.class);
    // Both date labels share one debounced listener path into onViewClicked, which branches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View without a cast, since the fragment only changes its background color.
    target.viewDateLine = Utils.findRequiredView(source, R.id.view_date_line, "field 'viewDateLine'");
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
  }

  /**
   * Subclasses that override this must call super; the target is nulled first, so a repeated call
   * hits the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpoApplyNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvStartDate = null;
    target.viewDateLine = null;
    target.tvEndDate = null;
    target.rootView = null;
    target.viewPager = null;
    target.refreshLayout = null;

    // Uses the saved views because target.tvStartDate and target.tvEndDate are already null at
    // this point.
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
  }
}
