package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.trade.vo.StockHoldingVO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picker of the holdings shown on the P&L card; every holding starts selected, a tap toggles it.
 */
public class HoldSelectAdaptor extends RecyclerView.Adapter<HoldSelectAdaptor.Holder> {

    public interface OnItemClickListener {
        void onItemClick(StockHoldingVO vo, boolean select);
    }

    private final Context context;
    private final List<StockHoldingVO> list;
    private final Set<Integer> unselected = new HashSet<>();
    private OnItemClickListener listener;

    public HoldSelectAdaptor(Context context, List<StockHoldingVO> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new CheckBox(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StockHoldingVO vo = list.get(position);
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(vo.getStockName());
        holder.box.setChecked(!unselected.contains(position));
        holder.box.setOnCheckedChangeListener((b, checked) -> {
            int at = holder.getAdapterPosition();
            if (checked) {
                unselected.remove(at);
            } else {
                unselected.add(at);
            }
            if (listener != null) {
                listener.onItemClick(list.get(at), checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox itemView) {
            super(itemView);
            box = itemView;
        }
    }
}
