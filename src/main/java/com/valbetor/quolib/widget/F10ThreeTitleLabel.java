package com.valbetor.quolib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

/**
 * Header row of a three-column F10 list (app:f10_title1..3), first column left, the others right.
 */
public class F10ThreeTitleLabel extends LinearLayout {

    private final TextView[] titles = new TextView[3];

    public F10ThreeTitleLabel(Context context) {
        this(context, null);
    }

    public F10ThreeTitleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, pad / 3, pad, pad / 3);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.F10ThreeTitleLabel);
        int[] keys = {R.styleable.F10ThreeTitleLabel_f10_title1, R.styleable.F10ThreeTitleLabel_f10_title2,
                R.styleable.F10ThreeTitleLabel_f10_title3};
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(i == 0 ? Gravity.START : Gravity.END);
            tv.setText(a.getString(keys[i]));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles[i] = tv;
        }
        a.recycle();
    }

    public void settitles(int title1, int title2, int title3) {
        titles[0].setText(title1);
        titles[1].setText(title2);
        titles[2].setText(title3);
    }

    /**
     * Column width weights.
     */
    public void setWeight(int weight1, int weight2, int weight3) {
        int[] weights = {weight1, weight2, weight3};
        for (int i = 0; i < 3; i++) {
            LayoutParams lp = (LayoutParams) titles[i].getLayoutParams();
            lp.weight = weights[i];
            titles[i].setLayoutParams(lp);
        }
    }

    public void updateTheme(ThemeManager themeManager) {
        int color = themeManager.getThemeColor(getContext(), R.attr.com_title_sub_color, UIUtils.getTheme(themeManager));
        for (TextView tv : titles) {
            tv.setTextColor(color);
        }
    }
}
