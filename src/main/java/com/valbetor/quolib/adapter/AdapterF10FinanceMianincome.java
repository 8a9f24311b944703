/*
 * Shows main business income rows with a name, the income in Chinese units, the share as a
 * percentage and a coloured dot. Text colour is read from the owning fragment on every bind, so
 * rows follow its current value. clear empties the list in place.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.F10FinanceMainIncomeVo;

public class AdapterF10FinanceMianincome extends BaseQuickAdapter<F10FinanceMainIncomeVo, AdapterF10FinanceMianincome.ViewHolder> {
    /**
     * Supplies the text colour for every bind.
     */
    private BaseFragment fragment;

    public AdapterF10FinanceMianincome(BaseFragment fragment) {
        super(R.layout.item_finace_income);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, F10FinanceMainIncomeVo item) {
        holder.tvName.setTextColor(fragment.getTextColor());
        holder.tvIncome.setTextColor(fragment.getTextColor());
        holder.tvRatio.setTextColor(fragment.getTextColor());
        // Each item carries its own colour integer for the dot.
        holder.cardPoint.setCardBackgroundColor(item.getColor());
        //主营名称
        holder.tvName.setText(item.getName());
        //主营收入
        holder.tvIncome.setText(NumberUtils.formatToChinese(mContext, item.getOperatingIncome()));
        //收入占比
        holder.tvRatio.setText(NumberUtils.formatPercent(item.getIncomeRatio() + "", 2, true, false));
    }

    /**
     * 清除
     */
    public void clear() {
        // The adapter's list object is emptied in place rather than replaced, and
        // notifyDataSetChanged then redraws the empty list.
        mData.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_name_title)
        TextView tvName;
        @BindView(R2.id.tv_income_title)
        TextView tvIncome;
        @BindView(R2.id.tv_ratio_title)
        TextView tvRatio;
        @BindView(R2.id.card_point)
        CardView cardPoint;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
