/*
 * Connects IpoApplyNoteListFragment's three view fields to views in its layout. The constructor
 * looks up the RecyclerView, the empty view and the ViewSwitcher by id under the given root and
 * assigns them to the fragment, and unbind clears them again.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoApplyNoteListFragment_ViewBinding implements Unbinder {
    private IpoApplyNoteListFragment target;

    @UiThread
    public IpoApplyNoteListFragment_ViewBinding(IpoApplyNoteListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another class, and
        // the quoted field name appears in that error.
        target.recApplyNote = Utils.findRequiredViewAsType(source, R.id.rec_apply_note, "field 'recApplyNote'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpoApplyNoteListFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recApplyNote = null;
        target.emptyView = null;
        target.viewSwitcher = null;
    }
}
