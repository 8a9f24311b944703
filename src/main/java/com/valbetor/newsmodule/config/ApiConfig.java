package com.valbetor.newsmodule.config;

/**
 * Server addresses of the news module; the ports are those of the common and quote servers.
 */
public class ApiConfig {

    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://server.example");

    // 公共服务地址
    private static String getCommonServer() {
        return SERVER_ADDRESS + ":16000";
    }

    // 行情服务器地址
    private static String getMarketServer() {
        return SERVER_ADDRESS + ":6001";
    }

    public static String getCommonApiUrl(String api) {
        return getCommonServer() + api;
    }

    public static String getMarketApiUrl(String api) {
        return getMarketServer() + api;
    }
}
