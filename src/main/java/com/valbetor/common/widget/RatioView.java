/*
 * Splits a bar into left, optional middle and right segments by inflating a layout whose three
 * children sit in a LinearLayout, then sizing them through layout weights. XML attributes give
 * each segment a drawable or color at construction, and the setters restyle segments later.
 * updateRatioView turns two values into proportional weights and falls back to updateRatioView2
 * for an even split, while updateRatioView3 does the same for three values. The drawable passed to
 * setMiddleDraw is remembered, so updateRatioView2 can hide or show the middle segment.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.utils.BigDecimalUtils;
import com.valbetor.common.utils.UIUtils;

import java.math.BigDecimal;

/**
 * 多比例小方块
 */
public class RatioView extends FrameLayout {
    /**
     * Kept from init so setMiddleDraw can convert dp to pixels.
     */
    private Context context;
    private View leftView, middleView, rightView;

    /**
     * Set only by setMiddleDraw. While it is null, updateRatioView2 leaves the middle segment's
     * visibility alone.
     */
    private Drawable middleDraw;

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.comm_ratio_view, this);
        leftView = view.findViewById(R.id.leftView);
        middleView = view.findViewById(R.id.middleView);
        rightView = view.findViewById(R.id.rightView);
        // Without attributes, the three segments keep the backgrounds and visibility from the
        // inflated layout.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        Drawable leftDraw = typedArray.getDrawable(R.styleable.RatioView_rvLeftDraw);
        // A drawable attribute wins over the color attribute. With neither, the left segment falls
        // back to jf_up_color.
        if (leftDraw == null) {
            int leftColor = typedArray.getColor(R.styleable.RatioView_rvLeftColor, ContextCompat.getColor(context, R.color.jf_up_color));
            leftView.setBackgroundColor(leftColor);
        } else {
            leftView.setBackground(leftDraw);
        }

        Drawable middlerDraw = typedArray.getDrawable(R.styleable.RatioView_rvMiddleDraw);
        if (middlerDraw == null) {
            // -1 marks "no color given". As an ARGB int it is also opaque white, so that color
            // reads as unset and the middle segment keeps the layout's visibility. Only a drawable
            // or another color makes it visible here.
            int middleColor = typedArray.getColor(R.styleable.RatioView_rvMiddleColor, -1);
            if (middleColor != -1) {
                middleView.setBackgroundColor(middleColor);
                middleView.setVisibility(VISIBLE);
            }
        } else {
            middleView.setBackground(middlerDraw);
            middleView.setVisibility(VISIBLE);
        }

        Drawable rightDraw = typedArray.getDrawable(R.styleable.RatioView_rvRightDraw);
        if (rightDraw == null) {
            // Same precedence as the left segment, falling back to jf_down_color.
            int rightColor = typedArray.getColor(R.styleable.RatioView_rvRightColor, ContextCompat.getColor(context, R.color.jf_down_color));
            rightView.setBackgroundColor(rightColor);
        } else {
            rightView.setBackground(rightDraw);
        }

        typedArray.recycle();
    }

    public RatioView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * The left and right arguments are resource ids passed to setBackgroundResource, while the
     * middle argument is a color int. The middle segment's visibility is not changed.
     */
    public void setColors2(int leftColor, int middleColor, int rightColor) {
        leftView.setBackgroundResource(leftColor);
        middleView.setBackgroundColor(middleColor);
        rightView.setBackgroundResource(rightColor);
    }

    public void setLeftColor(int leftColor) {
        leftView.setBackgroundColor(leftColor);
    }

    public void setMiddleColor(int middleColor) {
        middleView.setVisibility(VISIBLE);
        middleView.setBackgroundColor(middleColor);
    }

    /**
     * width is in dp and becomes a fixed pixel width on the middle segment. The cast relies on the
     * parent being the LinearLayout from the inflated layout.
     */
    public void setMiddleDraw(Drawable drawable, int width) {
        middleView.setVisibility(VISIBLE);
        middleView.setBackground(drawable);
        this.middleDraw = drawable;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) middleView.getLayoutParams();
        lp.width = UIUtils.dip2px(context, width);
        middleView.setLayoutParams(lp);
    }

    public void setMiddleViewVisibility(int visibility) {
        middleView.setVisibility(visibility);
    }

    public void setRightColor(int rightColor) {
        rightView.setBackgroundColor(rightColor);
    }

    /**
     * 根据比例动态更新控件
     *
     * @param leftValue  所占比例的值
     * @param rightValue 所占比例的值
     */
    public void updateRatioView(double leftValue, double rightValue) {

        // Any negative value gives the even 1:1 split, as does the all-zero case below.
        if (leftValue < 0 || rightValue < 0
        ) {//值异常
            updateRatioView2(1, 1);
            return;
        }

        if (leftValue == 0 && rightValue == 0) {
            updateRatioView2(1, 1);
            return;
        }

        // The sum is built from the decimal strings of both doubles, and each side is divided by
        // it with a scale argument of 2. Example: left 3 and right 1 give total 4, so the weights
        // are 0.75 and 0.25.
        BigDecimal totleValue = BigDecimalUtils.add(String.valueOf(leftValue), String.valueOf(rightValue));
        BigDecimal leftWidth = BigDecimalUtils.div(leftValue, totleValue.doubleValue(), 2);
        BigDecimal rightWidth = BigDecimalUtils.div(rightValue, totleValue.doubleValue(), 2);

        // The new layout params are reapplied with setLayoutParams so the weights take effect.
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        leftLayoutParams.weight = leftWidth.floatValue();
        leftView.setLayoutParams(leftLayoutParams);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        rightLayoutParams.weight = rightWidth.floatValue();
        rightView.setLayoutParams(rightLayoutParams);
    }

    /**
     * The left weight is taken from rightValue and the right weight from leftValue; with the 1:1
     * calls from updateRatioView the two are equal. When either value is zero and setMiddleDraw
     * has stored a drawable, the middle segment is hidden; otherwise it is shown.
     */
    public void updateRatioView2(double leftValue, double rightValue) {
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        leftLayoutParams.weight = (float) rightValue;
        leftView.setLayoutParams(leftLayoutParams);

        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        rightLayoutParams.weight = (float) leftValue;
        rightView.setLayoutParams(rightLayoutParams);

        if (rightValue == 0 || leftValue == 0) {
            if (middleDraw != null) {
                middleView.setVisibility(GONE);
            }
        } else {
            if (middleDraw != null) {
                middleView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * leftX is the middle segment's share. Example: 2, 1, 1 give total 4 and weights 0.5, 0.25,
     * 0.25. Each width is set to 0 so the weights alone divide the space, and the middle segment
     * is always made visible.
     */
    public void updateRatioView3(double leftValue, double leftX, double rightValue) {
        BigDecimal totleValue = BigDecimalUtils.add(String.valueOf(leftValue), String.valueOf(rightValue), String.valueOf(leftX));
        BigDecimal leftWidth = BigDecimalUtils.div(leftValue, totleValue.doubleValue(), 2);
        BigDecimal middleWidth = BigDecimalUtils.div(leftX, totleValue.doubleValue(), 2);
        BigDecimal rightWidth = BigDecimalUtils.div(rightValue, totleValue.doubleValue(), 2);

        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        leftLayoutParams.weight = leftWidth.floatValue();
        leftLayoutParams.width = 0;
        leftView.setLayoutParams(leftLayoutParams);
        LinearLayout.LayoutParams middleLayoutParams = (LinearLayout.LayoutParams) middleView.getLayoutParams();
        middleLayoutParams.weight = middleWidth.floatValue();
        middleLayoutParams.width = 0;
        middleView.setLayoutParams(middleLayoutParams);
        middleView.setVisibility(VISIBLE);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        rightLayoutParams.weight = rightWidth.floatValue();
        rightLayoutParams.width = 0;
        rightView.setLayoutParams(rightLayoutParams);
    }
}
