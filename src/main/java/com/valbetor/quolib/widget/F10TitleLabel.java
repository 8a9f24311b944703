package com.valbetor.quolib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

/**
 * Section title of an F10 page (app:f10_title) with a "more" arrow; a tap opens the full section.
 */
public class F10TitleLabel extends LinearLayout {

    private final TextView tvTitle;
    private final ImageView ivMore;

    public F10TitleLabel(Context context) {
        this(context, null);
    }

    public F10TitleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, pad / 2, pad, pad / 2);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivMore = new ImageView(context);
        addView(ivMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.F10TitleLabel);
        tvTitle.setText(a.getString(R.styleable.F10TitleLabel_f10_title));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void onClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Title colour and arrow for the current theme.
     */
    public void updateTheme2(ThemeManager themeManager) {
        int theme = UIUtils.getTheme(themeManager);
        tvTitle.setTextColor(themeManager.getThemeColor(getContext(), R.attr.com_b_w_txt_color, theme));
        int arrow = themeManager.getThemeValueResId(getContext(), R.attr.com_ic_right_arrow, theme);
        if (arrow > 0) {
            ivMore.setImageResource(arrow);
        }
    }
}
