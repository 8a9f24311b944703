package com.valbetor.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.R;

/**
 * Confirmation of a conditional order (place or cancel): account, type, trigger, validity, side, stock,
 * price, quantity and amount; left() declines, right() confirms.
 */
public abstract class ConditionOrderDialog extends Dialog {

    private final Context context;
    private CharSequence title;
    private String account, type, triggers, effective, code, name, price, num, amount, desc;
    private boolean isBuy;

    public ConditionOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void left();

    public abstract void right();

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTriggers(String triggers) {
        this.triggers = triggers;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        line(root, title);
        line(root, account);
        line(root, type);
        line(root, triggers);
        line(root, effective);
        line(root, context.getString(isBuy ? R.string.tra_buy : R.string.tra_sell));
        line(root, code);
        line(root, name);
        line(root, price);
        line(root, num);
        line(root, amount);
        line(root, desc);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.btn_cancel);
        cancel.setOnClickListener(v -> left());
        Button ok = new Button(context);
        ok.setText(R.string.btn_sure);
        ok.setOnClickListener(v -> right());
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    private void line(LinearLayout root, CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setText(text);
        root.addView(tv);
    }
}
