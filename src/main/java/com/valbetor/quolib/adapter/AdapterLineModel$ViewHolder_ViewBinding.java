/*
 * Binds the fourteen views of an AdapterLineModel row holder: the name, code, event, close price,
 * aims price, type, cycle and date text views, plus the title layout, tag image, label, base
 * layout, horizontal scroll view and row container. The constructor looks each id up in the row
 * view and stores it; unbind nulls every field and drops the holder reference.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterLineModel$ViewHolder_ViewBinding implements Unbinder {
  private AdapterLineModel.ViewHolder target;

  @UiThread
  public AdapterLineModel$ViewHolder_ViewBinding(AdapterLineModel.ViewHolder target, View source) {
    this.target = target;

    // Any id absent from the row layout, or bound to a view of another class, makes the lookup
    // throw and name the quoted field, so a layout missing one of these views fails when the row
    // is created rather than when it is bound.
    target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", AppCompatTextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.stkTag = Utils.findRequiredViewAsType(source, R.id.stk_tag, "field 'stkTag'", ImageView.class);
    target.stkCode = Utils.findRequiredViewAsType(source, R.id.stk_code, "field 'stkCode'", AppCompatTextView.class);
    target.stkLab = Utils.findRequiredViewAsType(source, R.id.stk_lab, "field 'stkLab'", TextView.class);
    target.turboBase = Utils.findRequiredViewAsType(source, R.id.turbo_base, "field 'turboBase'", RelativeLayout.class);
    target.lineEvent = Utils.findRequiredViewAsType(source, R.id.line_event, "field 'lineEvent'", AppCompatTextView.class);
    target.linePriceClose = Utils.findRequiredViewAsType(source, R.id.line_price_close, "field 'linePriceClose'", AppCompatTextView.class);
    target.linePriceAims = Utils.findRequiredViewAsType(source, R.id.line_price_aims, "field 'linePriceAims'", AppCompatTextView.class);
    target.lineType = Utils.findRequiredViewAsType(source, R.id.line_type, "field 'lineType'", AppCompatTextView.class);
    target.lineCycle = Utils.findRequiredViewAsType(source, R.id.line_cycle, "field 'lineCycle'", AppCompatTextView.class);
    target.lineDate = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'lineDate'", AppCompatTextView.class);
    // The scroll view is kept so the adapter can hand it to its listener for syncing with the
    // header.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.rlLinemodelItem = Utils.findRequiredViewAsType(source, R.id.rl_linemodel_item, "field 'rlLinemodelItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterLineModel.ViewHolder target = this.target;
    // Unbind is single use: target is cleared before the fields, so a repeated call throws instead
    // of touching a holder it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stkName = null;
    target.llTitle = null;
    target.stkTag = null;
    target.stkCode = null;
    target.stkLab = null;
    target.turboBase = null;
    target.lineEvent = null;
    target.linePriceClose = null;
    target.linePriceAims = null;
    target.lineType = null;
    target.lineCycle = null;
    target.lineDate = null;
    target.scrollView = null;
    target.rlLinemodelItem = null;
  }
}
