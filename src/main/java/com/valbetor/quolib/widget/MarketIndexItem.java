package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;

/**
 * One index or ETF card: name, price and change, coloured by the change; holds the stock it shows
 * so a tap can open it.
 */
public class MarketIndexItem extends LinearLayout {

    private final TextView tvName;
    private final TextView tvPrice;
    private final TextView tvChange;
    private JFBaseStkVo stkVo;

    public MarketIndexItem(Context context) {
        this(context, null);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = UIUtils.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        tvName = text(context, 13);
        tvPrice = text(context, 17);
        tvChange = text(context, 11);
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setText("--");
        addView(tv);
        return tv;
    }

    public void setData(JFBaseStkVo vo) {
        setData(vo, false);
    }

    /**
     * @param showChange also show the change amount before the change percent
     */
    public void setData(JFBaseStkVo vo, boolean showChange) {
        stkVo = vo;
        if (vo == null) {
            tvName.setText("--");
            tvPrice.setText("--");
            tvChange.setText("--");
            return;
        }
        tvName.setText(vo.getStkName());
        String pct = MarketUtils.getSigDoubleValueString(vo.getStkChgPct(), true);
        String change = showChange ? MarketUtils.format(vo.getStkChange(), vo.getStkType()) : null;
        if (change != null && vo.getStkChange() > 0) {
            change = "+" + change;
        }
        MarketUtils.setPriceColorText(tvPrice, vo.getStkChgPct(), MarketUtils.format(vo.getPrice(), vo.getStkType()));
        MarketUtils.setPriceColorText(tvChange, vo.getStkChgPct(), change == null ? pct : change + "  " + pct);
    }

    public JFBaseStkVo getStkVo() {
        return stkVo;
    }

    /**
     * Name colour for the current theme; price and change keep their up/down colours.
     */
    public void updateTheme2() {
        ThemeManager tm = ThemeManager.getInstance();
        tvName.setTextColor(tm.getThemeColor(getContext(), R.attr.quo_b_w_txt_color, UIUtils.getTheme(tm)));
    }
}
