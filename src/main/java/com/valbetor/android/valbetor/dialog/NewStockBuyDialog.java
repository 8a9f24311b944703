package com.valbetor.android.valbetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.adapter.NewStkAdaptor;
import com.valbetor.android.valbetor.vo.NewStkVo;

import java.util.List;

/**
 * Today's new stocks open for subscription, with a "don't remind me" box; the left button closes,
 * the right one goes to subscribe. Both report whether the box is checked.
 */
public abstract class NewStockBuyDialog extends Dialog {

    private final List<NewStkVo.NewStk> stocks;

    public NewStockBuyDialog(Activity activity, List<NewStkVo.NewStk> stocks) {
        super(activity, R.style.dialog);
        this.stocks = stocks;
    }

    public abstract void leftClick(boolean isCheck);

    public abstract void rightClick(boolean isCheck);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_new_stock_buy);
        RecyclerView list = findViewById(R.id.new_stock_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new NewStkAdaptor(getContext(), stocks));
        CheckBox check = findViewById(R.id.new_stock_check);
        findViewById(R.id.new_stock_left).setOnClickListener(v -> leftClick(check.isChecked()));
        findViewById(R.id.new_stock_right).setOnClickListener(v -> rightClick(check.isChecked()));
    }
}
