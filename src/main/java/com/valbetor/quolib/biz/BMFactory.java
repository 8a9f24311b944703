/*
 * Chooses the broker panel for a security type, returning either a new BrokerHkFragment or null;
 * callers must handle null.
 */
package com.valbetor.quolib.biz;

import android.content.Context;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.fragment.BrokerHkFragment;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.userlib.STKUserInfoManager;

public class BMFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static BMFactory instance;
    private Context context;

    private BMFactory(Context context) {
        this.context = context;
    }

    public static synchronized BMFactory getInstance(Context context) {
        if(instance == null) {
            instance = new BMFactory(context);
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer type) {
        //经纪人设置
        boolean brokerSet = SharePreferencesUtils.getBoolean(context, "sp_data", "key_broker_set", true);
        // HK CBBC/warrant and inside types also need HK live quotes, while HK stocks need only the
        // preference.
        if (MarketUtils.isCBBCWarrantHk(type) && STKUserInfoManager.isHkLive(context) && brokerSet) {
            return new BrokerHkFragment();
        }
        if (MarketUtils.isInside(type) && STKUserInfoManager.isHkLive(context) && brokerSet) {
            return new BrokerHkFragment();
        }
        if (MarketUtils.isStockHk(type) && brokerSet) {//港股
            return new BrokerHkFragment();
        }

        return null;
    }
}
