package com.valbetor.userlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.userlib.R;

/**
 * 带“不再提醒”勾选的提示框；ok/cancel 收到勾选状态
 */
public abstract class TipsNoRemindDialog extends Dialog {

    private final CheckBox noRemind;

    public TipsNoRemindDialog(Context context, int messageRes) {
        super(context);
        int pad = UIUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(messageRes);
        root.addView(message);
        noRemind = new CheckBox(context);
        noRemind.setText(R.string.user_no_remind);
        root.addView(noRemind);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setId(R.id.btn_cancel);
        cancel.setText(R.string.tra_cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            cancel(noRemind.isChecked());
        });
        Button ok = new Button(context);
        ok.setId(R.id.btn_ok);
        ok.setText(R.string.tra_ok);
        ok.setOnClickListener(v -> {
            dismiss();
            ok(noRemind.isChecked());
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    public abstract void ok(boolean checked);

    public abstract void cancel(boolean checked);
}
