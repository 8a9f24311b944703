package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.HKAnalyzeOverSellFragment;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * Short selling chart of one stock, full size, all records.
 */
public class HKAnalyzeOverSellActivity extends BaseTitleActivity {

    public static void start(Context context, JFStockVo stockInfo) {
        Intent intent = new Intent(context, HKAnalyzeOverSellActivity.class);
        intent.putExtra(StockDetailActivity.EXTRA_STOCK_INFO, stockInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_fragment_container;
    }

    @Override
    protected void initView() {
        JFStockVo stockInfo = (JFStockVo) getIntent().getSerializableExtra(StockDetailActivity.EXTRA_STOCK_INFO);
        titleBarView.setTitleTxt(stockInfo == null ? getString(R.string.quo_oversell_title)
                : stockInfo.getStkName() + " " + getString(R.string.quo_oversell_title));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            HKAnalyzeOverSellFragment fragment = new HKAnalyzeOverSellFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(StockDetailActivity.EXTRA_STOCK_INFO, stockInfo);
            bundle.putBoolean("isFullData", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
