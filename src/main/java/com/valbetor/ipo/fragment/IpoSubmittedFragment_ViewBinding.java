/*
 * Connects an IPO fragment's layout to the fragment: it looks up each required view by id, stores
 * the views in the fragment's fields, and sends clicks from four views to the fragment's single
 * onClick(View). The constructor does all the binding in one pass, and unbind() undoes it.
 * unbind() clears the fragment's fields, removes the four click listeners and drops the stored
 * views. The binding keeps the fragment as target until unbind runs, and unbind may run only once.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.StkTextView;

public class IpoSubmittedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can tell the bindings are already cleared.
   */
  private IpoSubmittedFragment target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners it
   * installed. None of them is handed to the fragment for other use.
   */
  private View radioPlateView;

  private View radioStatusView;

  private View subDateView;

  private View viewClickView;

  @UiThread
  public IpoSubmittedFragment_ViewBinding(final IpoSubmittedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is missing from source. The layout therefore has to contain every id bound here.
    view = Utils.findRequiredView(source, R.id.radio_plate, "field 'radioPlate' and method 'onClick'");
    target.radioPlate = Utils.castView(view, R.id.radio_plate, "field 'radioPlate'", RadioButton.class);
    radioPlateView = view;
    // The debouncing listener drops rapid repeat taps. Because all four views share
    // target.onClick, that method has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_status, "field 'radioStatus' and method 'onClick'");
    target.radioStatus = Utils.castView(view, R.id.radio_status, "field 'radioStatus'", RadioButton.class);
    radioStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here through recSelect get no listener. They are only looked up and cast, and
    // the cast fails with an exception if the view is of a different class.
    target.radioType = Utils.findRequiredViewAsType(source, R.id.radio_type, "field 'radioType'", RadioGroup.class);
    target.tvIpoSubDataSum = Utils.findRequiredViewAsType(source, R.id.tv_ipo_sub_data_sum, "field 'tvIpoSubDataSum'", TextView.class);
    target.recIpoSubData = Utils.findRequiredViewAsType(source, R.id.rec_ipo_sub_data, "field 'recIpoSubData'", RecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'emptyTipsView'", EmptyTipsView.class);
    target.rootCard = Utils.findRequiredViewAsType(source, R.id.card_root, "field 'rootCard'", CardView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'selectView'", LinearLayout.class);
    target.recSelect = Utils.findRequiredViewAsType(source, R.id.rec_select, "field 'recSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ipo_sub_date, "field 'subDate' and method 'onClick'");
    target.subDate = Utils.castView(view, R.id.ipo_sub_date, "field 'subDate'", StkTextView.class);
    subDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_click gets a click handler but no fragment field, so its stored reference is needed
    // only for unbinding.
    view = Utils.findRequiredView(source, R.id.view_click, "method 'onClick'");
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoSubmittedFragment target = this.target;
    // Clearing this.target before anything else makes a repeat call fail fast here rather than
    // dereference fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioPlate = null;
    target.radioStatus = null;
    target.radioType = null;
    target.tvIpoSubDataSum = null;
    target.recIpoSubData = null;
    target.viewSwitcher = null;
    target.emptyTipsView = null;
    target.rootCard = null;
    target.selectView = null;
    target.recSelect = null;
    target.subDate = null;

    // The removed listeners are anonymous classes that capture target, so a view that outlives the
    // binding no longer keeps the fragment reachable.
    radioPlateView.setOnClickListener(null);
    radioPlateView = null;
    radioStatusView.setOnClickListener(null);
    radioStatusView = null;
    subDateView.setOnClickListener(null);
    subDateView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;
  }
}
