package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.SortView;
import com.valbetor.quolib.R;

/**
 * Column header of the industry list: the name column and a change-percent column that flips
 * between descending and ascending on each tap and reports the new order.
 */
public class MoreIndustryTitle extends LinearLayout {

    public interface OnSortListener {
        /**
         * @param order true ascending, false descending
         */
        void onSort(boolean order);
    }

    private final TextView tvName;
    private final SortView sortView;
    private OnSortListener listener;
    private boolean ascending = false;

    public MoreIndustryTitle(Context context) {
        this(context, null);
    }

    public MoreIndustryTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(UIUtils.dip2px(context, 36));
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sortView = new SortView(context);
        sortView.setSortName(R.string.quo_turbo_rise_fall);
        sortView.updateSortIcon(SortView.SORT_DESC);
        sortView.setOnClickListener(v -> toggle());
        addView(sortView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void toggle() {
        ascending = !ascending;
        sortView.updateSortIcon(ascending ? SortView.SORT_ASC : SortView.SORT_DESC);
        if (listener != null) {
            listener.onSort(ascending);
        }
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }

    public void updateTheme(ThemeManager themeManager) {
        int sub = themeManager.getThemeColor(getContext(), R.attr.com_title_sub_color, UIUtils.getTheme(themeManager));
        tvName.setTextColor(sub);
        sortView.setTextColor(sub);
        sortView.updateSortIcon(ascending ? SortView.SORT_ASC : SortView.SORT_DESC);
    }
}
