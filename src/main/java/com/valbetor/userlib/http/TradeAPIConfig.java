/*
 * Builds trade server URLs by appending a fixed port to the configured server address and then the
 * endpoint path directly after it.
 */
package com.valbetor.userlib.http;

public class TradeAPIConfig {

    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://trade-server.example");


    public static String getTradeServer() {
        return SERVER_ADDRESS + ":5508";
    }

    public static String getTradeApiUrl(String suffix) {
        return getTradeServer() + suffix;
    }

    public final static String TRADE_LOGIN = "/auth_api/login";
    public static final String TRADE_VALID_PWD = "/auth_api/valid_pwd";
    public static final String TRADE_MODIFY_PWD = "/auth_api/modify_pwd";

}
