/*
 * Adds two integer codes, 1000 and 1001, to the QuoBaseEvent base class.
 */
package com.valbetor.trade.event;

import com.valbetor.quolib.event.QuoBaseEvent;

public class TradeEvent extends QuoBaseEvent {

	/** 跳转到存取系统 */
	public static final int CODE_STORE_MONEY = 1000;
	/** 跳转到买卖系统 */
	public static final int CODE_BUY_SXELL = 1001;
}
