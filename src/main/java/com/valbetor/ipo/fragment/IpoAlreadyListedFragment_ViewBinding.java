/*
 * Attaches the views of an inflated IpoAlreadyListedFragment layout to the fragment's fields and
 * routes clicks on nine header cells to its onClick. The constructor looks up every id in the
 * given source view, then unbind reverses the work. A view that the fragment receives both as a
 * field and as a click source is also kept in a private field here. That is because unbind nulls
 * the fragment's fields first and still needs those views to remove their listeners. Binding is
 * single use: after unbind the target is gone and a second unbind throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.StkTextView;

public class IpoAlreadyListedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; a null value is how unbind detects that
   * it has already run.
   */
  private IpoAlreadyListedFragment target;

  /**
   * This field and the eight like it keep the clickable views so unbind can detach their listeners
   * after the fragment's own fields are cleared.
   */
  private View viewIpoListingDate;

  private View viewIpoIssuePrice;

  private View viewIpoNewPrice;

  private View viewIpoChangePct;

  private View viewIpoChangePctFirst;

  private View viewIpoChangePctTotal;

  private View viewIpoChangePctDark;

  private View viewIpoHandLuck;

  private View viewIpoGetFunds;

  /**
   * Runs on the UI thread with source as the root of the fragment's inflated layout; a missing id
   * or a view of the wrong class makes Butter Knife throw here, and the quoted description names
   * the field in that error.
   */
  @UiThread
  public IpoAlreadyListedFragment_ViewBinding(final IpoAlreadyListedFragment target, View source) {
    this.target = target;

    View view;
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.scroll_left, "field 'scrollLeft'", ImageView.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.scroll_right, "field 'scrollRight'", ImageView.class);
    // The lookup and the cast are split because the same view object is needed three times: for
    // the fragment field, for the saved copy and for the listener.
    view = Utils.findRequiredView(source, R.id.ipo_listing_date, "field 'ipoListingDate' and method 'onClick'");
    target.ipoListingDate = Utils.castView(view, R.id.ipo_listing_date, "field 'ipoListingDate'", AppCompatTextView.class);
    viewIpoListingDate = view;
    // Butter Knife's debouncing listener drops a click that arrives before its posted re-enable
    // has run, so a rapid double tap reaches onClick once; that enabled flag is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine header cells call the same onClick, so the fragment must tell them apart by the
        // clicked view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_issue_price, "field 'ipoIssuePrice' and method 'onClick'");
    target.ipoIssuePrice = Utils.castView(view, R.id.ipo_issue_price, "field 'ipoIssuePrice'", AppCompatTextView.class);
    viewIpoIssuePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_new_price, "field 'ipoNewPrice' and method 'onClick'");
    target.ipoNewPrice = Utils.castView(view, R.id.ipo_new_price, "field 'ipoNewPrice'", AppCompatTextView.class);
    viewIpoNewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct, "field 'ipoChangePct' and method 'onClick'");
    // From here on the cells are cast to StkTextView rather than AppCompatTextView, so the layout
    // must declare that class for these ids or castView throws.
    target.ipoChangePct = Utils.castView(view, R.id.ipo_change_pct, "field 'ipoChangePct'", StkTextView.class);
    viewIpoChangePct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_first, "field 'ipoChangePctFirst' and method 'onClick'");
    target.ipoChangePctFirst = Utils.castView(view, R.id.ipo_change_pct_first, "field 'ipoChangePctFirst'", StkTextView.class);
    viewIpoChangePctFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_total, "field 'ipoChangePctTotal' and method 'onClick'");
    target.ipoChangePctTotal = Utils.castView(view, R.id.ipo_change_pct_total, "field 'ipoChangePctTotal'", StkTextView.class);
    viewIpoChangePctTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_change_pct_dark, "field 'ipoChangePctDark' and method 'onClick'");
    target.ipoChangePctDark = Utils.castView(view, R.id.ipo_change_pct_dark, "field 'ipoChangePctDark'", StkTextView.class);
    viewIpoChangePctDark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_hand_luck, "field 'ipoHandLuck' and method 'onClick'");
    target.ipoHandLuck = Utils.castView(view, R.id.ipo_hand_luck, "field 'ipoHandLuck'", StkTextView.class);
    viewIpoHandLuck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipo_get_funds, "field 'ipoGetFunds' and method 'onClick'");
    target.ipoGetFunds = Utils.castView(view, R.id.ipo_get_funds, "field 'ipoGetFunds'", StkTextView.class);
    viewIpoGetFunds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views get no click listener, so nothing beyond the fragment field is kept for
    // them.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SyncScrollView.class);
    target.rlSyncStkListHead = Utils.findRequiredViewAsType(source, R.id.rl_sync_stk_list_head, "field 'rlSyncStkListHead'", RelativeLayout.class);
    target.recListing = Utils.findRequiredViewAsType(source, R.id.rec_listing, "field 'recListing'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
  }

  /**
   * Subclasses that override this must call super, because the listener cleanup lives here.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpoAlreadyListedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so a repeated call fails at the check above
    // instead of touching nulled fields.
    this.target = null;

    target.stkName = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.ipoListingDate = null;
    target.ipoIssuePrice = null;
    target.ipoNewPrice = null;
    target.ipoChangePct = null;
    target.ipoChangePctFirst = null;
    target.ipoChangePctTotal = null;
    target.ipoChangePctDark = null;
    target.ipoHandLuck = null;
    target.ipoGetFunds = null;
    target.scrollView = null;
    target.rlSyncStkListHead = null;
    target.recListing = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.contentView = null;
    target.rootView = null;

    // Listeners are removed through the saved views because the matching fragment fields were
    // nulled just above.
    viewIpoListingDate.setOnClickListener(null);
    viewIpoListingDate = null;
    viewIpoIssuePrice.setOnClickListener(null);
    viewIpoIssuePrice = null;
    viewIpoNewPrice.setOnClickListener(null);
    viewIpoNewPrice = null;
    viewIpoChangePct.setOnClickListener(null);
    viewIpoChangePct = null;
    viewIpoChangePctFirst.setOnClickListener(null);
    viewIpoChangePctFirst = null;
    viewIpoChangePctTotal.setOnClickListener(null);
    viewIpoChangePctTotal = null;
    viewIpoChangePctDark.setOnClickListener(null);
    viewIpoChangePctDark = null;
    viewIpoHandLuck.setOnClickListener(null);
    viewIpoHandLuck = null;
    viewIpoGetFunds.setOnClickListener(null);
    viewIpoGetFunds = null;
  }
}
