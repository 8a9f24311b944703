/*
 * Connects IpoCanPurchaseFragment's five view fields to views in its inflated layout. The
 * constructor looks up each view by id under the source view and assigns it to the fragment, and
 * unbind nulls the fields and drops the target, so a second unbind fails with
 * IllegalStateException.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoCanPurchaseFragment_ViewBinding implements Unbinder {
    private IpoCanPurchaseFragment target;

    @UiThread
    public IpoCanPurchaseFragment_ViewBinding(IpoCanPurchaseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated class, and the
        // quoted field name appears in that error.
        target.recPurList = Utils.findRequiredViewAsType(source, R.id.rec_pur_list, "field 'recPurList'", RecyclerView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
        // The emptyTipsView field is bound to the view whose id is hint.
        target.emptyTipsView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'emptyTipsView'", EmptyTipsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpoCanPurchaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.recPurList = null;
        target.tvDesc = null;
        target.rootView = null;
        target.viewSwitcher = null;
        target.emptyTipsView = null;
    }
}
