package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoConstant;

/**
 * Name cell of a stock row: the name over the code and market, with a suspension tag.
 */
public class StkBaseInfo extends LinearLayout {

    private final TextView tvName;
    private final TextView tvCode;
    private final TextView tvStatus;

    public StkBaseInfo(Context context) {
        this(context, null);
    }

    public StkBaseInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvName);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        tvCode = new TextView(context);
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        row.addView(tvCode);
        tvStatus = new TextView(context);
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvStatus.setText(R.string.quo_stk_suspended);
        tvStatus.setPadding(UIUtils.dip2px(context, 4), 0, 0, 0);
        tvStatus.setVisibility(GONE);
        row.addView(tvStatus);
        addView(row);
    }

    /**
     * @param assetId e.g. "00700.HK": shown as code and market
     * @param status  QuoConstant.STATUS_SUSPENED shows the suspension tag
     */
    public void setBaseInfo(String name, String assetId, int status) {
        tvName.setText(TextUtils.isEmpty(name) ? "--" : name);
        String code = MarketUtils.getStkCode(assetId);
        int dot = assetId == null ? -1 : assetId.lastIndexOf('.');
        tvCode.setText(dot > 0 ? code + " " + assetId.substring(dot + 1) : code);
        tvStatus.setVisibility(status == QuoConstant.STATUS_SUSPENED ? VISIBLE : GONE);
    }

    /**
     * Colours for the current theme.
     */
    public void setTheme() {
        ThemeManager tm = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(tm);
        tvName.setTextColor(tm.getThemeColor(getContext(), R.attr.quo_b_w_txt_color, theme));
        int sub = tm.getThemeColor(getContext(), R.attr.com_title_sub_color, theme);
        tvCode.setTextColor(sub);
        tvStatus.setTextColor(sub);
    }
}
