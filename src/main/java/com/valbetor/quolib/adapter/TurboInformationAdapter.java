/*
 * Binds one derivative record to each list row: its name, code and last price are filled in, and
 * the change percent drives both the sign colouring of the change text and the colour of the price
 * through MarketUtils. A label is shown or hidden from the security's market and the user's
 * live-quote flags. The theme background and the name and code colours are applied on every bind,
 * even when the row's item is null, so recycled views always pick up the current theme.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.List;

public class TurboInformationAdapter extends SimpleBaseAdapter {

    /**
     * Singleton captured once per adapter, but each bind still passes the current theme to the
     * lookups, so a theme switch shows on the next bind.
     */
    private ThemeManager themeManager = ThemeManager.getInstance();

    public TurboInformationAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_item_index_information_turbo;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView name = (TextView) holder.getView(R.id.turbo_stk_name);
        TextView code = (TextView) holder.getView(R.id.turbo_stk_code);
        TextView lastPrice = (TextView) holder.getView(R.id.stk_price);
        TextView changeRate = (TextView) holder.getView(R.id.stk_change_or_rate);
        TextView stkImg = (TextView) holder.getView(R.id.stk_lab);
        //交易权证对象
        DetailTurboVO.Derivative turboStock = (DetailTurboVO.Derivative) data.get(position);
        if (turboStock != null) {

            // The same parsed change percent feeds the sign colour here and the price colour
            // below, so the two colours always agree.
            double increase = JFUtils.parseDouble(turboStock.getChangePct());
            //设置涨跌幅
            MarketUtils.setSignColorText2(changeRate, increase);

            name.setText(turboStock.getDvtName());
            code.setText(MarketUtils.getCode(turboStock.getDvtCode()));

            lastPrice.setText(String.valueOf(turboStock.getLastPrice()));

            int color = MarketUtils.getColor2(context, JFUtils.parseDouble(turboStock.getChangePct()));
            lastPrice.setTextColor(color);

            // The label shows only for an HK-market security when neither isHkLive nor isHkBPMLive
            // holds; for example, an HK security for a user without either flag gets it, and any
            // non-HK security never does.
            if (!MarketUtils.isMarketHK(turboStock.getSecType())
                    || STKUserInfoManager.isHkLive(context) || STKUserInfoManager.isHkBPMLive(context)) {
                stkImg.setVisibility(View.GONE);
            } else {
                stkImg.setVisibility(View.VISIBLE);
            }
        }

        //设置主题样式
        convertView.setBackground(themeManager.getThemeDrawable(context,
                com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
        name.setTextColor(themeManager.getThemeColor(context,
                R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));
        code.setTextColor(themeManager.getThemeColor(context,
                com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager)));

        return convertView;
    }
}
