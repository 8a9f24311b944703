/*
 * Lists financing ratio strings exactly as given and highlights the row at the index chosen at
 * construction with the theme's main color. The colors are resolved once from ThemeManager and
 * reapplied on each bind, and the divider color goes to each row's line view.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;

import java.util.List;

/**
 * 融资比例的显示
 */
public class IpoPurchaseRatioAdapter extends BaseQuickAdapter<String, IpoPurchaseRatioAdapter.ViewHolder> {
    private int colorText;
    /**
     * Zero-based index matched against getAdapterPosition. It is not changed by this class, and a
     * value outside the list, such as -1, highlights no row.
     */
    private int checkIndex;
    private int mainC;//主题色
    private int lineCC;//分割线
    public IpoPurchaseRatioAdapter(Context context, @Nullable List<String> data, int index) {
        super(R.layout.ipo_purchase_ratio_item, data);
        checkIndex = index;
        ThemeManager manager = ThemeManager.getInstance();
        colorText = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
        mainC = manager.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, UIUtils.getTheme(manager));
        lineCC = manager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(manager));
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        // The normal color is reset first, since a reused holder may still carry an earlier
        // highlight.
        helper.tvText.setTextColor(colorText);
        if (checkIndex == helper.getAdapterPosition()) {
            helper.tvText.setTextColor(mainC);
        }
        helper.line.setBackgroundColor(lineCC);
        helper.tvText.setText(item);
    }

    public static class ViewHolder extends BaseViewHolder {
        //------------融资比例显示------------------
        private TextView tvText;//融资比例
        private View line;

        public ViewHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            line = view.findViewById(R.id.line);
        }
    }
}
