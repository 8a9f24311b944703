/*
 * Shows one row per AdrListVo: the stock name and code, a Hong Kong price with its change, an ADR
 * price with its change, and the ADR's change measured against Hong Kong. Theme colours are
 * resolved once in the constructor and reused on every bind. ViewHolder binds its views through
 * ButterKnife and paints the row background and divider when it is created. Taps on the two click
 * areas are registered as child clicks, so the caller handles them.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.AdrListVo;

public class AdapterAdrList extends BaseQuickAdapter<AdrListVo, AdapterAdrList.ViewHolder> {
    private Context context;
    /**
     * Main text colour, resolved once from the current theme. convert applies it to the stock
     * name.
     */
    private int textC;
    /**
     * Title colour, resolved once. convert applies it to the code and to both direction labels.
     */
    private int titleC;

    public AdapterAdrList(Context context){
        // BaseQuickAdapter inflates this layout for each row and passes it to ViewHolder.
        super(R.layout.item_adr_list_layout);
        this.context = context;

        ThemeManager tm = ThemeManager.getInstance();
        textC = tm.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(tm));
        titleC = tm.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(tm));
    }

    @Override
    protected void convert(ViewHolder helper, AdrListVo item) {
        // Registers both click areas as child views, so taps reach the adapter's item-child click
        // listener and are not handled here.
        helper.addOnClickListener(R.id.view_click_us,R.id.view_click_hk);

        helper.tvStkName.setTextColor(textC);
        helper.tvStkCode.setTextColor(titleC);
        helper.tvToHk.setTextColor(titleC);
        helper.tvToUs.setTextColor(titleC);

        helper.tvStkName.setText(item.getHkStkName());
        helper.tvStkCode.setText(JFUtils.getStockCode(item.getHkAssetId()));

        // The price and its change field are both coloured by the Hong Kong change percentage, so
        // the price shares the up or down colour.
        MarketUtils.setChgPctColorText(context, helper.tvHkPrice, item.getHkChangePct());
        MarketUtils.setChgPctColorText(context, helper.tvHkChangePct, item.getHkChangePct());
        helper.tvHkPrice.setText(NumberUtils.format(item.getHkPrice(),3,false));

        // The ADR price is coloured by the US change percentage, not by an ADR-specific value.
        MarketUtils.setChgPctColorText(context, helper.tvAdrPrice, item.getUsChangePct());
        MarketUtils.setChgPctColorText(context, helper.tvAdrChangePct, item.getUsChangePct());
        helper.tvAdrPrice.setText(NumberUtils.format(item.getAdrPrice(),3,false));

        MarketUtils.setChgPctColorText(context, helper.tvChangeToHk, item.getAdrChange());
        // adrChangePct is divided by 100 before colouring. The Hong Kong and US percentages are
        // passed unchanged.
        MarketUtils.setChgPctColorText(context, helper.tvChangePctToHk, item.getAdrChangePct()/100);
        // A "+" is added only for strictly positive changes. For example, 0.5 gets a plus sign,
        // while 0 and -0.5 get none.
        helper.tvChangeToHk.setText((item.getAdrChange() > 0?"+":"") + NumberUtils.format(item.getAdrChange(),3,true));
    }

    /**
     * Non-static inner class, because the constructor reads the adapter's context field.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_stk_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        TextView tvStkCode;
        @BindView(R2.id.tv_hk_price)
        TextView tvHkPrice;
        @BindView(R2.id.tv_hk_change_pct)
        TextView tvHkChangePct;
        @BindView(R2.id.tv_adr_price)
        TextView tvAdrPrice;
        @BindView(R2.id.tv_adr_change_pct)
        TextView tvAdrChangePct;
        @BindView(R2.id.tv_change_to_hk)
        TextView tvChangeToHk;
        @BindView(R2.id.tv_change_pct_to_hk)
        TextView tvChangePctToHk;
        @BindView(R2.id.tv_to_hk)
        TextView tvToHk;
        @BindView(R2.id.tv_to_us)
        TextView tvToUs;
        @BindView(R2.id.view_click_hk)
        View viewClickHk;
        @BindView(R2.id.view_click_us)
        View viewClickUs;

        public ViewHolder(View view) {
            super(view);

            // The fields must be bound before the theming below, or before convert touches them.
            ButterKnife.bind(this, view);
            ThemeManager tm = ThemeManager.getInstance();
            // Background and divider colours are applied once per created holder, not in convert.
            // Recycled rows keep the colours of the theme that was active when they were created.
            // findViewById must find line_1, or the call fails on null.
            view.setBackgroundColor(tm.getThemeColor(context, com.valbetor.common.R.attr.common_title_area_color, UIUtils.getTheme(tm)));
            view.findViewById(R.id.line_1)
                    .setBackgroundColor(tm.getThemeColor(context, com.valbetor.common.R.attr.divider_line_color, UIUtils.getTheme(tm)));
        }
    }
}
