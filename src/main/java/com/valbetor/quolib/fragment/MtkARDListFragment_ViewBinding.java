/*
 * Connects MtkARDListFragment's annotated view fields to the views under the given root and
 * forwards clicks on the change-percent header to onViewClicked. The constructor looks up each
 * required view by id and fails if one is absent or of the wrong type. unbind nulls the fields,
 * removes the click listener and may run only once.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.StkTextView;

public class MtkARDListFragment_ViewBinding implements Unbinder {
    private MtkARDListFragment target;

    /**
     * Keeps the clicked view so unbind can remove its listener later.
     */
    private View view1bc1;

    @UiThread
    public MtkARDListFragment_ViewBinding(
            final MtkARDListFragment target, View source) {
        this.target = target;

        target.tvStkNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_name_title, "field 'tvStkNameTitle'", TextView.class);
        target.tvStkHkdPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_hkd_price, "field 'tvStkHkdPrice'", TextView.class);
        target.tvStkAdrExchange = Utils.findRequiredViewAsType(source, R.id.tv_stk_adr_exchange, "field 'tvStkAdrExchange'", TextView.class);
        // This view is fetched as a plain View first because it is both a bound field and a click
        // source; it is then cast to StkTextView for the field.
        View view = Utils.findRequiredView(source, R.id.tv_stk_change_pct, "field 'tvStkChangePct' and method 'onViewClicked'");
        target.tvStkChangePct = Utils.castView(view, R.id.tv_stk_change_pct, "field 'tvStkChangePct'", StkTextView.class);
        view1bc1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title, "field 'llInfoTitle'", LinearLayout.class);
        target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", ShimmerRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MtkARDListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the bindings as released before the fields are nulled.
        this.target = null;

        target.tvStkNameTitle = null;
        target.tvStkHkdPrice = null;
        target.tvStkAdrExchange = null;
        target.tvStkChangePct = null;
        target.llInfoTitle = null;
        target.recList = null;
        target.emptyView = null;
        target.viewSwitcher = null;
        target.refreshLayout = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view1bc1.setOnClickListener(null);
        view1bc1 = null;
    }
}
