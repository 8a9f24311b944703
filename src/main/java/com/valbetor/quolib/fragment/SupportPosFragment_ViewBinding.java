/*
 * Connects SupportPosFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each id in source, checks its type and stores it in
 * the matching target field. It also attaches a debounced click handler to the left button area
 * that forwards clicks to target.onViewClicked. unbind reverses this: it nulls every field the
 * constructor set, removes that handler and throws if called a second time.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.ToggleButton;
import com.valbetor.quolib.R;

public class SupportPosFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null to detect a repeated call.
   */
  private SupportPosFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's btnLeftArea field has
   * been cleared.
   */
  private View btnLeftAreaView;

  @UiThread
  public SupportPosFragment_ViewBinding(final SupportPosFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, naming the quoted field in
    // its message; the AsType variants also throw if the view is not of the given class, so a
    // layout that drops or retypes one of these ids fails here at bind time.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    // The left area is fetched untyped first so one View can both be cast for the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onViewClicked'");
    target.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    btnLeftAreaView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cbIsLineModel = Utils.findRequiredViewAsType(source, R.id.cb_is_line_model, "field 'cbIsLineModel'", ToggleButton.class);
    target.checkBg = Utils.findRequiredViewAsType(source, R.id.check_bg, "field 'checkBg'", CheckBox.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", Switch.class);
    target.viewChecks = Utils.findRequiredViewAsType(source, R.id.view_checks, "field 'viewChecks'", FrameLayout.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    // Line views are bound as plain View with no type check, so any view class with these ids is
    // accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.cb10 = Utils.findRequiredViewAsType(source, R.id.cb_10, "field 'cb10'", CheckBox.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.cb20 = Utils.findRequiredViewAsType(source, R.id.cb_20, "field 'cb20'", CheckBox.class);
    target.tv20 = Utils.findRequiredViewAsType(source, R.id.tv_20, "field 'tv20'", TextView.class);
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.cb40 = Utils.findRequiredViewAsType(source, R.id.cb_40, "field 'cb40'", CheckBox.class);
    target.tv40 = Utils.findRequiredViewAsType(source, R.id.tv_40, "field 'tv40'", TextView.class);
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    target.cb100 = Utils.findRequiredViewAsType(source, R.id.cb_100, "field 'cb100'", CheckBox.class);
    target.tv100 = Utils.findRequiredViewAsType(source, R.id.tv_100, "field 'tv100'", TextView.class);
    target.line44 = Utils.findRequiredView(source, R.id.line_4_4, "field 'line44'");
    target.cb250 = Utils.findRequiredViewAsType(source, R.id.cb_250, "field 'cb250'", CheckBox.class);
    target.tv250 = Utils.findRequiredViewAsType(source, R.id.tv_250, "field 'tv250'", TextView.class);
    target.line55 = Utils.findRequiredView(source, R.id.line_5_5, "field 'line55'");
    target.cb500 = Utils.findRequiredViewAsType(source, R.id.cb_500, "field 'cb500'", CheckBox.class);
    target.tv500 = Utils.findRequiredViewAsType(source, R.id.tv_500, "field 'tv500'", TextView.class);
    target.line66 = Utils.findRequiredView(source, R.id.line_6_6, "field 'line66'");
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    target.line77 = Utils.findRequiredView(source, R.id.line_7_7, "field 'line77'");
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportPosFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnLeftArea = null;
    target.title = null;
    target.cbIsLineModel = null;
    target.checkBg = null;
    target.checkView = null;
    target.viewChecks = null;
    target.viewTitle = null;
    target.titleLayout = null;
    target.line1 = null;
    target.cb10 = null;
    target.tv10 = null;
    target.line11 = null;
    target.cb20 = null;
    target.tv20 = null;
    target.line22 = null;
    target.cb40 = null;
    target.tv40 = null;
    target.line33 = null;
    target.cb100 = null;
    target.tv100 = null;
    target.line44 = null;
    target.cb250 = null;
    target.tv250 = null;
    target.line55 = null;
    target.cb500 = null;
    target.tv500 = null;
    target.line66 = null;
    target.line2 = null;
    target.tvWarring = null;
    target.line3 = null;
    target.tvGuideTitle = null;
    target.line77 = null;
    target.tvGuide = null;
    target.tvCycle = null;
    target.rootView = null;

    // The anonymous listener captures the target, so leaving it on the view would keep the
    // fragment reachable from the view hierarchy.
    btnLeftAreaView.setOnClickListener(null);
    btnLeftAreaView = null;
  }
}
