package com.valbetor.trade.iview;

/**
 * Asks the owner of a list to reload it (after an order was changed or cancelled from a row).
 */
public interface IRefreshable {

    void onRefresh();
}
