/*
 * Renders rows of net buying data, one HKTCFVo per row, into the item_turnover_cf layout.
 * BaseQuickAdapter creates a ViewHolder for each row, whose constructor binds the four text views,
 * and calls convert for each item. convert colours the views with the owning fragment's text
 * colour and writes the period label, net shares, net turnover and ratio.
 */
package com.valbetor.quolib.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.HKTCFVo;

public class AdapterHKTCF extends BaseQuickAdapter<HKTCFVo, AdapterHKTCF.ViewHolder> {


    /**
     * Supplies the text colour on every bind, so rows take whatever colour the fragment returns at
     * bind time.
     */
    private BaseFragment fragment;

    public AdapterHKTCF(BaseFragment fragment) {
        super(R.layout.item_turnover_cf);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, HKTCFVo item) {
        holder.tvDate.setTextColor(fragment.getTextColor());
        holder.tvNumber.setTextColor(fragment.getTextColor());
        holder.tvAmount.setTextColor(fragment.getTextColor());
        holder.tvRatio.setTextColor(fragment.getTextColor());
        holder.tvDate.setText(getDate(item.getPeriod()));
        // A plus sign is added only for values above zero; zero and below get no prefix here, so 0
        // shows as the formatter's output alone.
        holder.tvNumber.setText((item.getNetBuyingShares() > 0 ? "+"
                : "") + NumberUtils.formatToChinese(mContext, item.getNetBuyingShares()) + "股");
        holder.tvAmount.setText((item.getNetTurnoverIn() > 0 ? "+"
                : "") + NumberUtils.formatToChinese(mContext, item.getNetTurnoverIn()));
        holder.tvRatio.setText((item.getNetBuyingSharesRatio() > 0 ? "+"
                : "") + NumberUtils.formatPercent(item.getNetBuyingSharesRatio(), 2, false, false));
    }

    /**
     * Maps a period code to its label: 0, 1, 2 and 5 each pick a string resource, and any other
     * code, such as 3, yields an empty string.
     */
    private String getDate(int period) {
        String date = "";
        switch (period) {
            case 0:
                date = mContext.getString(R.string.quo_cash_1);
                break;
            case 1:
                date = mContext.getString(R.string.quo_cash_5);
                break;
            case 2:
                date = mContext.getString(R.string.quo_cash_20);
                break;
            case 5:
                date = mContext.getString(R.string.quo_cash_his);
                break;
        }
        return date;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_date)
        AppCompatTextView tvDate;

        @BindView(R2.id.tv_number)
        AppCompatTextView tvNumber;

        @BindView(R2.id.tv_amount)
        AppCompatTextView tvAmount;

        @BindView(R2.id.tv_ratio)
        AppCompatTextView tvRatio;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }
}
