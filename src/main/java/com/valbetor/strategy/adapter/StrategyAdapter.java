/*
 * Lists saved stock-picking strategies. Each row shows a name, a stock count and a nested
 * two-column grid of the strategy's conditions, drawn by ItemAdaptor. The more icon opens a popup
 * whose options come from the strategy_select string array, and the option index chooses delete,
 * rename or modify. Delete and rename first show a dialog that cannot be cancelled by outside
 * touch. All three actions are passed to the StrategyInterface with the strategy's id, and the
 * list is not changed here, so the owner must call setData to show the result. Tapping the detail
 * area, or the nested grid, opens StrategyDetailActivity for that strategy.
 */
package com.valbetor.strategy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.NotesPopDialog;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.strategy.activity.StrategyDetailActivity;
import com.valbetor.strategy.dialog.StrategyNameChangeDialog;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StrategyVo.Strategy> datas;
    private ThemeManager themeManager;
    /**
     * May be null. The dialogs and popup options then only dismiss and report nothing.
     */
    private StrategyInterface strategyInterface;


    public StrategyAdapter(Context context, List<StrategyVo.Strategy> datas) {
        this.context = context;
        this.datas = datas;
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Builds a new popup on each tap and anchors it to the tapped icon, with one option for each
     * entry of the string array.
     */
    private void managerStrategy(View view, int position) {

        String[] optionList = context.getResources().getStringArray(R.array.strategy_select);
        PopupDialog.Builder builder = new PopupDialog.Builder(context);
        for (int index = 0; index < optionList.length; index++) {
            addOption(builder, index, optionList, position);
        }
        builder.setView(view);
        builder.setTrianglePosition(2).showPop(0, optionList.length);
    }

    /**
     * Kept as a separate method so each click listener captures its own index and position as
     * effectively final values. The switch ties array order to actions, so reordering
     * strategy_select changes which action each label runs, and any index past 2 does nothing.
     */
    private void addOption(PopupDialog.Builder builder, int index, String[] optionList, int position) {
        builder.addOption(optionList[index], -1, UIUtils.dip2px(context, 100.0F),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (index) {
                            case 0:
                                showDeleteDialog(position);
                                break;
                            case 1:
                                showChangeNameDialog(position);
                                break;
                            case 2:
                                if (strategyInterface != null) {
                                    // Passes the strategy's id, name and stock count as they are
                                    // at the moment of the tap.
                                    strategyInterface.modifyStrategy(datas.get(position).getSelectPolicyId(),datas.get(position).getSelectPolicyName(),datas.get(position).getSelectPolicyCount());
                                }

                                break;
                        }

                    }
                });
    }

    /**
     * Shows the strategy's name inside the confirmation text. Only the right button reports the
     * delete.
     */
    private void showDeleteDialog(int position) {
        NotesPopDialog dialog = new NotesPopDialog(context, context.getString(R.string.strategy_delect_sure, datas.get(position).getSelectPolicyName()),
                context.getString(R.string.strategy_cancel),
                context.getString(R.string.strategy_dele)) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                if (strategyInterface != null) {
                    strategyInterface.deleteStrategy(datas.get(position).getSelectPolicyId());
                }
                dismiss();
            }
        };
        // With cancel disabled, the two buttons are the way to close the dialog, and each one
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Starts the dialog with the current name. The right button passes the edited text exactly as
     * typed; nothing here trims it or rejects an empty name.
     */
    private void showChangeNameDialog(int position) {
        StrategyNameChangeDialog dialog = new StrategyNameChangeDialog(context, datas.get(position).getSelectPolicyName()) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right(EditText edit) {
                if (strategyInterface != null) {
                    strategyInterface.renameStrategy(datas.get(position).getSelectPolicyId(),edit.getEditableText().toString());
                }
                dismiss();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public int getItemCount() {

        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof StrategyHolder) {
            // Returns without binding when the list is empty or null.
            if (datas != null && datas.size() > 0) {
                ((StrategyHolder) holder).nameText.setText(datas.get(position).getSelectPolicyName());
                ((StrategyHolder) holder).numText.setText(context.getString(R.string.strategy_stk_num,datas.get(position).getSelectPolicyCount()));
                ((StrategyHolder) holder).selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        managerStrategy(v, position);
                    }
                });
                ((StrategyHolder) holder).detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StrategyDetailActivity.start(context,datas.get(position));
                    }
                });
                // Every bind makes a new GridLayoutManager and ItemAdaptor for the nested list, so
                // a recycled holder never shows the conditions of its previous strategy.
                RecyclerView recyclerView = ((StrategyHolder) holder).listView;
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new ItemAdaptor(context, datas.get(position).getSelectPolicyData()));

                // Touches on the nested grid go to detailView and return its result. A tap on the
                // conditions then acts like a tap on the detail area and opens the detail screen.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override  //设置recyclerview和外层view同步touch事件
                    public boolean onTouch(View v, MotionEvent event) {
                        return ((StrategyHolder)holder).detailView.onTouchEvent(event);

                    }
                });

            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StrategyHolder(LayoutInflater.from(context).inflate(R.layout.strategy_item, parent, false));
    }

    /**
     * Theme colours and the icon are set once, at creation. Binding fills only text, listeners and
     * the nested list.
     */
    class StrategyHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView numText;
        ImageView selectIcon;
        View headerView;
        RecyclerView listView;
        View detailView;
        View outsideView;

        public StrategyHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            numText = itemView.findViewById(R.id.item_num);
            selectIcon = itemView.findViewById(R.id.item_select);
            headerView = itemView.findViewById(R.id.item_header);
            listView = itemView.findViewById(R.id.item_list);
            detailView = itemView.findViewById(R.id.item_detail);
            outsideView = itemView.findViewById(R.id.item_out_view);
            nameText.setTextColor(themeManager.getThemeColor(context,R.attr.com_b_w_txt_color, UIUtils.getTheme()));
            headerView.setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_foreground_color, UIUtils.getTheme()));
            listView.setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_foreground_color, UIUtils.getTheme()));
            selectIcon.setImageResource(themeManager.getThemeValueResId(context,R.attr.strategy_more_ic, QuoUtils.getTheme(themeManager)));
        }
    }

    /**
     * Keeps the given list by reference and redraws every row. This is how deletes and renames
     * become visible after the callbacks.
     */
    public void setData(List<StrategyVo.Strategy> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setStrategyInterface(StrategyInterface strategyInterface) {
        this.strategyInterface = strategyInterface;
    }

    /**
     * Every method takes the strategy's selectPolicyId. Rename also passes the new name, and
     * modify passes the name and stock count as well.
     */
    public interface StrategyInterface {
        void renameStrategy(long id, String name);

        void deleteStrategy(long id);

        void modifyStrategy(long id, String name,int count);
    }

}
