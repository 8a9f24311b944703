package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;

/**
 * A name / value line of an F10 report: the name on the left, the value on the right.
 */
public class F10ReportTitleLabel extends LinearLayout {

    private final TextView tvName;
    private final TextView tvValue;

    public F10ReportTitleLabel(Context context) {
        this(context, null);
    }

    public F10ReportTitleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, pad / 3, pad, pad / 3);
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvValue = new TextView(context);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvValue.setGravity(Gravity.END);
        addView(tvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String name, String value) {
        tvName.setText(name);
        tvValue.setText(value);
    }

    public void settextColor(int color) {
        settextColor(color, color);
    }

    public void settextColor(int nameColor, int valueColor) {
        tvName.setTextColor(nameColor);
        tvValue.setTextColor(valueColor);
    }
}
