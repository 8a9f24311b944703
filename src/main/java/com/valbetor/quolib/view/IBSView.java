/*
 * View callback for an order-book display. Buy and sell prices, their amounts, order lists, an
 * A-share flag and total capital all arrive in one call.
 */
package com.valbetor.quolib.view;

import java.util.List;

public interface IBSView {

	void updateBuySellView(List<String> buys, List<String> buyAmount, List<String> sals, List<String> salsAmount,
						   List<String> mBuyOrders, List<String> mSaleOrders, boolean isAShare, double allCapital);

	void loadFailed(int cmdId, String erroMsg);
}
