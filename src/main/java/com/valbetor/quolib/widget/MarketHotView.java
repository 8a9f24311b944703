package com.valbetor.quolib.widget;

import android.app.Activity;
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
import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.activity.MoreIndustryActivity;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.HotIndustryVo;

import java.util.List;

/**
 * Hot industries (or concepts) of a market: a title that opens the full list and rows of three
 * cells, each with the industry's change and its leading stock; a cell opens the industry.
 */
public class MarketHotView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final TextView tvTitle;
    private final LinearLayout grid;
    private String market;
    private String module;
    private String title;

    public MarketHotView(Context context) {
        this(context, null);
    }

    public MarketHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = UIUtils.dip2px(context, 15);
        tvTitle.setPadding(pad, pad / 2, pad, pad / 2);
        tvTitle.setOnClickListener(v -> openMore());
        addView(tvTitle);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
    }

    public void setTitle(int resId) {
        title = getContext().getString(resId);
        tvTitle.setText(resId);
    }

    /**
     * @param module MoreIndustryActivity.MODULE_INDU or MODULE_CONCEPT
     */
    public void updateHotView(List<HotIndustryVo> data, String market, String title, String module) {
        this.market = market;
        this.module = module;
        this.title = title;
        tvTitle.setText(title);
        grid.removeAllViews();
        if (data == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                grid.addView(row);
            }
            row.addView(cell(data.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // keep the last row's cells at one third each
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTheme();
    }

    private LinearLayout cell(HotIndustryVo vo) {
        Context c = getContext();
        LinearLayout cell = new LinearLayout(c);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int pad = UIUtils.dip2px(c, 8);
        cell.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(c);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setText(vo.getIndustryName());
        cell.addView(name);
        TextView pct = new TextView(c);
        pct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        MarketUtils.setChgPctColorText(c, pct, vo.getIndustryChgPct());
        cell.addView(pct);
        TextView lead = new TextView(c);
        lead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lead.setSingleLine(true);
        lead.setEllipsize(TextUtils.TruncateAt.END);
        lead.setText(vo.getStkName() + " " + MarketUtils.getSigDoubleValueString(vo.getStkChgPct(), true));
        cell.addView(lead);
        cell.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                HotDetailActivity.start((Activity) getContext(), vo.getIndustryId(), market, module);
            }
        });
        return cell;
    }

    private void openMore() {
        if (market != null && getContext() instanceof Activity) {
            MoreIndustryActivity.start((Activity) getContext(), market, title, module);
        }
    }

    public void updateTheme() {
        ThemeManager tm = ThemeManager.getInstance();
        int theme = UIUtils.getTheme(tm);
        int main = tm.getThemeColor(getContext(), R.attr.com_title_color, theme);
        int sub = tm.getThemeColor(getContext(), R.attr.com_title_sub_color, theme);
        tvTitle.setTextColor(main);
        for (int r = 0; r < grid.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout cell = (LinearLayout) row.getChildAt(i);
                    ((TextView) cell.getChildAt(0)).setTextColor(main);
                    ((TextView) cell.getChildAt(2)).setTextColor(sub);
                }
            }
        }
    }
}
