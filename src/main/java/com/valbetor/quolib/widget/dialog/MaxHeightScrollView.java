/*
 * Caps a ScrollView's height at maxHeight pixels. Measurement replaces the parent's height spec
 * with an AT_MOST spec of that size, so the view takes its content's height up to the cap and
 * scrolls beyond it. The cap comes from the quomaxHeight attribute, or defaults to 300 pixels.
 */
package com.valbetor.quolib.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valbetor.quolib.R;

public class MaxHeightScrollView extends ScrollView {
    private Context mContext;

    public MaxHeightScrollView(Context context)
    {
        super(context);
        // Code-created instances always use this 300-pixel cap, and no setter is shown that
        // changes it.
        maxHeight = 300;
        init(context);
    }
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.QuoMaxHeightScrollView);
        // Falls back to 300 pixels when the attribute is not set. The one-argument constructor
        // does not read attributes and uses the same 300-pixel default.
        maxHeight = (int) a.getDimension(
                R.styleable.QuoMaxHeightScrollView_quomaxHeight, 300);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Height cap in pixels, read only in onMeasure.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's own height limit is ignored: with a 300px cap, 200px of content
            // measures 200px, while 800px of content measures 300px and scrolls, even if the
            // parent offered only 100px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
