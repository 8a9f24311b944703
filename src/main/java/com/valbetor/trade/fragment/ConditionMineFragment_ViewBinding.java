/*
 * Connects a ConditionMineFragment to the list, refresh layout, view switcher and empty tips view
 * of its layout: each is found by id in the source view, cast to the field's type and stored on
 * the fragment. No listeners are set, so unbind only nulls the four fields and clears the target.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class ConditionMineFragment_ViewBinding implements Unbinder {
  private ConditionMineFragment target;

  @UiThread
  public ConditionMineFragment_ViewBinding(ConditionMineFragment target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTipsView'", EmptyTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionMineFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.refreshLayout = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
  }
}
