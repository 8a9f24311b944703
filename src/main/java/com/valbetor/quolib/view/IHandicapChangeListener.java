/*
 * Listener receiving one quote update as separate fields, from market and code through halt, or a
 * failure signal.
 */
package com.valbetor.quolib.view;

public interface IHandicapChangeListener {
	void onHandicapChange(String market, String stkCode, String price, int dir, String change, int vol, long amount, String halt);
	void loadFailed();
}
