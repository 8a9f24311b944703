/*
 * Receives the trade list items, or an error id and message on failure.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public interface ITradeListView {
    void updateTradeListView(List<TradeListItem> data);

    void onFailed(int errorId, String msg);
}
