/*
 * Places a guide tip on top of RelativeGuide from the imported guide library, adding a margin and
 * an arrow direction. The constructors pass the layout, the gravity and an optional offset to the
 * base class and store the rest. a then shifts the tip view by setting the negated gravityMargin
 * on the margin that matches gravityGuide.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.RelativeGuide;
import com.valbetor.common.utils.UIUtils;

public class JFRelativeGuide extends RelativeGuide {
    // 方向
    private int gravityMargin, gravityGuide;
    private Context context;

    /**
     * 带方向的外部提示view
     *
     * @param layoutId    xml
     * @param gravity     tip视图相对解析视图的的位置
     * @param gravityMargin tip视图边距
     * @param gravityGuide 小箭头方向
     */
    public JFRelativeGuide(Context context, int layoutId, int gravity, int gravityMargin, int gravityGuide) {
        super(layoutId, gravity);
        this.gravityMargin = gravityMargin;
        this.gravityGuide = gravityGuide;
        this.context = context;
    }

    public JFRelativeGuide(Context context, int layoutId, int gravity, int offset, int gravityMargin, int gravityGuide) {
        super(layoutId, gravity, offset);
        this.gravityMargin = gravityMargin;
        this.gravityGuide = gravityGuide;
        this.context = context;
    }

    @Override
    protected void b(View tipView) {

    }

    @Override
    protected void a(RelativeGuide.MarginInfo marginInfo, ViewGroup parent, View tipView) {
        // Requires the tip view's LayoutParams to be FrameLayout.LayoutParams; any other type
        // throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        // Example: gravityGuide Gravity.BOTTOM with gravityMargin 20 gives a bottomMargin of -20
        // and a topMargin of 6dp. LEFT also adds 6dp on top, and any value other than TOP, BOTTOM
        // or LEFT sets rightMargin.
        if (gravityGuide == Gravity.TOP) {
            params.topMargin = -gravityMargin;
        } else if (gravityGuide == Gravity.BOTTOM) {
            params.bottomMargin = -gravityMargin;
            params.topMargin = UIUtils.dip2px(context, 6);
        } else if (gravityGuide == Gravity.LEFT) {
            params.leftMargin = -gravityMargin;
            params.topMargin = UIUtils.dip2px(context, 6);
        } else {
            params.rightMargin = -gravityMargin;
        }
    }
}
