package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.HKAnalyzeHKSCFragment;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * Stock Connect (HK) holdings chart of one stock, full size, all records.
 */
public class HKAnalyzeHKSCActivity extends BaseTitleActivity {

    public static void start(Context context, JFStockVo stockInfo) {
        Intent intent = new Intent(context, HKAnalyzeHKSCActivity.class);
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
        titleBarView.setTitleTxt(stockInfo == null ? getString(R.string.quo_hksc_title)
                : stockInfo.getStkName() + " " + getString(R.string.quo_hksc_title));
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            HKAnalyzeHKSCFragment fragment = new HKAnalyzeHKSCFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(StockDetailActivity.EXTRA_STOCK_INFO, stockInfo);
            bundle.putBoolean("isFullData", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
