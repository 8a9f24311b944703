/*
 * Chooses the buy-sell panel for a security type from the type, the user's quote flags and a
 * stored preference. Checks run in order and the first match returns a new fragment, so the result
 * is BsHKFragment, BsUSFragment, BsAFragment or null.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.fragment.BsAFragment;
import com.valbetor.quolib.fragment.BsHKFragment;
import com.valbetor.quolib.fragment.BsUSFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.STKUserInfoManager;

public class BsFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static BsFactory instance;
    private Context context;

    private BsFactory(Context context) {
        this.context = context;
    }

    public static synchronized BsFactory getInstance(Context context) {
        if(instance == null) {
            instance = new BsFactory(context);
        }

        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer type) {
        // Defaults to true when unset; when false, every type falls through to null.
        boolean buySellSet = SharePreferencesUtils.getBoolean(context, "sp_data", "key_buy_sell_set", true);
        // HK funds, HK CBBC/warrants and inside types need either isHkLive or isHkOne.
        if (MarketUtils.isFundHk(type) &&
                (STKUserInfoManager.isHkLive(context) || STKUserInfoManager.isHkOne(context)) && buySellSet) {
            return new BsHKFragment();
        }
        if (MarketUtils.isCBBCWarrantHk(type) &&
                (STKUserInfoManager.isHkLive(context) || STKUserInfoManager.isHkOne(context)) && buySellSet) {
            return new BsHKFragment();
        }
        if (MarketUtils.isInside(type) && (STKUserInfoManager.isHkLive(context) || STKUserInfoManager.isHkOne(context)) && buySellSet) {
            //内联窝轮
            return new BsHKFragment();
        }

        // HK stocks need no quote flag, only the preference.
        if (MarketUtils.isStockHk(type) && buySellSet) {//港股
            return new BsHKFragment();
        }

        // US stocks also need US live quotes; A shares, below, need only the preference.
        if (MarketUtils.isStockUs(type) && STKUserInfoManager.isUSLive(context) && buySellSet) {
            return new BsUSFragment();

        }
        if (MarketUtils.isStockA(type) && buySellSet) {
            return new BsAFragment();
        }

        return null;
    }
}
