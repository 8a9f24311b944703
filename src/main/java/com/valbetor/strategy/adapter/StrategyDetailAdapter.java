/*
 * Lists the stocks in a strategy with name, code, price, change percent and a market tag. In mode
 * 0 the rows are display only. Any other mode adds a checkbox, and its state is stored in each
 * StkVo's select flag. Checking a box, or tapping its row, updates the model and then calls
 * ItemCheckInterface.onCheckChange, so the owner can read the selection back from the same list.
 * Data and mode are set after construction, and each setter redraws every row.
 */
package com.valbetor.strategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.List;

public class StrategyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setData is called, which getItemCount reports as zero rows.
     */
    private List<StrategyStkVo.StkVo> datas;
    /**
     * The adapter's own display mode, set through setViewType. It is separate from the viewType
     * parameter of onCreateViewHolder, which always inflates the same layout.
     */
    private int viewType;
    private ItemCheckInterface itemCheckInterface;

    public StrategyDetailAdapter(Context context) {
        this.context = context;

    }

    /**
     * Only the HK, SH, SZ and US markets set an image. For any other market the tag keeps the
     * image it already had.
     */
    private void setMarketIcon(ImageView view, String assetId) {
        String marketType = JFUtils.getStockMarket(assetId);
        if (EMarketType.HK.toString().equals(marketType)) {
            view.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketType)) {
            view.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketType)) {
            view.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketType)) {
            view.setImageResource(R.drawable.ic_tag_us);
        }
    }


    @Override
    public int getItemCount() {

        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StrategyHolder) {
            if (datas != null && datas.size() > 0) {
                ((StrategyHolder) holder).nameText.setText(datas.get(position).getStkName());
                ((StrategyHolder) holder).codeText.setText(datas.get(position).getStkCode());
                // changePct is parsed on its own, so a missing change ("--") shows the rate as "--"
                // in the flat colour, and the price is still updated.
                double changePct = StringUtils.stringToDouble(datas.get(position).getChangePct(), 0);
                // If formatting throws, the exception is caught and the colour lines after the
                // failing call are skipped.
                try {
                    ((StrategyHolder) holder).priceText.setText(NumberUtils.format(datas.get(position).getPrice(),3,true));
                    ((StrategyHolder) holder).rateText.setText(NumberUtils.formatPercent(datas.get(position).getChangePct(),2,true));
                    int color =  MarketUtils.getColor2(context,changePct);
                    ((StrategyHolder) holder).priceText.setTextColor(color);
                    ((StrategyHolder) holder).rateText.setTextColor(color);
                }catch (Exception e){
                    e.printStackTrace();
                }



                // Both branches make the tag visible and set its image.
                if (viewType == 0) {
                    ((StrategyHolder) holder).tagIcon.setVisibility(View.VISIBLE);
                    ((StrategyHolder) holder).checkBox.setVisibility(View.GONE);
                    setMarketIcon(((StrategyHolder) holder).tagIcon, datas.get(position).getAssetId());
                } else {
                    ((StrategyHolder) holder).tagIcon.setVisibility(View.VISIBLE);
                    ((StrategyHolder) holder).checkBox.setVisibility(View.VISIBLE);
                    setMarketIcon(((StrategyHolder) holder).tagIcon, datas.get(position).getAssetId());
                    ((StrategyHolder) holder).checkBox.setOnCheckedChangeListener(null);
                    ((StrategyHolder) holder).checkBox.setChecked(datas.get(position).isSelect());
                    ((StrategyHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Writes the state into the data item, so the next rebind restores it
                            // from isSelect.
                            datas.get(position).setSelect(isChecked);
                            if (itemCheckInterface != null) {
                                itemCheckInterface.onCheckChange();
                            }
                        }
                    });
                    ((StrategyHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((StrategyHolder) holder).checkBox.setChecked(!datas.get(position).isSelect());
                        }
                    });
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new StrategyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_stock_detail_item, parent, false));
    }

    class StrategyHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView rateText;
        ImageView tagIcon;
        CheckBox checkBox;
        /**
         * Hides the inherited itemView. Code that goes through a StrategyHolder reference gets the
         * R.id.item view instead of the row's root view.
         */
        View itemView;

        public StrategyHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.stk_name);
            codeText = view.findViewById(R.id.stk_code);
            priceText = view.findViewById(R.id.stk_price);
            rateText = view.findViewById(R.id.stk_rate);
            tagIcon = view.findViewById(R.id.stk_tag);
            checkBox = view.findViewById(R.id.stk_box);
            itemView = view.findViewById(R.id.item);
            itemView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme()));
            nameText.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme()));
            codeText.setTextColor(ThemeManager.getInstance().getThemeColor(context, R.attr.com_text_color, UIUtils.getTheme()));
        }
    }

    /**
     * Keeps the list by reference, so selection changes made by the checkboxes are visible to
     * whoever passed it in.
     */
    public void setData(List<StrategyStkVo.StkVo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Any value other than 0 turns on the checkbox mode. Every row is rebound so the boxes appear
     * or disappear together.
     */
    public void setViewType(int type) {
        viewType = type;
        notifyDataSetChanged();
    }

    /**
     * Called after each change to a row's select flag.
     */
    public interface ItemCheckInterface {
        void onCheckChange();
    }

    public void setItemCheckInterface(ItemCheckInterface itemCheckInterface) {
        this.itemCheckInterface = itemCheckInterface;
    }


}
