/*
 * Shows cornerstone investor rows with a name, a subscribed quantity and a shareholding share. The
 * quantity text has its commas stripped before parsing and is formatted by
 * NumberUtils.formatToChinese, with "--" when it is empty. The proportion is a percentage number
 * that is divided by 100 before formatPercent. The name view is registered as a clickable child,
 * so taps reach the adapter's item-child click listener.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

/**
 * 投资者信息
 */
public class IpoStkPartnerMajorAdapter extends BaseQuickAdapter<IpoStkPartnerVo.CornerstoneInvestorBean,
        IpoStkPartnerMajorAdapter.IpoMajorViewHolder> {

    private int textC;
    private int linkColor;
    private Context context;
    public IpoStkPartnerMajorAdapter(Context context) {
        super(R.layout.ipo_stkdetail_partner_major_item);
        ThemeManager manager = ThemeManager.getInstance();
        textC = manager.getThemeColor(context, R.attr.ipo_purchase_title_text,IpoUtils.getTheme(manager));
        linkColor = context.getResources().getColor(R.color.ipo_link_color);
        this.context = context;
    }

    @Override
    protected void convert(IpoMajorViewHolder helper, IpoStkPartnerVo.CornerstoneInvestorBean item) {
        helper.name.setTextColor(textC);
        helper.number.setTextColor(textC);
        helper.ratio.setTextColor(textC);

        helper.name.setText(item.getInvestor());
        // Commas are removed before parsing, so a value like "1,200,000" becomes 1200000 and is
        // then formatted with two decimals.
        helper.number.setText(JFUtils.isEmpty(item.getSubscribedNum()) ? "--" :
                NumberUtils.formatToChinese(context, JFUtils.parseDouble(item.getSubscribedNum().replace(",", "")), 2, true));
        // Example: a proportion of 12.5 becomes 0.125, which formatPercent renders with two
        // decimals.
        helper.ratio.setText(NumberUtils.formatPercent(item.getProportion() / 100.0, 2, true));
        // The name view is registered again on every bind, so each recycled row stays clickable.
        helper.addOnClickListener(R.id.name);
    }

    public static class IpoMajorViewHolder extends BaseViewHolder{
        private TextView name;//投资者名称
        private TextView number;//认购数量
        private TextView ratio;//持股比例
        public IpoMajorViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            number = (TextView) view.findViewById(R.id.number);
            ratio = (TextView) view.findViewById(R.id.ratio);
        }
    }
}
