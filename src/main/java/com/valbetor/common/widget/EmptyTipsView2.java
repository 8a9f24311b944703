package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compact empty placeholder for short blocks inside a page: the text alone, without the icon.
 */
public class EmptyTipsView2 extends EmptyTipsView {

    public EmptyTipsView2(Context context) {
        this(context, null);
    }

    public EmptyTipsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView.setVisibility(View.GONE);
    }
}
