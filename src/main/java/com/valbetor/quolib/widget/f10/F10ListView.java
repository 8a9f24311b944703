package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.vo.F10ListVo;

import java.util.List;

/**
 * Titled three-column F10 list (share changes, buy-backs): the title, a header row and one row per
 * item, each item giving its three cells.
 */
public class F10ListView extends LinearLayout {

    public F10ListView(Context context) {
        this(context, null);
    }

    public F10ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListData(String title, String column1, String column2, String column3, List<? extends F10ListVo> list) {
        removeAllViews();
        ThemeManager tm = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(tm);
        int titleColor = tm.getThemeColor(getContext(), com.valbetor.common.R.attr.com_b_w_txt_color, theme);
        int subColor = tm.getThemeColor(getContext(), com.valbetor.common.R.attr.com_text_color, theme);
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(titleColor);
        titleView.setText(title);
        int pad = UIUtils.dip2px(getContext(), 15);
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(titleView);
        addRow(subColor, column1, column2, column3);
        if (list != null) {
            for (F10ListVo vo : list) {
                addRow(titleColor, vo.getData1(getContext()), vo.getData2(getContext()), vo.getData3(getContext()));
            }
        }
    }

    private void addRow(int color, String... cells) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int pad = UIUtils.dip2px(getContext(), 15);
        row.setPadding(pad, pad / 3, pad, pad / 3);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(color);
            tv.setText(cells[i]);
            tv.setGravity(i == 0 ? Gravity.START : Gravity.END);
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }
}
