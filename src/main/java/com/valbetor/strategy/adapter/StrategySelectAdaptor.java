/*
 * Lists the options of one strategy group for single choice, built from a key-to-label map, and
 * can include a custom-range row. The entry whose key is "__" becomes the custom row, with start
 * and end inputs, and its map value is used as their unit label; keys containing "#" are left out.
 * Tapping a row makes its key the selected value and redraws the list; tapping the custom row also
 * sets isCustom and passes the row's position to the ScrollInterface. Callers read the outcome
 * through getSelectValue, getKey and the public fields isCustom, startValue, endValue and unit,
 * which change as the user taps and types.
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

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.KeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategySelectAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<KeyValue> strategyList = new ArrayList<>();
    private Context context;
    private String key;
    /**
     * Key of the selected option. It starts as the value passed to the constructor, is replaced on
     * every row tap, and is compared with row keys to decide which check image shows.
     */
    private String selectValue;
    private ScrollInterface scrollInterface;
    /**
     * isCustom becomes true after a tap on the custom row and false after a tap on a normal row.
     * startValue and endValue hold the latest raw text of the two inputs, and unit is set when the
     * custom row is bound. All of them stay null or false until then.
     */
    public boolean isCustom;
    public String startValue;
    public String endValue;
    public String unit;

    public StrategySelectAdaptor(Context context, String key, String selectValue, Map<String, Object> keyValues) {
        this.context = context;
        this.key = key;
        this.selectValue = selectValue;
        switchToList(keyValues);
    }

    public void setScrollInterface(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public static final int NORMAL = 0;
    public static final int CUSTOM = 1;
    /**
     * Option key that marks the custom-range row. getItemViewType maps it to CUSTOM.
     */
    public static final String CUSTOM_STR = "__";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType chooses which layout and holder are used.
        if (viewType == CUSTOM) {
            return new CustomHolder(LayoutInflater.from(context).inflate(R.layout.strategy_custom_item, parent, false));
        }
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_select_item, parent, false));

    }

    @Override
    public int getItemCount() {
        return strategyList != null ? strategyList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (CUSTOM_STR.equals(strategyList.get(position).key)) {
            return CUSTOM;
        }
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (strategyList.size() > 0) {
            if (holder instanceof MyHolder) {
                ((MyHolder) holder).title.setText(strategyList.get(position).value);
                // The check shows only when selectValue is non-empty and equals this row's key. A
                // null or empty selection leaves every row unchecked.
                if (!TextUtils.isEmpty(selectValue) && strategyList.get(position).key.equals(selectValue)) {
                    ((MyHolder) holder).image.setVisibility(View.VISIBLE);
                } else {
                    ((MyHolder) holder).image.setVisibility(View.GONE);
                }
                ((MyHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isCustom = false;
                        // Stores the key, then rebinds all rows so the check moves and the custom
                        // inputs hide.
                        selectValue = strategyList.get(position).key;
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof CustomHolder) {
                ((CustomHolder) holder).title.setText(context.getString(R.string.strategy_user_set));
                // For the custom row, the map value is not a label but the unit text shown after
                // both inputs.
                unit = strategyList.get(position).value;
                ((CustomHolder) holder).startUnit.setText(unit);
                ((CustomHolder) holder).endUnit.setText(unit);

                // The range inputs are visible only while the custom row is the selected one.
                if (!TextUtils.isEmpty(selectValue) && strategyList.get(position).key.equals(selectValue)) {
                    ((CustomHolder) holder).image.setVisibility(View.VISIBLE);
                    ((CustomHolder) holder).inputLayout.setVisibility(View.VISIBLE);
                } else {
                    ((CustomHolder) holder).image.setVisibility(View.GONE);
                    ((CustomHolder) holder).inputLayout.setVisibility(View.GONE);
                }

                ((CustomHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isCustom = true;
                        selectValue = strategyList.get(position).key;
                        notifyDataSetChanged();
                        // The callback is optional. When it is set, it receives this row's
                        // position; with no callback, nothing scrolls.
                        if (scrollInterface != null) {
                            scrollInterface.scrollToBottom(position);
                        }
                    }
                });

                ((CustomHolder) holder).startInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps the raw text after each edit, so an emptied field gives an empty
                        // string. No parsing or range check happens here.
                        startValue = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                ((CustomHolder) holder).endInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as the start input, but for the end of the range.
                        endValue = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

        }
    }

    /**
     * 切換成 list
     */
    private void switchToList(Map<String, Object> keyValues) {
        // A null or empty map leaves the current rows untouched. Otherwise the list is rebuilt,
        // skipping keys that contain "#", e.g. "a#b" is not listed.
        if (keyValues != null && keyValues.size() > 0) {
            strategyList.clear();
            for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
                if (!entry.getKey().contains("#")) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = entry.getKey();
                    keyValue.value = entry.getValue().toString();
                    strategyList.add(keyValue);
                }
            }
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        View root;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            image = itemView.findViewById(R.id.item_img);
            root = itemView.findViewById(R.id.item_root);
        }
    }

    class CustomHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        View root;
        View inputLayout;
        EditText startInput;
        EditText endInput;
        TextView startUnit;
        TextView endUnit;

        public CustomHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.custom_title);
            image = itemView.findViewById(R.id.custom_img);
            root = itemView.findViewById(R.id.custom_root);
            inputLayout = itemView.findViewById(R.id.custom_input);
            startInput = itemView.findViewById(R.id.start_value);
            endInput = itemView.findViewById(R.id.end_value);
            startUnit = itemView.findViewById(R.id.start_unit);
            endUnit = itemView.findViewById(R.id.end_unit);
        }
    }

    /**
     * Returns the key of the last tapped row, or the constructor's value if no row was tapped.
     */
    public String getSelectValue() {
        return selectValue;
    }

    public String getKey() {
        return key;
    }

    /**
     * Implemented by the host to bring the custom row into view after it is selected.
     */
    public interface ScrollInterface {
        void scrollToBottom(int position);
    }

}
