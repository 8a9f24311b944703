/*
 * Sets the activity's flTabBg and refreshLayout fields from the views with the matching ids,
 * failing if a view is missing or of the wrong type. unbind sets those fields back to null, and
 * calling it a second time throws.
 */
package com.valbetor.ipo.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class IpoInfoCenterActivity_ViewBinding implements Unbinder {
    private IpoInfoCenterActivity target;

    @UiThread
    public IpoInfoCenterActivity_ViewBinding(IpoInfoCenterActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IpoInfoCenterActivity_ViewBinding(IpoInfoCenterActivity target, View source) {
        this.target = target;

        target.flTabBg = Utils.findRequiredViewAsType(source, R.id.fl_tab_bg, "field 'flTabBg'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", JFRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IpoInfoCenterActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTabBg = null;
        target.refreshLayout = null;
    }
}
