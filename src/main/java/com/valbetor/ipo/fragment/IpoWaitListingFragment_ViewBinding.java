/*
 * Connects four fields of the waiting-list fragment to views found by id in its layout, and clears
 * them again in unbind. None of these views gets a listener, so unbind only clears the fragment's
 * fields. unbind may be called once; a second call throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoWaitListingFragment_ViewBinding implements Unbinder {
  private IpoWaitListingFragment target;

  @UiThread
  public IpoWaitListingFragment_ViewBinding(IpoWaitListingFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has a
    // different class, so the layout must provide all four.
    target.recWaitList = Utils.findRequiredViewAsType(source, R.id.rec_wait_list, "field 'recWaitList'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoWaitListingFragment target = this.target;
    // this.target is cleared first, which turns a second unbind call into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recWaitList = null;
    target.hint = null;
    target.viewSwitcher = null;
    target.rootView = null;
  }
}
