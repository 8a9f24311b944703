package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.quolib.view.ILineModelView;

/**
 * Holds its view and context but has no behaviour; both methods are empty.
 */
public class LineModelPresent {
    private ILineModelView view;
    private Context context;


    public LineModelPresent(Context context, ILineModelView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Does nothing; the version argument is ignored.
     */
    public void getLinemoelList(int version) {
    }


    private String getLanType() {
        return "";
    }

}
