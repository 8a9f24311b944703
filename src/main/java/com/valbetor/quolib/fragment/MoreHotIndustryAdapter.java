/*
 * Renders each row of an industry ranking list: the industry name and its percentage change, plus
 * one stock's name, code and market badge. getItemResource supplies the row layout. getItemView
 * fills that row from the MoreIndustryVo at the given position, then applies theme colours and the
 * item background, so a recycled row always picks up the current theme.
 */
package com.valbetor.quolib.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.MoreIndustryVo;

/**
 * @desc 行业榜：名称， 涨跌幅%，股票名，股票编码
 */
public class MoreHotIndustryAdapter extends SimpleBaseAdapter {
    private ThemeManager themeManager;
    /**
     * These view fields are reassigned on every getItemView call, so they only refer to the row
     * bound most recently and carry no state between rows.
     */
    private TextView name;
    private TextView changePct;
    private TextView stkName;
    private TextView stkCode;
    private ImageView tag_market;

    public MoreHotIndustryAdapter(Context context) {
        super(context);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_more_hot_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        name = (TextView) holder.getView(R.id.name);
        changePct = (TextView) holder.getView(R.id.change_pct);
        stkName = (TextView) holder.getView(R.id.stk_name);
        stkCode = (TextView) holder.getView(R.id.stk_code);
        tag_market = (ImageView) holder.getView(R.id.tag_market);
        MoreIndustryVo moreIndustryVo = (MoreIndustryVo) this.data.get(position);
        // For a null item the texts keep whatever the recycled view held before; the theme colours
        // below are still applied.
        if (moreIndustryVo != null) {
            name.setText(moreIndustryVo.induName);
            // MarketUtils.setSignColorText writes the change value into the view and picks its
            // colour from the value's sign.
            MarketUtils.setSignColorText(changePct, moreIndustryVo.induChgPct);
            stkName.setText(moreIndustryVo.stk.stkName);
            // The displayed code and the market used for the badge are both derived from the same
            // asset id through MarketUtils.
            stkCode.setText(MarketUtils.getStkCode(moreIndustryVo.stk.assetId));
            String market = MarketUtils.getMarket(moreIndustryVo.stk.assetId);
            // A market other than HK, SH, SZ or US matches no branch, so the badge image is left
            // as it was on the recycled view.
            if (EMarketType.HK.toString().equals(market)) {
                tag_market.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(market)) {
                tag_market.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(market)) {
                tag_market.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(market)) {
                tag_market.setImageResource(R.drawable.ic_tag_us);
            }
        }
        // The two name columns use the quo theme attribute resolved with QuoUtils.getTheme, while
        // the code colour and the row background use common attributes resolved with
        // UIUtils.getTheme.
        int black = themeManager.getThemeColor(context, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        stkName.setTextColor(black);
        name.setTextColor(black);
        int gray = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        stkCode.setTextColor(gray);
        convertView.setBackground(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
        return convertView;
    }
}
