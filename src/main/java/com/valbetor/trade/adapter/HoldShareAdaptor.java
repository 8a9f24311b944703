package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.trade.util.TradeDataUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

/**
 * Rows of the P&L card: each shared holding's name and its P&L ratio (already in percent), coloured by sign.
 */
public class HoldShareAdaptor extends RecyclerView.Adapter<HoldShareAdaptor.Holder> {

    private final Context context;
    private final List<StockHoldingVO> list;

    public HoldShareAdaptor(Context context, List<StockHoldingVO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StockHoldingVO vo = list.get(position);
        TradeDataUtil.setSigDoubleValueString2(context, holder.text, JFUtils.parseDouble(vo.getIncomeRatio()), true);
        holder.text.setText(vo.getStockName() + "  " + holder.text.getText());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
