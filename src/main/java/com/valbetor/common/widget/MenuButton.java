package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/**
 * Bottom menu entry: an icon over a label. The selected state reaches both children, so state
 * list icons and the label colour follow it.
 */
public class MenuButton extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        imageView = new ImageView(context);
        int size = UIUtils.dip2px(context, 24);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = UIUtils.dip2px(context, 2);
        addView(textView, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuButton);
        textView.setText(a.getString(R.styleable.MenuButton_mb_text));
        imageView.setImageDrawable(a.getDrawable(R.styleable.MenuButton_mb_icon));
        a.recycle();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        imageView.setSelected(selected);
        textView.setSelected(selected);
    }

    /** Label colour from the theme: the main colour when selected, the text colour otherwise. */
    public void updateTvMenuTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(themeManager);
        int normal = themeManager.getThemeColor(getContext(), R.attr.com_text_color, theme);
        int selected = themeManager.getThemeColor(getContext(), R.attr.com_main_color, theme);
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selected, normal}));
    }

    public void updateTvMenuTheme(int color) {
        textView.setTextColor(color);
    }
}
