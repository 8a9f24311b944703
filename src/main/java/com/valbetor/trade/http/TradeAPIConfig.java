package com.valbetor.trade.http;

/**
 * The trade server's address (port 5508) as the trade part names it; the same config as the user part's
 * {@link com.valbetor.userlib.http.TradeAPIConfig}, whose getTradeApiUrl it shares.
 */
public class TradeAPIConfig extends com.valbetor.userlib.http.TradeAPIConfig {
}
