/*
 * Trade screen host that sets the title and puts one TradeHkFragment into the layout's
 * tra_container.
 */
package com.valbetor.trade.activity;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.fragment.TradeHkFragment;

/**
 * 交易主界面
 */
@Route(path = "/tra/TradeMainActivity")
public class TradeMainActivity extends BaseTitleActivity {

    public static final String TAG_TRADE_FRAGMENT = "tag_trade_fragment";

    @Override
    protected int getChildLayoutId() {
        return R.layout.tra_main_activity;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getString(R.string.tra_title));
        // The transaction adds a new fragment only when none with the tag
        // already exists.
        if (getSupportFragmentManager().findFragmentByTag(TAG_TRADE_FRAGMENT) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TradeHkFragment tradeMainFragment = new TradeHkFragment();
            // The fragment is added under TAG_TRADE_FRAGMENT, which lets the lookup above find it
            // on a later initView, so a second copy is not stacked on top.
            ft.add(R.id.tra_container, tradeMainFragment, TAG_TRADE_FRAGMENT)
                    .commit();
        }

    }
}
