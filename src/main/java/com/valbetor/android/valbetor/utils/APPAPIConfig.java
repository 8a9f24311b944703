package com.valbetor.android.valbetor.utils;

import com.valbetor.android.valbetor.BuildConfig;
import com.valbetor.common.http.HTTPPort;

/**
 * URLs of the app shell's requests: common and user endpoints, both on the user port of the app
 * server.
 */
public class APPAPIConfig {

    public static String getCommonAPI(String path) {
        return BuildConfig.SERVER_ADDRESS + HTTPPort.USER_PORT + path;
    }

    public static String getUserApiUrl(String path) {
        return BuildConfig.SERVER_ADDRESS + HTTPPort.USER_PORT + path;
    }
}
