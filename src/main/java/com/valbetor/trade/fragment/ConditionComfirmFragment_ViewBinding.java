/*
 * Binds the views of a ConditionComfirmFragment layout into the fragment's fields, wires the
 * confirm view's clicks to its onViewClicked method, and releases all of it again on unbind. The
 * constructor looks up each view by resource id in the given source view and stores it on the
 * target. unbind nulls those same fields, removes the click listener and drops the target. unbind
 * may run only once per binding; a second call throws IllegalStateException.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class ConditionComfirmFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment's fields; once set to null it marks this binding as
     * already cleared.
     */
    private ConditionComfirmFragment target;

    /**
     * Held apart from target.comfirm so unbind can still detach the click listener after that
     * field has been nulled.
     */
    private View viewComfirm;

    @UiThread
    public ConditionComfirmFragment_ViewBinding(final ConditionComfirmFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used in the error message when the lookup fails.
        target.tvCodeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_name_title, "field 'tvCodeNameTitle'", TextView.class);
        target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
        // The line views are bound as plain View with no type check, unlike the TextView fields.
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.tvConditionTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_type_title, "field 'tvConditionTypeTitle'", TextView.class);
        target.tvConditionType = Utils.findRequiredViewAsType(source, R.id.tv_condition_type, "field 'tvConditionType'", TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.tvConditionStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_start_title, "field 'tvConditionStartTitle'", TextView.class);
        target.tvConditionStart = Utils.findRequiredViewAsType(source, R.id.tv_condition_start, "field 'tvConditionStart'", TextView.class);
        target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
        target.tvConditionDirectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_direction_title, "field 'tvConditionDirectionTitle'", TextView.class);
        target.tvConditionDirection = Utils.findRequiredViewAsType(source, R.id.tv_condition_direction, "field 'tvConditionDirection'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
        target.tvConditionPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_price_title, "field 'tvConditionPriceTitle'", TextView.class);
        target.tvConditionPrice = Utils.findRequiredViewAsType(source, R.id.tv_condition_price, "field 'tvConditionPrice'", TextView.class);
        target.line5 = Utils.findRequiredView(source, R.id.line_5, "field 'line5'");
        target.tvConditionNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_number_title, "field 'tvConditionNumberTitle'", TextView.class);
        target.tvConditionNumber = Utils.findRequiredViewAsType(source, R.id.tv_condition_number, "field 'tvConditionNumber'", TextView.class);
        target.line6 = Utils.findRequiredView(source, R.id.line_6, "field 'line6'");
        target.tvConditionAmoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_amout_title, "field 'tvConditionAmoutTitle'", TextView.class);
        target.tvConditionAmout = Utils.findRequiredViewAsType(source, R.id.tv_condition_amout, "field 'tvConditionAmout'", TextView.class);
        target.line7 = Utils.findRequiredView(source, R.id.line_7, "field 'line7'");
        target.tvConditionDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_condition_date_title, "field 'tvConditionDateTitle'", TextView.class);
        target.tvConditionDate = Utils.findRequiredViewAsType(source, R.id.tv_condition_date, "field 'tvConditionDate'", TextView.class);
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.comfirm, "field 'comfirm' and method 'onViewClicked'");
        // castView checks that the view found for comfirm really is a TextView before it is
        // stored.
        target.comfirm = Utils.castView(view, R.id.comfirm, "field 'comfirm'", TextView.class);
        viewComfirm = view;
        // The debouncing listener drops rapid repeat clicks, so the fragment gets one
        // onViewClicked per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so the handler can read its id.
                target.onViewClicked(clicked);
            }
        });
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionComfirmFragment target = this.target;
        // Reading target into a local and checking it first means a repeated unbind throws before
        // touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCodeNameTitle = null;
        target.tvCodeName = null;
        target.line1 = null;
        target.tvConditionTypeTitle = null;
        target.tvConditionType = null;
        target.line2 = null;
        target.tvConditionStartTitle = null;
        target.tvConditionStart = null;
        target.line3 = null;
        target.tvConditionDirectionTitle = null;
        target.tvConditionDirection = null;
        target.line4 = null;
        target.tvConditionPriceTitle = null;
        target.tvConditionPrice = null;
        target.line5 = null;
        target.tvConditionNumberTitle = null;
        target.tvConditionNumber = null;
        target.line6 = null;
        target.tvConditionAmoutTitle = null;
        target.tvConditionAmout = null;
        target.line7 = null;
        target.tvConditionDateTitle = null;
        target.tvConditionDate = null;
        target.comfirm = null;
        target.rlRootView = null;

        // Removing the listener ends the view's reference to the anonymous listener, which holds
        // the fragment.
        viewComfirm.setOnClickListener(null);
        viewComfirm = null;
    }
}
