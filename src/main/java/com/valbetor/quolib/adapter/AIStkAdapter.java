/*
 * Shows a RecyclerView of AIStkVO items, each with its name, asset id, description, price, signed
 * change percentage and logo. Tapping a row opens StockDetailActivity for that item. Items only
 * accumulate: setData appends, and the class has no method that removes them.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.AIStkVO;

import java.util.ArrayList;
import java.util.List;

public class AIStkAdapter extends RecyclerView.Adapter<AIStkAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so that getItemCount works before any setData call.
     */
    private List<AIStkVO.AIStkVOItem> data;

    public AIStkAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }
    private void openStockDetail(AIStkVO.AIStkVOItem item, View v) {
        StockDetailActivity.start(context, item.assetId, item.stkName, item.secStype);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public AIStkVO.AIStkVOItem getStkItem(int position){
        return data.get(position);
    }

    /**
     * Appends rather than replaces, so passing the same response twice shows it twice; a null
     * argument throws from addAll.
     */
    public void setData(List<AIStkVO.AIStkVOItem> response) {
        data.addAll(response);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIStkVO.AIStkVOItem item = data.get(position);
        holder.tvStkName.setText(item.stkName);
        holder.tvAssetsId.setText(item.assetId);
        holder.tvDsc.setText(item.desc);
        holder.tvPrice.setText(String.valueOf(item.price));
        // changePct is a fraction scaled by 100 and formatted to two decimals, so 0.0123 becomes
        // 1.23 and shows as "+1.23%". Zero and negative values get no added plus sign.
        if (item.changePct>0){
            holder.tvChangePCT.setText("+"+ NumberUtils.format(item.changePct * 100, 2, true) + "%");
        }else {
            holder.tvChangePCT.setText(NumberUtils.format(item.changePct * 100, 2, true) + "%");
        }
        // One sign-based color is shared by the price text and the change text.
        int color = MarketUtils.getColor2(context, item.changePct);
        holder.tvPrice.setTextColor(color);
        holder.tvChangePCT.setTextColor(color);
        GlideUtil.loadImageWithCache(context,holder.img,item.logoUrl,-1,-1,-1);

        // The lambda captures this bind's item, so a recycled holder opens the stock it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            openStockDetail(item, v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the view the RecyclerView's layout params
        // without attaching it, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.quo_item_ai_stk, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvStkName, tvAssetsId, tvDsc, tvPrice,tvChangePCT;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStkName = itemView.findViewById(R.id.tvStkName);
            tvAssetsId = itemView.findViewById(R.id.tvAssetsId);
            tvDsc = itemView.findViewById(R.id.tvDsc);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvChangePCT = itemView.findViewById(R.id.tvChangePCT);
            img = itemView.findViewById(R.id.img);
        }
    }
}
