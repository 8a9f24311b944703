/*
 * Shows shareholder rows, each with a name and a percentage taken as text from the bean without
 * any formatting. The text color is resolved once from the IPO theme and applied to both views on
 * every bind.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

/**
 * 股东信息
 */
public class IpoStkPartnerHolderAdapter extends BaseQuickAdapter<IpoStkPartnerVo.StockHolderBean, IpoStkPartnerHolderAdapter.IpoHolderViewHolder> {

    /**
     * A single color shared by the name and the ratio views.
     */
    private int textC;
    public IpoStkPartnerHolderAdapter(Context context) {
        super(R.layout.ipo_stkdetail_partner_holder_item);
        ThemeManager manager = ThemeManager.getInstance();
        textC = manager.getThemeColor(context, R.attr.ipo_purchase_title_text,IpoUtils.getTheme(manager));
    }

    @Override
    protected void convert(IpoHolderViewHolder helper, IpoStkPartnerVo.StockHolderBean item) {
        helper.name.setTextColor(textC);
        helper.ratio.setTextColor(textC);
        helper.name.setText(item.getHolderName());
        // No formatting is applied, so the percentage appears exactly as the bean holds it.
        helper.ratio.setText(item.getPercentage());
    }

    public static class IpoHolderViewHolder extends BaseViewHolder{
        private TextView name;//股东名称
        private TextView ratio;//持股比例
        public IpoHolderViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.holder_name);
            ratio = (TextView) view.findViewById(R.id.holder_ratio);
        }
    }
}
