/*
 * Text view that shows one sized image beside its text, set up either from XML attributes or
 * through the two setters. init reads the left, right, top and bottom image attributes in that
 * order. Each image it finds gets bounds from its width and height attributes (10dp when absent)
 * and is installed alone with setCompoundDrawables, so when several are declared only the last one
 * survives. drawablePosition ends as that side's code: 1 left, 2 right, 3 top, 4 bottom. The
 * setters install an image on one side the same way, which clears the other three sides.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;
import com.valbetor.common.utils.UIUtils;

/**
 * 带图item
 */
public class ImageTextView extends AppCompatTextView {
    /**
     * Each side keeps its Drawable and its pixel size; the bounds are stored on the drawables
     * because setCompoundDrawables draws with whatever bounds a drawable already carries.
     */
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;
    private Drawable bottomdrawable;
    private int leftDrawableW;
    private int leftDrawableH;
    private int rightDrawableW;
    private int rightDrawableH;
    private int topDrawableW;
    private int topDrawableH;
    private int bottomdrawableW;
    private int bottomdrawableH;
    private Rect bounds;
    private int drawablePadding;
    /**
     * Code of the last side set from XML (1 left, 2 right, 3 top, 4 bottom); stays 0 when no image
     * attribute is present.
     */
    private int drawablePosition;
    private Context context;


    public ImageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        bounds = new Rect();
        // With null attrs, as from the one-argument constructor, the array holds only defaults, so
        // no image is installed and only the 5dp padding is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        leftDrawable = typedArray.getDrawable(R.styleable.ImageTextView_leftImage);
        if (leftDrawable != null) {
            drawablePosition = 1;
            leftDrawableW = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_leftImageWidth, UIUtils.dip2px(context, 10));
            leftDrawableH = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_leftImageHeight, UIUtils.dip2px(context, 10));
            // Bounds must be set before setCompoundDrawables, which uses them as they are; a 24dp
            // width attribute with no height attribute gives a 24dp by 10dp image.
            leftDrawable.setBounds(0, 0, leftDrawableW, leftDrawableH);
            setCompoundDrawables(leftDrawable, null, null, null);
        }
        rightDrawable = typedArray.getDrawable(R.styleable.ImageTextView_rightImage);
        if (rightDrawable != null) {
            drawablePosition = 2;
            rightDrawableW = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_rightImageWidth, UIUtils.dip2px(context, 10));
            rightDrawableH = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_rightImageHeight, UIUtils.dip2px(context, 10));
            rightDrawable.setBounds(0, 0, rightDrawableW, rightDrawableH);
            setCompoundDrawables(null, null, rightDrawable, null);
        }

        topDrawable = typedArray.getDrawable(R.styleable.ImageTextView_topImage);
        if (topDrawable != null) {
            drawablePosition = 3;
            topDrawableW = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_topImageWidth, UIUtils.dip2px(context, 10));
            topDrawableH = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_topImageHeight, UIUtils.dip2px(context, 10));
            topDrawable.setBounds(0, 0, topDrawableW, topDrawableH);
            setCompoundDrawables(null, topDrawable, null, null);


        }
        bottomdrawable = typedArray.getDrawable(R.styleable.ImageTextView_bottomImage);
        if (bottomdrawable != null) {
            drawablePosition = 4;
            bottomdrawableW = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_bottomImageWidth, UIUtils.dip2px(context, 10));
            bottomdrawableH = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_bottomImageHeight, UIUtils.dip2px(context, 10));
            bottomdrawable.setBounds(0, 0, bottomdrawableW, bottomdrawableH);
            setCompoundDrawables(null, null, null, bottomdrawable);

        }
        // Gap between image and text, 5dp unless the attribute gives another value; it applies to
        // whichever side ended up holding the image.
        drawablePadding = typedArray.getDimensionPixelOffset(R.styleable.ImageTextView_drawablePadding, UIUtils.dip2px(context, 5));
        setCompoundDrawablePadding(drawablePadding);
        typedArray.recycle();
    }


    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        requestLayout();
    }

    /**
     * Width and height are dp values passed through UIUtils.dip2px. A null drawable is ignored and
     * leaves the current images as they are, while a non-null one replaces every side, including
     * any top image.
     */
    public void setLeftDrawable(Drawable drawable, int width, int height) {
        if (drawable != null) {
            leftDrawable = drawable;
            leftDrawableW = UIUtils.dip2px(context, width);
            leftDrawableH = UIUtils.dip2px(context, height);
            leftDrawable.setBounds(0, 0, leftDrawableW, leftDrawableH);
            setCompoundDrawables(leftDrawable, null, null, null);
            requestLayout();
        }
    }

    /**
     * Same rules as setLeftDrawable, but for the top side; any left, right or bottom image is
     * removed.
     */
    public void setTopDrawable(Drawable drawable, int width, int height) {
        if (drawable != null) {
            topDrawable = drawable;
            topDrawableW = UIUtils.dip2px(context, width);
            topDrawableH = UIUtils.dip2px(context, height);
            topDrawable.setBounds(0, 0, topDrawableW, topDrawableH);
            setCompoundDrawables(null, topDrawable, null, null);
            requestLayout();
        }
    }

}
