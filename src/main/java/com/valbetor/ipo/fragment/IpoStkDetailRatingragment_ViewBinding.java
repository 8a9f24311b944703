/*
 * Looks up twenty views of a rating screen inside a given root view and stores each one into a
 * field of an IpoStkDetailRatingragment, then sets those same fields back to null in unbind. The
 * constructor runs on the UI thread and needs a source view whose layout holds every listed id.
 * unbind is meant to be called once, after the constructor. No listeners are attached, so the
 * fragment's fields and the target reference are the only state the two methods share.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView2;
import com.valbetor.ipo.widget.SpinCounterView;
import com.valbetor.quolib.R;

public class IpoStkDetailRatingragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment to clear; a null value marks the binding as already
   * released.
   */
  private IpoStkDetailRatingragment target;

  @UiThread
  public IpoStkDetailRatingragment_ViewBinding(IpoStkDetailRatingragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source, so a layout missing any of these views fails here at bind time rather than later
    // with a null field.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    // The AsType variant also checks the class, so a view whose id matches but is not a TextView
    // (or the named class) fails the same way; the plain findRequiredView calls return an untyped
    // View.
    target.tvRatingTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", SpinCounterView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvReasonTitle'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_22, "field 'line22'");
    target.ratingEmpty = Utils.findRequiredViewAsType(source, R.id.rating_empty, "field 'ratingEmpty'", EmptyTipsView2.class);
    target.commentEmpty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'commentEmpty'", EmptyTipsView2.class);
    target.viewSwitcherComment = Utils.findRequiredViewAsType(source, R.id.view_switcher_comment, "field 'viewSwitcherComment'", ViewSwitcher.class);
    target.commentReason = Utils.findRequiredViewAsType(source, R.id.comment_reason, "field 'commentReason'", EmptyTipsView2.class);
    target.viewSwitcherReason = Utils.findRequiredViewAsType(source, R.id.view_switcher_reason, "field 'viewSwitcherReason'", ViewSwitcher.class);
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailRatingragment target = this.target;
    // A second call finds target already null and throws, so unbind must be made exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any fragment code that reads these fields sees null.
    target.line1 = null;
    target.tvRatingTitle = null;
    target.scv = null;
    target.line2 = null;
    target.tvCommentTitle = null;
    target.tvComment = null;
    target.line3 = null;
    target.tvReasonTitle = null;
    target.tvReason = null;
    target.tvWarring = null;
    target.line4 = null;
    target.tvRecommend = null;
    target.line11 = null;
    target.line22 = null;
    target.ratingEmpty = null;
    target.commentEmpty = null;
    target.viewSwitcherComment = null;
    target.commentReason = null;
    target.viewSwitcherReason = null;
    target.line33 = null;
  }
}
