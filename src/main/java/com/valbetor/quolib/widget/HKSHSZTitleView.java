package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.HKSHSZVo;

/**
 * Head of a Stock Connect page: the northbound (A) and southbound (HK) quota left of the day,
 * side by side, each with its rising / flat / falling stock counts.
 */
public class HKSHSZTitleView extends LinearLayout {

    private final Side aSide;
    private final Side hkSide;

    private static final class Side {
        final TextView title;
        final TextView surplus;
        final TextView counts;

        Side(LinearLayout column) {
            Context c = column.getContext();
            title = text(column, c, 14);
            surplus = text(column, c, 16);
            counts = text(column, c, 11);
        }

        private static TextView text(LinearLayout parent, Context c, int sp) {
            TextView tv = new TextView(c);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setText("--");
            parent.addView(tv);
            return tv;
        }

        void set(Context c, HKSHSZVo vo, String name) {
            title.setText(name);
            surplus.setText(c.getString(R.string.quo_hkshsz_surplus,
                    NumberUtils.formatToChinese(c, vo.getSurplusAsset()), NumberUtils.formatToChinese(c, vo.getTotalAsset())));
            counts.setText(c.getString(R.string.quo_hkshsz_counts,
                    vo.getUpStockTotal(), vo.getOtherStockTotal(), vo.getDownStockTotal()));
        }
    }

    public HKSHSZTitleView(Context context) {
        this(context, null);
    }

    public HKSHSZTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = UIUtils.dip2px(context, 15);
        setPadding(pad, pad / 2, pad, pad / 2);
        aSide = new Side(column(context));
        hkSide = new Side(column(context));
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    public void setTitleView(String aTitle, String hkTitle) {
        aSide.title.setText(aTitle);
        hkSide.title.setText(hkTitle);
    }

    public void setAData(HKSHSZVo vo, String title) {
        aSide.set(getContext(), vo, title);
    }

    public void setHKData(HKSHSZVo vo, String title) {
        hkSide.set(getContext(), vo, title);
    }

    public void updateTheme() {
        ThemeManager tm = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(tm);
        int main = tm.getThemeColor(getContext(), R.attr.com_title_color, theme);
        int sub = tm.getThemeColor(getContext(), R.attr.com_title_sub_color, theme);
        for (Side s : new Side[]{aSide, hkSide}) {
            s.title.setTextColor(main);
            s.surplus.setTextColor(main);
            s.counts.setTextColor(sub);
        }
    }
}
