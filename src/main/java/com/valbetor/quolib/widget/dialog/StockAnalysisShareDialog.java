/*
 * Shows a full-screen dialog where the user picks which analysis sections to share. showDialog
 * turns each type id into a toggle row, and every row starts selected. Confirm hands the selected
 * ids to the registered listener. Row clicks and the select-all label both change the rows'
 * selected states and selectedIds, so the two stay in step. The header label reads select-all
 * while any row is unselected. The close button and the surrounding space dismiss without sharing.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFImageTextButton;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisShareDialog extends Dialog {

    private Context context;

    public StockAnalysisShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private TextView selectAllView;
    /**
     * Holds the tag ids of the selected rows in the order they were selected; confirm hands this
     * list itself to the listener.
     */
    List<Integer> selectedIds = new ArrayList<>();
    private List<JFImageTextButton> shareItems = new ArrayList<>();

    private OnShareListener onShareListener;

    private View.OnClickListener shareItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JFImageTextButton button = (JFImageTextButton) view;
            // The state is flipped first so the branch below sees the new state.
            button.setSelected(!button.isSelected());
            if (button.isSelected()) {
                selectedIds.add((Integer) button.getTag());
            } else {
                // The cast to Integer picks remove(Object) rather than remove(int index); without
                // it, deselecting type 3 would remove whatever sits at position 3.
                selectedIds.remove((Integer) button.getTag());
            }
            adjustSelectView();
        }
    };

    public interface OnShareListener {
        void onShareListener(List<Integer> ids);
    }

    /**
     * Builds the content through init before show, so selectAllView and container_view exist
     * before any click can reach them.
     */
    public void showDialog(List<Integer> types) {
        init(types);

        show();
    }

    private LinearLayout container_view;

    /**
     * Each type id is added to selectedIds and its row is marked selected, so confirming straight
     * away shares every section. The row's tag carries the id back to the click handlers.
     */
    private void addShareItemView(List<Integer> types) {
        for (int i = 0; i < types.size(); i++) {
            Integer item = types.get(i);
            selectedIds.add(item);

            JFImageTextButton itemTextButton = new JFImageTextButton(context);
            itemTextButton.setHeight(UIUtils.dip2px(context, 44));
            itemTextButton.setWidth(JFUtils.getScreenWidth(context));
            itemTextButton.setGravity(Gravity.CENTER_VERTICAL);
            itemTextButton.setPadding(UIUtils.dip2px(context, 12), 0, UIUtils.dip2px(context, 12), 0);
            itemTextButton.setText(getItemTxt(item));
            itemTextButton.setIcon(ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_non_select_icon),
                    ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_select_icon));
            itemTextButton.setSelectedTextColor(ContextCompat.getColor(context, R.color.com_main_w_color),
                    ContextCompat.getColor(context, R.color.main_black_color));
            itemTextButton.setBackColor(Color.parseColor("#fee8e1"),
                    ContextCompat.getColor(context, R.color.white));
            itemTextButton.setIconLocation(2);
            itemTextButton.setIconSize(UIUtils.dip2px(context, 10),
                    UIUtils.dip2px(context, 10));
            itemTextButton.setIconMargin(UIUtils.dip2px(context, 5));
            itemTextButton.setTextSize(14);
            itemTextButton.setTag(item);

            itemTextButton.setSelected(true);
            itemTextButton.setOnClickListener(shareItemListener);

            //划线
            TextView textView = new TextView(context);
            textView.setWidth(JFUtils.getScreenWidth(context));
            // Height is in pixels, giving a one-pixel divider line.
            textView.setHeight(1);
            textView.setPadding(UIUtils.dip2px(context, 30), 0,0, 0);
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.jf_divider_line_color2));

            shareItems.add(itemTextButton);
            container_view.addView(itemTextButton);

            // Dividers go only between rows: three types give three rows and two dividers.
            if (i != types.size() - 1) {
                container_view.addView(textView);
            }
        }
    }


    private void adjustSelectView() {
        // While something is unselected the label offers "select all"; once all are selected it
        // offers to cancel.
        if (hasUnselectedItem()) {
            selectAllView.setText(R.string.quo_selected_all_label);
        } else {
            selectAllView.setText(R.string.quo_cancel_selected_all_label);
        }
    }

    private void init(List<Integer> types) {
        View view = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_share_layout, null);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });

        view.findViewById(R.id.space_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, confirm does nothing and the dialog stays open.
                if (selectedIds.isEmpty()) return;
                // With no listener set, confirm just closes the dialog.
                if (onShareListener != null) onShareListener.onShareListener(selectedIds);
                dismiss();
            }
        });

        selectAllView = (TextView) view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any row is unselected, this selects all of them; if all are already selected,
                // it clears them all. The label then flips to match.
                selectAll(hasUnselectedItem());
            }
        });

        container_view = (LinearLayout) view.findViewById(R.id.container_view);
        addShareItemView(types);

        // The content must be set before the window is adjusted. The window is stretched to full
        // screen over a translucent dark background, so the space view covers the area outside the
        // panel.
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // true while at least one item is not selected
    private boolean hasUnselectedItem() {
        for (JFImageTextButton itemTextButton : shareItems) {
            if (!itemTextButton.isSelected()) return true;
        }
        return false;
    }

    private void selectAll(boolean selected) {
        // Clearing first and rebuilding from the tags, in row order, prevents duplicate ids
        // whatever the earlier selection was.
        selectedIds.clear();
        for (JFImageTextButton itemTextButton : shareItems) {
            itemTextButton.setSelected(selected);
            if (selected) selectedIds.add((Integer) itemTextButton.getTag());
        }
        adjustSelectView();
    }

    /**
     * Maps type ids 1 to 4 to their section titles; any other value gives an empty label.
     */
    public String getItemTxt(int type){
        switch (type){
            case 1:
                return context.getString(R.string.quo_stock_analysis_short_title);
            case 2:
                return context.getString(R.string.quo_stock_analysis_hkgt_hold_title);
            case 3:
                return context.getString(R.string.quo_stock_analysis_broker_hold_title);
            case 4:
                return context.getString(R.string.quo_stock_analysis_top_10_broker_title1);
        }
        return "";
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

}
