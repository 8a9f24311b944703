/*
 * Shows a count as a white, centered badge on a circular background, shrinking the text as the
 * number grows and hiding itself at zero. Attributes choose the bordered background and the
 * starting number.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbetor.common.R;

public class RedPoint extends AppCompatTextView {

    /**
     * Last number passed to setNum or setNumOrEmptyDot. setNumEmpty does not update it.
     */
    private int mNum = 0;

    private static final int DEFAULT_TEXT_SIZE = 11;

    public RedPoint(Context context) {
        super(context);
        init(context, null);
    }

    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(DEFAULT_TEXT_SIZE);
        // With a null attribute set both reads return their defaults, so the badge starts hidden
        // with num 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPoint);
        boolean hasBorder = typedArray.getBoolean(R.styleable.RedPoint_isHasBorder, false);
        int num = typedArray.getInt(R.styleable.RedPoint_num, 0);
        setHasBorder(hasBorder);
        setNum(num);
        typedArray.recycle();
    }

    public int getNum() {
        return mNum;
    }

    public void setHasBorder(boolean hasBorder) {
        if (hasBorder) {
            setBackgroundResource(R.drawable.common_shape_circle_with_border);
        } else {
            setBackgroundResource(R.drawable.common_shape_circle);
        }
    }

    /**
     * Sizes are in sp. Example: 150 shows "99+" at 7, 42 shows at 9, 5 at 11, and zero or negative
     * hides the badge.
     */
    public void setNum(int num) {
        this.mNum = num;
        if (num > 99) {
            setText("99+");
            setTextSize(7);
            setVisibility(VISIBLE);
        } else if (num > 9) {
            setText(String.valueOf(num));
            setTextSize(9);
            setVisibility(VISIBLE);
        } else if (num > 0) {
            setText(String.valueOf(num));
            setTextSize(11);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Zero shows a dot with no text; negatives go through setNum and are hidden.
     */
    public void setNumOrEmptyDot(int num) {
        this.mNum = num;
        if (num == 0) {
            setText("");
            setTextSize(DEFAULT_TEXT_SIZE);
            setVisibility(VISIBLE);
        } else {
            setNum(num);
        }
    }

    /**
     * A positive value shows an empty dot but keeps the previous text size.
     */
    public void setNumEmpty(int num) {
        if (num > 0) {
            setText("");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
