/*
 * Shows a full-screen guide dialog whose icon is placed at a vertical offset supplied by the
 * caller. Tapping the confirm view closes it and stores "1" under key_detail_guide_data in the
 * sp_config preferences.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

/**
 *弹窗：股评分析-帮助引导
 */
public class StockAnalysisDetailGuideDialog extends Dialog {

    private Context context;
    public StockAnalysisDetailGuideDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * gt is the icon's top margin in pixels. -1 hides the icon with INVISIBLE, so its space is
     * kept.
     */
    private void init(int gt) {
        View root = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_detail_guide, null);
        root.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The flag is written only through this confirm button, not on other ways of
                // dismissing.
                SharePreferencesUtils.putString(context, "sp_config", "key_detail_guide_data", "1");
            }
        });

        View icon = root.findViewById(R.id.guide_icon);
        if(gt == -1){
            icon.setVisibility(View.INVISIBLE);
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            lp.topMargin = gt;
        }
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));

        // Set after setContentView so the window covers the whole screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * init runs on every call, so each show inflates and sets a fresh layout.
     */
    public void showDialog(int gt){
        init(gt);
        show();
    }
}
