/*
 * Shows one row per strategy category in a RecyclerView, taking row titles from the map given to
 * setData and the current choices from the host activity's policy object. A row whose key has a
 * chosen value shows that value's label on a highlighted background, and tapping any row opens a
 * selection dialog preset to the chosen or default value. Confirming the dialog, or tapping a
 * row's close button, edits the activity's selected-policy map, asks the activity's presenter to
 * re-run the strategy query with that map, and redraws every row. The selected map is therefore
 * state owned by the activity and changed from here.
 */
package com.valbetor.strategy.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.dialog.StrategySelectDialog;
import com.valbetor.strategy.vo.KeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategyNewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, which supplies the policy object and the presenter and also serves as the
     * context for inflating layouts and reading theme colors.
     */
    private StrategyNewActivity context;
    private ThemeManager themeManager;
    /**
     * Rows in the iteration order of the last non-empty map given to setData. The list is created
     * here and afterwards only cleared and refilled.
     */
    private List<KeyValue> strategyList = new ArrayList<>();

    public StrategyNewAdaptor(StrategyNewActivity context) {

        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_new_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return strategyList != null ? strategyList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Until the activity has a policy object, rows are not bound at all.
        if (holder instanceof MyHolder && strategyList.size() > 0 && context.getPolicyVo() != null) {
            // Holders are recycled, so the value text, close button and background are reset
            // first. Otherwise a reused row would keep the previous row's selection look.
            final KeyValue keyValue = strategyList.get(position);
            ((MyHolder) holder).title.setText(keyValue.value);
            ((MyHolder) holder).valueText.setVisibility(View.GONE);
            ((MyHolder) holder).closeButton.setVisibility(View.GONE);
            ((MyHolder) holder).root.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, R.attr
                    .com_foreground_color, UIUtils.getTheme()));
            if (context.getPolicyVo().getSelectedSelectPolicy() != null) {
                // Scans the selected map for this row's key. The label shown is
                // childSelectPolicy[key] looked up at the chosen value, e.g. key "x" chosen as "3"
                // shows the text of childSelectPolicy["x"]["3"].
                for (final Map.Entry<String, String> entry : context.getPolicyVo().getSelectedSelectPolicy()
                        .entrySet()) {
                    if (keyValue.key.equals(entry.getKey())) {
                        ((MyHolder) holder).valueText.setText(context.getPolicyVo().getChildSelectPolicy().get
                                (entry.getKey()).get(entry.getValue()).toString());
                        ((MyHolder) holder).valueText.setVisibility(View.VISIBLE);
                        ((MyHolder) holder).root.setBackgroundResource(R.drawable.strategy_item_red_bg);
                        // A "market" row shows its chosen value but gets no close button, so that
                        // choice cannot be cleared from this list.
                        if (!"market".equals(keyValue.key)) {
                            ((MyHolder) holder).closeButton.setVisibility(View.VISIBLE);
                            ((MyHolder) holder).closeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Drops this key's choice and resets this row's look at once.
                                    // It then re-queries with the smaller map and rebinds all
                                    // rows.
                                    context.getPolicyVo().getSelectedSelectPolicy().remove(entry.getKey());
                                    ((MyHolder) holder).closeButton.setVisibility(View.GONE);
                                    ((MyHolder) holder).root.setBackgroundColor(ThemeManager
                                            .getInstance().getThemeColor(context, R.attr.com_foreground_color,
                                                    UIUtils.getTheme()));
                                    context.presenter.fetchQueryStrategy(context,context.getPolicyVo()
                                            .getSelectedSelectPolicy());
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }

            ((MyHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断是否已经选择了之前的值，如果选择了就要设置上去。
                    String selectValue = context.getPolicyVo().getSelectedSelectPolicy().get(strategyList
                            .get(position).key);
                    if (TextUtils.isEmpty(selectValue)) {
                        selectValue = context.getPolicyVo().getDefaultSelectPolicy().get(strategyList
                                .get(position).key);
                    }
                    showSelectDailog(strategyList.get(position).key, strategyList.get(position).value,
                            selectValue, context.getPolicyVo().getChildSelectPolicy().get(strategyList
                                    .get(position).key));
                }
            });
        }
    }

    /**
     * group is the row key, title is the row label, and keyValues holds that key's options from
     * childSelectPolicy.
     */
    private void showSelectDailog(String group, String title, String selectValue, Map<String, Object> keyValues) {
        Dialog dialog = new StrategySelectDialog(context, group, title, selectValue, keyValues) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right(String key, String value) {
                dismiss();
                context.getPolicyVo().getSelectedSelectPolicy().put(key, value);
                context.presenter.fetchQueryStrategy(context,context.getPolicyVo().getSelectedSelectPolicy());
                notifyDataSetChanged();
            }
        };
        // Because the dialog is not cancelable, the back key does not close it; it closes through
        // left or right.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void setData(Map<String, Object> keyValues) {
        switchToList(keyValues);
        notifyDataSetChanged();
    }

    /**
     * A null or empty map leaves the current rows untouched. Otherwise the list is rebuilt from
     * scratch, with each value turned into text through toString.
     */
    private void switchToList(Map<String, Object> keyValues) {
        if (keyValues != null && keyValues.size() > 0) {
            strategyList.clear();
            for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
                KeyValue keyValue = new KeyValue();
                keyValue.key = entry.getKey();
                keyValue.value = entry.getValue().toString();
                strategyList.add(keyValue);
            }
        }
    }

    /**
     * Caches the row views. Text colors are set once here, when the holder is created, rather than
     * on each bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView valueText;
        View root;
        View closeButton;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_key);
            valueText = itemView.findViewById(R.id.item_value);
            root = itemView.findViewById(R.id.item_root);
            closeButton = itemView.findViewById(R.id.item_close);
            title.setTextColor(themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils
                    .getTheme(themeManager)));
            valueText.setTextColor(themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils
                    .getTheme(themeManager)));
        }
    }
}
