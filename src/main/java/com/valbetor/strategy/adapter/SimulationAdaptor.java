/*
 * Shows simulated stock quotes as editable rows: name, price, change percent, an order price field
 * and a lot-size field. The adapter keeps the caller's list by reference, so edits are written
 * straight into each StkQuot and a delete removes the entry from the caller's list. Price edits,
 * lot edits and deletions each call ListChangeInterface.listChange, if one is set, so the owner
 * can recompute from the same list. Each bind detaches the holder's previous TextWatchers before
 * filling the fields and then attaches new ones for the current row.
 */
package com.valbetor.strategy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.List;

public class SimulationAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SimuStkQuotVo.StkQuot> stkVos;
    /**
     * Optional; every call site checks it for null, so the adapter works without one.
     */
    private ListChangeInterface listChangeInterface;

    public SimulationAdaptor(Context context, List<SimuStkQuotVo.StkQuot> stkVos) {
        this.context = context;
        this.stkVos = stkVos;
    }

    @Override
    public int getItemCount() {
        return stkVos != null ? stkVos.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyHolder) {
            // Skips binding on an empty list; a valid position implies a non-empty list anyway.
            if (stkVos.size() > 0) {
                SimuStkQuotVo.StkQuot vo = stkVos.get(position);
                ((MyHolder) holder).nameText.setText(context.getString(R.string.strategy_simulation_name, vo.getStkName(),
                        vo.getAssetId()));
                ((MyHolder) holder).percentText.setText(NumberUtils.formatPercent(vo.getChangePct(), 2,true));
                ((MyHolder) holder).priceText.setText(NumberUtils.format(vo.getPrice(), 3,true));
                ((MyHolder) holder).entrustInput.removeTextChangedListener(((MyHolder) holder).entrustWatcher);
                ((MyHolder) holder).numInput.removeTextChangedListener(((MyHolder) holder).numWatcher);
                ((MyHolder) holder).entrustInput.setText(NumberUtils.format(vo.getPrice(), 3,true));
                ((MyHolder) holder).numInput.setText(vo.getLotSize());
                // With one row left the delete icon is hidden, so the icon can never empty the
                // list.
                if (stkVos.size() <= 1) {
                    ((MyHolder) holder).deleteIcon.setVisibility(View.GONE);
                } else {
                    ((MyHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                }

                ((MyHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, so the listeners are rebuilt with positions that fit
                        // the shorter list.
                        stkVos.remove(position);
                        if (listChangeInterface != null) {
                            listChangeInterface.listChange();
                        }
                        notifyDataSetChanged();
                    }
                });

                ((MyHolder) holder).entrustInput.addTextChangedListener(((MyHolder) holder).entrustWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Clearing the field stores "0" rather than an empty string. For example,
                        // deleting "12.500" down to "" leaves the price as "0".
                        if (TextUtils.isEmpty(s.toString())) {
                            vo.setPrice("0");
                        } else {
                            vo.setPrice(s.toString());
                        }
                        if (listChangeInterface != null) {
                            listChangeInterface.listChange();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                ((MyHolder) holder).numInput.addTextChangedListener(((MyHolder) holder).numWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Same rule as the price field: an empty lot-size field is stored as "0".
                        if (TextUtils.isEmpty(s.toString())) {
                            vo.setLotSize("0");
                        } else {
                            vo.setLotSize(s.toString());
                        }
                        if (listChangeInterface != null) {
                            listChangeInterface.listChange();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // "--" marks a missing change, and the colours are then left as they were. If the
                // value cannot be parsed as a double, the exception is caught here and the colours
                // also stay unchanged.
                try {
                    if (!"--".equals(vo.getChangePct())) {
                        int color = MarketUtils.getColor2(context,Double.parseDouble(vo.getChangePct()));
                        ((MyHolder) holder).priceText.setTextColor(color);
                        ((MyHolder) holder).percentText.setTextColor(color);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_simulation_item, parent, false));
    }

    /**
     * All theme colours are applied once, at creation. Binding sets only text, visibility and
     * listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView priceText;
        TextView percentText;
        TextView numLabel;
        EditText numInput;
        TextView entrustLabel;
        EditText entrustInput;
        ImageView deleteIcon;
        View divider1;
        View divider2;
        View rootView;
        /**
         * These hold the watchers attached by the last bind. They are null before the first bind,
         * which removeTextChangedListener accepts.
         */
        TextWatcher entrustWatcher;
        TextWatcher numWatcher;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.stk_name);
            priceText = itemView.findViewById(R.id.stk_price);
            percentText = itemView.findViewById(R.id.stk_percent);
            numLabel = itemView.findViewById(R.id.stk_num_lab);
            numInput = itemView.findViewById(R.id.stk_num);
            entrustLabel = itemView.findViewById(R.id.stk_entrust_lab);
            entrustInput = itemView.findViewById(R.id.stk_entrust);
            deleteIcon = itemView.findViewById(R.id.stk_delete);
            divider1 = itemView.findViewById(R.id.divider_1);
            divider2 = itemView.findViewById(R.id.divider_2);
            rootView = itemView.findViewById(R.id.item_root);
            int txtColor = ThemeManager.getInstance().getThemeColor(context,R.attr.com_b_w_txt_color, UIUtils.getTheme());
            nameText.setTextColor(txtColor);
            numLabel.setTextColor(txtColor);
            numInput.setTextColor(txtColor);
            entrustLabel.setTextColor(txtColor);
            entrustInput.setTextColor(txtColor);
            int divColor = ThemeManager.getInstance().getThemeColor(context,R.attr.com_divider_color, UIUtils.getTheme());
            divider1.setBackgroundColor(divColor);
            divider2.setBackgroundColor(divColor);
            rootView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context,R.attr.com_foreground_color, UIUtils.getTheme()));
        }
    }

    /**
     * Called after any change to a quote's price or lot size and after a row is removed.
     */
    public interface ListChangeInterface {
        void listChange();
    }

    public void setListChangeInterface(ListChangeInterface listChangeInterface) {
        this.listChangeInterface = listChangeInterface;
    }

}
