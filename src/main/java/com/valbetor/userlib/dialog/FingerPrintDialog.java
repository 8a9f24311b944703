package com.valbetor.userlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.userlib.R;

/**
 * 指纹验证时的提示框；取消按钮调用 closeDialog
 */
public class FingerPrintDialog extends Dialog {

    public FingerPrintDialog(Context context, int themeResId) {
        super(context, themeResId);
        int pad = UIUtils.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tips = new TextView(context);
        tips.setText(R.string.user_fingerprint_tips);
        root.addView(tips);
        Button cancel = new Button(context);
        cancel.setId(R.id.btn_cancel);
        cancel.setText(R.string.tra_cancel);
        cancel.setOnClickListener(v -> closeDialog());
        root.addView(cancel);
        setContentView(root);
    }

    public void closeDialog() {
        dismiss();
    }
}
