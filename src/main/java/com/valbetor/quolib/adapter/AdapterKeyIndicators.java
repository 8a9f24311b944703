/*
 * Lists dated key-indicator values, one F10KIVo per row, showing the date, a middle value and its
 * change percentage. The middle column is printed either as an amount or as a percentage according
 * to middleType, which callers switch through setMiddleType. Because convert reads it at bind
 * time, a change shows only on rows bound afterwards or after a refresh.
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
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.F10KIVo;

public class AdapterKeyIndicators extends BaseQuickAdapter<F10KIVo, AdapterKeyIndicators.ViewHolder> {


    /**
     * 0 prints the middle value as an amount; any other value prints it as a percentage.
     */
    private int middleType = 0;  //0:金额  1:百分比

    private BaseFragment fragment;

    public AdapterKeyIndicators(BaseFragment fragment) {
        super(R.layout.item_finace_income);
        this.fragment = fragment;
    }


    @Override
    protected void convert(ViewHolder holder, F10KIVo item) {
        holder.tvName.setTextColor(fragment.getTextColor());
        holder.tvIncome.setTextColor(fragment.getTextColor());
        // The change colour comes from the change percentage itself, while the other two columns
        // use the fragment's text colour.
        holder.tvRatio.setTextColor(MarketUtils.getColor2(mContext, item.getChangePct()));
        holder.cardPoint.setVisibility(View.GONE);
        holder.tvName.setText(item.getDateTime());
        if (middleType == 0) {
            holder.tvIncome.setText(NumberUtils.formatToChinese(mContext, item.getNumber()));
        } else {
            holder.tvIncome.setText(NumberUtils.formatPercent(String.valueOf(item.getNumber()), 2, true, false));
        }
        holder.tvRatio.setText((item.getChangePct() > 0 ? "+"
                : "") + NumberUtils.formatPercent(String.valueOf(item.getChangePct()), 2, true, false));
    }


    public int getMiddleType() {
        return middleType;
    }

    public void setMiddleType(int middleType) {
        this.middleType = middleType;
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


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    /**
     * Empties the backing list and redraws, so the list shows no rows until new data is set.
     */
    public void clear(){
        mData.clear();
        notifyDataSetChanged();
    }


}
