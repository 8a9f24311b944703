/*
 * Lists TurboVo.Derivative rows with name, code, expiry figure, last price and change percentage.
 * Theme colours are resolved once in the constructor. convert applies them on each bind, writes
 * the texts, and passes the change percentage to MarketUtils for both the change view and the
 * price view.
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
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.TurboVo;

public class AdapterDoomsday extends BaseQuickAdapter<TurboVo.Derivative, AdapterDoomsday.ViewHolder> {

    private Context context;
    /**
     * Theme colour for the code, date, price and change views; nameColor is used only for the name
     * view.
     */
    int textColor;
    int nameColor;
    public AdapterDoomsday(Context context) {
        super(R.layout.item_doomsday_layot);
        this.context = context;
        ThemeManager manager = ThemeManager.getInstance();
        textColor = manager.getThemeColor(context, R.attr.ipo_title_text_color, IpoUtils.getTheme(manager));
        nameColor = manager.getThemeColor(context, R.attr.ipo_purchase_title_text, IpoUtils.getTheme(manager));
    }

    @Override
    protected void convert(ViewHolder holder, TurboVo.Derivative item) {

        // Colours are set on every bind because holders are recycled between items.
        holder.tvStkName.setTextColor(nameColor);
        holder.tvStkCode.setTextColor(textColor);
        holder.tvStkDate.setTextColor(textColor);
        holder.tvStkPrice.setTextColor(textColor);
        holder.tvStkChangepct.setTextColor(textColor);
        holder.tvStkName.setText(item.getDvtName());
        holder.tvStkCode.setText(JFUtils.getStockCode(item.getDvtCode()));
        holder.tvStkDate.setText(item.getExpireNum());
        // Both views receive the change percentage parsed from its string form, so the price view
        // follows the direction of change, not the price itself.
        MarketUtils.setSignColorText2(holder.tvStkChangepct, JFUtils.parseDouble(item.getChangePct()));
        MarketUtils.setSignColorText2(holder.tvStkPrice, JFUtils.parseDouble(item.getChangePct()));
        // Written after the MarketUtils call, so the view ends up showing this last price
        // formatted to three decimals.
        holder.tvStkPrice.setText(NumberUtils.format(item.getLastPrice(), 3, true));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_stk_name)
        TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        TextView tvStkCode;
        @BindView(R2.id.tv_stk_date)
        TextView tvStkDate;
        @BindView(R2.id.tv_stk_price)
        TextView tvStkPrice;
        @BindView(R2.id.tv_stk_changepct)
        TextView tvStkChangepct;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
