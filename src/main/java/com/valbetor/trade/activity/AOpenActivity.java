/*
 * Screen that sets its title and hosts a TradeAOpenFragment inside the base class's content view.
 */
package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Intent;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.fragment.TradeAOpenFragment;

public class AOpenActivity extends BaseTitleActivity {
    public static void start(Activity context) {
        Intent intent = new Intent(context,AOpenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.open_a_title);
        TradeAOpenFragment tradeAOpenFragment = new TradeAOpenFragment();
        // Committing with state loss allowed avoids an exception when state is already saved, but
        // the add may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(getContentView().getId(), tradeAOpenFragment).commitAllowingStateLoss();
    }

}
