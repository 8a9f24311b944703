/*
 * Connects each view field of IpoStkDetailPartnerFragment to the view with the matching id inside
 * a given source view, and later clears those references. The constructor does every lookup at
 * once, so the fragment's fields are usable as soon as it returns. unbind sets them back to null,
 * after which the fragment must not use them. Each binding allows exactly one unbind.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.quolib.R;

public class IpoStkDetailPartnerFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, which is how a repeat unbind is
   * detected.
   */
  private IpoStkDetailPartnerFragment target;

  @UiThread
  public IpoStkDetailPartnerFragment_ViewBinding(IpoStkDetailPartnerFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field, here "field 'line1'", if
    // source has no view with that id. A layout missing any of these ids therefore fails at bind
    // time rather than later with a null field.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    // findRequiredViewAsType also casts the found view to the given class and fails with that
    // field name if the view is of another type.
    target.tvMajorTitle = Utils.findRequiredViewAsType(source, R.id.tv_major_title, "field 'tvMajorTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.ratio = Utils.findRequiredViewAsType(source, R.id.ratio, "field 'ratio'", TextView.class);
    target.recMajor = Utils.findRequiredViewAsType(source, R.id.rec_major, "field 'recMajor'", RecyclerView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvHolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_holder_title, "field 'tvHolderTitle'", TextView.class);
    target.holderName = Utils.findRequiredViewAsType(source, R.id.holder_name, "field 'holderName'", TextView.class);
    target.holderRatio = Utils.findRequiredViewAsType(source, R.id.holder_ratio, "field 'holderRatio'", TextView.class);
    target.recHolder = Utils.findRequiredViewAsType(source, R.id.rec_holder, "field 'recHolder'", RecyclerView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvManagerTitle = Utils.findRequiredViewAsType(source, R.id.tv_manager_title, "field 'tvManagerTitle'", TextView.class);
    target.managerName = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'managerName'", TextView.class);
    target.managerPosition = Utils.findRequiredViewAsType(source, R.id.manager_position, "field 'managerPosition'", TextView.class);
    target.recManager = Utils.findRequiredViewAsType(source, R.id.rec_manager, "field 'recManager'", RecyclerView.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.emptyViewMajor = Utils.findRequiredViewAsType(source, R.id.empty_view_major, "field 'emptyViewMajor'", EmptyTipsView2.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view_holder, "field 'emptyViewHolder'", EmptyTipsView2.class);
    target.emptyViewManager = Utils.findRequiredViewAsType(source, R.id.empty_view_manager, "field 'emptyViewManager'", EmptyTipsView2.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailPartnerFragment target = this.target;
    // target is read and nulled before the fields are cleared, so a second call sees null and
    // throws "Bindings already cleared.".
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no references to
    // the old views.
    target.line1 = null;
    target.tvMajorTitle = null;
    target.name = null;
    target.number = null;
    target.ratio = null;
    target.recMajor = null;
    target.line2 = null;
    target.tvHolderTitle = null;
    target.holderName = null;
    target.holderRatio = null;
    target.recHolder = null;
    target.line3 = null;
    target.tvManagerTitle = null;
    target.managerName = null;
    target.managerPosition = null;
    target.recManager = null;
    target.tvWarring = null;
    target.line4 = null;
    target.emptyViewMajor = null;
    target.emptyViewHolder = null;
    target.emptyViewManager = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
  }
}
