/*
 * Caps a FrameLayout's height at a limit fixed once at construction. The limit comes from an
 * optional pixel dimension and a screen-height ratio. The attributes are read first and init then
 * combines them, so that order matters. onMeasure rewrites the incoming height spec so no child
 * measurement can exceed the cap.
 */
package com.valbetor.ipo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valbetor.quolib.R;

public class MaxHeightView extends FrameLayout {

    /**
     * The ratio defaults to 0.6 of the screen height; the constant is a compile-time constant, so
     * using it before its declaration is legal.
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private static final float DEFAULT_MAX_RATIO = 0.6f;
    private static final float DEFAULT_MAX_HEIGHT = 0f;
    /**
     * Zero means no explicit dimension was given, and init then uses the ratio alone.
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init combines them.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // getIndexCount covers only attributes actually present, so an absent one keeps its field
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if(attr == R.styleable.MaxHeightView_mhv_HeightDimen){
                mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        typedArray.recycle();
    }

    // Cap the max height at the given ratio of the screen height
    private void init() {
        if(mMaxHeight<=DEFAULT_MAX_HEIGHT){
            // Example: screen 2000px at ratio 0.6 gives 1200; a dimension of 800 stays 800, while
            // 1500 is cut to 1200.
            mMaxHeight = getScreenHeight(getContext()) * mMaxRatio;
        }else{
            mMaxHeight = Math.min(mMaxHeight, getScreenHeight(getContext()) * mMaxRatio );
        }
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST clamp the same way and keep their mode, so an EXACTLY parent still
        // gets an exact size, only smaller.
        if (mode == MeasureSpec.EXACTLY) {
            if (size > mMaxHeight) {
                // The cast truncates a fractional cap, e.g. 1200.6 becomes 1200.
                size = (int) mMaxHeight;
            }
        }
        // In UNSPECIFIED mode the incoming size carries no bound, so the cap is applied as an
        // AT_MOST limit instead.
        if (mode == MeasureSpec.UNSPECIFIED){
            size = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (size > mMaxHeight) {
                size = (int) mMaxHeight;
            }
        }
        // Only the size and mode change; the width spec passes through untouched.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
