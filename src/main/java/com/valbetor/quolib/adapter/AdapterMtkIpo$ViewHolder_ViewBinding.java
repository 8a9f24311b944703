/*
 * Binds the seven view fields of an AdapterMtkIpo.ViewHolder to child views of one item layout by
 * resource id, and clears them again on unbind. The constructor does every lookup at once. Unbind
 * works once per binding, and a second call throws because the target has already been set to
 * null.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterMtkIpo$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Set only between construction and the first unbind; null afterwards marks the binding as
   * cleared.
   */
  private AdapterMtkIpo.ViewHolder target;

  @UiThread
  public AdapterMtkIpo$ViewHolder_ViewBinding(AdapterMtkIpo.ViewHolder target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent from the view or has another type, and the
    // quoted field name goes into that error message.
    target.tvIpoName = Utils.findRequiredViewAsType(view, R.id.tv_ipo_name, "field 'tvIpoName'", TextView.class);
    target.tvIpoCode = Utils.findRequiredViewAsType(view, R.id.tv_ipo_code, "field 'tvIpoCode'", TextView.class);
    target.tvIpoRatio = Utils.findRequiredViewAsType(view, R.id.tv_ipo_ratio, "field 'tvIpoRatio'", TextView.class);
    target.cardRatio = Utils.findRequiredViewAsType(view, R.id.card_ratio, "field 'cardRatio'", CardView.class);
    target.tvIpoDoubleTitle = Utils.findRequiredViewAsType(view, R.id.tv_ipo_double_title, "field 'tvIpoDoubleTitle'", TextView.class);
    target.tvIpoDouble = Utils.findRequiredViewAsType(view, R.id.tv_ipo_double, "field 'tvIpoDouble'", TextView.class);
    target.cardRoot = Utils.findRequiredViewAsType(view, R.id.card_root, "field 'cardRoot'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AdapterMtkIpo.ViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any later unbind fail at the null check above.
    this.target = null;
    target.tvIpoName = null;
    target.tvIpoCode = null;
    target.tvIpoRatio = null;
    target.cardRatio = null;
    target.tvIpoDoubleTitle = null;
    target.tvIpoDouble = null;
    target.cardRoot = null;
  }
}
