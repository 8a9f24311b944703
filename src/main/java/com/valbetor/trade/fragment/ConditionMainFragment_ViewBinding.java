/*
 * Connects a ConditionMainFragment to the views of its layout: the constructor finds each required
 * view by id in the source view, casts it to the field's type and stores it on the fragment, and
 * gives the two left-hand views click listeners that call the fragment's onViewClicked. unbind
 * undoes this by nulling every bound field and removing both listeners. The constructor must run
 * before unbind, and unbind works only once, because it clears the stored target.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class ConditionMainFragment_ViewBinding implements Unbinder {
  private ConditionMainFragment target;

  /**
   * Held only so that unbind can remove the click listener set on this view; btnLeftAreaClickView
   * below serves the same purpose for the other clickable view.
   */
  private View btnLeftClickView;

  private View btnLeftAreaClickView;

  @UiThread
  public ConditionMainFragment_ViewBinding(final ConditionMainFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if no view with this id exists; the description string
    // names the field and method in that error message. The view is found first and cast
    // separately because it is needed both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", ImageView.class);
    btnLeftClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled. Both
    // clickable views call the same onViewClicked, so the fragment must use the clicked view's id
    // to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_area, "field 'btnLeftArea' and method 'onViewClicked'");
    target.btnLeftArea = Utils.castView(view, R.id.btn_left_area, "field 'btnLeftArea'", FrameLayout.class);
    btnLeftAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on are bound without listeners, so unbind only has to null these fields.
    target.tabNew = Utils.findRequiredViewAsType(source, R.id.tab_new, "field 'tabNew'", RadioButton.class);
    target.tabMine = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tabMine'", RadioButton.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", RadioGroup.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnRightArea = Utils.findRequiredViewAsType(source, R.id.btn_right_area, "field 'btnRightArea'", FrameLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    target.title_bg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'title_bg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionMainFragment target = this.target;
    // A null target means unbind has already run; a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnLeftArea = null;
    target.tabNew = null;
    target.tabMine = null;
    target.tabGroup = null;
    target.btnRight = null;
    target.btnRightArea = null;
    target.viewPage = null;
    target.title_bg = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
    btnLeftAreaClickView.setOnClickListener(null);
    btnLeftAreaClickView = null;
  }
}
