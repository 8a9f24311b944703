/*
 * Lazy-loading base for trade fragments, which must supply page refresh and trade-unlock handling.
 */
package com.valbetor.trade.fragment;

import com.valbetor.common.base.BaseLazyFragment;

public abstract class TradABaseFragment extends BaseLazyFragment {


    /**
     * 刷新页面
     */
    protected abstract void onRefreshView();

    protected abstract void onUnLockTrade();
}
