/*
 * Binds the views of a StreetRatioFragment's layout to the fragment's fields and wires three of
 * them to its onViewClicked. The constructor looks each id up in the given root view, casts it and
 * stores it on the target, keeping its own references only to the three clickable views. unbind
 * reverses that: it nulls every field it set, detaches the three click listeners and marks the
 * binding as spent, so it must be called at most once, after the constructor, on the UI thread.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.RatioView;
import com.valbetor.quolib.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings in one call when the
 * fragment's view goes away.
 */
public class StreetRatioFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; non-null from construction until unbind, and doubles as the
     * already-unbound flag.
     */
    private StreetRatioFragment target;

    /**
     * Kept only so unbind can remove the click listeners; the fragment's own fields are cleared
     * separately.
     */
    private View rlStkInfoView;
    private View tvCheckPriceView;
    private View tvCheckDateView;

    /**
     * Every lookup here is required: ButterKnife's Utils throws if an id is absent from source or
     * the view has the wrong type, and the quoted description names the field in that error.
     */
    @UiThread
    public StreetRatioFragment_ViewBinding(final StreetRatioFragment target, View source) {
        this.target = target;

        target.stkName = Utils.findRequiredViewAsType(source, R.id.stk_name, "field 'stkName'", TextView.class);
        target.tvStkChange = Utils.findRequiredViewAsType(source, R.id.tv_stk_change, "field 'tvStkChange'", TextView.class);
        target.tvStkPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_price, "field 'tvStkPrice'", TextView.class);
        // Reused as a temporary for the three views that need both a field and a click listener.
        View view;
        // Looked up uncast first so the same View can be stored, cast into the field, and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_stk_info, "field 'rlStkInfo' and method 'onViewClicked'");
        target.rlStkInfo = Utils.castView(view, R.id.rl_stk_info, "field 'rlStkInfo'", RelativeLayout.class);
        rlStkInfoView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share onViewClicked, which has to tell them apart by
                // the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_price, "field 'tvCheckPrice' and method 'onViewClicked'");
        target.tvCheckPrice = Utils.castView(view, R.id.tv_check_price, "field 'tvCheckPrice'", TextView.class);
        tvCheckPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_date, "field 'tvCheckDate' and method 'onViewClicked'");
        target.tvCheckDate = Utils.castView(view, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
        tvCheckDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views only get fields, no listeners, so unbind does not need to track
        // them.
        target.llCheckedTitle = Utils.findRequiredViewAsType(source, R.id.ll_checked_title, "field 'llCheckedTitle'", LinearLayout.class);
        target.tvRatioText = Utils.findRequiredViewAsType(source, R.id.tv_ratio_text, "field 'tvRatioText'", TextView.class);
        target.streetRatio = Utils.findRequiredViewAsType(source, R.id.street_ratio, "field 'streetRatio'", RatioView.class);
        target.tvBullText = Utils.findRequiredViewAsType(source, R.id.tv_bull_text, "field 'tvBullText'", TextView.class);
        target.tvBearText = Utils.findRequiredViewAsType(source, R.id.tv_bear_text, "field 'tvBearText'", TextView.class);
        target.tvPriceTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_price_title_bear, "field 'tvPriceTitleBear'", TextView.class);
        target.tvNumberTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_number_title_bear, "field 'tvNumberTitleBear'", TextView.class);
        target.tvChangeTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_change_title_bear, "field 'tvChangeTitleBear'", TextView.class);
        target.tvUnitTitleBear = Utils.findRequiredViewAsType(source, R.id.tv_unit_title_bear, "field 'tvUnitTitleBear'", TextView.class);
        target.recStreetBear = Utils.findRequiredViewAsType(source, R.id.rec_street_bear, "field 'recStreetBear'", RecyclerView.class);
        target.emptyViewBear = Utils.findRequiredViewAsType(source, R.id.empty_view_bear, "field 'emptyViewBear'", EmptyTipsView.class);
        target.viewSwitcherBear = Utils.findRequiredViewAsType(source, R.id.view_switcher_bear, "field 'viewSwitcherBear'", ViewSwitcher.class);
        // Divider lines are kept as plain Views, so no cast is checked.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
        target.tvTodayClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_today_close_price, "field 'tvTodayClosePrice'", TextView.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
        target.tvPriceTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_price_title_bull, "field 'tvPriceTitleBull'", TextView.class);
        target.tvNumberTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_number_title_bull, "field 'tvNumberTitleBull'", TextView.class);
        target.tvChangeTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_change_title_bull, "field 'tvChangeTitleBull'", TextView.class);
        target.tvUnitTitleBull = Utils.findRequiredViewAsType(source, R.id.tv_unit_title_bull, "field 'tvUnitTitleBull'", TextView.class);
        target.recStreetBull = Utils.findRequiredViewAsType(source, R.id.rec_street_bull, "field 'recStreetBull'", RecyclerView.class);
        target.emptyViewBull = Utils.findRequiredViewAsType(source, R.id.empty_view_bull, "field 'emptyViewBull'", EmptyTipsView.class);
        target.viewSwitcherBull = Utils.findRequiredViewAsType(source, R.id.view_switcher_bull, "field 'viewSwitcherBull'", ViewSwitcher.class);
        target.emptyViewFull = Utils.findRequiredViewAsType(source, R.id.empty_view_full, "field 'emptyViewFull'", EmptyTipsView.class);
        target.viewSwitcherFull = Utils.findRequiredViewAsType(source, R.id.view_switcher_full, "field 'viewSwitcherFull'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StreetRatioFragment target = this.target;
        // A second call fails here instead of repeating the clean-up on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding counts as spent even if a later step throws.
        this.target = null;

        // Nulling the fields lets the fragment outlive its view without holding on to it.
        target.stkName = null;
        target.tvStkChange = null;
        target.tvStkPrice = null;
        target.rlStkInfo = null;
        target.tvCheckPrice = null;
        target.tvCheckDate = null;
        target.llCheckedTitle = null;
        target.tvRatioText = null;
        target.streetRatio = null;
        target.tvBullText = null;
        target.tvBearText = null;
        target.tvPriceTitleBear = null;
        target.tvNumberTitleBear = null;
        target.tvChangeTitleBear = null;
        target.tvUnitTitleBear = null;
        target.recStreetBear = null;
        target.emptyViewBear = null;
        target.viewSwitcherBear = null;
        target.viewLine1 = null;
        target.tvTodayClosePrice = null;
        target.viewLine2 = null;
        target.tvPriceTitleBull = null;
        target.tvNumberTitleBull = null;
        target.tvChangeTitleBull = null;
        target.tvUnitTitleBull = null;
        target.recStreetBull = null;
        target.emptyViewBull = null;
        target.viewSwitcherBull = null;
        target.emptyViewFull = null;
        target.viewSwitcherFull = null;

        // The listeners capture the fragment through the constructor's parameter, so they are
        // removed to drop that last reference from the views.
        rlStkInfoView.setOnClickListener(null);
        rlStkInfoView = null;
        tvCheckPriceView.setOnClickListener(null);
        tvCheckPriceView = null;
        tvCheckDateView.setOnClickListener(null);
        tvCheckDateView = null;
    }
}
