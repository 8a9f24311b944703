package com.valbetor.trade.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * Pages of the conditional-order screen (new, mine); same paging as the trade tab's.
 */
public class TradeMainPagerAdapter2 extends TradeMainPagerAdapter {

    public TradeMainPagerAdapter2(FragmentManager fm) {
        super(fm);
    }
}
