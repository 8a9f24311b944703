/*
 * Maps a security type to its handicap fragment through an ordered chain of MarketUtils checks,
 * building a new fragment on each call. The first check that passes decides, so a type matching
 * more than one check gets the earlier fragment; a type matching none gets null.
 */
package com.valbetor.quolib.biz;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.fragment.CBBCHandicapFragment;
import com.valbetor.quolib.fragment.IndexAHandicapFragment;
import com.valbetor.quolib.fragment.IndexHKHandicapFragment;
import com.valbetor.quolib.fragment.InsideHandicapFragment;
import com.valbetor.quolib.fragment.StockAHandicapFragment;
import com.valbetor.quolib.fragment.StockHKHandicapFragment;
import com.valbetor.quolib.fragment.StockUSHandicapFragment;
import com.valbetor.quolib.fragment.WarrantHandicapFragment;
import com.valbetor.quolib.utils.MarketUtils;

public class HandicapFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static HandicapFactory instance;

    private HandicapFactory(){}

    public static synchronized HandicapFactory getInstance() {
        if(instance == null) {
            instance = new HandicapFactory();
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer type) {
        //窝轮
        if (MarketUtils.isWarrant(type)) {
            return new WarrantHandicapFragment();
        }
        //CBBC牛熊证
        if (MarketUtils.isCBBCHK(type)) {
            return new CBBCHandicapFragment();
        }
        //内联窝轮
        if (MarketUtils.isInside(type)) {
            return new InsideHandicapFragment();
        }
        //A股
        if (MarketUtils.isStockA(type)) {
            return new StockAHandicapFragment();
        }
        //港股和香港基金
        if (MarketUtils.isStockHk(type) || MarketUtils.isFundHk(type)) {
            return new StockHKHandicapFragment();
        }
        //美股
        if (MarketUtils.isStockUs(type)) {
            return new StockUSHandicapFragment();
        }
        //A股指数
        if (MarketUtils.isIndexA(type)) {
            return new IndexAHandicapFragment();
        }
        //港股指数和美股指数
        if (MarketUtils.isIndexHK(type) || MarketUtils.isIndexUS(type)) {
            return new IndexHKHandicapFragment();
        }

        return null;
    }
}
