/*
 * Provides a ViewPager whose height is fixed at construction from the device's real screen height,
 * regardless of what the parent offers.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.utils.UIUtils;

/**
 * 高度固定为屏幕高度减去 205dp
 */
public class TraViewPager extends ViewPager {
    private Context context;
    private int height;
    public TraViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TraViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context1) {
        this.context = context1;
        // Computed once, so later size changes such as rotation do not update it; at 2400px and
        // density 3 this is 2400-615=1785px.
        height = UIUtils.getRealScreenHeight(context) - UIUtils.dip2px(context, 205);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by an EXACTLY spec, while the width
        // spec passes through unchanged.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY
                )
        );
    }
}
