/*
 * Binds the IPO panel's text views, icon and container layouts from an inflated layout into the
 * quotation fragment's fields, and clears them again in unbind. It binds 17 views and attaches no
 * listeners, so the constructor is pure lookup and unbind is pure nulling. Every id must exist in
 * the source view, and unbind may be called only once.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class HKQuotationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a second call.
   */
  private HKQuotationFragment target;

  /**
   * Each lookup throws IllegalStateException, quoting the field string, if its id is missing or
   * the view is not of the requested class, so all 17 views must be present for binding to
   * succeed.
   */
  @UiThread
  public HKQuotationFragment_ViewBinding(HKQuotationFragment target, View source) {
    this.target = target;

    target.lhIpoInfoTitle = Utils.findRequiredViewAsType(source, R.id.lh_ipo_info_title, "field 'lhIpoInfoTitle'", TextView.class);
    target.lhIpoInfoSubTitle = Utils.findRequiredViewAsType(source, R.id.lh_ipo_info_sub_title, "field 'lhIpoInfoSubTitle'", TextView.class);
    target.tvIpoCanPurchaseText = Utils.findRequiredViewAsType(source, R.id.tv_ipo_can_purchase_text, "field 'tvIpoCanPurchaseText'", TextView.class);
    target.tvIpoCanPurchaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_ipo_can_purchase_number, "field 'tvIpoCanPurchaseNumber'", TextView.class);
    target.tvIpoDarkNumber = Utils.findRequiredViewAsType(source, R.id.tv_ipo_dark_number, "field 'tvIpoDarkNumber'", TextView.class);
    target.tvIpoDarkText = Utils.findRequiredViewAsType(source, R.id.tv_ipo_dark_text, "field 'tvIpoDarkText'", TextView.class);
    target.tvIpoListingNumber = Utils.findRequiredViewAsType(source, R.id.tv_ipo_listing_number, "field 'tvIpoListingNumber'", TextView.class);
    target.tvIpoListingText = Utils.findRequiredViewAsType(source, R.id.tv_ipo_listing_text, "field 'tvIpoListingText'", TextView.class);
    target.tvIpoWinNumber = Utils.findRequiredViewAsType(source, R.id.tv_ipo_win_number, "field 'tvIpoWinNumber'", TextView.class);
    target.tvIpoWinText = Utils.findRequiredViewAsType(source, R.id.tv_ipo_win_text, "field 'tvIpoWinText'", TextView.class);
    target.ivIpoIcon = Utils.findRequiredViewAsType(source, R.id.iv_ipo_icon, "field 'ivIpoIcon'", ImageView.class);
    target.layoutIpoPiece = Utils.findRequiredViewAsType(source, R.id.layout_ipo_piece, "field 'layoutIpoPiece'", LinearLayout.class);
    target.layoutCanApply = Utils.findRequiredViewAsType(source, R.id.layout_can_apply, "field 'layoutCanApply'", LinearLayout.class);
    target.layoutPublic = Utils.findRequiredViewAsType(source, R.id.layout_public, "field 'layoutPublic'", LinearLayout.class);
    target.layoutDark = Utils.findRequiredViewAsType(source, R.id.layout_dark, "field 'layoutDark'", LinearLayout.class);
    target.layoutListing = Utils.findRequiredViewAsType(source, R.id.layout_listing, "field 'layoutListing'", LinearLayout.class);
    target.tvBMP = Utils.findRequiredViewAsType(source, R.id.tvBMP, "field 'tvBMP'", TextView.class);
  }

  /**
   * The target is read into a local and the field cleared first, so calling unbind a second time
   * throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKQuotationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each field lets the fragment drop its references to views that belong to a
    // destroyed layout.
    target.lhIpoInfoTitle = null;
    target.lhIpoInfoSubTitle = null;
    target.tvIpoCanPurchaseText = null;
    target.tvIpoCanPurchaseNumber = null;
    target.tvIpoDarkNumber = null;
    target.tvIpoDarkText = null;
    target.tvIpoListingNumber = null;
    target.tvIpoListingText = null;
    target.tvIpoWinNumber = null;
    target.tvIpoWinText = null;
    target.ivIpoIcon = null;
    target.layoutIpoPiece = null;
    target.layoutCanApply = null;
    target.layoutPublic = null;
    target.layoutDark = null;
    target.layoutListing = null;
    target.tvBMP = null;
  }
}
