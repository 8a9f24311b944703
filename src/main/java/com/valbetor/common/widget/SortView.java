package com.valbetor.common.widget;

import android.content.Context;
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
 * Column title with a sort icon. updateSortIcon takes the sort code the lists use:
 * 3 ascending, 4 descending, any other value unsorted.
 */
public class SortView extends LinearLayout {
    public static final int SORT_DEFAULT = 2;
    public static final int SORT_ASC = 3;
    public static final int SORT_DESC = 4;

    private final TextView nameView;
    private final ImageView iconView;
    private int sortState = SORT_DEFAULT;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setClickable(true);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = UIUtils.dip2px(context, 2);
        addView(iconView, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SortView);
        nameView.setText(a.getString(R.styleable.SortView_sv_name));
        a.recycle();
        setDefualtIcon();
    }

    public void setSortName(String name) {
        nameView.setText(name);
    }

    public void setSortName(int resId) {
        nameView.setText(resId);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setTextSize(float sp) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setSortIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public int getSortState() {
        return sortState;
    }

    public void updateSortIcon(int state) {
        sortState = state == SORT_ASC || state == SORT_DESC ? state : SORT_DEFAULT;
        int attr;
        if (sortState == SORT_ASC) {
            attr = R.attr.com_ic_sort_up;
        } else if (sortState == SORT_DESC) {
            attr = R.attr.com_ic_sort_down;
        } else {
            attr = R.attr.com_ic_sort_default;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        int resId = themeManager.getThemeValueResId(getContext(), attr, UIUtils.getTheme(themeManager));
        if (resId > 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setImageDrawable(null);
        }
    }

    public void setDefualtIcon() {
        updateSortIcon(SORT_DEFAULT);
    }

    public void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        nameView.setTextColor(themeManager.getThemeColor(getContext(), R.attr.text_color_title, UIUtils.getTheme(themeManager)));
        updateSortIcon(sortState);
    }
}
