/*
 * Shows a full-screen guide overlay with a transparent window background. Tapping the guide image
 * closes it and stores the "key_ai_guide" flag as true in the "sp_data" preferences; tapping
 * anywhere else on the root closes it without storing the flag.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;

public class AIStockGuideDialog extends Dialog {

    public AIStockGuideDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AIStockGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void dismissAndRememberGuide(Context context, View view) {
        dismiss();
        // The flag is written only on this path, so closing by a root tap or by back leaves it
        // unset.
        SharePreferencesUtils.putBoolean(context, "sp_data","key_ai_guide", true);
    }

    private void dismissOnRootClick(View view) {
        dismiss();
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.quo_ai_guide_dialog, null);
        view.findViewById(R.id.ivGuide).setOnClickListener(v -> dismissAndRememberGuide(context, v));
        view.findViewById(R.id.rootView).setOnClickListener(v -> dismissOnRootClick(v));
        setContentView(view);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Set after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
