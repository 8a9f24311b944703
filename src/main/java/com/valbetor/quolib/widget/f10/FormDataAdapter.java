package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

import java.util.List;

/**
 * Rows of an F10 form: each row a list of cells; the first cell is the item name (left), the
 * others its values (right). In the side-by-side style (FORM_STYLE_BASIC_SIDE_BIG) the cells are
 * name/value pairs, two pairs a row.
 */
public class FormDataAdapter extends LinearLayoutBaseAdapter {

    private final Context context;
    private final int formStyle;
    private int contentStyle;
    private final int nameColor;
    private final int valueColor;

    public FormDataAdapter(Context context, int formStyle) {
        super(context);
        this.context = context;
        this.formStyle = formStyle;
        ThemeManager tm = ThemeManager.getInstance();
        nameColor = tm.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(tm));
        valueColor = tm.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(tm));
    }

    /**
     * @param contentStyle StkBaseTableView.CONTENT_STYLE_*; the index-analysis style shows values in one line
     */
    public void fillData(List<List<String>> dataList, int contentStyle) {
        this.dataList = dataList;
        this.contentStyle = contentStyle;
        notifyDataChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position) {
        List<String> cells = (List<String>) getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = UIUtils.dip2px(context, formStyle == StkBaseTableView.FORM_STYLE_BASIC_SIDE_SMALL ? 5 : 8);
        row.setPadding(UIUtils.dip2px(context, 15), pad, UIUtils.dip2px(context, 15), pad);
        for (int i = 0; i < cells.size(); i++) {
            boolean isName = formStyle == StkBaseTableView.FORM_STYLE_BASIC_SIDE_BIG ? i % 2 == 0 : i == 0;
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText(cells.get(i));
            tv.setTextColor(isName ? nameColor : valueColor);
            tv.setGravity(isName ? Gravity.START : Gravity.END);
            if (contentStyle == StkBaseTableView.CONTENT_STYLE_INDEX_ANALY && !isName) {
                tv.setSingleLine(true);
            }
            row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
