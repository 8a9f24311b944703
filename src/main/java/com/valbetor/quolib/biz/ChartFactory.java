/*
 * Stateless singleton whose makeProduct ignores the type and returns a new KLineFragment on each
 * call, so every security type gets the same chart page.
 */
package com.valbetor.quolib.biz;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.fragment.KLineFragment;

public class ChartFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static ChartFactory instance;

    private ChartFactory(){}

    public static synchronized ChartFactory getInstance() {
        if(instance == null ) {
            instance = new ChartFactory();
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer type) {
        return new KLineFragment();
    }
}
