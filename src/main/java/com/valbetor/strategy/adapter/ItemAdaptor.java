/*
 * Turns a map of string pairs into rows of a RecyclerView, where each row shows one key and its
 * value through the strategy_key_value format string. The constructor and setData both copy the
 * map entries into the private KeyValue list, in the map's own iteration order. Binding then reads
 * that list by position, and the holder applies the theme text colour once, when it is created.
 */
package com.valbetor.strategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.KeyValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Starts out empty and is never set to null, so getItemCount returns 0 until a non-empty map
     * arrives.
     */
    private List<KeyValue> strategyList = new ArrayList<>();


    public ItemAdaptor(Context context, Map<String, String> itemMap) {
        this.context = context;
        switchToList(itemMap);

    }

    /**
     * A null or empty map returns without clearing, so the rows already in the list stay on
     * screen; only a non-empty map replaces them.
     */
    private void switchToList(Map<String, String> itemMap){
        if (itemMap != null && itemMap.size() > 0) {
            strategyList.clear();
            Iterator iterator = itemMap.entrySet().iterator(); //获得map的Iterator
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                KeyValue keyValue = new KeyValue();
                // The raw Map.Entry casts are safe only because the parameter is typed Map<String,
                // String>.
                keyValue.key = (String) entry.getKey();
                keyValue.value = (String) entry.getValue();
                strategyList.add(keyValue);
            }
        }
    }

    @Override
    public int getItemCount() {
        return strategyList != null ? strategyList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyHolder) {
            // Guards against an empty list; with a non-empty list the position RecyclerView passes
            // is within range.
            if (strategyList.size()>0){
                ((MyHolder) holder).conditionText.setText(context.getString(R.string.strategy_key_value,strategyList.get(position).key,strategyList.get(position).value));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_condition_item, parent, false));
    }

    public void setData(Map<String, String> itemMap){
        switchToList(itemMap);
        // Redraws every row, because switchToList may have replaced the whole list.
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView conditionText;
        View rootView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            conditionText = itemView.findViewById(R.id.item_condition);
            rootView = itemView.findViewById(R.id.item_root);
            // The colour is fixed per holder, so rows created before a theme change keep the old
            // colour until they are created again.
            conditionText.setTextColor(ThemeManager.getInstance().getThemeColor(context,R.attr.com_b_w_txt_color, UIUtils.getTheme()));

        }
    }

}
