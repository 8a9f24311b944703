/*
 * Binds each view of an IPO submitted-detail layout to the matching field of its fragment and
 * routes two of those views' clicks to the fragment, then undoes all of it. The constructor looks
 * up every id in the source view, casts it to the field's type and stores it on the target. The
 * rec-name and doc text views also get listeners that forward to the target's onClick. unbind may
 * run only once after construction: it nulls every field it set and detaches both listeners, and a
 * second call throws.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class IpoSubmittedDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private IpoSubmittedDetailFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's tvRecName field has been
   * nulled.
   */
  private View tvRecNameView;

  /**
   * Kept for the same reason as tvRecNameView, for the doc view's listener.
   */
  private View tvDocView;

  @UiThread
  public IpoSubmittedDetailFragment_ViewBinding(IpoSubmittedDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a failed lookup or cast reports which binding
    // broke.
    target.tvComNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_name_title, "field 'tvComNameTitle'", TextView.class);
    target.tvComName = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tvComName'", TextView.class);
    target.tvPutDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_put_date_title, "field 'tvPutDateTitle'", TextView.class);
    target.tvPutDate = Utils.findRequiredViewAsType(source, R.id.tv_put_date, "field 'tvPutDate'", TextView.class);
    target.tvRecNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_name_title, "field 'tvRecNameTitle'", TextView.class);
    // Fetched once untyped so the same instance serves both the typed field and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.tv_rec_name, "field 'tvRecName' and method 'onClick'");
    target.tvRecName = Utils.castView(view, R.id.tv_rec_name, "field 'tvRecName'", TextView.class);
    tvRecNameView = view;
    // The debouncing listener drops rapid repeat taps; both clickable views call the same
    // target.onClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPassDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_pass_date_title, "field 'tvPassDateTitle'", TextView.class);
    target.tvPassDate = Utils.findRequiredViewAsType(source, R.id.tv_pass_date, "field 'tvPassDate'", TextView.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_doc, "field 'tvDoc' and method 'onClick'");
    target.tvDoc = Utils.castView(view, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    tvDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvComDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_desc_title, "field 'tvComDescTitle'", TextView.class);
    target.tvComDesc = Utils.findRequiredViewAsType(source, R.id.tv_com_desc, "field 'tvComDesc'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.ll_desc_view, "field 'descView'", LinearLayout.class);
    target.recLayout = Utils.findRequiredViewAsType(source, R.id.ll_rec_layou, "field 'recLayout'", LinearLayout.class);
    // Divider views are stored as plain View with no cast, so any view type at these ids fits.
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    target.line44 = Utils.findRequiredView(source, R.id.line_4_4, "field 'line44'");
    target.line55 = Utils.findRequiredView(source, R.id.line_5_5, "field 'line55'");
    target.line66 = Utils.findRequiredView(source, R.id.line_6_6, "field 'line66'");
    target.rlPassDate = Utils.findRequiredViewAsType(source, R.id.rl_pass_date, "field 'rlPassDate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first means a second unbind finds null and throws
    // rather than running again.
    IpoSubmittedDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComNameTitle = null;
    target.tvComName = null;
    target.tvPutDateTitle = null;
    target.tvPutDate = null;
    target.tvRecNameTitle = null;
    target.tvRecName = null;
    target.tvStatusTitle = null;
    target.tvStatus = null;
    target.tvPassDateTitle = null;
    target.tvPassDate = null;
    target.tvDocTitle = null;
    target.tvDoc = null;
    target.tvComDescTitle = null;
    target.tvComDesc = null;
    target.rootView = null;
    target.descView = null;
    target.recLayout = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
    target.line44 = null;
    target.line55 = null;
    target.line66 = null;
    target.rlPassDate = null;

    // Listeners are removed through the kept views because the target's fields are already null;
    // this also drops each anonymous listener's reference to the target.
    tvRecNameView.setOnClickListener(null);
    tvRecNameView = null;
    tvDocView.setOnClickListener(null);
    tvDocView = null;
  }
}
