package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.StockRemindPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IStockRemindView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

/**
 * Price alert of one stock: price above / below and change percent up / down thresholds, sent
 * once or every time they are reached; shows the current quote beside them.
 */
public class StockRemindActivity extends BaseTitleActivity implements IStockRemindView {

    private static final String KEY_STOCK = "KEY_STOCK";
    /** reminderRate values. */
    static final int RATE_ONCE = 0;
    static final int RATE_ALWAYS = 1;

    private JFStockVo stockVo;
    private StockRemindPresenter presenter;
    private TextView tvName, tvPrice, tvChange;
    private EditText etPriceUp, etPriceDown, etPctUp, etPctDown;
    private RadioGroup rgRate;
    private Button btnDelete;

    public static void start(Activity a, JFStockVo stockVo) {
        Intent intent = new Intent(a, StockRemindActivity.class);
        intent.putExtra(KEY_STOCK, stockVo);
        a.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_stock_remind;
    }

    @Override
    protected void initView() {
        stockVo = (JFStockVo) getIntent().getSerializableExtra(KEY_STOCK);
        titleBarView.setTitleTxt(R.string.quo_stk_remind_title);
        tvName = findViewById(R.id.tv_stk_name);
        tvPrice = findViewById(R.id.tv_stk_price);
        tvChange = findViewById(R.id.tv_stk_change);
        etPriceUp = findViewById(R.id.et_price_up);
        etPriceDown = findViewById(R.id.et_price_down);
        etPctUp = findViewById(R.id.et_pct_up);
        etPctDown = findViewById(R.id.et_pct_down);
        rgRate = findViewById(R.id.rg_remind_rate);
        btnDelete = findViewById(R.id.btn_delete);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        btnDelete.setOnClickListener(v -> presenter.delRemind(this, stockVo.getAssetId()));
        tvName.setText(stockVo.getStkName() + " " + stockVo.getAssetId());
    }

    @Override
    protected void initData() {
        presenter = new StockRemindPresenter(this);
        presenter.fetchQuo(this, stockVo.getAssetId());
        presenter.fetchRemind(this, stockVo.getAssetId());
    }

    private void save() {
        String priceUp = etPriceUp.getText().toString().trim();
        String priceDown = etPriceDown.getText().toString().trim();
        String pctUp = etPctUp.getText().toString().trim();
        String pctDown = etPctDown.getText().toString().trim();
        if (TextUtils.isEmpty(priceUp) && TextUtils.isEmpty(priceDown)
                && TextUtils.isEmpty(pctUp) && TextUtils.isEmpty(pctDown)) {
            ToastUtil.showToast(this, R.string.quo_stk_remind_empty);
            return;
        }
        int rate = rgRate.getCheckedRadioButtonId() == R.id.rb_rate_always ? RATE_ALWAYS : RATE_ONCE;
        presenter.updateRemind(this, stockVo.getAssetId(), priceUp, priceDown, pctUp, pctDown, rate);
    }

    @Override
    public void updateRemindView(StockRemindVo data) {
        etPriceUp.setText(data.getPriceUpTo());
        etPriceDown.setText(data.getPriceDownTo());
        etPctUp.setText(data.getChangePctUpTo());
        // shown and typed unsigned; the presenter adds the minus sign
        String pctDown = data.getChangePctDownTo();
        etPctDown.setText(pctDown.startsWith("-") ? pctDown.substring(1) : pctDown);
        rgRate.check(String.valueOf(RATE_ALWAYS).equals(data.getReminderRate()) ? R.id.rb_rate_always : R.id.rb_rate_once);
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateQuoView(JFStockVo data) {
        tvPrice.setText(MarketUtils.format(data.getPrice(), stockVo.getStkType()));
        tvChange.setText(NumberUtils.formatPercent(data.getStkChgPct(), 2, true));
        int color = MarketUtils.getColor2(this, data.getStkChange());
        tvPrice.setTextColor(color);
        tvChange.setTextColor(color);
    }

    /**
     * 1: saved, 2: deleted.
     */
    @Override
    public void updateRemindVS(int data) {
        if (data == 1) {
            btnDelete.setVisibility(View.VISIBLE);
            ToastUtil.showToast(this, R.string.quo_stk_remind_saved);
        } else if (data == 2) {
            etPriceUp.setText("");
            etPriceDown.setText("");
            etPctUp.setText("");
            etPctDown.setText("");
            btnDelete.setVisibility(View.GONE);
            ToastUtil.showToast(this, R.string.quo_stk_remind_deleted);
        }
    }

    @Override
    public void onFailed(int errorId, String msg) {
        if (errorId == -3) {
            ToastUtil.showToast(this, R.string.quo_stk_remind_save_failed);
        } else {
            tvPrice.setText("--");
            tvChange.setText("--");
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tvName.setTextColor(textColor);
    }
}
