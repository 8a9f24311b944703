/*
 * Shows a full-screen guide dialog whose icon is pushed down by a caller-supplied top padding.
 * Tapping the confirm view closes it and stores "1" under key_entry_guide_data in the sp_config
 * preferences.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

/**
 * 弹窗：股评入口-帮助引导
 */
public class StockAnalysisEntryGuideDialog extends Dialog {

    private Context context;
    public StockAnalysisEntryGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Dismisses first, then records that the guide was confirmed. Other ways of closing do not
     * write the flag.
     */
    private void onYesClick(View v) {
        dismiss();
        SharePreferencesUtils.putString(context, "sp_config", "key_entry_guide_data", "1");
    }

    private void init(int gt) {
        View root = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_guide_layout, null);
        root.findViewById(R.id.yes).setOnClickListener(v -> onYesClick(v));
        // gt is applied as top padding in pixels, and the other padding sides are set to 0.
        root.findViewById(R.id.guide_icon).setPadding(0, gt, 0, 0);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));

        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Every call inflates and sets a new layout before showing.
     */
    public void showDialog(int gt){
        init(gt);
        show();
    }
}
